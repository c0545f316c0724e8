package RDC05.GameEngine.Tools;

import RDC05.GameEngine.Graphics.G2D.Sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A string drawn with a bitmap font: one sprite per character, showing glyph k for the k-th
 * character of the char list. A character missing from the list is left as a gap. Flash and fade
 * work per character, so a fade can sweep along the string.
 */
public class StringSP {
	Bitmap[] mGlyphs;
	String mCharList;
	String mContent;

	List<Sprite> mChar = new ArrayList<Sprite>();
	int[] mIndex;

	// the alpha the last fade order leads to; new characters start with it
	float mAlpha = 255;

	// sweep: one more character starts its fade each frame, from the left or the right
	boolean mSweeping;
	boolean mSweepLR;
	int mSweepCount;
	float mSweepAlpha;
	float mSweepFrames;

	public StringSP(String text, Bitmap[] glyphs, String charList) {
		mGlyphs = glyphs;
		mCharList = charList;
		ChangeStringContent(text);
	}

	/**
	 * Characters already there keep their state; added ones start at the string's alpha. The same
	 * text again changes nothing.
	 */
	public void ChangeStringContent(String text) {
		// text must not be null.
		if(text.equals(mContent))
			return;
		mContent = text;

		int n = text.length();
		// Extra sprites are dropped from the end; the kept ones keep their flash and fade state.
		while(mChar.size() > n)
			mChar.remove(mChar.size() - 1);
		mIndex = new int[n];
		for(int i = 0; i < n; i++) {
			// -1 for a char not in the list; a char repeated in the list always gets its first
			// glyph.
			mIndex[i] = mCharList.indexOf(text.charAt(i));
			// A missing char still gets glyph 0, so it keeps a size for layout.
			int frame = Math.max(mIndex[i], 0);
			if(i < mChar.size()) {
				mChar.get(i).setCurFrameID(frame);
			} else {
				Sprite sp = new Sprite(mGlyphs);
				// Each sprite holds one glyph; its frame is the glyph index.
				sp.GetPlayer().setPlaying(false);
				sp.setCurFrameID(frame);
				sp.setAlpha(mAlpha);
				mChar.add(sp);
			}
		}
	}

	/**
	 * Top-left corner of each character. The characters are set in rows no wider than width,
	 * charSpace px apart (may be negative), rows rowSpace px apart. The block is centred on y.
	 * Align 0 centres each row on x, 1 starts it at x, 2 ends it at x + width.
	 */
	public PointF[] GetStringPosFor(int align, float x, float y, float width, float charSpace, float rowSpace) {
		int n = mIndex.length;
		PointF[] pos = new PointF[n];
		float rowH = 0;
		for(int i = 0; i < n; i++)
			rowH = Math.max(rowH, GlyphOf(i).getHeight());
		rowH += rowSpace;

		int row = 0;
		int rowStart = 0;
		float lineW = 0;
		// Runs one step past the end so the last row gets placed.
		for(int i = 0; i <= n; i++) {
			float w = i < n ? GlyphOf(i).getWidth() : 0;
			// A row breaks before a glyph that would pass width but is never empty, so a glyph
			// wider than width gets a row of its own.
			if(i == n || (i > rowStart && lineW + w > width)) {
				// place the finished row
				float rowW = lineW - charSpace;
				float offX = x;
				if(align == 0)
					offX = x - rowW / 2;
				else if(align == 2)
					offX = x + width - rowW;
				// Positions were built relative to the row start; the align offset is added once
				// the row's width is known.
				for(int j = rowStart; j < i; j++)
					pos[j].x += offX;
				if(i == n)
					break;
				row++;
				rowStart = i;
				lineW = 0;
			}
			pos[i] = new PointF(lineW, row * rowH);
			lineW += w + charSpace;
		}

		// Block height is rows * rowH less the trailing rowSpace, centred on y. Example: 2 rows of
		// 14 px glyphs with rowSpace 4 give rowH 18, height 32, top = y - 16.
		float top = y - ((row + 1) * rowH - rowSpace) / 2;
		for(int i = 0; i < n; i++)
			pos[i].y += top;
		return pos;
	}

