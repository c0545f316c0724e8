package RDC05.GameCode;

import android.content.Context;

/**
 * One network mission (UI_NetUpDate.ACT_Type_*), run off the game thread. When it ends MissionOK
 * tells the result, then ConectFinish turns true. There is no server protocol yet, so every
 * mission fails.
 */
public class Net_XY {
	public volatile boolean ConectFinish;
	public volatile boolean MissionOK;
	Context mContext;

	public Net_XY(Context context) {
		mContext = context;
		ConectFinish = false;
		MissionOK = false;
	}

	public void StartMission(final int type) {
		new Thread() {
			@Override
			public void run() {
				MissionOK = false;
				ConectFinish = true;
			}
		}.start();
	}
}
