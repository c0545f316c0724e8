package RDC05.GameEngine.Graphics.G2D;

/**
 * Glyph tables for the bitmap fonts. Glyph k of a char list is cut from its sheet with rect k
 * (GR.Loading_Font), so each char list and its rect table must have the same order and length.
 */
public class Font {
	//***** font_1, rects are {x, y, width, height} *****
	public static String		mFont_CharList_I	= "Loading";
	/**
	 * Seven 20x32 glyphs in one row, one for each char of the list.
	 */
	public static int[][]	mFont_Rect_I = {
		{0,0,20,32}, {20,0,20,32}, {40,0,20,32}, {60,0,20,32}, {80,0,20,32}, {100,0,20,32}, {120,0,20,32}
	};

	//***** font_2, rects are {x, y, width, height} *****
	public static String		mFont_CharList_II	= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.: ";
	/**
	 * 55 glyphs (52 letters, '.', ':' and space), 16 per 128 px row; row k sits at y = 14k.
	 */
	public static int[][]	mFont_Rect_II = {
		{0,0,8,14}, {8,0,8,14}, {16,0,8,14}, {24,0,8,14}, {32,0,8,14}, {40,0,8,14}, {48,0,8,14}, {56,0,8,14},
		{64,0,8,14}, {72,0,8,14}, {80,0,8,14}, {88,0,8,14}, {96,0,8,14}, {104,0,8,14}, {112,0,8,14}, {120,0,8,14},
		{0,14,8,14}, {8,14,8,14}, {16,14,8,14}, {24,14,8,14}, {32,14,8,14}, {40,14,8,14}, {48,14,8,14}, {56,14,8,14},
		{64,14,8,14}, {72,14,8,14}, {80,14,8,14}, {88,14,8,14}, {96,14,8,14}, {104,14,8,14}, {112,14,8,14}, {120,14,8,14},
		{0,28,8,14}, {8,28,8,14}, {16,28,8,14}, {24,28,8,14}, {32,28,8,14}, {40,28,8,14}, {48,28,8,14}, {56,28,8,14},
		{64,28,8,14}, {72,28,8,14}, {80,28,8,14}, {88,28,8,14}, {96,28,8,14}, {104,28,8,14}, {112,28,8,14}, {120,28,8,14},
		{0,42,8,14}, {8,42,8,14}, {16,42,8,14}, {24,42,8,14}, {32,42,8,14}, {40,42,8,14}, {48,42,8,14}
	};

	//***** n, four number sets on one sheet, rects are {left, top, right, bottom} *****
	public static String		mNumer_CharList_I	= "0123456789-+";	// rank
	/**
	 * These rects are {left, top, right, bottom}, unlike the fonts above, so width = right - left.
	 * There are 12 glyphs of 16x20 at y 0..20.
	 */
	public static int[][]	mNumer_Rect_I = {
		{0,0,16,20}, {16,0,32,20}, {32,0,48,20}, {48,0,64,20}, {64,0,80,20}, {80,0,96,20},
		{96,0,112,20}, {112,0,128,20}, {128,0,144,20}, {144,0,160,20}, {160,0,176,20}, {176,0,192,20}
	};
	public static String		mNumer_CharList_II	= "0123456789-";	// money
	/**
	 * 11 glyphs of 11x14 at y 20..34, just under set I.
	 */
	public static int[][]	mNumer_Rect_II = {
		{0,20,11,34}, {11,20,22,34}, {22,20,33,34}, {33,20,44,34}, {44,20,55,34}, {55,20,66,34},
		{66,20,77,34}, {77,20,88,34}, {88,20,99,34}, {99,20,110,34}, {110,20,121,34}
	};
	public static String		mNumer_CharList_III	= "0123456789";		// bet and win
	/**
	 * 10 glyphs of 12x16 at y 34..50; this set has no minus sign.
	 */
	public static int[][]	mNumer_Rect_III = {
		{0,34,12,50}, {12,34,24,50}, {24,34,36,50}, {36,34,48,50}, {48,34,60,50},
		{60,34,72,50}, {72,34,84,50}, {84,34,96,50}, {96,34,108,50}, {108,34,120,50}
	};
	public static String		mNumer_CharList_IV	= "0123456789-";	// rank change
	/**
	 * 11 glyphs of 7x10 at y 50..60.
	 */
	public static int[][]	mNumer_Rect_IV = {
		{0,50,7,60}, {7,50,14,60}, {14,50,21,60}, {21,50,28,60}, {28,50,35,60}, {35,50,42,60},
		{42,50,49,60}, {49,50,56,60}, {56,50,63,60}, {63,50,70,60}, {70,50,77,60}
	};
}