	public void SetEachCharPos(PointF[] pos) {
		// Stops at the shorter of the two arrays.
		for(int i = 0; i < mChar.size() && i < pos.length; i++)
			mChar.get(i).SetPos(pos[i].x, pos[i].y);
	}

	public void ShowString(Canvas canvas, boolean isPause) {
		if(!isPause)
			UpdateSweep();
		for(int i = 0; i < mChar.size(); i++) {
			// Gaps are updated but not drawn, so they keep time with their neighbours.
			if(mIndex[i] < 0)
				mChar.get(i).Update(isPause);
			else
				mChar.get(i).Paint(canvas, isPause);
		}
	}

	/**
	 * Draws from the top-left (x, y), advance px per character.
	 */
	public void ShowString(int x, int y, int advance, Canvas canvas, boolean isPause) {
		for(int i = 0; i < mChar.size(); i++)
			mChar.get(i).SetPos(x + i * advance, y);
		ShowString(canvas, isPause);
	}

	public void SetFlashRom(int speedMin, int speedMax, int frame, boolean endVisible) {
		for(int i = 0; i < mChar.size(); i++)
			mChar.get(i).SetFlashRom(speedMin, speedMax, frame, endVisible);
	}

	public void EndFlash() {
		for(int i = 0; i < mChar.size(); i++)
			mChar.get(i).EndFlash();
	}

	public void SetFadeOut_All(float frames) {
		mSweeping = false;
		// mAlpha is set to 0 so characters added later also start invisible.
		mAlpha = 0;
		for(int i = 0; i < mChar.size(); i++) {
			// Stops any sweep fade first, so the two don't act on the same sprite.
			mChar.get(i).EndAutoAlpha();
			mChar.get(i).FadeOut(frames);
		}
	}

	public boolean IsFadeOutOver() {
		for(int i = 0; i < mChar.size(); i++)
			if(mChar.get(i).getAlpha() > 0)
				return false;
		return true;
	}

	public void SetFadeOutNow() {
		mSweeping = false;
		mAlpha = 0;
		for(int i = 0; i < mChar.size(); i++) {
			mChar.get(i).EndAutoAlpha();
			mChar.get(i).setAlpha(0);
		}
	}

	public void SetFadeIn_LR(int frames) {
		StartSweep(255, frames, true);
	}

	public void SetFadeIn_RL(int frames) {
		StartSweep(255, frames, false);
	}

	public void SetFadeOut_LR(int frames) {
		StartSweep(0, frames, true);
	}

	public void SetFadeOut_RL(int frames) {
		StartSweep(0, frames, false);
	}

	void StartSweep(float alpha, int frames, boolean lr) {
		// Characters the sweep has not reached keep their alpha until their turn; characters added
		// meanwhile start at the target.
		mAlpha = alpha;
		mSweepAlpha = alpha;
		mSweepFrames = frames;
		mSweepLR = lr;
		mSweepCount = 0;
		mSweeping = true;
	}

	void UpdateSweep() {
		if(!mSweeping)
			return;
		int n = mChar.size();
		// Ends on the frame after the last character has started its fade.
		if(mSweepCount >= n) {
			mSweeping = false;
			return;
		}
		// Left to right takes index mSweepCount; right to left counts back from the end.
		Sprite sp = mChar.get(mSweepLR ? mSweepCount : n - 1 - mSweepCount);
		sp.EndAutoAlpha();
		sp.SetAutoAlpha(mSweepAlpha, mSweepFrames);
		mSweepCount++;
	}

	Bitmap GlyphOf(int i) {
		// A missing char measures as glyph 0, matching its sprite's frame.
		return mGlyphs[Math.max(mIndex[i], 0)];
	}
}
