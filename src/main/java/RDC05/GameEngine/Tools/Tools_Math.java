package RDC05.GameEngine.Tools;

import java.util.Random;

public class Tools_Math {
	static Random mRandom = new Random();

	/**
	 * A random value from 0 to n, both included.
	 */
	public static int Roll(int n) {
		return mRandom.nextInt(n + 1);
	}

	/**
	 * A random value from min to max, both included.
	 */
	public static int Roll(int min, int max) {
		// Roll(3, 6) is 3 + nextInt(4), so 3 to 6. max must not be below min.
		return min + mRandom.nextInt(max - min + 1);
	}
}
