/*
 * Base for panels that open and close over several frames. The owner calls UpdateUI, PaintUI and
 * ProcControlUI each frame. Each of them passes the call to the subclass method for the current
 * phase and does nothing while the panel is closed. Subclasses supply the per-phase steps and the
 * two checks that end opening and closing.
 */
package RDC05.GameEngine.GameUI;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;

import android.graphics.Canvas;

/**
 * A panel with a state: 0 closed, 1 opening, 3 open (running), 4 closing. OpenUI and CloseUI
 * start the opening and closing; UpdateUI moves on to open or closed once Check_IsOpenedUI or
 * Check_IsClosedUI says so, and then calls the matching CallBack_Proc_ hook once.
 */
public abstract class GameUI {
	public static final int UI_Closed = 0;
	public static final int UI_Opening = 1;
	public static final int UI_Running = 3;
	public static final int UI_Closing = 4;

	protected GameMain mGameMain;
	protected GameState mGameState;
	int mUIState;

	public GameUI(GameMain gameMain, GameState gameState) {
		mGameMain = gameMain;
		mGameState = gameState;
		mUIState = UI_Closed;
		// These run inside the base constructor, before any subclass field initializers. A
		// subclass field with an initializer would overwrite what these calls set.
		InitImageRec();
		InitUI();
	}

	public int GetUIState() {
		return mUIState;
	}

	public void OpenUI() {
		mUIState = UI_Opening;
		// The hook runs after the state change, so a hook that calls GetUIState sees Opening.
		CallBack_Order_Open();
	}

	public void CloseUI() {
		mUIState = UI_Closing;
		CallBack_Order_Close();
	}

	public void UpdateUI(boolean isPause) {
		switch(mUIState) {
		case UI_Opening:
			UpdateOpening(isPause);
			// The state is checked again so that an UpdateOpening which called CloseUI itself is
			// not forced into Running.
			if(mUIState == UI_Opening && Check_IsOpenedUI()) {
				mUIState = UI_Running;
				CallBack_Proc_OpenedUI();
			}
			break;
		// Running has no automatic exit: the subclass or the owner must call CloseUI, as
		// GU_Logo_III does after its counter runs out.
		case UI_Running:
			UpdateRunning(isPause);
			break;
		case UI_Closing:
			UpdateCloseing(isPause);
			if(mUIState == UI_Closing && Check_IsClosedUI()) {
				// The state is set to Closed before the callback, so the callback may reopen the
				// panel or switch the game state safely.
				mUIState = UI_Closed;
				CallBack_Proc_ClosedUI();
			}
			break;
		}
	}

	/**
	 * Closed panels draw nothing, and ProcControlUI likewise ignores input for them.
	 */
	public void PaintUI(Canvas canvas, boolean isPause) {
		switch(mUIState) {
		case UI_Opening:
			PaintOpening(canvas, isPause);
			break;
		case UI_Running:
			PaintRunning(canvas, isPause);
			break;
		case UI_Closing:
			PaintCloseing(canvas, isPause);
			break;
		}
	}

	public void ProcControlUI(ControlManager controlManager, float x, float y) {
		switch(mUIState) {
		case UI_Opening:
			ProcControlOpening(controlManager, x, y);
			break;
		case UI_Running:
			ProcControlRunning(controlManager, x, y);
			break;
		case UI_Closing:
			ProcControlCloseing(controlManager, x, y);
			break;
		}
	}

	// hooks for the owner of the panel
	public void CallBack_Order_Open() {
	}

	public void CallBack_Order_Close() {
	}

	public void CallBack_Proc_OpenedUI() {
	}

	public void CallBack_Proc_ClosedUI() {
	}

	protected abstract boolean Check_IsOpenedUI();
	protected abstract boolean Check_IsClosedUI();

	protected abstract void InitImageRec();
	protected abstract void InitUI();

	protected abstract void PaintOpening(Canvas canvas, boolean isPause);
	protected abstract void PaintRunning(Canvas canvas, boolean isPause);
	protected abstract void PaintCloseing(Canvas canvas, boolean isPause);

	protected abstract void ProcControlOpening(ControlManager controlManager, float x, float y);
	protected abstract void ProcControlRunning(ControlManager controlManager, float x, float y);
	protected abstract void ProcControlCloseing(ControlManager controlManager, float x, float y);

	protected abstract void UpdateOpening(boolean isPause);
	protected abstract void UpdateRunning(boolean isPause);
	protected abstract void UpdateCloseing(boolean isPause);
}
