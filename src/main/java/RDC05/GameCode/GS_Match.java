/*
 * Main play screen: a slot machine plus three overlay panels (options, girl dialog, network
 * updates), wired together through anonymous subclasses built in InitUI. Updata updates all four
 * panels each frame, and Paint draws them in a fixed order. Each touch goes to only one receiver,
 * chosen by which panels are open. The panels talk to each other through overridden callbacks.
 * Machine hints and option events open the girl dialog, option events start network actions, and
 * network results are reported back through the girl dialog.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GameUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class GS_Match extends GameState{
	Machine_Slot mMachine;
	UI_Option mUI_Option;
	UI_Girl	mUI_Girl;
	UI_NetUpDate mUI_NetUpDate;
	public GS_Match(Context mContext, GameMain mGameMain) {
		super(mContext, mGameMain);

		// opaque white
		GameMain.SetBaseColor(Color.WHITE);
		HideADGoogle();
		ShowADClix();
		// InitUI creates all four panels, so it must run before the OpenUI call below; mMachine is
		// null until then.
		InitUI();
		mMachine.OpenUI();
	}
	@Override
	public void Paint(Canvas c, boolean isPause) {
		
		// the machine is hidden while the option screen is fully open
		if(mUI_Option.GetUIState() != GameUI.UI_Running)mMachine.PaintUI(c, isPause);
		// Drawing order sets the layering: the option panel over the machine, the network panel
		// above it, the girl dialog on top, and the base class paint last.
		mUI_Option.PaintUI(c, isPause);
		mUI_NetUpDate.PaintUI(c, isPause);
		mUI_Girl.PaintUI(c, isPause);

		super.Paint(c, isPause);
	}
	@Override
	public void ProcControl(ControlManager cm, float touchX, float touchY) {
		// Priority for touches: an open girl dialog takes all input, else an open option panel,
		// else the 50x30 corner hotspot, else the machine. The network panel never receives
		// touches here.
		if(mUI_Girl.GetUIState() != GameUI.UI_Closed)
			mUI_Girl.ProcControlUI(cm, touchX, touchY);
		else
			if(mUI_Option.GetUIState() != GameUI.UI_Closed)
				mUI_Option.ProcControlUI(cm, touchX, touchY);
		// top-left corner opens the girl intro
			else if(new Rect(0, 0, 50, 30).contains((int)touchX, (int)touchY)){
				GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
				mUI_Girl.SetIntoType(UI_Girl.IntroType_Game_ConfirmBackToMenu);
				mUI_Girl.OpenUI();
			}
			else
				mMachine.ProcControlUI(cm, touchX, touchY);
		super.ProcControl(cm, touchX, touchY);
	}
	@Override
	public void Release() {
		
		super.Release();
	}


	@Override
	public void Updata(boolean isPause) {
		// All four panels are updated each frame, whichever one currently holds input.
		mMachine.UpdateUI(isPause);
		mUI_Option.UpdateUI(isPause);
		mUI_Girl.UpdateUI(isPause);
		mUI_NetUpDate.UpdateUI(isPause);
		super.Updata(isPause);
	}
	@Override
	public void ProcBackKey() {
		// Back key rules: nothing happens while the network panel is open. In the option panel,
		// nothing happens in help, name input ends if typing, and otherwise the panel closes
		// together with any open girl dialog. Nothing happens while only the girl dialog is open;
		// otherwise the back-to-menu confirmation opens.
		if(mUI_NetUpDate.GetUIState() != GameUI.UI_Closed)
			return;
		else
		if(mUI_Option.GetUIState() != GameUI.UI_Closed){
			if(mUI_Option.mIsInHelp)
				return;
			else
				if(mIsInputing){
					mUI_Option.EndInput();
				}
				else{
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					mUI_Option.CloseUI();
					if(mUI_Girl.GetUIState() != GameUI.UI_Closed)
						mUI_Girl.CloseUI();
				}
				
		}
		else
		if(mUI_Girl.GetUIState() != GameUI.UI_Closed)
			return;
		else{
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
			mUI_Girl.SetIntoType(UI_Girl.IntroType_Game_ConfirmBackToMenu);
			mUI_Girl.OpenUI();
		}
		
	}
	
	@Override
	public void SufaceDestroye() {
		// Music is paused only when the music setting is on, matching the check in SurfaceResume,
		// so a muted game does not start music on resume.
		if(SaveDate.IsMusicOn())
			GameMain.res.BGMPause();
	}
	@Override
	public void SurfaceResume() {
		if(SaveDate.IsMusicOn())
			GameMain.res.BGMUnPause();
	}
	private void InitUI(){
		// The overrides read the other panel fields when a callback runs, not at creation, so
		// creation order here only matters if a callback fires before all four exist.
		mMachine	= new Machine_Slot(mGameMain, this){
			@Override
			public void OpenSetting() {
				mUI_Option.OpenUI();
				super.OpenSetting();
			}
			@Override
			public void Do_HintEvent(int hintID) {
				// The BetFirst hint opens the girl's bet hint and sets the bet button's animation
				// player playing; an over event opens the over hint.
				if(hintID == HintEvent_BetFirst)
				{
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					mUI_Girl.SetIntoType(UI_Girl.WrongHint_Game_BetHint);
					mUI_Girl.OpenUI();
					mMachine.mBT_Bet.GetPlayer().setPlaying(true);
				}
				if(hintID == HintEvent_Over)
				{
					mUI_Girl.SetIntoType(UI_Girl.EventHint_Over);
					mUI_Girl.OpenUI();
				}
				super.Do_HintEvent(hintID);
			}		
		};
		mUI_Girl	= new UI_Girl(mGameMain, this){

			@Override
			public void Done_HintAction(int hintID) {
				// Hint ID 0 stops the bet button's player and rewinds it to frame 0; hint ID 1
				// switches to the main menu state.
				if(hintID == 0)
				{
					mMachine.mBT_Bet.GetPlayer().setPlaying(false);
					mMachine.mBT_Bet.setCurFrameID(0);
				}
				if(hintID == 1)
				{
					mGameMain.SetGameState(GS_Define.GS_Menu_Main, true, 30);
				}
				super.Done_HintAction(hintID);
			}

			@Override
			public void CallBack_Order_Close() {
				
				super.CallBack_Order_Close();
			}

			@Override
			public void CallBack_Order_Open() {
				
				super.CallBack_Order_Open();
			}

			@Override
			public void CallBack_Proc_ClosedUI() {
				
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public void CallBack_Proc_OpenedUI() {
				
				super.CallBack_Proc_OpenedUI();
			}

			@Override
			public void ExitGame() {
				// Qualified with GS_Match.this so the call goes to the enclosing state rather than
				// to any same-named member of UI_Girl.
				GS_Match.this.ExitAcitivity();
			}
		};
		mUI_Option	= new UI_Option(mGameMain, this){

			@Override
			public void Do_OutEvent(int eventType) {
				// Option events map to three kinds of action. Missing or invalid names open a girl
				// hint, and creating a player or renaming starts a network action. A hand-side
				// change moves the machine to the side stored in SaveDate.
				switch (eventType) {
				case OutEvent_Hint_InputName:
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					mUI_Girl.SetIntoType(UI_Girl.WrongHint_InputName);
					mUI_Girl.OpenUI();
					break;
				case OutEvent_Hint_InputNameWrong:
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					mUI_Girl.SetIntoType(UI_Girl.WrongHint_InputNameWrong);
					mUI_Girl.OpenUI();
					break;
				case OutEvent_CallNetWork_CreatNewPlayer:
					mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_CreatNewPlayer);
					break;
				case OutEvent_CallNetWork_UpdatePlayerName:
					mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_Option_UpdateName);
					break;
				case OutEvent_Change_HandSide:
					mMachine.ChangeSideTo(SaveDate.mHandL_R);
					break;
				default:
					break;
				}
				super.Do_OutEvent(eventType);
			}

			@Override
			public void CallBack_Order_Close() {
				
				super.CallBack_Order_Close();
			}

			@Override
			public void CallBack_Order_Open() {
				
				super.CallBack_Order_Open();
			}

			@Override
			public void CallBack_Proc_ClosedUI() {
				
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public void CallBack_Proc_OpenedUI() {
				
				super.CallBack_Proc_OpenedUI();
			}
			
			
		};
		mUI_NetUpDate = new UI_NetUpDate(mGameMain, this){

			@Override
			public void Do_UploadIntro(int type) {
				// Shows a waiting message in the girl dialog while a network action runs. The
				// main-menu refresh message appears only if the dialog is closed, so it does not
				// replace a message already shown.
				switch (type) {
				case ACT_Type_CreatNewPlayer:
					mUI_Girl.SetIntoType_Intro("OK, Your Profile is sending to our servers, please wait.");
					mUI_Girl.OpenUI();
					break;
				case ACT_Type_MainMenu_Refresh:
					if(mUI_Girl.GetUIState() == GameUI.UI_Closed){
						mUI_Girl.SetIntoType_Intro("Refreshing Profile, please wait.");
						mUI_Girl.OpenUI();
					}
					break;
				case ACT_Type_Option_UpdateName:
					mUI_Girl.SetIntoType_Intro("Updating your new name, please wait.");
					mUI_Girl.OpenUI();
					break;
				case ACT_Type_Bank_GetProfile:
					mUI_Girl.SetIntoType_Intro("You request the Banking Services, we are trying to connect to the bank server, please wait while");
					mUI_Girl.OpenUI();
					break;
				case ACT_Type_Bank_Deposit:
					mUI_Girl.SetIntoType_Intro("You requestd deposit money, please wait.");
					mUI_Girl.OpenUI();
					break;
				case ACT_Type_Bank_Withdraw:
					mUI_Girl.SetIntoType_Intro("You requestd withdraw money, please wait.");
					mUI_Girl.OpenUI();
					break;
				default:
					break;
				}
				super.Do_UploadIntro(type);
			}

			@Override
			public void Do_UploadReport_OK(int type) {
				// The waiting message is closed first. Only player creation and name update show a
				// follow-up; other action types just leave the dialog closed.
				mUI_Girl.CloseUI();
				switch (type) {
				case ACT_Type_CreatNewPlayer:
					mUI_Girl.SetIntoType(UI_Girl.IntroType_Welcome);
					mUI_Girl.OpenUI();
					break;
				case ACT_Type_Option_UpdateName:
					mUI_Girl.SetIntoType_Intro("Well, Your profile is updated!");
					mUI_Girl.OpenUI();
					break;
				default:
					break;
				}
				super.Do_UploadReport_OK(type);
			}

			@Override
			public void Do_UploadReport_Fail(int type) {
				// Failures follow the same pattern, and both handled types show the same
				// network-error message.
				mUI_Girl.CloseUI();
				switch (type) {
				case ACT_Type_CreatNewPlayer:
					mUI_Girl.SetIntoType_Intro("Sorry! The network is not connected! Please check it!");
					mUI_Girl.OpenUI();
					break;
				case ACT_Type_Option_UpdateName:
					mUI_Girl.SetIntoType_Intro("Sorry! The network is not connected! Please check it!");
					mUI_Girl.OpenUI();
					break;
				default:
					break;
				}
				super.Do_UploadReport_Fail(type);
			}
			
			@Override
			public void CallBack_Order_Close() {
				
				super.CallBack_Order_Close();
			}

			@Override
			public void CallBack_Order_Open() {
				
				super.CallBack_Order_Open();
			}

			@Override
			public void CallBack_Proc_ClosedUI() {
				
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public void CallBack_Proc_OpenedUI() {
				
				super.CallBack_Proc_OpenedUI();
			}
			
		};
	}

}
