/*
 * First loading step: with touch disabled, it loads the fade, logo and font resources, then
 * switches to the logo state once mLoadOver is set.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.GS_Load;
import RDC05.GameEngine.Frame.GameMain;

import android.content.Context;

public class GS_Load_Logo extends GS_Load {

	public GS_Load_Logo(Context mContext, GameMain mGameMain) {
		super(mContext, mGameMain);
		GetControlManager().SetTouchSwitch(false);
	}
	@Override
	public void Updata(boolean isPause) {
		if(mLoadOver){
			mGameMain.SetGameState(GS_Define.GS_LOGO, true, 20);
		}
	}
	@Override
	public void RunLoadRes() {
		GameMain.res.Loading_Fade();
		GameMain.res.Loading_Logo();
		GameMain.res.Loading_Font();
		
	}
	
	

}
