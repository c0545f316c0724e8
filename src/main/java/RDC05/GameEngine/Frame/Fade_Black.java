package RDC05.GameEngine.Frame;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Black overlay: alpha 0 to 255 over fadeFrame ticks on fade-out, 255 to 0 on fade-in.
 */
public class Fade_Black extends Fade {
	int mFadeFrame;
	int mFrame;

	public Fade_Black(int fadeFrame) {
		// at least one tick, so 0 still gives a (one-tick) fade
		mFadeFrame = Math.max(1, fadeFrame);
	}

	@Override
	public void InitFadeOut() {
		mFrame = 0;
	}

	@Override
	public void InitFadeIn() {
		// The fade-in starts fully black and counts down to 0.
		mFrame = mFadeFrame;
	}

	@Override
	public boolean UpdataFadeOut() {
		mFrame++;
		return mFrame >= mFadeFrame;
	}

	@Override
	public boolean UpdataFadeIn() {
		mFrame--;
		return mFrame <= 0;
	}

	@Override
	public void PaintFadeOut(Canvas canvas) {
		// Integer alpha = 255 * frame / fadeFrame; for example, frame 3 of 10 gives 76.
		canvas.drawColor(Color.argb(255 * mFrame / mFadeFrame, 0, 0, 0));
	}

	@Override
	public void PaintFadeIn(Canvas canvas) {
		canvas.drawColor(Color.argb(255 * mFrame / mFadeFrame, 0, 0, 0));
	}

	@Override
	public void Release() {
	}
}
