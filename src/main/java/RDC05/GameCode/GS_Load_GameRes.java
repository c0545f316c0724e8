/*
 * Loading screen that loads the game's sprites, sound effects and saved match data while a
 * flashing "Loading" string is drawn. RunLoadRes does the loading work and sets up the player name
 * from the save. Updata polls mLoadOver, then fades the string out. When the fade has finished, it
 * switches to the main menu state. Touch input is off for the whole screen.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.GS_Load;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Graphics.G2D.Font;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Tools.StringSP;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

public class GS_Load_GameRes extends GS_Load{
	StringSP mLaoding;
	String loadString = "Loading";
	public GS_Load_GameRes(Context mContext, GameMain mGameMain) {
		super(mContext, mGameMain);
		// opaque black
		GameMain.SetBaseColor(Color.BLACK);
		GetControlManager().SetTouchSwitch(false);
		SetLastTime(3000);
		mLaoding = new StringSP(loadString, GameMain.res.mFont_I, Font.mFont_CharList_I);
		
		mLaoding.SetEachCharPos(mLaoding.GetStringPosFor(0, ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 480.0f, 1.0f, 1.0f));
		mLaoding.SetFlashRom(10, 20, 60, true);
	}

	@Override
	public void Paint(Canvas c, boolean isPause) {
		mLaoding.ShowString(c, isPause);
		
	}

	@Override
	public void Updata(boolean isPause) {
		
		// mGS_Step is a two-step sequence. Step 0 waits for loading to end and starts the fade.
		// Step 1 waits for the fade, so the menu appears only after the text is gone.
		switch (mGS_Step) {
		case 0:
			if(mLoadOver){
				mLaoding.EndFlash();
				mLaoding.SetFadeOut_All(20.0f);
				mGS_Step++;
			}
			break;

		case 1:
			if(mLaoding.IsFadeOutOver()){
				mGameMain.SetGameState(GS_Define.GS_Menu_Main, true, 5);
			}
			break;
		}
		
		
	}

	@Override
	public void RunLoadRes() {
		//**SP
		GameMain.res.Loading_Menu_Splash();
		GameMain.res.Loading_Menu_Main();
		GameMain.res.Loading_Menu_Playing();
		GameMain.res.Loading_Girl();
		GameMain.res.Loading_DialogBox();
		GameMain.res.Loading_Option();
		GameMain.res.Loading_Bank();
		//**SFX
		GameMain.res.LoadSFX();
		
		// The save data is loaded before GetPlayerName is read, so the name copied into GameMain
		// comes from the stored match data.
		SaveDate.LoadMatchDate(GetContext());
		GameMain.mPlayerName = SaveDate.GetPlayerName();
		
		
	}
	


}
