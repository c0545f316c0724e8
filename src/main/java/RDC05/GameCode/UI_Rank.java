/*
 * Runs a screen that slides a background down from above the visible area, fades in a title, a
 * back button and a loading message, and asks the game state to show the player's rank once the
 * background reaches the top. Each phase has its own Paint, Update and ProcControl hook, and all
 * three phases draw through the private Paint. Tapping the back button hides the rank and fades
 * the units out. Once the button is fully transparent, the background accelerates upward, and the
 * screen counts as closed when it is a full screen height above the top.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GameUI;
import RDC05.GameEngine.Graphics.G2D.Font;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Tools.StringSP;
import RDC05.GameEngine.Tools.StringShow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class UI_Rank extends GameUI {

	
	/**
	 * Alpha step passed to SetAutoAlpha for the title and back button, used for both fade in and
	 * fade out.
	 */
	final int UnitFadeSpeed = 5;
	Sprite mBG;
	Sprite mName;
	Sprite mButton_Back;
	StringSP mLoadingSP;
	Paint mPaint;
	public void Do_OutEvent(int EventType) {

		
	}

	String Load;
	/**
	 * Closed only when the background is a full screen height up and still being pushed upward;
	 * the acceleration test stops the starting position set in InitPos, which is the same height,
	 * from counting as closed on its own.
	 */
	protected boolean Check_IsClosedUI() {				
		
		// 如果背景已移出畫面上方
		boolean result = false;
		
		if(mBG.GetPosY() <= -ScreenInfo.SCREEN_H && mBG.GetAccelerationY() < 0) {
			// 則停止動畫
			mBG.SetSpeedY(0);
			mBG.SetAccelerationY(0);	
			result = true;
			// Switch the ads shown by the game state as the screen finishes closing.
			mGameState.HideAD();
			mGameState.ShowADGoogle();
			mGameState.HideADClix();
		}

		return result;
	}

	/**
	 * Open once the background reaches y 0, where UpdateOpening pins it; the rank view is
	 * requested from the game state at that point.
	 */
	protected boolean Check_IsOpenedUI() {

		boolean result = false;
		
		// 如果背景滚至最上
		if(mBG.GetPosY() >= 0) {
			result = true;
			mGameState.ShowRank_My();
		}
		
		return result;
	}

	public UI_Rank(GameMain pMain, GameState pState) {
		
		super(pMain, pState);
	}

	/**
	 * Hides the rank view before starting the unit fades, then hands over to the base class;
	 * UpdateCloseing moves the background only after the back button reaches alpha 0.
	 */
	public void CloseUI() {
		
		mGameState.HideRank_My();
		
		FadeOutUnit();
		
		mLoadingSP.SetFadeOutNow();
		
		super.CloseUI();
	}

	/**
	 * Gives the background a downward acceleration of 3 and recentres the loading text, which
	 * stays hidden until UpdateOpening fades it in.
	 */
	public void OpenUI() {
		// 更新準備開場時,每個單元的速度		
		mBG.SetAccelerationY(3f);
		mLoadingSP.ChangeStringContent("Loading. Please Wait");
		mLoadingSP.SetEachCharPos(mLoadingSP.GetStringPosFor(0, ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 320, 0, 0));
		
		mLoadingSP.SetFadeOutNow();
		super.OpenUI();
	}

	protected void InitImageRec() {

		mBG = new Sprite(GameMain.res.mMenu_Option_BG);
				
		mName = new Sprite(GameMain.res.mMenu_Option_Name);
		mButton_Back = new Sprite(GameMain.res.mMenu_Option_BT_Back);
		
		mLoadingSP = new StringSP("Loading. Please Wait", GameMain.res.mFont_II, Font.mFont_CharList_II);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setTextSize(16);
		mPaint.setColor(Color.WHITE);
	}

	protected void InitUI() {
		// 初始化位置
		InitPos();
		// 單元都淡出設定
		HideUnit();
	}

	protected void PaintCloseing(Canvas pCanvas, boolean pIsPause) {

		Paint(pCanvas, pIsPause);		
	}

	protected void PaintOpening(Canvas pCanvas, boolean pIsPause) {

		Paint(pCanvas, pIsPause);	
		
		
	}

	protected void PaintRunning(Canvas pCanvas, boolean pIsPause) {
		
		Paint(pCanvas, pIsPause);	

		// 玩家名稱
		StringShow.ShowString(mGameMain.GetPlayerName(), 0, ScreenInfo.SCREEN_CENTER_W, 
					50, 240, 0, pCanvas, mPaint);
	}

	protected void ProcControlCloseing(ControlManager pCtrl, float pX, float pY) {
		// 關閉中不接受事件		
	}

	protected void ProcControlOpening(ControlManager pCtrl, float pX, float pY) {
		// 開啟中不接受事件		
	}

	/**
	 * Only the running phase reacts to input: a click whose point, truncated to int, lies in the
	 * back button's destination rect plays the button sound and closes the screen.
	 */
	protected void ProcControlRunning(ControlManager pCtrl, float pX, float pY) {
		// 運作中
		
		// 當手指點下螢幕時
		if(pCtrl.IsClick()) {
			// 當點到返回按鈕時
			if(mButton_Back.getDesRect().contains((int)pX, (int)pY)) {
				
				GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
				// 並關閉這個介面
				CloseUI();
			}
		}
			
	}

	/**
	 * Pins a background still moving down at y 0 instead of letting it pass the top. After the
	 * back button's fade-out has ended, gives the background an upward acceleration of -3.
	 */
	protected void UpdateCloseing(boolean pIsPause) {
		
		// 當關閉中,背景更新超過頂點
		if(mBG.GetSpeedY() > 0 && mBG.GetPosY() + mBG.GetSpeedY() > 0) {
			mBG.SetPosY(0);
			mBG.SetSpeedY(0);	
		}
		
		// 當退出按鈕淡出完成
		if(mButton_Back.getAlpha() == 0 && mButton_Back.GetIsAutoAlpha() == false) {

			// 則使背景向上移出
			mBG.SetAccelerationY(-3);
		}
	}

	protected void UpdateOpening(boolean pIsPause) {
		
		// Stop when the next step would pass 0, not after it has, so the background is pinned at 0
		// instead of overshooting; only then do the units start fading in.
		if(mBG.GetPosY() + mBG.GetSpeedY() > 0 && mBG.GetAccelerationY() > 0) {
			mBG.SetPosY(0);
			mBG.SetAccelerationY(0);	
			mBG.SetSpeedY(0);
			
			FadeInUnit();
		}
	}

	protected void UpdateRunning(boolean pIsPause) {
		
	}
	
	private void InitPos() {
		
		// Start a full screen height above the visible area, the same height Check_IsClosedUI
		// treats as closed.
		mBG.SetPos(0, -ScreenInfo.SCREEN_H);
		mName.SetPos(0, 0);
		// The button's x is replaced on the next line by centring it horizontally.
		mButton_Back.SetPos(9, 384);
		mButton_Back.SetCenterPosX(ScreenInfo.SCREEN_CENTER_W);
		
		mLoadingSP.SetEachCharPos(mLoadingSP.GetStringPosFor(0, ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 320, 0, 0));
	}

	/**
	 * Draw order puts the background under the title, button and loading text.
	 */
	private void Paint(Canvas pCanvas, boolean pIsPause) {
		
		mBG.Paint(pCanvas, pIsPause);
		mName.Paint(pCanvas, pIsPause);
		mButton_Back.Paint(pCanvas, pIsPause);
		mLoadingSP.ShowString(pCanvas, pIsPause);
	}
	
	/**
	 * Ends any running auto-alpha before setting a new target of 255; the loading text fades in
	 * left to right.
	 */
	private void FadeInUnit() {
		
		mName.EndAutoAlpha();
		mButton_Back.EndAutoAlpha();
		
		mName.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Back.SetAutoAlpha(255, UnitFadeSpeed);
		
		mLoadingSP.SetFadeIn_LR(10);
	}
	
	/**
	 * Mirrors FadeInUnit with a target alpha of 0; the loading text fades right to left.
	 */
	private void FadeOutUnit() {
		
		mName.EndAutoAlpha();
		mButton_Back.EndAutoAlpha();
		
		mName.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Back.SetAutoAlpha(0, UnitFadeSpeed);
		
		mLoadingSP.SetFadeOut_RL(10);
	}
	
	/**
	 * Makes the units invisible at once, with no fade, before the screen opens.
	 */
	private void HideUnit() {
		
		mName.setAlpha(0);
		mButton_Back.setAlpha(0);
		
		mLoadingSP.SetFadeOutNow();
	}
}
