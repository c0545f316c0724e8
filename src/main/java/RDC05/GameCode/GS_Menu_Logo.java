/*
 * Logo screen that hides the Clix ads and hands both updating and drawing to one GU_Logo_III
 * panel, with no input or back-key handling of its own.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GU_Logo_III;

import android.content.Context;
import android.graphics.Canvas;

public class GS_Menu_Logo extends GameState {
	GU_Logo_III mLogoII;
	
	public GS_Menu_Logo(Context context, GameMain mGameMain) {
		super(context, mGameMain);
		mLogoII = new GU_Logo_III(mGameMain, this);
		HideADClix();
	}
	
	@Override
	public void Updata(boolean isPause) {
		mLogoII.UpdateUI(isPause);
	}
	
	@Override
	public void Paint(Canvas c, boolean isPause) {
		mLogoII.PaintUI(c, isPause);
	}

}
