package RDC05.GameEngine.Graphics.G2D;

/**
 * Scale animation value on one axis: the current scale and its centre.
 */
public class AM_Scale {
	/**
	 * A scale of 1 means unscaled, and it starts unscaled.
	 */
	float mCurScale = 1;
	float mCenter;

	public float getCurScale() {
		return mCurScale;
	}

	public float getCenter() {
		return mCenter;
	}
}
