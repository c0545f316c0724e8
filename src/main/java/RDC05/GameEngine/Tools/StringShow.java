package RDC05.GameEngine.Tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Paint text wrapped at word boundaries to a width. Align 0 centres the block of rows on (x, y);
 * any other value starts the rows at x.
 */
public class StringShow {

	public static void ShowString(String text, int align, float x, float y, float width, Canvas canvas, Paint paint) {
		ShowString(text, align, x, y, width, 0, canvas, paint);
	}

	/**
	 * Rows are textSize + rowSpace apart.
	 */
	public static void ShowString(String text, int align, float x, float y, float width, float rowSpace, Canvas canvas, Paint paint) {
		List<String> rows = GetRows(text, width, paint);
		float textSize = paint.getTextSize();
		float rowH = textSize + rowSpace;
		// Block height is rows * rowH minus the rowSpace after the last row. With 3 rows, textSize
		// 20 and rowSpace 4: rowH 24, height 68, top = y - 34.
		float top = y - (rows.size() * rowH - rowSpace) / 2;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for(int i = 0; i < rows.size(); i++) {
			String row = rows.get(i);
			float rx = x;
			if(align == 0)
				rx = x - paint.measureText(row) / 2;
			// baseline that centres the glyphs in their row
			float baseline = top + i * rowH + textSize / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(row, rx, baseline, paint);
		}
	}

	public static int GetRowNumber(String text, int width, Paint paint) {
		return GetRows(text, width, paint).size();
	}

	/**
	 * Words go on a row while it fits the width; a word wider than the width gets a row of its
	 * own.
	 */
	static List<String> GetRows(String text, float width, Paint paint) {
		List<String> rows = new ArrayList<String>();
		String row = "";
		for(String word : text.split(" ")) {
			String test = row.length() == 0 ? word : row + " " + word;
			// The first word of a row is always taken, even if wider than the width, so no row is
			// ever empty and a long word sits alone.
			if(row.length() > 0 && paint.measureText(test) > width) {
				rows.add(row);
				row = word;
			} else {
				row = test;
			}
		}
		// The last row has no following word to push it out, so it is added here. Empty text gives
		// no rows.
		if(row.length() > 0)
			rows.add(row);
		return rows;
	}
}
