package RDC05.GameEngine.Graphics.G2D;

/**
 * Size of the screen the game draws on.
 */
public class ScreenInfo {
	public static int SCREEN_W;
	public static int SCREEN_H;
	public static int SCREEN_CENTER_W;
	public static int SCREEN_CENTER_H;

	// portrait: w is the width, h the height
	public static void SetScreenDirect_P(int w, int h) {
		SCREEN_W = w;
		SCREEN_H = h;
		// Integer halving: a width of 481 gives 240.
		SCREEN_CENTER_W = w / 2;
		SCREEN_CENTER_H = h / 2;
	}
}
