package RDC05.GameEngine.Graphics.G2D;

import android.graphics.PointF;

/**
 * Camera for sprites that follow the screen: its position and its move in this frame.
 */
public class Screen {
	/**
	 * Static, so all sprites share one camera.
	 */
	public static PointF coordinate_Current = new PointF(0, 0);
	public static PointF coordinate_Offset = new PointF(0, 0);
}
