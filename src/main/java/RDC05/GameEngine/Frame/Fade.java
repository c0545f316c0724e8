package RDC05.GameEngine.Frame;

import android.graphics.Canvas;

/**
 * Screen transition drawn over the states: the fade-out covers the old state, the fade-in uncovers
 * the new one. Each Updata returns true when its half is done.
 */
public abstract class Fade {
	/**
	 * Each Init resets its half before the first Updata of that half.
	 */
	public abstract void InitFadeOut();
	public abstract void InitFadeIn();
	/**
	 * Called once per tick; true means the half is finished.
	 */
	public abstract boolean UpdataFadeOut();
	public abstract boolean UpdataFadeIn();
	public abstract void PaintFadeOut(Canvas canvas);
	public abstract void PaintFadeIn(Canvas canvas);
	public abstract void Release();
}
