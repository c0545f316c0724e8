/*
 * Holds one alpha value, read through getcurrent, which starts fully opaque at 255.
 */
package RDC05.GameEngine.Graphics.G2D;

/**
 * Alpha animation value.
 */
public class AM_Alpha {
	float mCurrent = 255;

	public float getcurrent() {
		return mCurrent;
	}
}
