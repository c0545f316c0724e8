/*
 * Draws the main menu screen: background, refresh button, logo, five buttons with effects, the
 * deposit, cash and rank numbers read from SaveDate, a rank-change arrow and a girl with a
 * greeting dialog. InitImageRec builds all sprites and number strings from the current SaveDate
 * values. UpdateFromNetDate and UpdateLocalDate refresh them later, and UpdateRunning rewrites the
 * cash figure every frame. ShowGirl and HideGirl start the girl's slide and set
 * mIsReadyForShowGirl, which Check_IsHideEnd clears once she is fully off to the right. Opening
 * and closing finish at once, and this class handles no input itself.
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

import android.graphics.Canvas;

public class UI_Menu_Main extends GameUI{
	/**
	 * Pairs of {x, y}; PaintRunning and Check_IsHideEnd compare the girl's x against these.
	 */
	public static final int[] Pos_MenuGirl_Show = new int[]{110, 166};
	public static final int[] Pos_MenuGirl_Hide = new int[]{320, 166};
	Sprite mBG;
	Sprite mBT_Refresh;

	Girl mSPGirl;

	Sprite[] mBt;

	Sprite mLogo;

	Sprite mRankArrow;
	ButtonEffect[] mBtE;

	DialogBox mDig;

	StringSP mDeposit;
	StringSP mCash;
	StringSP mRankChange;
	StringSP mRanking;

	final int DepositNumber = 10;
	final int CashNumber = 10;
	final int BTNumber = 5;
	
	boolean mIsClickedBank;
	
	/**
	 * Set true by HideGirl; cleared by ShowGirl, CancelShowGirl and by Check_IsHideEnd once the
	 * hide has finished.
	 */
	boolean mIsReadyForShowGirl = false;
	public UI_Menu_Main(GameMain gameMain, GameState gameState) {
		super(gameMain, gameState);

	}
	
	public void ShowGirl(){
		mIsReadyForShowGirl = false;
		mSPGirl.SetAutoMove(Pos_MenuGirl_Show[0], Pos_MenuGirl_Show[1], 
				20, 0);
	}
	
	public void HideGirl(){
		mSPGirl.SetAutoMove(Pos_MenuGirl_Hide[0], Pos_MenuGirl_Hide[1], 
				20, 0);
		mIsReadyForShowGirl = true;
	}
	
	public void CancelShowGirl(){
		mIsReadyForShowGirl = false;
	}
	
	public void ShowDialog(){
		
	}
	
	public void HideDialog(){
		
	}
	
	public boolean Check_IsHideEnd(){
		// True only once the slide has stopped at or beyond x 320; calling it during the slide
		// returns false and leaves the flag set.
		if(!mSPGirl.mBody.GetAutoMove() 
				&& 
				mSPGirl.mBody.GetPosX() >= Pos_MenuGirl_Hide[0]){
			mIsReadyForShowGirl = false;
			return true;
		}
		return false;
	}
	
	public void UpdateFromNetDate(){
		mDeposit.ChangeStringContent(String.valueOf(SaveDate.mMoney_NetBank));
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local));

		String rankst;
    	// Ranks above 9999 are shown capped, so 12000 displays as "9999+"; otherwise the number is
    	// printed in full.
    	if(SaveDate.mRankNum_Net > 9999)
    		rankst = "9999+";
    	else
    		rankst = String.valueOf(SaveDate.mRankNum_Net);
    	
		mRanking.ChangeStringContent(rankst);
		// Character positions are recomputed from the new content using the same layout arguments
		// as InitImageRec.
		mRanking.SetEachCharPos(mRanking.GetStringPosFor(
				0, 37, 68, 80, -5, 1));
		
		// Frame 0 marks a positive change, frame 1 a negative one, and the arrow is hidden when
		// the change is zero.
		if(SaveDate.mRankChange > 0){
			mRankArrow.setVisible(true);
			mRankArrow.setCurFrameID(0);
		}
		else if(SaveDate.mRankChange < 0){
			mRankArrow.setVisible(true);
			mRankArrow.setCurFrameID(1);
		}else{
			mRankArrow.setVisible(false);
		}
		
		// Only the size of the change is printed; the arrow carries the sign, so -3 shows as "3".
		mRankChange.ChangeStringContent(String.valueOf(Math.abs(SaveDate.mRankChange)));
	}
	
	public void UpdateLocalDate(){
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local));
	}
	
	@Override
	protected boolean Check_IsClosedUI() {
		// Both checks return true, so opening and closing complete without any transition.
		return true;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		return true;
	}
	
	@Override
	public void CloseUI(){
		super.CloseUI();
	}
	
	@Override
	public void OpenUI(){

		super.OpenUI();
	}
	
	@Override
	protected void InitImageRec() {
		mBG = new Sprite(GameMain.res.mMenu_Main_BG);
		mBG.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
		
		mBT_Refresh = new Sprite(GameMain.res.mRefreshBT);
		mBT_Refresh.SetPos(10, 98);
		
		mLogo = new Sprite(GameMain.res.mMenu_Logo);
		mLogo.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, 158);

		mBt = new Sprite[BTNumber];
		mBtE = new ButtonEffect[BTNumber];
		// Button i uses frame i at x = 10 + 75*i, so x runs 10, 85, 160, 235, 310, all at y 410.
		for (int i = 0; i < BTNumber; i++) {
			mBt[i] = new Sprite(GameMain.res.mMenu_Main_BT);
			// Animation is stopped so each button keeps the frame chosen by its index.
			mBt[i].GetPlayer().setPlaying(false);
			mBt[i].setCurFrameID(i);
			mBt[i].SetPos(10 + 75 * i, 410);
		}
		// Button 4 is moved out of the bottom row; its effect is built in the next loop, after
		// this final position is set.
		mBt[4].SetPos(266, 51);
		for (int i = 0; i < BTNumber; i++) {
			mBtE[i] = new ButtonEffect(mBt[i]);
		}
		
		// Zero or negative money shows a dash placeholder; UpdateFromNetDate and UpdateRunning
		// later replace it with the plain number, even 0.
		if(SaveDate.mMoney_Local > 0){
			mCash = new StringSP(String.valueOf(SaveDate.mMoney_Local), 
    				GameMain.res.mNumber_II, 
    				Font.mNumer_CharList_II);
		}else{
			mCash = new StringSP("----------", 
    			GameMain.res.mNumber_II, 
    			Font.mNumer_CharList_II);
		}
		
		if(SaveDate.mMoney_NetBank > 0){
			mDeposit = new StringSP(String.valueOf(SaveDate.mMoney_NetBank), 
	    			GameMain.res.mNumber_II, 
	    			Font.mNumer_CharList_II);
		}else{
			mDeposit = new StringSP("----------", 
	    			GameMain.res.mNumber_II, 
	    			Font.mNumer_CharList_II);
		}
		
		// With no rank yet (0 or less), both the rank and the change show dashes, but the arrow
		// below still follows mRankChange.
		if(SaveDate.mRankNum_Net > 0){
			String rankst;
	    	if(SaveDate.mRankNum_Net > 9999)
	    		rankst = "9999+";
	    	else
	    		rankst = String.valueOf(SaveDate.mRankNum_Net);
	    	
	    	mRanking = new StringSP(rankst, 
	    							GameMain.res.mNumber_I, 
	    							Font.mNumer_CharList_I);
	    	
	    	mRankChange = new StringSP(String.valueOf(Math.abs(SaveDate.mRankChange)), 
					GameMain.res.mNumber_IV, 
					Font.mNumer_CharList_IV);
		}else{
			mRanking = new StringSP("---", 
					GameMain.res.mNumber_I, 
					Font.mNumer_CharList_I);
			mRankChange = new StringSP("-", 
					GameMain.res.mNumber_IV, 
					Font.mNumer_CharList_IV);
		}
		
		
		
		mRanking.SetEachCharPos(mRanking.GetStringPosFor(
				0, 
				37, 68, 80, -5, 1));
		mRankArrow = new Sprite(GameMain.res.mMenu_Rank_Arrow);
		mRankArrow.SetCenterPos(48, 84);
		// Frames are chosen by hand from the sign of mRankChange instead of being animated.
		mRankArrow.GetPlayer().setPlaying(false);
		if(SaveDate.mRankChange > 0){
			mRankArrow.setVisible(true);
			mRankArrow.setCurFrameID(0);
		}
		else if(SaveDate.mRankChange < 0){
			mRankArrow.setVisible(true);
			mRankArrow.setCurFrameID(1);
		}else{
			mRankArrow.setVisible(false);
		}
		
		
		mSPGirl = new Girl();
		mSPGirl.SetPos(Pos_MenuGirl_Hide[0], Pos_MenuGirl_Hide[1]);
		// The player's name is read only once, here; a later name change does not alter this
		// greeting.
		mDig = new DialogBox("Hello, " + mGameMain.GetPlayerName() + ". Welcome To RDC SlotMahine!", 
				280, 13, 403, false);
	}

	@Override
	protected void InitUI() {

	}

	@Override
	protected void PaintCloseing(Canvas canvas, boolean isPause) {

	}

	@Override
	protected void PaintOpening(Canvas canvas, boolean isPause) {
		
	}

	@Override
	protected void PaintRunning(Canvas canvas, boolean isPause) {
		// Drawing runs back to front, so the logo covers the girl and the numbers and arrow sit
		// above the buttons.
		mBG.Paint(canvas, isPause);
		mBT_Refresh.Paint(canvas, isPause);
		mSPGirl.Paint(canvas, isPause);
		mLogo.Paint(canvas, isPause);
		
		for (int i = 0; i < BTNumber; i++) {
			mBtE[i].Paint(canvas, isPause);
			mBt[i].Paint(canvas, isPause);
		}
		mDeposit.ShowString(77, 60, 8, canvas, isPause);
		mCash.ShowString(170, 60, 8, canvas, isPause);
		mRanking.ShowString(canvas, isPause);
		mRankArrow.Paint(canvas, isPause);
		mRankChange.ShowString(51, 79, 7, canvas, isPause);
		
		//show the dialog once the girl is in place
		if(mSPGirl.mBody.GetPosX() <= Pos_MenuGirl_Show[0])
			mDig.Paint(canvas, isPause);
	}

	@Override
	protected void ProcControlCloseing(ControlManager controlManager, float x,
			float y) {

	}

	@Override
	protected void ProcControlOpening(ControlManager controlManager, float x,
			float y) {
	}

	@Override
	protected void ProcControlRunning(ControlManager controlManager, float x,
			float y) {
	}

	@Override
	protected void UpdateCloseing(boolean isPause) {
		
	}

	@Override
	protected void UpdateOpening(boolean isPause) {
		
	}

	@Override
	protected void UpdateRunning(boolean isPause) {
		// Rewritten every frame, so changes to local money show without any explicit refresh call.
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local));
	}
	
}
