package RDC05.GameEngine.Graphics.SpriteAction;

/**
 * Fluctuate action: the offset on one axis to add to a sprite's position this frame.
 */
public class Action_Fluctuate {
	/**
	 * Starts at 0, so there is no offset until the action sets one.
	 */
	float mOffset;

	public float GetOffset() {
		return mOffset;
	}
}
