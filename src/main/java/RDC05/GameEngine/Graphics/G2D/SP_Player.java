package RDC05.GameEngine.Graphics.G2D;

/**
 * Frame animation of a sprite: plays the frames from the start to the end of the play range, one
 * step every delay+1 updates, looping loopTime times (0 = for ever). It starts stopped on frame 0.
 */
public class SP_Player {
	int mFrameNumbers;
	int mCurFrame;
	int mStartFrame;
	int mEndFrame;
	boolean mPlaying;
	int mDelayFrame;
	int mDelayCounter;
	int mLoopTime;
	int mLoopCounter;

	public void setFrameNumbers(int number) {
		mFrameNumbers = number;
	}

	public int getFrameNumbers() {
		return mFrameNumbers;
	}

	public void SetPlayID(int start, int end) {
		mStartFrame = start;
		mEndFrame = end;
	}

	public int getCurFrameID() {
		return mCurFrame;
	}

	public void setCurFrameID(int id) {
		mCurFrame = id;
	}

	public void setPlaying(boolean playing) {
		mPlaying = playing;
	}

	public void setDelayFrame(int delay) {
		mDelayFrame = delay;
	}

	public int getDelayFrame() {
		return mDelayFrame;
	}

	public void setLoopTime(int loopTime) {
		mLoopTime = loopTime;
		mLoopCounter = 0;
	}

	/**
	 * Goes back to the start of the play range; mPlaying is left as it is.
	 */
	public void Reset() {
		mCurFrame = mStartFrame;
		mDelayCounter = 0;
		mLoopCounter = 0;
	}

	public void UpdataAnimation() {
		// When not playing, both counters keep their values.
		if(!mPlaying)
			return;
		// With delay d the frame steps once every d+1 calls; delay 2 gives one step per 3 updates.
		if(mDelayCounter < mDelayFrame) {
			mDelayCounter++;
			return;
		}
		mDelayCounter = 0;
		mCurFrame++;
		// past the end, or outside a range set while on another frame: back to the start
		if(mCurFrame > mEndFrame || mCurFrame < mStartFrame) {
			mCurFrame = mStartFrame;
			// A loop is counted at each wrap; with loopTime 2 it stops at the second wrap.
			if(mLoopTime > 0) {
				mLoopCounter++;
				if(mLoopCounter >= mLoopTime) {
					mLoopCounter = 0;
					// Stops on the start frame, not the end frame.
					mPlaying = false;
				}
			}
		}
	}
}
