/*
 * Runs the active game state and switches between states. The loop thread calls ChangeState,
 * UpDataControl, UpDataGameState and Render, and GameMain forwards each call to the current
 * GameState. A switch is requested with SetGameState and carried out later by ChangeState. It
 * happens either at once or across a black fade out and fade in, with updates paused during the
 * fade. Shared services sit in static fields set by the constructor: resource manager, vibrator,
 * player name and base color. Other code can use them through the class once an instance exists.
 */
package RDC05.GameEngine.Frame;

import RDC05.GameCode.GR;
import RDC05.GameCode.GS_Define;
import RDC05.GameCode.GS_Load_GameRes;
import RDC05.GameCode.GS_Load_Logo;
import RDC05.GameCode.GS_Match;
import RDC05.GameCode.GS_Menu_Logo;
import RDC05.GameCode.GS_Menu_Main;
import RDC05.GameCode.SaveDate;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Hardware.HD_Vibrator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

public class GameMain {

	/**
	 * Ids of the messages that states post to mUIHandler; each value is distinct, so the receiver
	 * can tell the requests apart.
	 */
	public static final int HANDLE_ADMOB_HIDE = 13;
	public static final int HANDLE_ADMOB_REFRESH = 14;
	public static final int HANDLE_ADMOB_SHOW = 12;
	public static final int HANDLE_CLOSE_INPUT = 2;
	public static final int HANDLE_ChangeLayout_ToGameView = 7;
	public static final int HANDLE_ChangeLayout_ToHelp = 6;
	public static final int HANDLE_EXIT = 0;
	public static final int HANDLE_GET_INPUT = 3;
	public static final int HANDLE_GOOGLEAD_HIDE = 19;
	public static final int HANDLE_GOOGLEAD_REFRESH = 20;
	public static final int HANDLE_GOOGLEAD_SHOW = 18;
	public static final int HANDLE_HIDE_HELP = 9;
	public static final int HANDLE_HIDE_RANK_MY = 11;
	public static final int HANDLE_HIDE_SOFTKEY = 5;
	public static final int HANDLE_MOBCLIX_HIDE = 16;
	public static final int HANDLE_MOBCLIX_REFRESH = 17;
	public static final int HANDLE_MOBCLIX_SHOW = 15;
	public static final int HANDLE_OPEN_INPUT = 1;
	public static final int HANDLE_SHOW_HELP = 8;
	public static final int HANDLE_SHOW_RANK_MY = 10;
	public static final int HANDLE_SHOW_SOFTKEY = 4;
	public static final int HANDLE_WIAD_HIDE = 22;
	public static final int HANDLE_WIAD_REFRESH = 23;
	public static final int HANDLE_WIAD_SHOW = 21;

	/**
	 * Set by the constructor to the newest instance, so it is null until a GameMain has been
	 * built.
	 */
	public static GameMain Instance = null;

	public static GR res; // The global resource manager
	public boolean mIsExit = false;

	public Handler mUIHandler;
	/**
	 * Static and only assigned in the constructor, so RunWithTime and RunWithFrequency need a
	 * GameMain to exist first; both vibrate only when SaveDate reports vibration on.
	 */
	public static HD_Vibrator mVibarator = null;

	public static int stBaseColor;
	public long mCurFrame;

	FpsManager mFpsManage;
	public ControlManager mControlManager;
	public EditText mEditText;

	Fade mFade;
	Context mContext;

	/**
	 * A pending id of -1 means no switch is in progress. SetGameState accepts a target only while
	 * it is -1, and ChangeState resets it when the switch completes.
	 */
	GameState mNextGameState;
	public GameState mCurGameState;
	public int mCurGameStateInt;
	int mNextGameStateInt;

	/**
	 * mFadeEnable marks a faded switch. At most one of mFadeOut and mFadeIn is set at a time, and
	 * it decides which half ChangeState advances and Render draws.
	 */
	boolean mFadeOut;
	boolean mFadeIn;
	boolean mGamePause;
	boolean mFadeEnable;
	boolean mGameGraphicPause;
	public static String mPlayerName;
	public String mInputName;
	Thread m_thread_client;

	Paint mPaint;

