/*
 * Runs one network mission at a time behind a modal overlay. StartAction records the action code
 * and opens the UI, which creates a new Net_XY, starts the mission, turns off touch input and
 * spins the refresh icon over a dimmed background. Each running update checks whether the
 * connection has finished; once it has, the result is read, CloseUI drops the connection and turns
 * touch back on, and then the OK or Fail hook runs with the same action code. The intro and report
 * hooks are empty here and can be overridden.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Frame.LogInfo;
import RDC05.GameEngine.GameUI.GameUI;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Time.Time;

import android.graphics.Canvas;

public class UI_NetUpDate extends GameUI {
	/**
	 * Action codes passed by StartAction to Net_XY.StartMission and to the intro and report hooks.
	 */
	public static final int ACT_Type_CreatNewPlayer = 0;
	public static final int ACT_Type_MainMenu_Refresh = 1;
	public static final int ACT_Type_Option_UpdateName = 2;
	public static final int ACT_Type_Bank_GetProfile = 3;
	public static final int ACT_Type_Bank_Deposit = 4;
	public static final int ACT_Type_Bank_Withdraw = 5;

	static public final int Sending = 0;
	static public final int Send_OK = 1;
	static public final int Send_Fail = 2;
	static public final int Get_OK = 3;
	static public final int Get_Fail = 4;

	Net_XY mNet;
	/**
	 * Stays -1 until StartAction sets an action.
	 */
	int mActionType = -1;
	boolean mIsSucces;

	Sprite mBlackBG, mUploadIcon;
	long mTimeCounter;

	public UI_NetUpDate(GameMain gamemain, GameState gamestate) {
		super(gamemain, gamestate);
		mNet = new Net_XY(mGameState.GetContext());
	}

	/**
	 * The action is stored before OpenUI because OpenUI passes mActionType to the mission and the
	 * intro hook.
	 */
	public void StartAction(int actionType) {
		mActionType = actionType;
		OpenUI();
	}

	@Override
	protected boolean Check_IsClosedUI() {
		return true;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		return true;
	}

	@Override
	public void CloseUI() {
		// With mNet null, UpdateRunning stops checking the old connection after the UI closes.
		mNet = null;
		mGameMain.mControlManager.SetTouchSwitch(true);
		super.CloseUI();
	};

	@Override
	public void OpenUI() {
		mIsSucces = false;
		mNet = new Net_XY(mGameState.GetContext());
		mNet.StartMission(mActionType);
		Do_UploadIntro(mActionType);
		mTimeCounter = Time.GetCurrentMilliSceond();
		mGameMain.mControlManager.SetTouchSwitch(false);
		// The rotation is reset so each opening starts from zero degrees.
		mUploadIcon.setDegrees(0);
		mUploadIcon.SetAutoRotateWithFixSpeed(36000, 10);
		super.OpenUI();
	};

	@Override
	protected void InitImageRec() {
		mUploadIcon = new Sprite(GameMain.res.mRefreshIcon);
		mBlackBG = new Sprite(GameMain.res.mFadeBlack);
		// An alpha of 0xaf (175 of 255) darkens the screen behind the icon without hiding it.
		mBlackBG.setAlpha(0xaf);
	}

	@Override
	protected void InitUI() {
		mUploadIcon.SetCenterPos(160, 160);
		mBlackBG.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
	};

	@Override
	protected void PaintCloseing(Canvas canvas, boolean skip) {

	}

	@Override
	protected void PaintOpening(Canvas canvas, boolean skip) {
		mBlackBG.Paint(canvas, skip);
		mUploadIcon.Paint(canvas, skip);
	}

	@Override
	protected void PaintRunning(Canvas canvas, boolean skip) {
		mBlackBG.Paint(canvas, skip);
		mUploadIcon.Paint(canvas, skip);
	}

	@Override
	protected void ProcControlCloseing(ControlManager c, float omx, float omy) {

	}

	@Override
	protected void ProcControlOpening(ControlManager c, float omx, float omy) {

	}

	@Override
	protected void ProcControlRunning(ControlManager c, float omx, float omy) {
	}

	@Override
	protected void UpdateCloseing(boolean gamePause) {
	}

	@Override
	protected void UpdateOpening(boolean gamePause) {

	}

	@Override
	protected void UpdateRunning(boolean gamePause) {
		if (mNet != null) {
			if (mNet.ConectFinish) {
				// The result is read before CloseUI, because CloseUI sets mNet to null.
				boolean result = mNet.MissionOK;
				CloseUI();
				if (result) {
					Do_UploadReport_OK(mActionType);
					LogInfo.WriteAct("Do_UploadReport NetUpdate Type = " + mActionType + " OK");

				} else {
					Do_UploadReport_Fail(mActionType);
					LogInfo.WriteAct("Do_UploadReport NetUpdate Type = " + mActionType + " Failed");
				}
			}
		}
	}

	public void Do_UploadReport_Fail(int actionType) {
	}

	public void Do_UploadReport_OK(int actionType) {
	}

	public void Do_UploadIntro(int action) {
	}

}
