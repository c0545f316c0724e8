/*
 * Draws one centred logo sprite and drives its alpha through GameUI's phases. Opening adds
 * 255/FadeFrame per unpaused update until the logo is opaque. Running counts ShowFrame updates and
 * then calls CloseUI. Closing subtracts the same step until the alpha reaches 0, and the closed
 * callback then switches the game state. Touch and keys are ignored in every phase.
 */
package RDC05.GameEngine.GameUI;

import RDC05.GameCode.GS_Define;
import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Graphics.G2D.Sprite;

import android.graphics.Canvas;

/**
 * Company logo: fades in, stays, fades out, then asks for the loading state (2). It opens itself
 * and waits while the game is paused (during the screen fade).
 */
public class GU_Logo_III extends GameUI {
	static final int FadeFrame = 10;
	static final int ShowFrame = 30;

	Sprite mLogo;
	int mShowCounter;

	public GU_Logo_III(GameMain gameMain, GameState gameState) {
		super(gameMain, gameState);
		// The GameUI constructor has already run InitImageRec and InitUI by this point, so mLogo
		// exists at alpha 0 before opening begins.
		OpenUI();
	}

	@Override
	protected void InitImageRec() {
		mLogo = new Sprite(GameMain.res.mLogo);
	}

	@Override
	protected void InitUI() {
		mLogo.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
		mLogo.setAlpha(0);
		mShowCounter = 0;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		return mLogo.getAlpha() >= 255;
	}

	@Override
	protected boolean Check_IsClosedUI() {
		return mLogo.getAlpha() <= 0;
	}

	@Override
	public void CallBack_Proc_ClosedUI() {
		mGameMain.SetGameState(GS_Define.GS_LOAD_Splash, true, FadeFrame);
	}

	@Override
	protected void UpdateOpening(boolean isPause) {
		// With FadeFrame 10 the step is 25.5, so ten unpaused updates take the alpha from 0 to 255
		// and Check_IsOpenedUI ends the opening.
		if(!isPause)
			mLogo.setAlpha(mLogo.getAlpha() + 255.0f / FadeFrame);
	}

	@Override
	protected void UpdateRunning(boolean isPause) {
		if(!isPause) {
			mShowCounter++;
			// After 30 unpaused updates at full alpha. CloseUI moves the state to closing, so this
			// branch is reached only once.
			if(mShowCounter >= ShowFrame)
				CloseUI();
		}
	}

	@Override
	protected void UpdateCloseing(boolean isPause) {
		if(!isPause)
			mLogo.setAlpha(mLogo.getAlpha() - 255.0f / FadeFrame);
	}

	@Override
	protected void PaintOpening(Canvas canvas, boolean isPause) {
		mLogo.Paint(canvas, isPause);
	}

	@Override
	protected void PaintRunning(Canvas canvas, boolean isPause) {
		mLogo.Paint(canvas, isPause);
	}

	@Override
	protected void PaintCloseing(Canvas canvas, boolean isPause) {
		mLogo.Paint(canvas, isPause);
	}

	@Override
	protected void ProcControlOpening(ControlManager controlManager, float x, float y) {
	}

	@Override
	protected void ProcControlRunning(ControlManager controlManager, float x, float y) {
	}

	@Override
	protected void ProcControlCloseing(ControlManager controlManager, float x, float y) {
	}
}
