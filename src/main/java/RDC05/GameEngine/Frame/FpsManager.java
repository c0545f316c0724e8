package RDC05.GameEngine.Frame;

import android.os.SystemClock;

/**
 * Paces the game loop: Update waits until one frame time has passed since the last frame, so the
 * loop runs at no more than the limited frame rate.
 */
public class FpsManager {
	public boolean canRender;

	long mFrameTime;
	long mLastFrame;

	boolean mCalculateFPS;
	int mFrameCount;
	long mFpsStart;
	public int mFPS;

	long mRenderStart;
	public long mRenderTime;

	public void setLimitFrameRate(int fps) {
		// Whole ms per frame, so 30 fps gives 33 ms; fps must not be 0.
		mFrameTime = 1000 / fps;
	}

	public void setCalculateFPS(boolean calculate) {
		mCalculateFPS = calculate;
	}

	public void Update() {
		long now = SystemClock.uptimeMillis();
		// waits one second at the most, so a loop told to stop while the clock stands still ends
		for(int i = 0; i < 200 && now - mLastFrame < mFrameTime; i++) {
			try {
				// Sleeps in slices of at most 5 ms, so the wait ends close to the frame mark.
				Thread.sleep(Math.min(5, mFrameTime - (now - mLastFrame)));
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the frame runs anyway.
				break;
			}
			now = SystemClock.uptimeMillis();
		}
		// The frame is timed from when the wait ended, so a slow frame is not made up by a shorter
		// wait next time.
		mLastFrame = now;
		canRender = true;

		// frames counted over each second
		if(mCalculateFPS) {
			mFrameCount++;
			// mFPS changes once a second, to the number of frames counted since the last change.
			if(now - mFpsStart >= 1000) {
				mFPS = mFrameCount;
				mFrameCount = 0;
				mFpsStart = now;
			}
		}
	}

	public void StartRender() {
		mRenderStart = SystemClock.uptimeMillis();
	}

	public void endRender() {
		mRenderTime = SystemClock.uptimeMillis() - mRenderStart;
	}
}
