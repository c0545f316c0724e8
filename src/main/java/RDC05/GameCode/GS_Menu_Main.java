/*
 * Runs the main menu screen. The constructor builds the panels, starts the background music and
 * picks a starting path from saved data: a first play opens the option panel, an empty purse
 * refills the cash and adds the same amount as debt, and otherwise a refresh may start. Each
 * frame, Paint and Updata drive every panel, while ProcControl and ProcBackKey act on only the
 * topmost open panel. The panels talk to each other through the callbacks overridden in InitUI.
 * Network work goes through mUI_NetUpDate, whose intro, OK and fail reports open hints in mUI_Girl
 * and hand results to the menu or bank.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GameUI;
import RDC05.GameEngine.Frame.LogInfo;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Tools.Tools_Math;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

public class GS_Menu_Main extends GameState 
{
	/**
	 * Cash given when a returning player has none left; the same amount is added as debt.
	 */
	public final static  int Money_Init = 100;
	/**
	 * Only used in the bank hint text for the cash that must stay in hand, e.g. "Keep $100 Cash".
	 */
	public final static  int Money_Give = 100;
	
	/**
	 * Created by InitUI; the constructor and every frame method use these fields, so InitUI must
	 * run before anything touches them.
	 */
	UI_Menu_Main mUI_MenuMain;
	UI_Option    mUI_Option;
	UI_Bank      mUI_Bank;
	UI_NetUpDate mUI_NetUpDate;
	UI_Rank      mUI_Rank;
	
	UI_Girl	     mUI_Girl;
	
	public GS_Menu_Main(Context c,GameMain gm) 
	{
		super(c,gm);
        //log////////////////////////////////////////////////////////////
		LogInfo.AjustPath("Test.txt");
//////////////////////////////////////////////////////////////////////////
		InitUI();
		// The ad calls come after InitUI, and every line below this one relies on the panels
		// already existing.
		ShowADGoogle();
		HideADClix();
		GameMain.SetBaseColor(Color.BLACK);
		//begin
		mUI_MenuMain.OpenUI();

//////////////////////////////////////////////////////////////////////////
//resource 
		//background
		GameMain.res.BGMLoadMusic(GR.BGM_GAME);
		GameMain.res.BGMPlay();
//////////////////////////////////////////////////////////////////////////
		if(SaveDate.IsFirstPlay())
		{
			// On first play the menu girl is hidden and the option panel opens for name entry with
			// the self-intro hint queued, so no refresh or refill happens on this path.
			mUI_MenuMain.HideGirl();
			mUI_Girl.SetIntoType(UI_Girl.IntroType_IntroSelf);//into hint for input name
			ShowAD();
			HideADGoogle();
			HideADClix();
			mUI_Option.OpenUI();
		}
		else
		{
			// With zero or negative cash, the restart hint opens, then 100 cash and 100 debt are
			// set and saved at once, e.g. cash -20 becomes 100.
			if(SaveDate.mMoney_Local <= 0)
			{
				mUI_Girl.SetIntoType(UI_Girl.EventHint_Restart);//into hint for netUpdate check if have debt
				mUI_Girl.OpenUI();
				//init start cash
				SaveDate.mMoney_Local = Money_Init;
				SaveDate.AddDebt (Money_Init);
				SaveDate.SaveMatchDate(mContext);
			}
			else
			{
				// A returning player with cash only contacts the server on entry when the refresh
				// setting is on.
				if(SaveDate.IsRefreshOn())
				{
					mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
				}
			}
		}
	}


	@Override
	public void Paint(Canvas c,boolean isPause) 
	{
		// The main menu is painted behind the panels unless option, bank and rank are all in the
		// running state at the same time.
		if(
				mUI_Option.GetUIState() != GameUI.UI_Running  ||
				mUI_Bank  .GetUIState() != GameUI.UI_Running  ||
				mUI_Rank  .GetUIState() != GameUI.UI_Running 
			)
		{
			mUI_MenuMain.PaintUI(c,isPause);
		}
	
		// Later calls draw on top, so the network status and the girl hint always cover the menu
		// panels.
		mUI_Bank.PaintUI(c,isPause);
		mUI_Option.PaintUI(c,isPause);
		mUI_Rank.PaintUI(c, isPause);
		
		mUI_NetUpDate.PaintUI(c,isPause);
		
		mUI_Girl.PaintUI(c, isPause);
		
		super.Paint(c,isPause);
	}

	@Override
	public void Updata(boolean isPause) 
	{
		// Panels update only at step 0; at any other step they are frozen, but the base update
		// still runs.
		switch(mGS_Step)
		{
			case 0:
				mUI_MenuMain.UpdateUI(isPause);
				mUI_Bank.UpdateUI(isPause);
				mUI_Option.UpdateUI(isPause);
				mUI_Rank.UpdateUI(isPause);
				
				mUI_Girl.UpdateUI(isPause);
				mUI_NetUpDate.UpdateUI(isPause);
			break;
		}
		
		super.Updata(isPause);
	}
	
	@Override
	public void ProcControl(ControlManager cm,float offX,float offY) 
	{
		// Input reaches exactly one panel: the first one that isn't closed, in the order girl,
		// option, bank, rank, then main menu. An open hint therefore blocks every panel beneath
		// it.
		if(mUI_Girl.GetUIState() != GameUI.UI_Closed)
		{
			mUI_Girl.ProcControlUI(cm,offX,offY );
		}
		else if(mUI_Option.GetUIState() != GameUI.UI_Closed)
		{
			
			mUI_Option.ProcControlUI(cm,offX,offY );
		}
		else if(mUI_Bank.GetUIState() != GameUI.UI_Closed)
		{
			mUI_Bank.ProcControlUI(cm, offX, offY);
		}
		else if(mUI_Rank.GetUIState() != GameUI.UI_Closed)
		{
			mUI_Rank.ProcControlUI(cm,offX,offY );
		}
		else
		{
			mUI_MenuMain.ProcControlUI(cm,offX,offY );
		}
	
	}
	
	@Override
	public void SufaceDestroye() 
	{
		// Music is paused and resumed only when the music setting is on, so the two calls stay
		// paired.
		if (SaveDate.IsMusicOn())
			GameMain.res.BGMPause();
	}

	@Override
	public void SurfaceResume() 
	{
		if (SaveDate.IsMusicOn())
			GameMain.res.BGMUnPause();
	}
	
	@Override
	public void ProcBackKey() 
	{
		// Back does nothing while the network panel is open, or while the option panel is showing
		// its help.
		if(mUI_NetUpDate.GetUIState() != GameUI.UI_Closed)
			return;
		
		if(mUI_Option.GetUIState() != GameUI.UI_Closed)
		{
			if(mUI_Option.mIsInHelp)
				return;
			
			// While a name is being typed, back ends the input and leaves the panel open.
			if(mIsInputing)
			{
				mUI_Option.EndInput();
				return;
			}
			
			//exit
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
			mUI_Option.CloseUI();
			// Closing options also closes an open hint; if no hint is open, it cancels a pending
			// girl show on the menu.
			if(mUI_Girl.GetUIState() != GameUI.UI_Closed)
				mUI_Girl.CloseUI();
			else
				mUI_MenuMain.CancelShowGirl();
		}
		else if(mUI_Bank.GetUIState() != GameUI.UI_Closed)
		{
			// The bank closes on back only at step 0; at any other bank step, back is ignored.
			if(mUI_Bank.mStep == 0)
			{
				GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
				mUI_Bank.CloseUI();
			}
		}
		else if(mUI_Rank.GetUIState() != GameUI.UI_Closed)
		{
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
			mUI_Rank.CloseUI();
		}
		else
		{
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
			
			// With no panel open, back toggles the exit confirmation. If that hint is closing, it
			// reopens; if it is open, it closes. Any other open hint is switched to the exit text
			// and reopened unless it is running. With no hint open, the type is set and the menu
			// girl is hidden rather than opening the hint directly.
			if(mUI_Girl.GetUIState() != GameUI.UI_Closed)
			{
				if(mUI_Girl.IntroType == UI_Girl.IntroType_ConfirmExitGame)
				{
					if(mUI_Girl.GetUIState() == GameUI.UI_Closing)
					{
						mUI_Girl.SetIntoType(UI_Girl.IntroType_ConfirmExitGame);
						mUI_Girl.OpenUI();
					}
					else
						mUI_Girl.CloseUI();
				}
				else
				{
					if(mUI_Girl.GetUIState() == GameUI.UI_Running)
					{
						mUI_Girl.SetIntoType(UI_Girl.IntroType_ConfirmExitGame);
					}
					else
					{
						mUI_Girl.SetIntoType(UI_Girl.IntroType_ConfirmExitGame);
						mUI_Girl.OpenUI();
					}
				}
			}
			else
			{
				mUI_Girl.SetIntoType(UI_Girl.IntroType_ConfirmExitGame);
				mUI_MenuMain.HideGirl();
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//							init ui and others
	////////////////////////////////////////////////////////////////////////////////////////////////
	private void InitUI()
	{
		// Main menu panel, extended here with click handling for the refresh button and the menu
		// buttons, and with control of when the menu girl shows.
		mUI_MenuMain = new UI_Menu_Main(mGameMain,this)
		{
			@Override
			protected void ProcControlRunning(ControlManager cm,float offX,float offY)
			{
				if(cm.IsClick())
				{
					// The refresh button is tested first; a hit starts a refresh and skips the
					// button loop.
					if(mBT_Refresh.getDesRect().contains((int)offX, (int)offY))
					{
						GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
						mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
					}
					else
					{
						// Every button is hit-tested and each hit plays a scale-and-fade effect.
						// Index i picks the action: 0 match, 1 rank, 2 option, 3 web page, 4 bank.
						for(int i=0;i<BTNumber;i++)
						{
							if(mBt[i].getDesRect().contains((int)offX, (int)offY))
							{
								mBtE[i].ShowEffect_ScaleWithAlpha(1.3f,0.01f,10);
								switch(i)
								{
									case 0:
										GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
										HideGirl();
										mGameMain.SetGameState(GS_Define.GS_Match, true, 5);
									break;
									case 1:
										GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
										// ShowAD followed by both hide calls runs before rank,
										// option and bank open; the constructor runs the same
										// sequence before opening options on first play.
										mGameState.ShowAD();
										mGameState.HideADGoogle();
										mGameState.HideADClix();
										mUI_Rank.OpenUI();
									break;
									case 2:
										GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
										mGameState.ShowAD();
										mGameState.HideADGoogle();
										mGameState.HideADClix();
										mUI_Option.OpenUI();
									break;
									case 3:
										// Tools_Math.Roll(1000) adds a random query value to the
										// address, and the page opens in an outside viewing
										// activity.
										Uri uri = Uri.parse("http://www.games.example/mobile.aspx?random="+Tools_Math.Roll(1000));
										Intent it = new Intent(Intent.ACTION_VIEW, uri);
										GS_Menu_Main.this.GetContext().startActivity(it);
										GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
									break;
									case 4:
										// The bank is not opened here. The profile fetch's OK
										// report clears this flag and opens the bank, and a
										// failure only sets a retry hint.
										this.mIsClickedBank = true;
										mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_Bank_GetProfile);
										GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
									break;
								}
							}
						}
					}
				}
				
				super.ProcControlRunning(cm,offX,offY);
			}
	
			@Override
			protected void UpdateRunning(boolean isPause) 
			{
				// While mIsReadyForShowGirl is set, the hint panel opens only after the menu
				// girl's hide has finished. Otherwise the menu girl shows when all four overlay
				// panels are closed and slides to its hide position while any one is open.
				if(mIsReadyForShowGirl)
				{
					if(this.Check_IsHideEnd())
					{
						mUI_Girl.OpenUI();
					}
				}
				else
				{
					if(
							(mUI_Girl.GetUIState() == GameUI.UI_Closed)  &&
			  		  	    (mUI_Option.GetUIState() == GameUI.UI_Closed)  &&
			  		  		(mUI_Bank.GetUIState() == GameUI.UI_Closed) &&
			  		  		(mUI_Rank.GetUIState() == GameUI.UI_Closed)
					)
					{
						mUI_MenuMain.ShowGirl();
					}
					else
					{
						mUI_MenuMain.mSPGirl.SetAutoMove(Pos_MenuGirl_Hide[0],Pos_MenuGirl_Hide[1],20,0);
					}
					 
				} 
				
				super.UpdateRunning(isPause);
			}

			@Override
			public void CallBack_Order_Close() 
			{
				super.CallBack_Order_Close();
			}

			@Override
			public void CallBack_Order_Open() 
			{
				super.CallBack_Order_Open();
			}

			@Override
			public void CallBack_Proc_ClosedUI() 
			{
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public void CallBack_Proc_OpenedUI() 
			{
				super.CallBack_Proc_OpenedUI();
			}
		};
		
		// Hint panel: exits the activity when asked and reacts when a hint's action is done.
		mUI_Girl = new UI_Girl(mGameMain,this)
		{
			@Override
			public void ExitGame()
			{
				//exit
				GS_Menu_Main.this.ExitAcitivity();
			}
			
			@Override
			public void Done_HintAction(int hintID)
			{
				// name input hint done: start input once the option panel is open
				if(hintID == 0)
				{
					if(mUI_Option.GetUIState() == GameUI.UI_Running)
					{
						mUI_Option.StartInput();
					}
				}
				
				// Hints 14 and 20 both lead to a refresh, but only when the refresh setting is on.
				if(
						hintID == 14
				)
				{
					if( SaveDate.IsRefreshOn() )
					{
						mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
					}
				}
				
				if(
						hintID == 20
				)
				{
					if( SaveDate.IsRefreshOn() )
					{
						mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
					}
				}
				
				// network failure hint done: retry the last action
				if(
						hintID == 16
				)
				{
					// Reruns whatever action the network panel last stored in mActionType.
					mUI_NetUpDate.StartAction(mUI_NetUpDate.mActionType);
				}
				
				super.Done_HintAction(hintID);
			}

			@Override
			public void CallBack_Order_Close() 
			{
				super.CallBack_Order_Close();
			}

			@Override
			public void CallBack_Order_Open() 
			{
				super.CallBack_Order_Open();
			}

			@Override
			public void CallBack_Proc_ClosedUI()
			{
				super.CallBack_Proc_ClosedUI();
			}
			

			@Override
			public void CallBack_Proc_OpenedUI() 
			{
				super.CallBack_Proc_OpenedUI();
			}
		};
		
		mUI_Option = new UI_Option(mGameMain,this)
		{
			@Override
			public  void CallBack_Order_Close()
			{				
				// The menu greeting is rewritten with the current player name before closing, so a
				// name set in options appears right away.
				mUI_MenuMain.mDig.ChangeContent("Hello, "+ mGameMain.GetPlayerName()+". Welcome To RDC SlotMahine!", mUI_MenuMain.mDig.mRangeX);
				super.CallBack_Order_Close();
			}
			
			@Override
			public  void CallBack_Proc_ClosedUI()
			{	
				// After the welcome hint, closing options queues the button intro hint and hides
				// the menu girl instead of refreshing.
				if(mUI_Girl.IntroType == UI_Girl.IntroType_Welcome)
				{
					mUI_Girl.SetIntoType(UI_Girl.IntroType_IntroBT);
					mUI_MenuMain.HideGirl();
				}
				else
				{

					if( SaveDate.IsRefreshOn() )
					{
						mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
					}
				}
				
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public void Do_OutEvent(int eventType) 
			{
				// Name problems open a hint, while create and rename start network actions whose
				// reports then drive the hint panel.
				switch(eventType)
				{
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
				}
				
				super.Do_OutEvent(eventType);
			}
			
			@Override
			public  void CallBack_Order_Open()
			{
				super.CallBack_Order_Open();
			}

			@Override
			public  void CallBack_Proc_OpenedUI()
			{
				super.CallBack_Proc_OpenedUI();
			}
		};
		
		mUI_NetUpDate = new UI_NetUpDate(mGameMain,this)
		{		

			@Override
			public void Do_UploadIntro(int uploadType) 
			{
				// All six action types open the same wait hint while connecting.
				switch(uploadType)
				{
					case ACT_Type_CreatNewPlayer:
						mUI_Girl.SetIntoType_Intro("Connect to the server, please wait.");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_MainMenu_Refresh:
						mUI_Girl.SetIntoType_Intro("Connect to the server, please wait.");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_Option_UpdateName:
						mUI_Girl.SetIntoType_Intro("Connect to the server, please wait.");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_Bank_GetProfile:
						mUI_Girl.SetIntoType_Intro("Connect to the server, please wait.");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_Bank_Deposit:
						mUI_Girl.SetIntoType_Intro("Connect to the server, please wait.");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_Bank_Withdraw:
						mUI_Girl.SetIntoType_Intro("Connect to the server, please wait.");
						mUI_Girl.OpenUI();
					break;
				}
				super.Do_UploadIntro(uploadType);
			}

			@Override
			public void Do_UploadReport_Fail(int uploadType)
			{
			
				
				// The wait hint closes first. Create and rename reopen it at once as a retry hint.
				// Refresh and profile fetch only set the retry text and hide the menu girl.
				// Deposit and withdraw show a network hint and report the failure to the bank.
				mUI_Girl.CloseUI();
				switch(uploadType)
				{
					case ACT_Type_CreatNewPlayer:
						mUI_Girl.SetIntoType_NetFail("sorry dear,Server not respond,Try again?");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_MainMenu_Refresh:
						mUI_MenuMain.HideGirl();
						mUI_Girl.SetIntoType_NetFail("sorry dear,Server not respond,Try again?");
					break;
					case ACT_Type_Option_UpdateName:
						mUI_Girl.SetIntoType_NetFail("sorry dear,Server not respond,Try again?");
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_Bank_GetProfile:
						mUI_MenuMain.HideGirl();
						mUI_Girl.SetIntoType_NetFail("sorry dear,Server not respond,Try again?");
					    break;
					case ACT_Type_Bank_Deposit:
						mUI_Girl.SetIntoType_NetFail("Sorry! The network is not connected! Please check it!");
						mUI_Girl.OpenUI();
						mUI_Bank.ProcFaild();
					break;
					case ACT_Type_Bank_Withdraw:
						mUI_Girl.SetIntoType_NetFail("Sorry! The network is not connected! Please check it!");
						mUI_Girl.OpenUI();
						mUI_Bank.ProcFaild();
					break;
				}
				super.Do_UploadReport_Fail(uploadType);
			
			}
			
			
			@Override
			public  void CallBack_Order_Close()
			{
				super.CallBack_Order_Close();
			}
			
			@Override
			public void Do_UploadReport_OK(int uploadType)
			{
				// The wait hint closes, then each action continues its own way. Create shows the
				// welcome; refresh loads menu data; profile fetch loads data and opens the bank.
				// Deposit and withdraw finish the bank step, then start a refresh.
				mUI_Girl.CloseUI();
				
				switch(uploadType)
				{
					case ACT_Type_CreatNewPlayer:
						mUI_Girl.SetIntoType(UI_Girl.IntroType_Welcome);
						mUI_Girl.OpenUI();
					break;
					case ACT_Type_MainMenu_Refresh:
						mUI_MenuMain.UpdateFromNetDate();
					break;
					case ACT_Type_Bank_GetProfile:
						mUI_MenuMain.UpdateFromNetDate();

						mUI_MenuMain.mIsClickedBank = false;
						mGameState.ShowAD();
						mGameState.HideADGoogle();
						mGameState.HideADClix();
					    mUI_Bank.OpenUI();
					break;
					case ACT_Type_Bank_Deposit:
						mUI_Bank.ProcOK();
						
						mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
					break;
				
					case ACT_Type_Bank_Withdraw:
						mUI_Bank.ProcOK();
						mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
							
					break;
				}
				
				super.Do_UploadReport_OK(uploadType);
			}
			
			@Override
			public  void CallBack_Order_Open()
			{
				super.CallBack_Order_Open();
			}
			@Override
			public  void CallBack_Proc_ClosedUI()
			{
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public  void CallBack_Proc_OpenedUI()
			{
				super.CallBack_Proc_OpenedUI();
			}
			
			
		};
		
		mUI_Bank = new UI_Bank(mGameMain,this)
		{
			@Override
			public  void CallBack_Order_Close()
			{
				super.CallBack_Order_Close();

			}
			
			@Override
			public void Do_OutEvent(int event)
			{
				// Each check is a separate if, so an event is compared against all six. Four
				// events open text hints and two start a deposit or withdraw on the network panel.
				if(event == OutEvent_Hint_OverTheMinCash)
				{
					mUI_Girl.SetIntoType_Intro("Sorry! You Must Keep $"+Money_Give+" Cash! ");
					mUI_Girl.OpenUI();
				}
				
				if(event == OutEvent_Hint_NotEnoughMoney_Bank)
				{
					mUI_Girl.SetIntoType_Intro("Sorry! You have not enough money in bank.");
					mUI_Girl.OpenUI();
				}
				
				if(event == OutEvent_Hint_OverMaxCash)
				{
					mUI_Girl.SetIntoType_Intro("Sorry! The maximum amount of cash you can carry is 999999999");
					mUI_Girl.OpenUI();
				}
				
				if(event == OutEvent_Hint_NotEnoughMoney_Cash)
				{
					mUI_Girl.SetIntoType_Intro("Sorry! You have not enough cash");
					mUI_Girl.OpenUI();
				}
				
				
				if(event == OutEvent_CallNetWork_ProcDeposit)
				{
					mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_Bank_Deposit);
				}
				if(event == OutEvent_CallNetWork_ProcWithdraw)
				{
					mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_Bank_Withdraw);
				}
				
				
				super.Do_OutEvent(event);
			}
			
			@Override
			public  void CallBack_Order_Open()
			{
				super.CallBack_Order_Open();
			}
			
			
			@Override
			public  void CallBack_Proc_ClosedUI()
			{
				// Closing the bank starts a refresh when the refresh setting is on.
				if( SaveDate.IsRefreshOn() )
				{
					mUI_NetUpDate.StartAction(UI_NetUpDate.ACT_Type_MainMenu_Refresh);
				}
				
				super.CallBack_Proc_ClosedUI();
			}

			@Override
			public  void CallBack_Proc_OpenedUI()
			{
				super.CallBack_Proc_OpenedUI();
			}
		};
		
		mUI_Rank = new UI_Rank(mGameMain,this)
		{

		};
	}
	@Override
	public void Release() {
		super.Release();
	}
	@Override
	public void LoadingWebViewFailed()
	{
		// When the rank page fails to load, the rank loading text is replaced by an error and laid
		// out again around the screen centre.
		mUI_Rank.mLoadingSP.ChangeStringContent("CONNECTION ERROR: PLEASE CHECK SETTING.");
		mUI_Rank.mLoadingSP.SetEachCharPos(mUI_Rank.mLoadingSP.GetStringPosFor(0, ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 320, 0, 0));
		super.LoadingWebViewFailed();
	}
}
