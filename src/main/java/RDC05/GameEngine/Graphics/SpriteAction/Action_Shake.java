package RDC05.GameEngine.Graphics.SpriteAction;

import android.graphics.PointF;

/**
 * Shake action: the offset to add to a sprite's position this frame.
 */
public class Action_Shake {
	PointF mOffset = new PointF(0, 0);

	public PointF GetOffset() {
		// Returns the held PointF itself, so a change by the caller changes the action's offset.
		return mOffset;
	}
}
