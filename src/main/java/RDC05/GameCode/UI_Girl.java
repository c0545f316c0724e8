/*
 * Runs a dialog overlay in which a girl sprite slides in from the right, a dimming background
 * fades up and a DialogBox shows a message chosen by IntroType. A caller picks the message with
 * SetIntoType, SetIntoType_Intro or SetIntoType_NetFail and then opens the UI; OpenUI starts the
 * slide-in and CloseUI starts the slide-out. Check_IsOpenedUI and Check_IsClosedUI report when the
 * slide has finished, judged by the girl's x against the two position constants. While open, taps
 * or timeouts close the dialog, and some messages also pass a hint id to Done_HintAction or call
 * ExitGame.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GameUI;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Time.Time;

import android.graphics.Canvas;

public class UI_Girl extends GameUI{

	/**
	 * Pairs of {x, y}; only the x values decide when opening or closing has finished, 90 or less
	 * counting as shown and 320 or more as hidden.
	 */
	public static final int[] Pos_UIGirl_Show = new int[]{90, 166};
	public static final int[] Pos_UIGirl_Hide = new int[]{320, 166};
	
	Girl mGirl;
	long mTimeCounter;
	
	
	/**
	 * Message codes stored in IntroType; SetIntoType, CloseUI, ProcControlRunning and
	 * UpdateRunning each branch on them, and a code with no case in a given switch is ignored
	 * there.
	 */
	static final int IntroType_IntroSelf = 0x00;
	static final int IntroType_Welcome = 0x01;
	static final int IntroType_IntroRank = 0x02;
	static final int IntroType_IntroOption = 0x03;
	static final int IntroType_IntroBank = 0x04;
	static final int IntroType_ConfirmExitGame = 0x05;
	static final int IntroType_Game_ConfirmBackToMenu = 0x06;
	static final int IntroType_UpdateReport = 0x07;
	static final int IntroType_UpdateReport_OK = 0x08;
	static final int IntroType_UpdateReport_FAIL = 0x09;
	static final int WrongHint_Game_BetHint = 0x0a;
	static final int WrongHint_InputName = 0x0b;
	static final int WrongHint_InputNameWrong = 0x0c;
	static final int EventHint_Over = 0x0d;
	static final int EventHint_Restart = 0x0e;
	static final int NetWork_Fail = 0x0f;
	static final int NetWork_Restart = 0x10;
	static final int WrongHint = 0x15;
	static final int IntroType_IntroBT = 0x14;
	
	/**
	 * Selects the current message and its closing behaviour; it stays unchanged until the next
	 * SetIntoType call.
	 */
	int IntroType = 0;
	
	/**
	 * mDig gets one Yes and one No button for confirmation messages; button 1 is Yes because it is
	 * added first.
	 */
	DialogBox	mDig;
	
	Sprite mBG;
	Sprite mBT_Yes;
	Sprite mBT_No;
	
	/**
	 * Shows caller-supplied text with a dimmed background; the WrongHint type makes any tap close
	 * it.
	 */
	public void SetIntoType_Intro(String content){
		IntroType = WrongHint;
		mBG.EndAutoAlpha();
		mBG.SetAutoAlpha(200, 5);
		mDig.ChangeContent(content, mDig.mRangeX);
	}
	
	/**
	 * Unlike SetIntoType_Intro, this does not touch the background fade and adds Yes/No buttons
	 * for the tap handling under NetWork_Fail.
	 */
	public void SetIntoType_NetFail(String content){
		IntroType = NetWork_Fail;
		mDig.ChangeContent(content, mDig.mRangeX);
		mDig.AddButton(mBT_Yes);
		mDig.AddButton(mBT_No);
	}
	
	/**
	 * Only some types dim the background; codes without a case, such as the update-report ones,
	 * only change IntroType and keep the old text.
	 */
	public void SetIntoType(int type){		
		IntroType = type;
		
		switch(IntroType){
		case IntroType_IntroBT:
			// The running fade is ended before a new one starts, so a fade left over from an
			// earlier message cannot compete with it.
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(200, 5);
			mDig.ChangeContent("Click the bank button to RDC bank," +
					"Click the Rank button to view your rank.", 
					mDig.mRangeX);
			break;
		case IntroType_IntroSelf:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(200, 5);
			mDig.ChangeContent("welcome to Red Dragon Casino." +
					"Here you can enjoy the fun of SlotMachine," +
					"Do not forget to tell me your name.", 
					mDig.mRangeX);
			break;
		case IntroType_Welcome:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(200, 5);
			mDig.ChangeContent("You are given with a initial amount of money of 100,enjoy it,good luck!", 
					mDig.mRangeX);
			break;
		case IntroType_IntroRank:
			mDig.ChangeContent("This will Show the Rank!", 
					mDig.mRangeX);
			break;
		case IntroType_IntroOption:
			mDig.ChangeContent("In this Scene, You can set Option. " +
					"Click the button with your finger to change each Option, " +
					"When you clicked <BACK> your new setting will be save. " +
					"You can learn more about the game in <Help>", 
					mDig.mRangeX);
			break;
		case IntroType_IntroBank:
			mDig.ChangeContent("Get into the bank! You can save your money into the bank, and can take it out!", 
					mDig.mRangeX);
			break;
		case IntroType_ConfirmExitGame:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(200, 5);
			mDig.ChangeContent("Are you sure quit?", 
					mDig.mRangeX);
			mDig.AddButton(mBT_Yes);
			mDig.AddButton(mBT_No);
			break;
		case IntroType_Game_ConfirmBackToMenu:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(200, 5);
			mDig.ChangeContent("Are you sure back to the MainMenu?", 
					mDig.mRangeX);
			mDig.AddButton(mBT_Yes);
			mDig.AddButton(mBT_No);
			break;
		case WrongHint_Game_BetHint:
			mDig.ChangeContent("Please Bet First!", 
					mDig.mRangeX);
			break;
		case WrongHint_InputName:
			mDig.ChangeContent("Please Input Your Name!", 
					mDig.mRangeX);
			break;
		case WrongHint_InputNameWrong:
			mDig.ChangeContent("Please Input Right Name, Your name must make up of chars and numbers!",
					mDig.mRangeX);
			break;
		case EventHint_Over:
			mDig.ChangeContent("I'm sorry dear, you lost all your chips all.", 
					mDig.mRangeX);
			break;
		case EventHint_Restart:
			mDig.ChangeContent("Do not worry dear, the banks will be ready for you 100 chips",
					mDig.mRangeX);
			break;
		}
		
	}
	
	
	public UI_Girl(GameMain gameMain, GameState gameState) {
		super(gameMain, gameState);
		
	}

	@Override
	protected boolean Check_IsClosedUI() {
		// Closing counts as finished only after the auto-move has stopped and the girl is at or
		// past the hidden x. Alpha is then forced to 0, which also clears dimming for types that
		// CloseUI does not fade out, such as Welcome or WrongHint.
		if(!mGirl.mBody.GetAutoMove()
				&&
				mGirl.mBody.GetPosX() >= Pos_UIGirl_Hide[0]){
			mBG.EndAutoAlpha();
			mBG.setAlpha(0f);
			return true;
		}
		
		return false;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		if(!mGirl.mBody.GetAutoMove()
			&&
			mGirl.mBody.GetPosX() <= Pos_UIGirl_Show[0]){
			// Start time for the auto-close timeouts in UpdateRunning.
			mTimeCounter = Time.GetCurrentMilliSceond();
			return true;
		}
		
		return false;
	}

	@Override
	protected void InitImageRec() {
		mGirl = new Girl();	
		// Placeholder text; the real content comes from SetIntoType or its variants.
		mDig = new DialogBox(" ", 
				280, 13, 403, false);
		mBG = new Sprite(GameMain.res.mFadeBlack);
		mBT_Yes = new Sprite(GameMain.res.mDialog_Yes);
		mBT_No = new Sprite(GameMain.res.mDialog_No);
	}

	@Override
	protected void InitUI() {
		mGirl.SetPos(Pos_UIGirl_Hide[0], Pos_UIGirl_Hide[1]);
		mBG.setAlpha(0f);
	}

	@Override
	public void CloseUI() {
		// Only these three types start a fade-out here; the others keep their dimming until
		// Check_IsClosedUI clears it.
		switch(IntroType){
		case IntroType_IntroSelf:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(0, 5);
			break;
		case IntroType_ConfirmExitGame:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(0, 5);
			break;
		case IntroType_Game_ConfirmBackToMenu:
			mBG.EndAutoAlpha();
			mBG.SetAutoAlpha(0, 5);
			break;
		}
		
		mGirl.SetAutoMove(Pos_UIGirl_Hide[0], Pos_UIGirl_Hide[1], 
				20, 0);
		// Called twice because a message adds at most two buttons (Yes and No), so the next
		// message starts with none.
		mDig.RemoveButton();
		mDig.RemoveButton();
		super.CloseUI();
	}

	@Override
	public void OpenUI() {
		mGirl.SetAutoMove(Pos_UIGirl_Show[0], Pos_UIGirl_Show[1], 
				20, 0);
		super.OpenUI();
	}

	@Override
	protected void PaintCloseing(Canvas canvas, boolean isPause) {
		mBG.Paint(canvas, isPause);
		mGirl.Paint(canvas, isPause);
	}

	@Override
	protected void PaintOpening(Canvas canvas, boolean isPause) {
		mBG.Paint(canvas, isPause);
		mGirl.Paint(canvas, isPause);
	}

	@Override
	protected void PaintRunning(Canvas canvas, boolean isPause) {
		mBG.Paint(canvas, isPause);
		mGirl.Paint(canvas, isPause);
		// The dialog is drawn only while running, so the text appears after the girl has finished
		// sliding in.
		mDig.Paint(canvas, isPause);
	}

	@Override
	protected void ProcControlCloseing(ControlManager controlManager, float x,
			float y) {
		
	}

	@Override
	protected void ProcControlOpening(ControlManager controlManager, float x,
			float y) {
		// A tap during the slide-in already dismisses the informational intros; confirmations and
		// hints wait until running.
		switch(IntroType){
		case IntroType_IntroOption:
			CloseUI();
			break;
		case IntroType_IntroBank:
			CloseUI();
			break;
		case IntroType_IntroRank:
			CloseUI();
			break;
		case IntroType_IntroSelf:
			CloseUI();
			Done_HintAction(0);
			break;
		}
	}

	@Override
	protected void ProcControlRunning(ControlManager controlManager, float x,
			float y) {
		switch(IntroType){
		case IntroType_IntroOption:
			CloseUI();
			break;
		case IntroType_IntroBank:
			CloseUI();
			break;
		case IntroType_IntroRank:
			CloseUI();
			break;
		case IntroType_IntroSelf:
			CloseUI();
			Done_HintAction(0);
			break;
		case IntroType_IntroBT:
			CloseUI();
			Done_HintAction(20);
			break;
		case IntroType_Welcome:
			CloseUI();
			Done_HintAction(1);
			break;
		case IntroType_ConfirmExitGame:
			// Confirmations react only to a click landing inside a button; taps elsewhere leave
			// the dialog open.
			if(controlManager.IsClick()){
				if(mDig.Check_IsTouchInButton1Area(x, y)){
					// Exit is ignored while mUIHandler still has a message with what 0x01 queued;
					// touch is then switched off so no further input arrives after ExitGame.
					if(!mGameMain.mUIHandler.hasMessages(0x01)){
						GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
						ExitGame();
						controlManager.SetTouchSwitch(false);
					}	
				}else if(mDig.Check_IsTouchInButton2Area(x, y)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					CloseUI();
				}
			}
			break;
		case IntroType_Game_ConfirmBackToMenu:
			if(controlManager.IsClick()){
				if(mDig.Check_IsTouchInButton1Area(x, y)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					// Moves to the main-menu game state without closing this UI first.
					mGameMain.SetGameState(GS_Define.GS_Menu_Main, true, 
														10);
				}else if(mDig.Check_IsTouchInButton2Area(x, y)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					CloseUI();
				}
			}
			break;
		case WrongHint_Game_BetHint:
			// Unlike the other hint cases, the action runs before CloseUI here.
			Done_HintAction(0);
			CloseUI();
			break;
		case WrongHint_InputName:
			CloseUI();
			break;
		case WrongHint_InputNameWrong:
			CloseUI();
			break;
		case EventHint_Over:
			CloseUI();
			Done_HintAction(1);
			break;
		case EventHint_Restart:
			CloseUI();
			Done_HintAction(14);
			break;
		case WrongHint:
			CloseUI();
			break;
		case NetWork_Fail:
			if(controlManager.IsClick()){
				if(mDig.Check_IsTouchInButton1Area(x, y)){
					// Same pending-message guard as exit; Yes reports hint 16 after closing, No
					// only closes.
					if(!mGameMain.mUIHandler.hasMessages(0x01)){
						GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
						CloseUI();
						Done_HintAction(16);
					}	
				}else if(mDig.Check_IsTouchInButton2Area(x, y)){
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					CloseUI();
				}
			}
			break;
		}
	}

	@Override
	protected void UpdateCloseing(boolean isPause) {
		
	}

	@Override
	protected void UpdateOpening(boolean isPause) {
		
	}

	@Override
	protected void UpdateRunning(boolean isPause) {
		// Timeouts count from mTimeCounter; for example, a bank intro opened at 10000 ms closes on
		// the first update after 13000 ms, while the option intro waits 8000 ms.
		switch(IntroType){
		case IntroType_IntroOption:
			if(Time.GetCurrentMilliSceond() - mTimeCounter > 8000){
				CloseUI();
			}
			break;
		case IntroType_IntroBank:
			if(Time.GetCurrentMilliSceond() - mTimeCounter > 3000){
				CloseUI();
			}
			break;
		case IntroType_IntroRank:
			if(Time.GetCurrentMilliSceond() - mTimeCounter > 3000){
				CloseUI();
			}
			break;
		case WrongHint_Game_BetHint:
			if(Time.GetCurrentMilliSceond() - mTimeCounter > 3000){
				CloseUI();
				Done_HintAction(0);
			}
			break;
		}
	}

	/**
	 * Empty here, so the hint ids passed in have no effect unless a subclass overrides it.
	 */
	public void Done_HintAction(int hintID){
		
	}
	
	public void ExitGame(){
		
	}
}
