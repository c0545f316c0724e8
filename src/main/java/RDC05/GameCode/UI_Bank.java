/*
 * A bank screen that moves money between the local cash and net bank balances kept in SaveDate's
 * static fields. OpenUI drops the background from above the screen, UpdateOpening snaps it into
 * place and fades the buttons and balances in, and CloseUI fades them out before UpdateCloseing
 * lifts the background away until Check_IsClosedUI sees it off screen. While running, mStep picks
 * the main menu, deposit or withdraw. Keypad touches build mInPutNumber, and ProcConfirmOK moves
 * the money at once and passes an event code to Do_OutEvent. ProcOK then saves the change, while
 * ProcFaild reverses it using the same step and amount.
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

public class UI_Bank extends GameUI{

	/**
	 * Event codes given to Do_OutEvent: two insufficient-funds hints, the deposit and withdraw
	 * requests, and the two cash-limit hints.
	 */
	static final int OutEvent_Hint_NotEnoughMoney_Bank = 0;
	static final int OutEvent_Hint_NotEnoughMoney_Cash = 1;
	static final int OutEvent_CallNetWork_ProcDeposit = 2;
	static final int OutEvent_CallNetWork_ProcWithdraw = 3;
	static final int OutEvent_Hint_OverTheMinCash = 4;
	static final int OutEvent_Hint_OverMaxCash = 5;

	Sprite mBG;
	Sprite mLCD;
	
	Sprite mBT_Deposit;
	Sprite mBT_Withdraw;
	Sprite mBT_OK;
	Sprite mBT_Back;

	/**
	 * Keypad sprites share one image, and each shows frame i. Frames 0 to 9 are read back as digit
	 * values, 10 is backspace and 11 fills in the largest allowed amount.
	 */
	Sprite[] mCButton;
	
	StringSP mDeposit;
	StringSP mCash;
	
	/**
	 * 0 is the main menu, 1 is deposit and 2 is withdraw. The Enter methods set it, and painting,
	 * input, confirmation and rollback all branch on it.
	 */
	int mStep;
	/**
	 * Amount typed on the keypad, kept from 0 to 999999999 by ProcInput.
	 */
	int mInPutNumber;
	
	Paint mPaint;
	
	final int UnitFadeSpeed = 5;
	final int CButtonNumber = 12;
	
	
	
	
	public UI_Bank(GameMain pMain, GameState pFather) {
		super(pMain, pFather);
	}

	
	public void Do_OutEvent(int pEvent){
		
	}
	
	/**
	 * ProcConfirmOK has already moved the money, so success only clears the pending net bank
	 * delta, saves, and returns to the main menu.
	 */
	public void ProcOK(){
		//Save
		SaveDate.mMoney_AddToNetBank = 0;
		SaveDate.SaveMatchDate(mGameState.GetContext());
		
		EnterMainMenu();
	}
	
	/**
	 * Undoes the transfer for the current mStep, so it must run before anything resets mStep or
	 * mInPutNumber. Example: a deposit of 500 that took cash from 2000 to 1500 with delta +500 is
	 * restored to 2000 with delta 0.
	 */
	public void ProcFaild(){
		//Roll Back
		if(mStep == 1){
			SaveDate.SetCurMoney(SaveDate.mMoney_Local + mInPutNumber);
			SaveDate.mMoney_AddToNetBank -= mInPutNumber;
		}else
		if(mStep == 2){
			SaveDate.SetCurMoney(SaveDate.mMoney_Local - mInPutNumber);
			SaveDate.mMoney_AddToNetBank += mInPutNumber;
		}
		
		EnterMainMenu();
	}
	@Override
	protected boolean Check_IsClosedUI() {
		boolean value = false;
		
		// Closed once the background is a full screen height up and still accelerating upward. Its
		// motion is stopped so it stays parked there.
		if(mBG.GetPosY() <= -ScreenInfo.SCREEN_H && mBG.GetAccelerationY() < 0.0f){
			mBG.SetSpeedY(0);
			mBG.SetAccelerationY(0);
			value = true;
			mGameState.HideAD();
			mGameState.ShowADGoogle();
			mGameState.HideADClix();
		}		
		
		return value;		
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		boolean value = false;
		
		if(mBG.GetPosY() >= 0.0f){
			value = true;
		}		
		
		return value;
	}

	@Override
	public void CloseUI() {
		// Units start fading first, and UpdateCloseing waits for the LCD fade to end before
		// lifting the background.
		FadeOutUnit();
		super.CloseUI();
	}

	@Override
	public void OpenUI() {
		// Positive acceleration moves the background down. HideUnit keeps the units invisible
		// until UpdateOpening fades them in.
		mBG.SetAccelerationY(3);
		HideUnit();
		mStep = 0;
		mInPutNumber = 0;
		
		// Balances are refreshed and then hidden at once, so that FadeInUnit reveals them.
		mDeposit.ChangeStringContent(String.valueOf(SaveDate.mMoney_NetBank));
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local));
		
		mDeposit.SetFadeOutNow();
		mCash.SetFadeOutNow();
		
		super.OpenUI();
	}
	
	@Override
	protected void InitImageRec() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setTextSize(16);
		mPaint.setColor(Color.GREEN);
		
		mBG = new Sprite(GameMain.res.mMenu_Option_BG);
		mLCD = new Sprite(GameMain.res.mBank_Lcd);
		
		mBT_Deposit = new Sprite(GameMain.res.mBank_BT_Deposit);
		mBT_Withdraw = new Sprite(GameMain.res.mBank_BT_Withdraw);
		mBT_OK = new Sprite(GameMain.res.mBank_BT_OK);
		mBT_Back = new Sprite(GameMain.res.mMenu_Option_BT_Back);
		
		mCButton = new Sprite[CButtonNumber];
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i] = new Sprite(GameMain.res.mBank_BT_Input);
			// Animation is stopped so each button keeps the frame set on the next line.
			mCButton[i].GetPlayer().setPlaying(false);
			mCButton[i].setCurFrameID(i);
		}
		
		mDeposit = new StringSP(String.valueOf(SaveDate.mMoney_NetBank)
								, GameMain.res.mNumber_II
								, Font.mNumer_CharList_II);
		
		mCash = new StringSP(String.valueOf(SaveDate.mMoney_Local)
							, GameMain.res.mNumber_II
							, Font.mNumer_CharList_II);
		
		
	}

	@Override
	protected void InitUI() {
		InitPos();
		HideUnit();
	}
	

	@Override
	protected void PaintCloseing(Canvas pCanvas, boolean pIsPause) {
		PaintMainMenu(pCanvas, pIsPause);
	}

	@Override
	protected void PaintOpening(Canvas pCanvas, boolean pIsPause) {
		PaintMainMenu(pCanvas, pIsPause);
	}

	@Override
	protected void PaintRunning(Canvas pCanvas, boolean pIsPause) {
		// Opening and closing always draw the main menu layout, and only the running state can
		// show the keypad.
		if(mStep == 0){
			PaintMainMenu(pCanvas, pIsPause);
		}else{
			PaintSubMenu(pCanvas, pIsPause);
		}
	}

	@Override
	protected void ProcControlCloseing(ControlManager pControlManager,
			float pTouchX, float pTouchY) {
		
	}

	@Override
	protected void ProcControlOpening(ControlManager pControlManager,
			float pTouchX, float pTouchY) {
		
	}

	@Override
	protected void ProcControlRunning(ControlManager pControlManager,
			float pTouchX, float pTouchY) {
		// Only clicks count. In a sub-menu the keypad is checked first, then Back, then OK.
		if(pControlManager.IsClick()){
			
			if(mStep == 0){
				//For Main
				if(mBT_Deposit.getDesRect().contains((int)pTouchX, (int)pTouchY)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					EnterDeposit();
				}
				
				if(mBT_Withdraw.getDesRect().contains((int)pTouchX, (int)pTouchY)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					EnterWithDraw();
				}
				
				if(mBT_Back.getDesRect().contains((int)pTouchX, (int)pTouchY)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					CloseUI();
				}
			}else{
				//For Sub
				
				//For Input
				ProcInput(pTouchX, pTouchY);
				
				// Back leaves the sub-menu without touching any money.
				if(mBT_Back.getDesRect().contains((int)pTouchX, (int)pTouchY)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					EnterMainMenu();
				}
				
				
				if(mBT_OK.getDesRect().contains((int)pTouchX, (int)pTouchY)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					ProcConfirmOK();
				}
			}
		}
		
	}  


	
	@Override
	protected void UpdateCloseing(boolean pIsPause) {
		// Clamps a background still moving down so it cannot pass 0 during closing.
		if(mBG.GetSpeedY() > 0.0f && mBG.GetPosY() + mBG.GetSpeedY() > 0.0f){
			mBG.SetPosY(0);
			mBG.SetSpeedY(0);
		}
		
		// The upward lift starts only when the LCD is fully transparent and its fade has ended.
		if(mLCD.getAlpha() == 0.0f && !mLCD.GetIsAutoAlpha()){
			mBG.SetAccelerationY(-3);
		}
		
	}

	@Override
	protected void UpdateOpening(boolean pIsPause) {
		// The background stops when its next step would pass 0. Example: position -5 with speed 12
		// gives 7, so it snaps to 0 and the fade-in starts.
		if(mBG.GetPosY() + mBG.GetSpeedY() > 0.0f && mBG.GetAccelerationY() > 0.0f){
			mBG.SetPosY(0);
			mBG.SetAccelerationY(0);
			mBG.SetSpeedY(0);
			
			FadeInUnit();
		}
		
	}

	@Override
	protected void UpdateRunning(boolean pIsPause) {
		// Balances are re-read every frame, so the display follows deposits, withdrawals and
		// rollbacks.
		mDeposit.ChangeStringContent(String.valueOf(SaveDate.mMoney_NetBank));
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local));
		
	}

	
	
	
	private void InitPos(){
		// The background starts a full screen above view, and OpenUI drops it down.
		mBG.SetPos(0, -ScreenInfo.SCREEN_H);
		mLCD.SetPos(0, 0);
		
		mBT_Deposit.SetCenterPos(160, 160);
		mBT_Withdraw.SetCenterPos(160, 240);
		mBT_OK.SetPos(9, 384);
		mBT_Back.SetCenterPos(160, 320);
		
		// A three-column grid. The bottom row holds key 11 on the left, 0 in the middle and
		// backspace on the right.
		mCButton[1].SetPos(37, 109);
		mCButton[2].SetPos(128, 109);
		mCButton[3].SetPos(220, 109);
		
		mCButton[4].SetPos(37, 173);
		mCButton[5].SetPos(128, 173);
		mCButton[6].SetPos(220, 173);
		
		mCButton[7].SetPos(37, 238);
		mCButton[8].SetPos(128, 238);
		mCButton[9].SetPos(220, 238);
		
		mCButton[0].SetPos(128, 302);
		mCButton[10].SetPos(218, 302);
		mCButton[11].SetPos(37, 302);
	
	}
	
	private void PaintMainMenu(Canvas pCanvas, boolean pIsPause){
		mBG.Paint(pCanvas, pIsPause);
		mLCD.Paint(pCanvas, pIsPause);
		
		mBT_Deposit.Paint(pCanvas, pIsPause);
		mBT_Withdraw.Paint(pCanvas, pIsPause);
		mBT_Back.Paint(pCanvas, pIsPause);
		
		// Both layouts draw the two balances at the same spots at the top.
		mDeposit.ShowString(77, 5, 8, pCanvas, pIsPause);
		mCash.ShowString(237, 5, 8, pCanvas, pIsPause);
	}
	
	
	private void PaintSubMenu(Canvas pCanvas, boolean pIsPause){
		mBG.Paint(pCanvas, pIsPause);
		mLCD.Paint(pCanvas, pIsPause);
		
		mBT_OK.Paint(pCanvas, pIsPause);
		mBT_Back.Paint(pCanvas, pIsPause);
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].Paint(pCanvas, pIsPause);
		}
		
		mDeposit.ShowString(77, 5, 8, pCanvas, pIsPause);
		mCash.ShowString(237, 5, 8, pCanvas, pIsPause);
		
		// Hint text centred across the screen below the balances.
		StringShow.ShowString(mInputHInt, 0, ScreenInfo.SCREEN_CENTER_W, 50, 240, 0, pCanvas, mPaint);
	}
	
	/**
	 * Shows the digits typed, or a prompt while the amount is 0.
	 */
	String mInputHInt = "";
	
	private void ProcConfirmOK(){
		
		// A zero amount is ignored, and no event is raised.
		if(mInPutNumber > 0){
			if(mStep == 1){//Put Into Bank
				if(mInPutNumber > SaveDate.mMoney_Local){
					Do_OutEvent(OutEvent_Hint_NotEnoughMoney_Cash);
				}else{
					
					// A deposit must leave at least GS_Menu_Main.Money_Give in cash. With cash at
					// Money_Give + 100, a deposit of 100 passes and 101 gives the minimum-cash
					// hint.
					if(SaveDate.mMoney_Local - mInPutNumber < GS_Menu_Main.Money_Give){
						Do_OutEvent(OutEvent_Hint_OverTheMinCash);
					}else{
						// Money moves before the network event, and mMoney_AddToNetBank records
						// the pending amount that ProcFaild reverses.
						SaveDate.SetCurMoney(SaveDate.mMoney_Local - mInPutNumber);
						SaveDate.mMoney_AddToNetBank += mInPutNumber;
						
						Do_OutEvent(OutEvent_CallNetWork_ProcDeposit);
					}
				}
				
			}else if(mStep == 2){//Out From Bank
				// A withdrawal may not exceed the bank balance, and a negative balance blocks any
				// withdrawal.
				if(mInPutNumber > SaveDate.mMoney_NetBank || SaveDate.mMoney_NetBank < 0){
					Do_OutEvent(OutEvent_Hint_NotEnoughMoney_Bank);
				}else{
					
					// Cash is kept at or below 999999999.
					if(mInPutNumber + SaveDate.mMoney_Local > 999999999){
						Do_OutEvent(OutEvent_Hint_OverMaxCash);
					}else{
						SaveDate.SetCurMoney(SaveDate.mMoney_Local + mInPutNumber);
						SaveDate.mMoney_AddToNetBank -= mInPutNumber;
						Do_OutEvent(OutEvent_CallNetWork_ProcWithdraw);
					}
				}
			}
		}
		
	}
	
	private void ProcInput(float pX, float pY){
		// Keys 0 to 9 append their frame ID as the next digit. Example: 12 followed by key 7 gives
		// 127.
		for(int i = 0; i < 10; i++){

			if(mCButton[i].getDesRect().contains((int)pX, (int)pY)){
				
				GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
				// Computed as long so appending a digit cannot overflow before the clamp
				long value = (long)mInPutNumber * 10 + mCButton[i].getCurFrameID();
				// Extra digits beyond the cap leave the amount at 999999999.
				if(value > 999999999){
					value = 999999999;
				}
				mInPutNumber = (int)value;
				
				mInputHInt = String.valueOf(mInPutNumber);
			}
		}
		
		if(mCButton[10].getDesRect().contains((int)pX, (int)pY)){
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);

			// Drops the last digit: 127 becomes (127 - 7) / 10 = 12.
			mInPutNumber = (mInPutNumber - mInPutNumber % 10) / 10;
			if(mInPutNumber < 0){
				mInPutNumber = 0;
			}
			
			mInputHInt = String.valueOf(mInPutNumber);
		}
		
		if(mCButton[11].getDesRect().contains((int)pX, (int)pY)){
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);

			// Deposit fills in everything above Money_Give. Withdraw fills in the whole bank
			// balance, reduced so cash stays at or below the cap. Example: bank 500 and cash
			// 999999800 give 199.
			if(mStep == 1){
				if(SaveDate.mMoney_Local > GS_Menu_Main.Money_Give){
					mInPutNumber = SaveDate.mMoney_Local - GS_Menu_Main.Money_Give;
					mInputHInt = String.valueOf(mInPutNumber);
				}
			}else if(mStep == 2){
				if(SaveDate.mMoney_NetBank > 0){
					mInPutNumber = SaveDate.mMoney_NetBank;

					if(mInPutNumber + SaveDate.mMoney_Local > 999999999){
						mInPutNumber = 999999999 - SaveDate.mMoney_Local;
					}
					
					mInputHInt = String.valueOf(mInPutNumber);
				}
			}
		}
		
		
		// Both modes show the same prompt instead of "0".
		if(mInPutNumber == 0){
			if(mStep == 1){
				mInputHInt = "Enter amount";
			}else if(mStep == 2){
				mInputHInt = "Enter amount";
			}
		}
		
	}
	
	
	/**
	 * EndAutoAlpha comes before each SetAutoAlpha, so a fade still running is replaced by the new
	 * target. The two balances slide in from opposite sides.
	 */
	private void FadeInUnit(){
		
		mLCD.EndAutoAlpha();
		mLCD.SetAutoAlpha(255.0f, UnitFadeSpeed);

		mBT_Deposit.EndAutoAlpha();
		mBT_Deposit.SetAutoAlpha(255.0f, UnitFadeSpeed);
		
		mBT_Withdraw.EndAutoAlpha();
		mBT_Withdraw.SetAutoAlpha(255.0f, UnitFadeSpeed);
		
		mBT_OK.EndAutoAlpha();
		mBT_OK.SetAutoAlpha(255.0f, UnitFadeSpeed);
		
		mBT_Back.EndAutoAlpha();
		mBT_Back.SetAutoAlpha(255.0f, UnitFadeSpeed);
		
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].EndAutoAlpha();
			mCButton[i].SetAutoAlpha(255.0f, UnitFadeSpeed);
		}
		
		mDeposit.SetFadeIn_LR(UnitFadeSpeed);
		mCash.SetFadeIn_RL(UnitFadeSpeed);
	}
	
	
	/**
	 * The LCD reaching alpha 0 here is what UpdateCloseing waits for before lifting the
	 * background.
	 */
	private void FadeOutUnit(){
		
		mLCD.EndAutoAlpha();
		mLCD.SetAutoAlpha(0.0f, UnitFadeSpeed);

		mBT_Deposit.EndAutoAlpha();
		mBT_Deposit.SetAutoAlpha(0.0f, UnitFadeSpeed);
		
		mBT_Withdraw.EndAutoAlpha();
		mBT_Withdraw.SetAutoAlpha(0.0f, UnitFadeSpeed);
		
		mBT_OK.EndAutoAlpha();
		mBT_OK.SetAutoAlpha(0.0f, UnitFadeSpeed);
		
		mBT_Back.EndAutoAlpha();
		mBT_Back.SetAutoAlpha(0.0f, UnitFadeSpeed);
		
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].EndAutoAlpha();
			mCButton[i].SetAutoAlpha(0.0f, UnitFadeSpeed);
		}
		
		mDeposit.SetFadeOut_RL(UnitFadeSpeed);
		mCash.SetFadeOut_LR(UnitFadeSpeed);
	}
	
	/**
	 * Sets every unit transparent at once, with no fade.
	 */
	private void HideUnit(){
		mLCD.setAlpha(0);

		mBT_Deposit.setAlpha(0);
		
		mBT_Withdraw.setAlpha(0);
		
		mBT_OK.setAlpha(0);
		
		mBT_Back.setAlpha(0);
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].setAlpha(0);
		}
		
		mDeposit.SetFadeOutNow();
		mCash.SetFadeOutNow();
	}
	
	
	/**
	 * Hides the keypad and OK button and moves Back to the centre. Money is not changed.
	 */
	private void EnterMainMenu(){
		mStep = 0;
		mInPutNumber = 0;

		mBT_Withdraw.setVisible(true);
		mBT_Deposit.setVisible(true);

		mBT_OK.setVisible(false);
		
		mBT_Back.setVisible(true);
		mBT_Back.SetCenterPos(160, 320);
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].setVisible(false);
		}
	}	
	
	private void ExitMainMenu(){

	}
	
	
	/**
	 * Deposit mode shows the keypad and OK button, and moves Back to the bottom right.
	 */
	private void EnterDeposit(){
		mStep = 1;
		mInPutNumber = 0;

		mBT_Withdraw.setVisible(false);
		mBT_Deposit.setVisible(false);
		mBT_OK.setVisible(true);
		
		mBT_Back.setVisible(true);
		mBT_Back.SetPos(166, 384);
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].setVisible(true);
		}
		
		mInputHInt = "Enter amount";
	}

	private void ExitDeposit(){
		
	}
	
	
	/**
	 * Same layout as deposit, but with step 2.
	 */
	private void EnterWithDraw(){
		mStep = 2;
		mInPutNumber = 0;

		mBT_Withdraw.setVisible(false);
		mBT_Deposit.setVisible(false);
		mBT_OK.setVisible(true);
		
		mBT_Back.setVisible(true);
		mBT_Back.SetPos(166, 384);
		
		for(int i = 0; i < mCButton.length; i++){
			mCButton[i].setVisible(true);
		}
		
		mInputHInt = "Enter amount";
	}
	
	private void ExitWithDraw(){
		
	}
	

}
