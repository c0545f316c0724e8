package RDC05.GameEngine.Graphics.G2D;

/**
 * Rotation animation value: the current angle and its pivot.
 */
public class AM_Rotate {
	/**
	 * Starts at angle 0 around the pivot (0, 0).
	 */
	float mCurrent;
	float mCenter_X;
	float mCenter_Y;

	public float getmCurrent() {
		return mCurrent;
	}

	public float getmCenter_X() {
		return mCenter_X;
	}

	public float getmCenter_Y() {
		return mCenter_Y;
	}
}
