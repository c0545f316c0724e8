/*
 * Runs the options screen: a background sprite slides down from above the screen, then icons and
 * paired on/off buttons fade in and let the player toggle music, hand side, vibration and refresh,
 * edit the player name, or open help. OpenUI gives mBG a downward acceleration, and UpdateOpening
 * pins it at the top edge and starts the fade-in. CloseUI saves settings and fades the units out.
 * UpdateCloseing then waits for the fade to finish before pulling mBG upward, and Check_IsClosedUI
 * detects when it has left the screen. Settings live in SaveDate static fields, which
 * UpdateButtonState turns into button frames. Do_OutEvent is an empty hook that receives hint,
 * network and hand-change events.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GameUI;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Tools.StringShow;
import RDC05.GoodTeamStudio.ACT_RDC05;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class UI_Option extends GameUI {

	/**
	 * Step passed to every SetAutoAlpha call here, so all units fade in or out at the same pace.
	 */
	final int UnitFadeSpeed = 5;

	// 外部事件类型（如姓名未填写、姓名错误等），通过重写Do_OutEvent处理
	static final int OutEvent_Hint_InputName = 0;
	static final int OutEvent_Hint_InputNameWrong = 1;
	/**
	 * Codes 2 and 3 are raised by EndInput after a valid name. It sends 2 if no name had been
	 * saved before, and 3 otherwise.
	 */
	static final int OutEvent_CallNetWork_CreatNewPlayer = 2;
	static final int OutEvent_CallNetWork_UpdatePlayerName = 3;
	/**
	 * Raised after either hand button is clicked, once SaveDate has been updated.
	 */
	static final int OutEvent_Change_HandSide = 4;

	/**
	 * The background's Y position and acceleration are the only state the open, close and update
	 * checks read to decide the screen's phase.
	 */
	Sprite mBG;

	Sprite mName;
	Sprite mBMG;
	Sprite mHand;
	Sprite mVidrator;
	Sprite mReFresh;

	/**
	 * Each On sprite pairs with the Off sprite on the same row; UpdateButtonState gives frame 0 to
	 * whichever side matches the saved setting.
	 */
	Sprite mButton_BMG_On;
	Sprite mButton_Hand_Left;
	Sprite mButton_Vidrator_On;
	Sprite mButton_ReFresh_On;

	Sprite mButton_BMG_Off;
	Sprite mButton_Hand_Right;
	Sprite mButton_Vidrator_Off;
	Sprite mButton_ReFresh_Off;

	Sprite mAbout;
	Sprite mButton_Back;
	Sprite mButton_Help;

	// 用于教程状态
	boolean mIsInHelp;

	/**
	 * White, anti-aliased 16-pixel text used only to draw the player name in PaintRunning.
	 */
	Paint mPaint;

	public UI_Option(GameMain gm, GameState gs) {
		super(gm, gs);

	}

	/**
	 * Closed means mBG is at or above one screen height over the top while still accelerating
	 * upward. The negative-acceleration test separates closing from the hidden start set by
	 * InitPos, where acceleration is 0. Motion is then zeroed so the sprite stops drifting, and
	 * the ad calls run.
	 */
	protected boolean Check_IsClosedUI() {
		boolean result = false;
		if (mBG.GetPosY() <= -ScreenInfo.SCREEN_H
				&& mBG.GetAccelerationY() < 0) {
			result = true;
			mBG.SetSpeedY(0);
			mBG.SetAccelerationY(0);

			mGameState.HideAD();
			mGameState.ShowADGoogle();
			mGameState.HideADClix();
		}
		return result;
	}

	/**
	 * UpdateOpening pins mBG at exactly 0, so this check becomes true on the frame the slide ends.
	 */
	protected boolean Check_IsOpenedUI() {

		return mBG.GetPosY() >= 0;
	}

	/**
	 * Closing has three outcomes. If the name editor is active, input is ended instead. If no name
	 * has been saved yet, a hint event is raised and the screen stays open. Otherwise settings are
	 * saved and the units start fading out.
	 */
	public void CloseUI() {
		if (!mGameState.mIsInputing) {
			if (!SaveDate.IsFirstPlay()) {
				SaveDate.SaveMatchDate(mGameState.GetContext());
				FadeOutUnit();
				super.CloseUI();

			} else {
				Do_OutEvent(OutEvent_Hint_InputName);
			}
		} else {

			// EndInput validates and may raise a hint, but the screen stays open in either case; a
			// further click on back is needed to close.
			EndInput();
		}

	}

	public void OpenUI() {
		// A positive acceleration moves mBG down from its hidden start. Clearing mIsInHelp means
		// every reopen starts in the settings view.
		mBG.SetAccelerationY(3);
		mIsInHelp = false;
		super.OpenUI();
	}

	/**
	 * All sprites must be created here before InitUI positions them and sets their frames.
	 */
	protected void InitImageRec() {
		mBG = new Sprite(GameMain.res.mMenu_Option_BG);

		mName = new Sprite(GameMain.res.mMenu_Option_Name);

		mBMG = new Sprite(GameMain.res.mMenu_Option_Icon_Sound);
		mHand = new Sprite(GameMain.res.mMenu_Option_Icon_Hand);
		mVidrator = new Sprite(GameMain.res.mMenu_Option_Icon_Vidrator);
		mReFresh = new Sprite(GameMain.res.mMenu_Option_Icon_Refrsh);

		mButton_BMG_On = new Sprite(GameMain.res.mMenu_Option_BT_Switch_On);
		mButton_Hand_Left = new Sprite(GameMain.res.mMenu_Option_BT_Left);
		mButton_Vidrator_On = new Sprite(GameMain.res.mMenu_Option_BT_Switch_On);
		mButton_ReFresh_On = new Sprite(GameMain.res.mMenu_Option_BT_Switch_On);

		mButton_BMG_Off = new Sprite(GameMain.res.mMenu_Option_BT_Switch_Off);
		mButton_Hand_Right = new Sprite(GameMain.res.mMenu_Option_BT_Right);
		mButton_Vidrator_Off = new Sprite(GameMain.res.mMenu_Option_BT_Switch_Off);
		mButton_ReFresh_Off = new Sprite(GameMain.res.mMenu_Option_BT_Switch_Off);

		mAbout = new Sprite(GameMain.res.mMenu_Option_About);
		mButton_Back = new Sprite(GameMain.res.mMenu_Option_BT_Back);
		mButton_Help = new Sprite(GameMain.res.mMenu_Option_BT_Help);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setTextSize(16);
		mPaint.setColor(Color.WHITE);

	}

	/**
	 * Order matters: positions first, then frames from saved settings, then alpha 0, so the units
	 * stay invisible until UpdateOpening fades them in.
	 */
	protected void InitUI() {
		InitPos();
		UpdateButtonState();
		HideUnit();

	}

	protected void PaintCloseing(Canvas canvas, boolean isSystemPause) {
		Paint(canvas, isSystemPause);
	}

	protected void PaintOpening(Canvas canvas, boolean isSystemPause) {
		Paint(canvas, isSystemPause);
	}

	/**
	 * The name is drawn over the sprites only in the running phase and outside help, so it is
	 * absent while the screen slides or help is shown.
	 */
	protected void PaintRunning(Canvas canvas, boolean isSystemPause) {
		Paint(canvas, isSystemPause);

		if (!mIsInHelp) {
			StringShow.ShowString(mGameMain.GetPlayerName(), 0,
					ScreenInfo.SCREEN_CENTER_W, 50, 240, 0, canvas, mPaint);
		}

	}

	protected void ProcControlCloseing(ControlManager pCtrl, float wx, float wy) {

	}

	protected void ProcControlOpening(ControlManager pCtrl, float wx, float wy) {

	}

	/**
	 * The if-else chain lets one click trigger at most one action. The name area is tested first;
	 * while editing, any other click ends input rather than toggling a button.
	 */
	protected void ProcControlRunning(ControlManager pCtrl, float wx, float wy) {
		
		if (!mIsInHelp)	
		{
			if (pCtrl.IsClick()) {
								
				if (mName.getDesRect().contains((int) wx, (int) wy)) {
					StartInput();
				}
				else if (mGameState.mIsInputing) {
					EndInput();

				} // 音乐开
				else if (this.mButton_BMG_On.getDesRect().contains((int) wx,
						(int) wy)) {
					// Music and sound switches are always set together, so one button controls
					// both.
					SaveDate.mMusicSwitch = 1;
					SaveDate.mSoundSwitch = 1;

					// 播放按钮音效并启动背景音乐
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);

					GameMain.res.BGMLoadMusic(GR.BGM_GAME);
					GameMain.res.BGMPlay();
				}
				// 音乐关
				else if (this.mButton_BMG_Off.getDesRect().contains((int) wx,
						(int) wy)) {
					SaveDate.mMusicSwitch = 0;
					SaveDate.mSoundSwitch = 0;

					// Turning music off releases the player rather than pausing it, which is why
					// the On branch reloads the track before playing.
					GameMain.res.BGMRelease();					
				}

				else if (mButton_Hand_Left.getDesRect().contains((int) wx,
						(int) wy)) {
					// The left button stores 0 and the right stores 1. The button frames follow
					// SaveDate.IsHandLeft after UpdateButtonState runs at the end of this click.
					SaveDate.SetHand(0);

					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					Do_OutEvent(OutEvent_Change_HandSide);
				} else if (mButton_Hand_Right.getDesRect().contains((int) wx,
						(int) wy)) {
					SaveDate.SetHand(1);

					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					Do_OutEvent(OutEvent_Change_HandSide);
				}

				else if (mButton_Vidrator_On.getDesRect().contains((int) wx,
						(int) wy)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					SaveDate.mVibrateSwitch = 1;
					// Only the On button runs GameMain.RunWithTime(40); the Off branch just clears
					// the switch.
					GameMain.RunWithTime(40);
				} else if (mButton_Vidrator_Off.getDesRect().contains((int) wx,
						(int) wy)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					SaveDate.mVibrateSwitch = 0;
				} else if (mButton_ReFresh_On.getDesRect().contains((int) wx,
						(int) wy)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					SaveDate.mRefreshSwitch = 1;
				} else if (mButton_ReFresh_Off.getDesRect().contains((int) wx,
						(int) wy)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					SaveDate.mRefreshSwitch = 0;
				}

				else if (mButton_Back.getDesRect().contains((int) wx, (int) wy)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					CloseUI();
				} else if (mButton_Help.getDesRect().contains((int) wx,
						(int) wy)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);

					mGameState.ShowHelp();

					// FadeOutUnit starts all units toward 0. Help and back then have that fade
					// cancelled and restarted toward 255, so only they stay visible. Both are
					// moved to the horizontal screen center at the back button's row.
					FadeOutUnit();
					mButton_Help.EndAutoAlpha();
					mButton_Help.SetAutoAlpha(255, UnitFadeSpeed);
					mButton_Help.SetAutoMoveCenter(ScreenInfo.SCREEN_CENTER_W,
							mButton_Back.GetCenterY(), 25, 0);
					mButton_Back.EndAutoAlpha();
					mButton_Back.SetAutoAlpha(255, UnitFadeSpeed);
					mButton_Back.SetAutoMoveCenter(ScreenInfo.SCREEN_CENTER_W,
							mButton_Back.GetCenterY(), 25, 0);

					// This flag switches ProcControlRunning to the help branch and hides the name
					// text.
					mIsInHelp = true;
				}
				// Runs after every settings-view click, even one that hit nothing, so button
				// frames always reflect SaveDate.
				UpdateButtonState();
			}
		}
		else{
			// In help only the back button responds. It leaves help, fades the units back in and
			// returns both buttons to the coordinates set in InitPos.
			if (pCtrl.IsClick()) {
				if (mButton_Back.getDesRect().contains((int) wx,
						(int) wy))
				{
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
					if (mIsInHelp)
					{
						mIsInHelp = false;
						mGameState.HideHelp();
						FadeInUnit();							
						mButton_Back.SetAutoMove(
								9, 384, 25, 0);
						mButton_Help.SetAutoMove(
								166,384, 25, 0);
					}

				}
			}
		}

	}

	protected void UpdateCloseing(boolean isSystemPause) {
		// If mBG is still moving down and the next step would pass 0, it is pinned at 0. This
		// covers a close that starts before the opening slide finished.
		if (mBG.GetSpeedY() > 0 && mBG.GetPosY()+mBG.GetSpeedY() > 0) {
			mBG.SetPosY(0);
			mBG.SetSpeedY(0);

		}
		// The back button stands for the whole fade-out, since all units fade at the same speed.
		// Once its alpha is 0 and no fade runs, input mode closes and mBG accelerates upward at
		// -3, mirroring the +3 in OpenUI, until Check_IsClosedUI fires.
		if (mButton_Back.getAlpha() == 0 && !mButton_Back.GetIsAutoAlpha()) {
			mGameState.CloseInputMod();
			mBG.SetAccelerationY(-3);
		}

	}

	protected void UpdateOpening(boolean isSystemPause) {
		// It tests the position after the next step, so mBG stops exactly at 0 instead of
		// overshooting. The fade-in starts only then.
		if (mBG.GetPosY()+mBG.GetSpeedY() > 0 && mBG.GetAccelerationY() > 0) {
			mBG.SetPosY(0);
			mBG.SetAccelerationY(0);
			mBG.SetSpeedY(0);
			FadeInUnit();
		}
	}

	protected void UpdateRunning(boolean isSystemPause) {

	}

	/**
	 * The background starts one full screen height above the top. Each On button sits at x 120 and
	 * its Off partner at x 198 on the same row.
	 */
	private void InitPos() {
		mBG.SetPos(0, -ScreenInfo.SCREEN_H);

		mName.SetPos(0, 0);

		mBMG.SetPos(17, 103);
		mHand.SetPos(17, 195);
		mVidrator.SetPos(17, 149);
		mReFresh.SetPos(17, 239);

		mButton_BMG_On.SetPos(120, 93);
		mButton_Hand_Left.SetPos(120, 184);
		mButton_Vidrator_On.SetPos(120, 138);
		mButton_ReFresh_On.SetPos(120, 231);

		mButton_BMG_Off.SetPos(198, 93);
		mButton_Hand_Right.SetPos(198, 184);
		mButton_Vidrator_Off.SetPos(198, 138);
		mButton_ReFresh_Off.SetPos(198, 231);

		mAbout.SetPos(0, 279);

		mButton_Back.SetPos(9, 384);

		mButton_Help.SetPos(166, 384);

		// 不播放所有动画
		mButton_BMG_On.GetPlayer().setPlaying(false);
		mButton_Hand_Left.GetPlayer().setPlaying(false);
		mButton_Vidrator_On.GetPlayer().setPlaying(false);
		mButton_ReFresh_On.GetPlayer().setPlaying(false);

		mButton_BMG_Off.GetPlayer().setPlaying(false);
		mButton_Hand_Right.GetPlayer().setPlaying(false);
		mButton_Vidrator_Off.GetPlayer().setPlaying(false);
		mButton_ReFresh_Off.GetPlayer().setPlaying(false);
	}

	/**
	 * Sprites are painted back to front: background first, then help and back last so they draw
	 * over everything.
	 */
	private void Paint(Canvas canvas, boolean isSystemPause) {
		mBG.Paint(canvas, isSystemPause);

		mName.Paint(canvas, isSystemPause);

		mBMG.Paint(canvas, isSystemPause);
		mHand.Paint(canvas, isSystemPause);
		mVidrator.Paint(canvas, isSystemPause);
		mReFresh.Paint(canvas, isSystemPause);

		mButton_BMG_On.Paint(canvas, isSystemPause);
		mButton_Hand_Left.Paint(canvas, isSystemPause);
		mButton_Vidrator_On.Paint(canvas, isSystemPause);
		mButton_ReFresh_On.Paint(canvas, isSystemPause);

		mButton_BMG_Off.Paint(canvas, isSystemPause);
		mButton_Hand_Right.Paint(canvas, isSystemPause);
		mButton_Vidrator_Off.Paint(canvas, isSystemPause);
		mButton_ReFresh_Off.Paint(canvas, isSystemPause);

		mAbout.Paint(canvas, isSystemPause);
		mButton_Help.Paint(canvas, isSystemPause);
		mButton_Back.Paint(canvas, isSystemPause);
	}

	/**
	 * Each unit's running fade is ended before a new target of 255 is set, so a fade-out still in
	 * progress cannot fight the fade-in. mBG is not included.
	 */
	private void FadeInUnit() {
		mName.EndAutoAlpha();
		mBMG.EndAutoAlpha();

		mHand.EndAutoAlpha();
		mVidrator.EndAutoAlpha();
		mReFresh.EndAutoAlpha();

		mButton_BMG_On.EndAutoAlpha();
		mButton_Hand_Left.EndAutoAlpha();
		mButton_Vidrator_On.EndAutoAlpha();
		mButton_ReFresh_On.EndAutoAlpha();

		mButton_BMG_Off.EndAutoAlpha();
		mButton_Hand_Right.EndAutoAlpha();
		mButton_Vidrator_Off.EndAutoAlpha();
		mButton_ReFresh_Off.EndAutoAlpha();

		mAbout.EndAutoAlpha();
		mButton_Back.EndAutoAlpha();
		mButton_Help.EndAutoAlpha();

		mName.SetAutoAlpha(255, UnitFadeSpeed);
		mBMG.SetAutoAlpha(255, UnitFadeSpeed);

		mHand.SetAutoAlpha(255, UnitFadeSpeed);
		mVidrator.SetAutoAlpha(255, UnitFadeSpeed);
		mReFresh.SetAutoAlpha(255, UnitFadeSpeed);

		mButton_BMG_On.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Hand_Left.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Vidrator_On.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_ReFresh_On.SetAutoAlpha(255, UnitFadeSpeed);

		mButton_BMG_Off.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Hand_Right.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Vidrator_Off.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_ReFresh_Off.SetAutoAlpha(255, UnitFadeSpeed);

		mAbout.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Back.SetAutoAlpha(255, UnitFadeSpeed);
		mButton_Help.SetAutoAlpha(255, UnitFadeSpeed);
	}

	/**
	 * These are the same units as in FadeInUnit, sent toward 0. The back button reaching 0 is what
	 * UpdateCloseing waits for.
	 */
	private void FadeOutUnit() {

		mName.EndAutoAlpha();
		mBMG.EndAutoAlpha();

		mHand.EndAutoAlpha();
		mVidrator.EndAutoAlpha();
		mReFresh.EndAutoAlpha();

		mButton_BMG_On.EndAutoAlpha();
		mButton_Hand_Left.EndAutoAlpha();
		mButton_Vidrator_On.EndAutoAlpha();
		mButton_ReFresh_On.EndAutoAlpha();

		mButton_BMG_Off.EndAutoAlpha();
		mButton_Hand_Right.EndAutoAlpha();
		mButton_Vidrator_Off.EndAutoAlpha();
		mButton_ReFresh_Off.EndAutoAlpha();

		mAbout.EndAutoAlpha();
		mButton_Back.EndAutoAlpha();
		mButton_Help.EndAutoAlpha();

		mName.SetAutoAlpha(0, UnitFadeSpeed);
		mBMG.SetAutoAlpha(0, UnitFadeSpeed);

		mHand.SetAutoAlpha(0, UnitFadeSpeed);
		mVidrator.SetAutoAlpha(0, UnitFadeSpeed);
		mReFresh.SetAutoAlpha(0, UnitFadeSpeed);

		mButton_BMG_On.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Hand_Left.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Vidrator_On.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_ReFresh_On.SetAutoAlpha(0, UnitFadeSpeed);

		mButton_BMG_Off.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Hand_Right.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Vidrator_Off.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_ReFresh_Off.SetAutoAlpha(0, UnitFadeSpeed);

		mAbout.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Back.SetAutoAlpha(0, UnitFadeSpeed);
		mButton_Help.SetAutoAlpha(0, UnitFadeSpeed);

	}

	/**
	 * Sets alpha directly, with no animation; InitUI uses it so the units start invisible.
	 */
	private void HideUnit() {
		mName.setAlpha(0);
		mBMG.setAlpha(0);

		mHand.setAlpha(0);
		mVidrator.setAlpha(0);
		mReFresh.setAlpha(0);

		mButton_BMG_On.setAlpha(0);
		mButton_Hand_Left.setAlpha(0);
		mButton_Vidrator_On.setAlpha(0);
		mButton_ReFresh_On.setAlpha(0);

		mButton_BMG_Off.setAlpha(0);
		mButton_Hand_Right.setAlpha(0);
		mButton_Vidrator_Off.setAlpha(0);
		mButton_ReFresh_Off.setAlpha(0);

		mAbout.setAlpha(0);

		mButton_Back.setAlpha(0);
		mButton_Help.setAlpha(0);

	}

	/**
	 * Frame 0 marks the selected side of each pair and frame 1 the other. For example, with music
	 * on the On button shows 0 and Off shows 1.
	 */
	private void UpdateButtonState() {
		// 音乐
		if (SaveDate.IsMusicOn()) {
			mButton_BMG_On.setCurFrameID(0);
			mButton_BMG_Off.setCurFrameID(1);
		} else {
			mButton_BMG_On.setCurFrameID(1);
			mButton_BMG_Off.setCurFrameID(0);
		}

		if (SaveDate.IsHandLeft()) {
			mButton_Hand_Left.setCurFrameID(0);
			mButton_Hand_Right.setCurFrameID(1);

		} else {
			mButton_Hand_Left.setCurFrameID(1);
			mButton_Hand_Right.setCurFrameID(0);
		}

		if (SaveDate.IsVibrateOn()) {
			mButton_Vidrator_On.setCurFrameID(0);
			mButton_Vidrator_Off.setCurFrameID(1);
		} else {
			mButton_Vidrator_On.setCurFrameID(1);
			mButton_Vidrator_Off.setCurFrameID(0);
		}

		if (SaveDate.IsRefreshOn()) {
			mButton_ReFresh_On.setCurFrameID(0);
			mButton_ReFresh_Off.setCurFrameID(1);

		} else {
			mButton_ReFresh_On.setCurFrameID(1);
			mButton_ReFresh_Off.setCurFrameID(0);
		}
	}

	/**
	 * Sets the flag that CloseUI and ProcControlRunning read to route the next click or close to
	 * EndInput.
	 */
	public void StartInput() {
		mGameState.mIsInputing = true;
		mGameState.ShowInputMod();
	}

	/**
	 * Returns true only when the typed name passes CheckIsNameRight. A rejected name keeps
	 * mIsInputing set so editing continues. An empty name raises the enter-name hint, and any
	 * other rejected text raises the wrong-name hint.
	 */
	public boolean EndInput() {
		if (mGameMain.CheckIsNameRight(ACT_RDC05.mEditText.getText()
				.toString())) {
			mGameState.GetinputName();
			mGameState.CloseInputMod();
			mGameState.HideinputSoftKey();

			// Read before the next line clears mFirstPlayGame. Otherwise the choice between the
			// create and update events would always see a returning player.
			boolean firstPlay = SaveDate.IsFirstPlay();
			SaveDate.mFirstPlayGame = 0;
			SaveDate.mName_Local = ACT_RDC05.mEditText.getText().toString();
			SaveDate.SaveMatchDate(mGameState.GetContext());
			mGameState.mIsInputing = false;
			
			if (firstPlay) {
				// 发送新玩家数据到服务端
				Do_OutEvent(OutEvent_CallNetWork_CreatNewPlayer);
			} else {
				// 更新玩家数据到服务端
				Do_OutEvent(OutEvent_CallNetWork_UpdatePlayerName);
			}
			return true;
		} else {

			mGameState.HideinputSoftKey();
			if (ACT_RDC05.mEditText.getText().toString().length() == 0) {
				Do_OutEvent(OutEvent_Hint_InputName);
			} else {
				Do_OutEvent(OutEvent_Hint_InputNameWrong);
			}
			return false;
		}
	}

	/**
	 * Empty here, so every event code raised in this class has no effect unless a subclass
	 * overrides it.
	 */
	public void Do_OutEvent(int iEventType) {

	}

}
