/*
 * Holds a rectangle in screen pixels and tests whether a touch point lies strictly inside it,
 * unless the button is disabled.
 */
package RDC05.GoodTeamStudio;

public class RectButton {
	 int px = 0; // 按钮的位置
	 int py = 0;
	 int width = 0;// 按钮的尺寸
	 int height = 0;
	 boolean enable = true; // 按钮是否启用了
	public RectButton(int x, int y, int w, int h) {
		setBlock(x, y, w, h);
	}

	public void setBlock(int x, int y, int w, int h) {
		this.px = x;
		this.py = y;
		this.width = w;
		this.height = h;
	}

	/**
	 * Edges count as outside: with px 10 and width 20, touchx 10 or 30 misses and 15 hits.
	 */
	public boolean release(float touchx, float touchy) {
		if (!enable)
			return false;
		if (touchx > px 
				&& touchx < px + width 
				&& touchy > py
				&& touchy < py + height) {

			return true;
		}
		return false;
	}

	public void disable() {
		enable = false;
	}

	public void enable() {
		enable = true;
	}
}
