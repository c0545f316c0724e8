package RDC05.GameEngine.Frame;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's view in layout main. The first surface starts the single game thread, mGameLoop,
 * which outlives the activity; later surfaces only hand the new holder to it.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Static so it outlives the activity; only surfaceCreated sets it.
	 */
	public static GameMainLoop mGameLoop = null;
	public static boolean mIsProcControl = false;

	public SurfaceHolder sfh;
	/**
	 * Read in surfaceCreated, so it must be set before the surface comes up.
	 */
	public Handler mUIHandler;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sfh = getHolder();
		sfh.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(mGameLoop == null) {
			mGameLoop = new GameMainLoop(getContext(), holder, mUIHandler);
			mGameLoop.start();
		} else {
			// A re-created activity brings a new holder and a new UI handler.
			mGameLoop.surfaceHandle = holder;
			mGameLoop.mGameMain.mUIHandler = mUIHandler;
			// Unpaused only after the new holder and handler are in place.
			mGameLoop.unpause();
			if(mGameLoop.mGameMain.mCurGameState != null)
				mGameLoop.mGameMain.mCurGameState.SurfaceResume();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The surface is still valid here; the loop stays paused until the next surfaceCreated.
		mGameLoop.pause();
		if(mGameLoop.mGameMain.mCurGameState != null)
			mGameLoop.mGameMain.mCurGameState.SufaceDestroye();
	}
}