	public GameMain(Context context, Handler myHandler) {
		stBaseColor = Color.BLACK;
		Instance = this;
		mUIHandler = myHandler;

		mVibarator = new HD_Vibrator(context);

		res = new GR(context);
		mCurFrame = 0;

		mFpsManage = new FpsManager();
        // Caps the loop at 30 frames per second; the loop handles input, updates and draws only on
        // frames where the FpsManager sets canRender.
        mFpsManage.setLimitFrameRate(30);
        mFpsManage.setCalculateFPS( true );

        mControlManager = new ControlManager();

		mContext = context;

		mNextGameState = null;
		mCurGameState = null;
		mCurGameStateInt = -1;
		mNextGameStateInt = -1;

		mFadeOut = false;
		mFadeIn = false;
		mGamePause = false;
		mFadeEnable = false;
		mGameGraphicPause = false;

		mPlayerName = "";
		mInputName = "";

		//初始化画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setTextSize(30);
		mPaint.setColor(Color.WHITE);

		ScreenInfo.SetScreenDirect_P(320, 480);

		SaveDate.mPhoneID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		TelephonyManager mTelephonyMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		SaveDate.mPhoneIMEI = mTelephonyMgr.getDeviceId();
	}

	/**
	 * Returns the existing instance; the arguments are not used and nothing is created here.
	 */
	public static GameMain GetInstance(Context context, Handler myHandler){
		return Instance;
	}
	
	public static HD_Vibrator GetVibrator()
	{
		return mVibarator;
	}

	public ControlManager GetControlManager() {
		return mControlManager;
	}

	/**
	 * Requests a switch that ChangeState performs later, and drops any request made while another
	 * is pending. Touch and key switches stay off until the new state's constructor turns them
	 * back on. Example: SetGameState(GS_Match, true, 20) pauses the game and starts a fade out
	 * with a new Fade_Black(20); the Match state is built only when that fade out reports done.
	 */
	public void SetGameState(int gameState, boolean isFade, int fadeFrame)
	{
		if(-1 == mNextGameStateInt)
		{
			mControlManager.mTouchSwitch = false;
			mControlManager.mIsKeySwitch = false;

			mNextGameStateInt = gameState;

			if(isFade)
			{
				if(mFade == null)
				{
					mFade = new Fade_Black(fadeFrame);
					mFade.InitFadeOut();
				}
				else
				{
					mFade = null;
					mFade = new Fade_Black(fadeFrame);
					mFade.InitFadeOut();
				}

				mFadeOut = true;
				mFadeIn = false;
				mGamePause = true;

				mFadeEnable = true;
			}
			else
			{
				mFadeOut = false;
				mFadeIn = false;
				mFadeEnable = false;
			}
		}
	}

	/**
	 * An id with no case yields null, which leaves no current state, so update, input and state
	 * painting are skipped until the next switch.
	 */
	public GameState CreatGameState(int gameState)
	{
		GameState pState = null;
		switch(gameState)
		{
		case GS_Define.GS_LOAD_LOGO:
			pState = new GS_Load_Logo(mContext, this);
			break;
		case GS_Define.GS_LOGO:
			pState = new GS_Menu_Logo(mContext, this);
			break;
		case GS_Define.GS_LOAD_Splash:
			pState = new GS_Load_GameRes(mContext, this);
			break;
		case GS_Define.GS_Menu_Main:
			pState = new GS_Menu_Main(mContext, this);
			break;
		case GS_Define.GS_Match:
			pState = new GS_Match(mContext, this);
			break;
		default:
			break;
		}

		return pState;
	}

	public void UpDataFpsManager()
	{
		mFpsManage.Update();
	}

	public void UpDataGameState()
	{
		if(mCurGameState!=null)
		{
			mCurGameState.Updata(mGamePause);
		}
	}

	/**
	 * Input is handled only when a touch or key event has arrived since the last call, with
	 * GameView.mIsProcControl raised around it. Both flags are then cleared so each event is
	 * handled once.
	 */
	public void UpDataControl()
	{
		if(mCurGameState!=null)
		{
			if(mControlManager.mIsTouched||mControlManager.mIsKeyDown)
			{

				GameView.mIsProcControl = true;
				mCurGameState.ProcControlManage();
				GameView.mIsProcControl = false;
				mControlManager.mIsTouched = false;
				mControlManager.mIsKeyDown = false;
			}
			mControlManager.mIsTouched = false;
		}
	}

