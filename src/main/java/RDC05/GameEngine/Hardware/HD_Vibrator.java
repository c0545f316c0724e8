package RDC05.GameEngine.Hardware;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * The phone's vibrator (needs the VIBRATE permission).
 */
public class HD_Vibrator {
	Vibrator mVibrator;

	public HD_Vibrator(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Vibrates for time ms; 0 or less does nothing.
	 */
	public void RunWithTime(long time) {
		// createOneShot rejects a time of 0 or less, hence the check; VibrationEffect needs API
		// 26.
		if(time > 0)
			mVibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
	}

	/**
	 * pattern: off and on times in ms, alternating, starting with off; played once.
	 */
	public void RunWithFrequency(long[] pattern) {
		// -1 means the pattern is not repeated.
		mVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
	}
}
