/*
 * Shows the result of a poker-style hand: hintShow takes a rank code, moves a highlight sprite to
 * that rank's cell in a three-column grid, switches the result sprite to the rank's frame and
 * plays the win or loss sound. init must run first, since it creates both sprites and adds them to
 * the layer manager, and release removes and nulls them again.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CWinHint {
	protected Context ct;
	protected SpriteData spd;
	protected LayerManager lm;
	protected int sdep;

	/**
	 * spHint is the highlight box; spShow is the result picture, which hintShow sets to frames 0
	 * to 10.
	 */
	Sprite spHint, spShow;

	private final static int RS_LOW_PAIR = 1;
	private final static int RS_ONE_PAIR = 2;
	private final static int RS_TWO_PAIR = 3;
	private final static int RS_THREE = 4;
	private final static int RS_STRAIGHT = 5;
	private final static int RS_FLUSH = 6;
	private final static int RS_FULL_HOUSE = 7;
	private final static int RS_FOUR = 8;
	private final static int RS_STRAIGHT_FLUSH = 9;
	private final static int RS_ROYAL_FLUSH = 10;

	/**
	 * Offsets added to every highlight position.
	 */
	int xset = 3;
	int yset = 5;

	public CWinHint(Context context, SpriteData spData, LayerManager slm,
			int dep) {
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}

	/**
	 * Creates spHint and spShow. spShow always goes to depth 120, while spHint uses sdep and then
	 * bumps it.
	 */
	public void init() {
		spHint = new Sprite(ct, R.drawable.vp_hint, 1, xset + 19, yset + 12, 0, spd.desk);
		spShow = new Sprite(ct, R.drawable.vp_show_00, 11, 120, 84, 0, spd.winhint);
		lm.append(spHint, sdep++);
		lm.append(spShow, 120);

		hintHide();
	}

	/**
	 * Must follow init; any other method called afterwards dereferences the nulled sprites.
	 */
	public void release() {
		spHint.release();
		lm.remove(spHint);
		spHint = null;

		spShow.release();
		lm.remove(spShow);
		spShow = null;
	}

	public void hintHide() {
		spHint.hide();
		spShow.hide();
	}

	public void gtShowHint() {

	}

	/**
	 * Ranks 2 to 10 use frame rank - 2 and a cell whose column is 19, 170 or 320 and row 12, 34 or
	 * 56, plus xset,yset; RS_FLUSH (6) puts spHint at 173,39 with frame 4. LOW_PAIR hides the
	 * highlight and uses frame 10; any other code, including 0, hides it and uses frame 9, both
	 * with the loss sound.
	 */
	public void hintShow(int rs) {
		switch (rs) {
		case RS_ROYAL_FLUSH:
			spHint.setX(xset + 19);
			spHint.setY(yset + 12);
			spHint.show();
			spShow.setFrame(0x0008);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_STRAIGHT_FLUSH:
			spHint.setX(xset + 19);
			spHint.setY(yset + 34);
			spHint.show();
			spShow.setFrame(0x0007);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_FOUR:
			spHint.setX(xset + 19);
			spHint.setY(yset + 56);
			spHint.show();
			spShow.setFrame(0x0006);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_FULL_HOUSE:
			spHint.setX(xset + 170);
			spHint.setY(yset + 12);
			spHint.show();
			spShow.setFrame(0x0005);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_FLUSH:
			spHint.setX(xset + 170);
			spHint.setY(yset + 34);
			spHint.show();
			spShow.setFrame(0x0004);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_STRAIGHT:
			spHint.setX(xset + 170);
			spHint.setY(yset + 56);
			spHint.show();
			spShow.setFrame(0x0003);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_THREE:
			spHint.setX(xset + 320);
			spHint.setY(yset + 12);
			spHint.show();
			spShow.setFrame(0x0002);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_TWO_PAIR:
			spHint.setX(xset + 320);
			spHint.setY(yset + 34);
			spHint.show();
			spShow.setFrame(0x0001);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_ONE_PAIR:
			spHint.setX(xset + 320);
			spHint.setY(yset + 56);
			spHint.show();
			spShow.setFrame(0x0000);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN,
					0);
			break;
		case RS_LOW_PAIR:
			spHint.hide();
			spShow.setFrame(0x000a);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_LOST,
					0);
			break;
		default:
			spHint.hide();
			spShow.setFrame(0x0009);
			spShow.show();
			MainMenu.sfSfxManager.play(MainMenu.SD_LOST,
					0);
		}
	}
}