	/**
	 * Draws in layers: the base color fills the canvas, the state paints over it, and the fade
	 * overlay goes last so it covers everything during a switch.
	 */
	public void Render(Canvas canvas)
	{
		if(mCurGameState != null)
		{
			canvas.drawColor(stBaseColor);
			mCurGameState.Paint(canvas, mGameGraphicPause);
		}

		if(mFade != null && mFadeEnable)
		{
			if(mFadeOut)
			{
				mFade.PaintFadeOut(canvas);
			}

			if(mFadeIn)
			{
				mFade.PaintFadeIn(canvas);
			}
		}
	}

	/**
	 * Advances a pending switch one step per call. With a fade, the fade out is stepped until
	 * done, and only then is the old state released and the new one built, so the swap happens
	 * under full cover. Fade in steps follow; when that finishes, the pause is lifted and the
	 * pending id reset. Without a fade, the release, build and install all happen in this one
	 * call.
	 */
	public void ChangeState()
	{
		if(-1 != mNextGameStateInt)
		{
			if(mFadeEnable)
			{
				if(mFadeOut)
				{
					if(UpDataFadeOut())
					{
						mFadeOut = false;
						mFadeIn = true;
						mFade.InitFadeIn();

						if(mCurGameState != null)
						{
							mCurGameState.Release();
							mCurGameState = null;
						}

						mNextGameState = CreatGameState(mNextGameStateInt);

						mCurGameStateInt = mNextGameStateInt;
						mCurGameState = mNextGameState;
					}
				}
				else if(mFadeIn)
				{
					if(UpDataFadeIn())
					{
						mFadeOut = false;
						mFadeIn = false;
						mGamePause = false;
						mFadeEnable = false;

						mNextGameState = null;
						mNextGameStateInt = -1;

						mFade.Release();
						mFade = null;
					}
				}
			}
			else
			{
				if(mCurGameState != null)
				{
					mCurGameState.Release();
					mCurGameState = null;
				}

				mNextGameState = CreatGameState(mNextGameStateInt);

				mCurGameStateInt = mNextGameStateInt;
				mCurGameState = mNextGameState;

				mNextGameState = null;
				mNextGameStateInt = -1;
			}
		}
	}

	private boolean UpDataFadeOut()
	{
		return mFade.UpdataFadeOut();
	}

	private boolean UpDataFadeIn()
	{
		return mFade.UpdataFadeIn();
	}

	public boolean IsGamePause(){
		return mGamePause;
	}
	public void SetGamePause(boolean gamePause){
		this.mGamePause = gamePause;
	}
	public boolean IsGameGraphicPause() {
		return mGameGraphicPause;
	}

	public void SetGameGraphicPause(boolean gameGraphicPause) {
		this.mGameGraphicPause = gameGraphicPause;
	}

	public void Release(){

	}

	public GameState GetCurGameState(){
		return mCurGameState;
	}

	public int GetCurGameStateInt(){
		return mCurGameStateInt;
	}

	public FpsManager GetFpsManager(){
		return mFpsManage;
	}

	public void PauseGame(){

		this.mGamePause = true;
	}

	public void UnPauseGame(){

		this.mGamePause = false;
	}

	public String GetPlayerName(){
		return mPlayerName;
	}

	/**
	 * Reads the EditText's current text; mEditText is never assigned in this class, so it has to
	 * be set from outside first.
	 */
	public String GetInputName(){
		return mEditText.getText().toString();
	}

	public String SetPlayerName(String name){

		mPlayerName = name;
		return name;
	}

	public static void RunWithTime(long time){
		if(SaveDate.IsVibrateOn())
		{
			mVibarator.RunWithTime(time);
		}
	}

	public static void RunWithFrequency(long[] type){
		if(SaveDate.IsVibrateOn())
		{
			mVibarator.RunWithFrequency(type);
		}
	}

	public static void SetBaseColor(int color)
	{
		stBaseColor = color;
	}

	/**
	 * Needs at least one character. Example: "Ab3" gives true; "Ab 3" stops at the space, code 32,
	 * and gives false; an empty name gives false.
	 */
	public boolean CheckIsNameRight(String name){

		boolean isRight = true;
		if(name.length()>0)
		{
			for(int i=0;i<name.length();i++)
			{
				// only ASCII digits and letters are allowed
				if(name.codePointAt(i)>=48&&name.codePointAt(i)<=57||name.codePointAt(i)>=65&&name.codePointAt(i)<=90||name.codePointAt(i)>=97&&name.codePointAt(i)<=122)
				{

				}
				else
				{
					isRight=false;
					break;
				}
			}
		}
		else
			isRight=false;

		return isRight;
	}
	
}
