package RDC05.GameEngine.Frame;

import android.content.Context;
import android.os.SystemClock;

/**
 * Loading state. The constructor starts RunLoadRes on a worker thread; mLoadOver turns true once
 * it has finished and the state has been up for at least the time given to SetLastTime.
 */
public abstract class GS_Load extends GameState {
	/**
	 * Volatile: the loader thread writes it and the game thread reads it.
	 */
	protected volatile boolean mLoadOver;
	volatile long mLastTime;
	long mStartTime;

	public GS_Load(Context context, GameMain gameMain) {
		super(context, gameMain);
		mStartTime = SystemClock.uptimeMillis();

		new Thread() {
			@Override
			public void run() {
				RunLoadRes();
				// SetLastTime is called after this constructor, so the time is read only now.
				while(SystemClock.uptimeMillis() - mStartTime < mLastTime) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						// An interrupt ends the minimum wait early.
						break;
					}
				}
				mLoadOver = true;
			}
		}.start();
	}

	/**
	 * Minimum time in ms that the state stays up.
	 */
	public void SetLastTime(long time) {
		mLastTime = time;
	}

	public abstract void RunLoadRes();
}
