package RDC05.GameEngine.Frame;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Input from the UI thread for the game thread: the latest touch event (a copy, since the
 * framework recycles its events) and the latest key. A release near the press point is a click,
 * a release further away is a fling.
 */
public class ControlManager {
	// how far (px) a press may move and still count as a click
	static final float ClickRange = 10;
	// slowest fling (px/s)
	static final float FlingMinSpeed = 50;

	public float mX, mY;
	public boolean mIsTouched;
	public MotionEvent mMotionEvent;

	public boolean mIsKeyDown;
	public int mKeyCode;
	public KeyEvent mEvent;

	public boolean mTouchSwitch;
	public boolean mIsKeySwitch;

	float mDownX, mDownY;
	long mDownTime;
	boolean mIsClick;
	boolean mIsFling;
	float mFlingSpeedY;

	public void SetTouchEvent(MotionEvent event) {
		MotionEvent e = MotionEvent.obtain(event);
		// Click and fling last only until the next event of any kind, so a move after a release
		// clears them.
		mIsClick = false;
		mIsFling = false;
		switch(e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = e.getX();
			mDownY = e.getY();
			mDownTime = e.getEventTime();
			break;
		case MotionEvent.ACTION_UP:
			float dx = e.getX() - mDownX;
			float dy = e.getY() - mDownY;
			// Within 10 px on both axes counts as a click, however long the press lasted.
			if(Math.abs(dx) <= ClickRange && Math.abs(dy) <= ClickRange) {
				mIsClick = true;
			} else {
				// At least 1 ms, so a press and release with the same time don't divide by zero.
				// Example: dy of 100 px over 200 ms gives 500 px/s.
				long dt = Math.max(1, e.getEventTime() - mDownTime);
				float speedX = dx * 1000.0f / dt;
				mFlingSpeedY = dy * 1000.0f / dt;
				// Either axis reaching 50 px/s makes a fling; a slower drag is neither a click nor
				// a fling.
				mIsFling = Math.abs(speedX) >= FlingMinSpeed || Math.abs(mFlingSpeedY) >= FlingMinSpeed;
			}
			break;
		}
		mX = e.getX();
		mY = e.getY();
		mMotionEvent = e;
		mIsTouched = true;
	}

	public void SetKeyEvent(int keyCode, KeyEvent event) {
		// Only the latest key is kept; nothing in this class clears mIsKeyDown.
		mKeyCode = keyCode;
		mEvent = event;
		mIsKeyDown = true;
	}

	public void SetTrackBallEvent(MotionEvent event) {
	}

	public void SetTrackBallMoveDirct(int keyCode, KeyEvent event) {
	}

	public void SetTouchSwitch(boolean on) {
		mTouchSwitch = on;
	}

	/**
	 * True once per tap: reading it clears it.
	 */
	public boolean IsClick() {
		boolean click = mIsClick;
		mIsClick = false;
		return click;
	}

	public boolean IsFling() {
		// Unlike IsClick, reading this does not clear it.
		return mIsFling;
	}

	/**
	 * Average vertical speed from press to release in px/s, positive downward.
	 */
	public float GetFlingSpeedY() {
		return mFlingSpeedY;
	}

	public float GetFlingStartX() {
		return mDownX;
	}

	public float GetFlingStartY() {
		return mDownY;
	}
}
