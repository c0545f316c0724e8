/*
 * Runs a blackjack-style card table as a fullscreen Activity whose custom View repaints itself
 * every frame and advances a state machine held in the static gameState. onCreate builds the
 * GameRun view, which creates every sprite and button in initSprite, and places it above a
 * 25-pixel WebView strip. Taps reach actionUp, which handles the betting menu and the hit, stand,
 * double and split buttons. Each frame gameListener plays out dealing, the dealer's draws, result
 * display and settlement. The deck is a static array with static helpers. The bank, stake and
 * winnings in i_total, i_bte and i_win are mirrored to number displays and to
 * MainMenu.saveCurMoney.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.PicButton;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Random;

public class CGameTwo extends Activity {
	public static Random rd = new Random();
	Context context = this;
	LayerManager lm = new LayerManager();
	SpriteData spData = new SpriteData();
	CollideManager cm = new CollideManager();
	ButtonManager bm = new ButtonManager();

	WebView wv;

	GameRun gamerun;

	/**
	 * Static so that the static BackMenu can change it; because it is static, its value also
	 * carries from one instance of this Activity to the next.
	 */
	public static int gameState = CGameTwo.GAME_STATE_NORMAL;
	/**
	 * Values for gameState, dispatched in gameListener. PAUSE makes onDraw paint without calling
	 * gameListener, and FADE makes onTouchEvent drop all touches.
	 */
	private static final int GAME_STATE_INIT = 1;
	private static final int GAME_STATE_EXIT = 2;
	private static final int GAME_STATE_BTE = 3;
	private static final int GAME_STATE_NORMAL = 4;
	private static final int GAME_STATE_SEND = 5;
	private static final int GAME_STATE_FIRST_SEND = 6;
	private static final int GAME_STATE_RESULT = 7;
	private static final int GAME_STATE_DEALER = 8;
	private static final int GAME_STATE_DOUBLE = 9;
	private static final int GAME_STATE_FADE = 10;
	private static final int GAME_STATE_AUTO_SEND = 11;
	private static final int GAME_STATE_FIRST_SEND_END = 12;
	private static final int GAME_STATE_FIRST_OVER = 13;
	private static final int GAME_STATE_SHOW_BLACK_JACK = 14;
	private static final int GAME_STATE_SHOW_OVER = 15;
	private static final int GAME_STATE_DEALER_END = 16;
	private static final int GAME_STATE_CHECK_OVER = 17;
	private static final int GAME_STATE_DOUBLE_END = 18;
	private static final int GAME_STATE_DOUBLE_OVER = 19;
	private static final int GAME_STATE_SHOW_WINNUM = 20;
	private static final int GAME_STATE_PAUSE = 21;
	private static final int GAME_STATE_DEALER_TIME = 22;
	private static final int GAME_STATE_DEALER_TIME2 = 23;

	Sprite bg,bg2;
	/**
	 * Running layer depth. Each append takes dep++, and after a composite object is built, dep
	 * continues from that object's sdep so that later sprites sit above every depth it used.
	 */
	public int dep = 0;

	CHint rhint;
	/**
	 * Index 0 is the dealer and 1..3 are player hands. Only entries below currentHandCount are in
	 * play.
	 */
	public CHandPoker[] handPoker = new CHandPoker[4];
	PicButton bt_split, bt_double, bt_stand, bt_hit, bt_bte, bt_help, bt_exit;
	
	Sprite scorePad;
	
	CNumberManager cn_total, cn_bte, cn_win;

	/**
	 * i_total is the bank, which changes only at settlement. i_bte is the stake chosen in the
	 * betting menu, and i_win holds the last settlement. While a round runs, the displays show
	 * i_total minus the stakes on the table.
	 */
	public long i_bte = 0, i_total = 500, i_win = 0;

	public CBteManager cb_bteMenu;

	int handCount = 4;
	/**
	 * iSendPokerTo is the hand that receives the next card and whose listener the dealing states
	 * poll. It also serves as the hand the buttons act on.
	 */
	int iSendPokerTo = 0, iNextTimer = 0, nextDirect = 0;
	Sprite spNext, spArrow, cw[] = new Sprite[3];

	/**
	 * currentHandCount counts dealer plus player hands. It starts at 2 (dealer and hand 1), grows
	 * by one per split to at most 4, and returns to 2 at settlement.
	 */
	int winShowx = 30, winShowy = 175, currentHand = 100, nextHand = 100,
			currentHandCount = 2, backFocus = 100;

	/**
	 * iTimer counts frames for the 8-frame pauses between result states. arrowx and arrowy are the
	 * base position nextShake wobbles the arrow around, and arrowDirect is its current direction.
	 */
	int iTimer = 0, iArrowTimer = 0, arrowx = 0, arrowy = 0, arrowDirect = 0;

	/**
	 * Frame indices passed to overShow to pick the outcome image on a cw sprite.
	 */
	private static final int RS_LOSS = 0;
	private static final int RS_WIN = 1;
	private static final int RS_PUSH = 2;

	/**
	 * Set by the static BackMenu and consumed on the next frame by gameListener, which starts the
	 * exit fade there.
	 */
	private static boolean exitFade = false;

	/**
	 * State saved on entering PAUSE, so resuming or cancelling the back-menu dialog can return to
	 * it.
	 */
	public int pauseGameState = GAME_STATE_INIT;

	/**
	 * Set when the sprites are released. onDraw, touches, startPause and backMainMenu check it so
	 * nothing touches the nulled fields.
	 */
	public boolean bFinish = false;

	/**
	 * 1 means the pause came from the back-menu dialog, 2 means it came from startPause's pause
	 * activity. onResume branches on it.
	 */
	public int pauseStyle = 0;

	CFade cf;

	Intent mainIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must run before new GameRun(), because initSprite writes i_total into the cn_total
		// display.
		i_total = MainMenu.iFirstMoney;

		gamerun = new GameRun();
		gamerun.setKeepScreenOn(true);

		fl = new FrameLayout(context);
		ll = new LinearLayout(context);
		rl = new RelativeLayout(context);

		wv = new WebView(context);
		wv.loadUrl("http://www.studio.example/rdc_adweb.jsp");
		wv.setBackgroundColor(Color.BLACK);

		// Game view is 480x295 at the top and the WebView 480x25 at the bottom, stacked in one
		// FrameLayout for a 480x320 screen.
		RelativeLayout.LayoutParams lp_gamerun = new RelativeLayout.LayoutParams(
				480, 295);
		rl.addView(gamerun, lp_gamerun);

		LinearLayout.LayoutParams lp_wv = new LinearLayout.LayoutParams(480, 25);
		ll.addView(wv, lp_wv);
		FrameLayout.LayoutParams lp_rl = new FrameLayout.LayoutParams(480, 295,
				Gravity.TOP);
		FrameLayout.LayoutParams lp_ll = new FrameLayout.LayoutParams(480, 25,
				Gravity.BOTTOM);
		fl.addView(rl, lp_rl);
		fl.addView(ll, lp_ll);
		setContentView(fl);
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy is called on it.
		ll.removeView(wv);
		wv.destroy();
		spData = null;
		lm = null;
		bm = null;
		gamerun = null;
		context = null;
		super.onDestroy();
	}

	/**
	 * Sets bFinish first so that onDraw and the touch handlers stop before they reach the fields
	 * nulled below. Each standalone sprite is removed from lm before it is released, so the layer
	 * manager no longer paints it. It is called from the EXIT case of gameListener.
	 */
	public void releaseAllSprite() {
		bFinish = true;
		lm.remove(bg);
		bg.release();
		bg = null;
		lm.remove(bg2);
		bg2.release();
		bg2 = null;

		rhint.release();
		rhint = null;

		for (int i = 0; i < handCount; i++) {
			handPoker[i].release();
			handPoker[i] = null;
		}

		lm.remove(bt_split);
		bt_split.release();
		bt_split = null;
		lm.remove(bt_double);
		bt_double.release();
		bt_double = null;
		lm.remove(bt_stand);
		bt_stand.release();
		bt_stand = null;
		lm.remove(bt_hit);
		bt_hit.release();
		bt_hit = null;
		lm.remove(bt_help);
		bt_help.release();
		bt_help = null;
		lm.remove(bt_bte);
		bt_bte.release();
		bt_bte = null;

		lm.remove(spNext);
		spNext.release();
		spNext = null;
		lm.remove(spArrow);
		spArrow.release();
		spArrow = null;

		for (int i = 0; i < 3; i++) {
			lm.remove(cw[i]);
			cw[i].release();
			cw[i] = null;
		}

		cb_bteMenu.release();
		cb_bteMenu = null;

		lm.remove(scorePad);
		scorePad.release();
		scorePad = null;
		
		cn_total.release();
		cn_total = null;
		cn_bte.release();
		cn_bte = null;
		cn_win.release();
		cn_win = null;
		
		lm.remove(bt_exit);
		bt_exit.release();
		bt_exit = null;
		
		cf.release();
		cf = null;

	}

	public class GameRun extends View {
		/**
		 * Builds all sprites and then sorts the layer list once, so everything is in depth order
		 * before the first onDraw.
		 */
		public GameRun() {
			super(context);
			initSprite();
			lm.sortLayer();
		}

		public void initSprite() {

			// The deck is static and would otherwise keep the drawn markers from a previous game,
			// so it is restored and shuffled first.
			rebackPokeArr();

			mainIntent = new Intent(CGameTwo.this.context, MainMenu.class);

			bg = new Sprite(context, R.drawable.bj_bg, 1, 0, 0, 0, spData.desk);
			lm.append(bg, dep++);
			bg2 = new Sprite(context, R.drawable.bj_bg2, 1, 16, 150, 0, spData.desk);
			lm.append(bg2, dep++);

			rhint = new CHint(context, spData, lm, dep++, 1);
			rhint.init();
			rhint.show(1);
			// Post-increment assigns the hint's sdep to dep and advances sdep, so the next sprite
			// lands just above the hint's depth range.
			dep = rhint.sdep++;

			for (int i = 0; i < handCount; i++) {
				handPoker[i] = new CHandPoker(context, spData, lm, dep++, 2, i);
				handPoker[i].init();
				// Hands start off-screen at -200,-200 until cards are dealt into them.
				handPoker[i].setX(-200);
				handPoker[i].setY(-200);
				dep = handPoker[i].sdep++;
			}
			handPokerSortLayer(1);

			// Play buttons start disabled and are enabled only once the first two cards are dealt.
			bt_split = new PicButton(context, R.drawable.bj_split_0, 3, 396, 128, 0);
			bm.append(bt_split);
			lm.append(bt_split, dep++);
			bt_split.disable();
			bt_double = new PicButton(context, R.drawable.bj_double_0, 3, 396, 88, 0);
			bm.append(bt_double);
			lm.append(bt_double, dep++);
			bt_double.disable();
			bt_stand = new PicButton(context, R.drawable.bj_stand_0, 3, 396, 48, 0);
			bm.append(bt_stand);
			lm.append(bt_stand, dep++);
			bt_stand.disable();
			bt_hit = new PicButton(context, R.drawable.bj_hit_0, 3, 396, 168, 0);
			bm.append(bt_hit);
			lm.append(bt_hit, dep++);
			bt_hit.disable();
			// The bet button has the same position as bt_hit. oneGameOver hides hit and shows bet,
			// and the betting menu's ok reverses that, so only one is visible at a time.
			bt_bte = new PicButton(context, R.drawable.bj_bte_0, 3, 396, 168, 0);
			bm.append(bt_bte);
			lm.append(bt_bte, dep++);

			spNext = new Sprite(context, R.drawable.next, 1, 433, 206, 10,
					spData.desk);
			lm.append(spNext, dep++);
			spNext.hide();

			spArrow = new Sprite(context, R.drawable.bj_arrow, 1, 174, 165, 0,
					spData.desk);
			lm.append(spArrow, dep++);
			spArrow.hide();

			for (int i = 0; i < 3; i++) {
				cw[i] = new Sprite(context, R.drawable.bj_cw_0, 3, 142, 125, 0,
						spData.bte);
				lm.append(cw[i], dep++);
				cw[i].hide();
			}
			cb_bteMenu = new CBteManager(context, spData, lm, bm, cm, dep++);
			cb_bteMenu.init();
			cb_bteMenu.disable();
			dep = cb_bteMenu.sdep++;

			// This button has the sound0 image, but actionUp treats it as the pause button.
			bt_help = new PicButton(context, R.drawable.sound0, 1, 416, 0, 0);
			bm.append(bt_help);
			lm.append(bt_help, dep++);
			bt_help.setSmall();

			scorePad = new Sprite(context, R.drawable.info, 1, 0, 245, 0,
					spData.desk);
			lm.append(scorePad, dep++);

			cn_total = new CNumberManager(context, spData, lm, dep++, 10,
					R.drawable.num_00, 110, 276, 9, 0);
			cn_total.init(false);
			cn_total.numChange(i_total, cn_total.spNum);
			dep = cn_total.sdep++;

			cn_bte = new CNumberManager(context, spData, lm, dep++, 10,
					R.drawable.num_00, 244, 276, 9, 0);
			cn_bte.init(false);
			cn_bte.numChange(i_bte, cn_bte.spNum);
			dep = cn_bte.sdep++;

			cn_win = new CNumberManager(context, spData, lm, dep++, 10,
					R.drawable.num_00, 380, 276, 9, 0);
			cn_win.init(false);
			cn_win.numChange(i_win, cn_win.spNum);
			dep = cn_win.sdep++;

			bt_exit = new PicButton(context, R.drawable.exit01, 2, 0, 265, 0);
			bm.append(bt_exit);
			lm.append(bt_exit, dep++);
			bt_exit.setBlock(0, -20, 0, -20);
			
			// Creates the fader last so it sits above all other layers, and starts fading in.
			// While cf.iAlpha is nonzero, pause and exit requests are ignored.
			cf = new CFade(context, spData, lm, dep++);
			cf.init();
			cf.FadeIn();

			MainMenu.smBgSound.play(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bFinish == true) {
				return;
			}

			// Paints every layer, then advances the game one step unless paused. invalidate at the
			// end schedules the next onDraw, which makes this a continuous frame loop.
			canvas.save();
			lm.paint(canvas);

			if (gameState != GAME_STATE_PAUSE) {
				gameListener(canvas);
				// gameListener may have released everything in its EXIT case. Returning here skips
				// invalidate and stops the loop.
				if (bFinish == true) {
					return;
				}
			}

			invalidate();
			canvas.restore();
			return;
		}
	}

	/**
	 * Works only with no fade running and not already paused. It saves the state, marks the pause
	 * as pauseStyle 2 and opens the pause activity.
	 */
	public void startPause() {
		if (bFinish == true) {
			return;
		}
		if ((cf.iAlpha == 0) && (gameState != GAME_STATE_PAUSE)) {
			pauseGameState = gameState;
			gameState = GAME_STATE_PAUSE;
			pauseStyle = 2;
			startActivity(MainMenu.pause);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MainMenu.bSoundBg == true) {
			// Music stays off while an exit fade is in progress.
			if (gameState != GAME_STATE_FADE) {
				MainMenu.smBgSound.play(true);
			}
		}
		if (gameState == GAME_STATE_PAUSE) {
			// The back-menu dialog owns this pause; its No button restores gameState, so only the
			// style is reset here.
			if (pauseStyle == 1) {
				pauseStyle = 0;
			} else if (pauseStyle == 2) {
				// A nonzero pausemenu value reopens the pause activity. Values 1 and 2 then also
				// launch help or options, which start after it and sit on top. A value of 0
				// resumes the game. pauseStyle stays 2 in that branch.
				if (MainMenu.mySaveFile.getData("pausemenu", 0) != 0) {
					startActivity(MainMenu.pause);
					switch (MainMenu.mySaveFile.getData("pausemenu", 0)) {
					case 1:
						startActivity(MainMenu.gameHelp);
						break;
					case 2:
						startActivity(MainMenu.Option);
						break;
					case 3:
						break;
					case 4:
						break;
					default:
						Log.i("error", "onResume get pausemenu:"
								+ MainMenu.mySaveFile.getData("pausemenu", 0));
						break;
					}
				} else {
					gameState = pauseGameState;
				}
			} else {
				gameState = pauseGameState;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (MainMenu.bSoundBg == true) {
			MainMenu.smBgSound.stop();
		}
	}

	/**
	 * Gives hand hNum the top depth 147 among the three player hands, and the other two 99 and 51.
	 * For example, hNum 2 gives hand 2 depth 147, hand 1 depth 99 and hand 3 depth 51. The dealer
	 * is never touched, and any other hNum, such as 0, changes no depth but still re-sorts.
	 */
	public void handPokerSortLayer(int hNum) {
		switch (hNum) {
		case 1:
			handPoker[1].setDepth(147);
			handPoker[3].setDepth(51);
			handPoker[2].setDepth(99);

			break;
		case 2:
			handPoker[2].setDepth(147);
			handPoker[3].setDepth(51);
			handPoker[1].setDepth(99);

			break;
		case 3:
			handPoker[3].setDepth(147);
			handPoker[2].setDepth(51);
			handPoker[1].setDepth(99);

			break;
		}
		lm.sortLayer();
	}

	/**
	 * Closes the betting menu without dealing and returns to NORMAL. checkMoney then clamps the
	 * stake to the bank or starts the out-of-money exit.
	 */
	public void leaveBte() {
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		overHide();
		cb_bteMenu.disable();
		gameState = GAME_STATE_NORMAL;

		rhint.show(1);
		checkMoney();
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean vReturn = false;

		switch (kCode) {
		case KeyEvent.KEYCODE_MENU:
			startPause();
			break;
		case KeyEvent.KEYCODE_BACK:
			// During betting, Back only closes the menu. Elsewhere it opens the return-to-menu
			// dialog.
			if (gameState == GAME_STATE_BTE) {
				leaveBte();
			} else {
				backMainMenu();
			}
			break;
		default:
			vReturn = super.onKeyDown(kCode, kEvent);
			break;
		}
		return vReturn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean vReturn = false;
		// After release or during a fade, no touch reaches the handlers, whose fields may already
		// be null.
		if (bFinish) {
			return false;
		}

		if (gameState == GAME_STATE_FADE) {
			return false;
		}

		float x, y;
		x = event.getX();
		y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			actionUp(x, y);
			break;
		case MotionEvent.ACTION_DOWN:
			// Down and move feed both the betting menu's arrow handling and the button manager (0
			// for down, 1 for move). Up goes only to actionUp.
			actionDown(x, y);
			bm.listener(x, y, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(x, y);
			bm.listener(x, y, 1);
			break;
		}
		vReturn = true;
		return vReturn;
	}

	public void actionDown(float x, float y) {
		if (gameState == GAME_STATE_BTE) {
			cb_bteMenu.judgeArrowDown(x, y, i_bte, 0);
		}
	}

	public void actionMove(float x, float y) {
		if (gameState == GAME_STATE_BTE) {
			cb_bteMenu.judgeArrowDown(x, y, i_bte, 1);
		}

	}

	/**
	 * Tests each button's release in a fixed order within one call. State set by an earlier block
	 * is seen by later ones: for example, the bet button moves to BTE before the BTE switch at the
	 * end runs.
	 */
	public void actionUp(float x, float y) {
		if (bt_help != null) {
			if (bt_help.release(x, y) == true) {
				if (cf.iAlpha == 0)
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				startPause();
			}
		}

		if (bt_exit != null) {
			if (bt_exit.release(x, y) == true) {
				if (cf.iAlpha == 0) {
					backMainMenu();
				}
			}
		}
		
		if (bt_split != null) {
			if (bt_split.release(x, y) == true) {
				// Allows at most four entries, dealer plus three hands.
				if (currentHandCount <= 3) {
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
					long tmpTotalBte = getTotalBte();
					// The bank must cover all current stakes plus a new i_bte. For example, with
					// bank 500 and one hand staked 300, a split needs 500 >= 600 and is refused.
					if (i_total < (i_bte + tmpTotalBte)) {
						showDialog(DIALOG_BTE_OUT);
						return;
					}

					backFocus = iSendPokerTo;
					currentHand = iSendPokerTo;
					// The new hand takes the next free index. For example, with currentHandCount
					// 2, nextHand is 2 and the count becomes 3.
					nextHand = currentHandCount;
					currentHandCount++;

					handPoker[currentHand].poker[1].setX(-200);
					handPoker[currentHand].poker[1].setY(-200);
					// The focused hand's second card is moved off-screen and hidden, and its
					// frame, style and num are copied into the first free slot of the new hand.
					handPoker[currentHand].poker[1].hide();

					int pokeFrameid = handPoker[currentHand].poker[1].sp
							.getFrameID();
					int pokeStyle = handPoker[currentHand].poker[1].style;
					int pokeNum = handPoker[currentHand].poker[1].num;

					handPoker[currentHand].handed -= 1;

					handPoker[nextHand].poker[handPoker[nextHand].handed]
							.setX(handPoker[nextHand].poker[handPoker[nextHand].handed].sx);
					handPoker[nextHand].poker[handPoker[nextHand].handed]
							.setY(handPoker[nextHand].poker[handPoker[nextHand].handed].sy);
					handPoker[nextHand].poker[handPoker[nextHand].handed]
							.show();
					handPoker[nextHand].poker[handPoker[nextHand].handed].sp
							.setFrame(pokeFrameid);
					handPoker[nextHand].poker[handPoker[nextHand].handed].style = pokeStyle;
					handPoker[nextHand].poker[handPoker[nextHand].handed].num = pokeNum;
					handPoker[nextHand].handed += 1;
					handPoker[nextHand].pokeNum = handPoker[nextHand]
							.getPokeNum(false);
					handPoker[nextHand].resetHintNum(
							handPoker[nextHand].initx - 50,
							handPoker[nextHand].inity + 88,
							handPoker[nextHand].pokeNum);

					handPoker[1].pokeNum = handPoker[1].getPokeNum(false);
					handPoker[1].resetHintNum(handPoker[1].initx - 50,
							handPoker[1].inity + 88, handPoker[1].pokeNum);

					// AUTO_SEND deals a second card to each split hand in turn before play
					// resumes. The new hand's stake is the menu stake i_bte.
					gameState = GAME_STATE_AUTO_SEND;
					handPoker[nextHand].iBte = i_bte;
					tmpTotalBte = getTotalBte();
					cn_bte.numChange(tmpTotalBte, cn_bte.spNum);
					cn_total.numChange((i_total - tmpTotalBte), cn_total.spNum);
					MainMenu.saveCurMoney(i_total - tmpTotalBte);

					bt_split.disable();
					bt_double.disable();
					bt_stand.disable();
					bt_hit.disable();
				}
			}
		}

		if (bt_double != null) {
			if (bt_double.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// The bank i_total must cover the stakes of all hands with this one doubled. After it
				// is set, exactly one more card is dealt, and the hand closes in GAME_STATE_DOUBLE.
				double tmpBte = handPoker[iSendPokerTo].iBte * 2;
				long tmpTotalBte = getTotalBte();
				// Example: bank 500 and one hand staked 100. The double needs 500 >= 100 + 100,
				// the stake becomes 200, and the bank display shows 300.
				if (i_total < tmpTotalBte + handPoker[iSendPokerTo].iBte) {
					showDialog(DIALOG_BTE_OUT);
				} else {
					bt_stand.disable();
					bt_hit.disable();
					bt_double.disable();
					bt_split.disable();
					handPoker[iSendPokerTo].iBte = tmpBte;
					tmpTotalBte = getTotalBte();
					cn_bte.numChange(tmpTotalBte, cn_bte.spNum);
					cn_total
							.numChange((i_total - tmpTotalBte), cn_total.spNum);
					MainMenu.saveCurMoney(i_total - tmpTotalBte);
					sendPokerTo(iSendPokerTo);
					gameState = GAME_STATE_DOUBLE;
				}
				rhint.show(99);
			}
		}
		if (bt_stand != null) {
			if (bt_stand.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				handPoker[iSendPokerTo].bOver = true;
				rhint.show(99);
				// getFocus returns the first unfinished player hand, or 0 once every hand is done.
				// At 0 the dealer's hole card is turned and the dealer draws.
				int temp = getFocus();

				iSendPokerTo = temp;
				if (iSendPokerTo == 0) {
					bt_stand.disable();
					bt_hit.disable();
					bt_double.disable();
					bt_split.disable();
					gameState = GAME_STATE_DEALER;
					openDealer();
					handPokerSortLayer(1);
					showArrowHint(0);
				} else {
					bt_stand.enable();
					bt_hit.enable();
					// Moves play to the next hand. Split is turned off, and double is allowed only
					// while the focused hand still holds two cards.
					IsCouldDouble(iSendPokerTo);
					rhint.show(9);
					bt_split.disable();

					handPokerSortLayer(iSendPokerTo);
					showArrowHint(iSendPokerTo);
				}
			}
		}
		if (bt_hit != null) {
			if (bt_hit.release(x, y) == true) {
				// Hit works only in NORMAL. All buttons stay disabled until GAME_STATE_SEND sees
				// the card's animation finish.
				if (gameState == GAME_STATE_NORMAL) {
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
					bt_split.disable();
					bt_stand.disable();
					bt_double.disable();
					bt_hit.disable();
					iSendPokerTo = getFocus();
					sendPokerTo(iSendPokerTo);
					rhint.show(99);

					gameState = GAME_STATE_SEND;
				}
			}
		}

		if (bt_bte != null) {
			if (bt_bte.release(x, y) == true) {
				if (gameState != GAME_STATE_BTE) {
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
					// Starts a new round. The deck is restored and shuffled twice inside
					// rebackPokeArr and twice more here, for four passes.
					rebackPokeArr();
					randomAllPoker();
					randomAllPoker();
					i_win = 0;

					gameState = GAME_STATE_BTE;
					checkMoney();
					cn_total.numChange((i_total - i_bte), cn_total.spNum);
					cn_bte.numChange(i_bte, cn_bte.spNum);
					cn_win.numChange(i_win, cn_win.spNum);
					MainMenu.saveCurMoney(i_total - i_bte);
					cb_bteMenu.enable();
					// The menu opens at the previous stake, cast to int.
					cb_bteMenu.initBteNum((int) i_bte);

					for (int i = 0; i < handCount; i++) {
						handPoker[i].rebackHandPoker();
					}
				}
			}
		}
		switch (gameState) {
		case GAME_STATE_BTE:
			if (cb_bteMenu.max.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// Max stakes the whole bank, capped at 99999.
				if (i_total > 99999) {
					i_bte = 99999;
				} else {
					i_bte = i_total;
				}
				cb_bteMenu.setNum(i_bte);
				cn_bte.numChange(i_bte, cn_bte.spNum);
				cn_total.numChange((i_total - i_bte), cn_total.spNum);
			} else if (cb_bteMenu.clear.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// Clear resets only the menu and the displays. i_bte is reread from the menu when
				// ok is pressed.
				cb_bteMenu.setNum(0);
				cn_bte.numChange(0, cn_bte.spNum);
				cn_total.numChange(i_total, cn_total.spNum);
			} else if (cb_bteMenu.ok.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				overHide();
				long temp_bte = cb_bteMenu.getBteNum();

				i_bte = temp_bte;
				cb_bteMenu.disable();
				gameState = GAME_STATE_NORMAL;
				// A zero stake returns to the idle hint with no deal. A positive stake swaps the
				// bet button for a disabled hit button and deals the first card to the dealer,
				// after which FIRST_SEND alternates dealer and hand 1.
				if (i_bte <= 0) {
					rhint.show(1);
					checkMoney();
				} else {
					rhint.show(100);

					bt_bte.disable();
					bt_bte.hide();
					spNext.hide();
					bt_hit.show();
					bt_hit.disable();
					bt_hit.release(x, y);
					iSendPokerTo = 0;
					sendPokerTo(iSendPokerTo);

					gameState = GAME_STATE_FIRST_SEND;
					// The stake goes on hand 1 here, so getTotalBte counts it from this point.
					handPoker[1].iBte = i_bte;

					MainMenu.saveCurMoney(i_total - temp_bte);
				}
			} else {
				cb_bteMenu.arrowUp(x, y);
			}
			break;
		}
	}

	public void IsCouldDouble(int pNum) {
		// Looks at the focused hand (iSendPokerTo). Double is allowed only while that hand holds
		// at most two cards.
		if (handPoker[iSendPokerTo].handed > 2) {
			bt_double.disable();
		} else {
			bt_double.enable();
		}
	}

	public void showArrowHint(int i) {
		// The arrow appears only after a split. Hands 1..3 each have a fixed base position, and
		// any other index hides the arrow.
		if (currentHandCount <= 2) {
			spArrow.hide();
		} else {
			switch (i) {
			case 1:
				spArrow.show();
				arrowx = 174;
				arrowy = 165;
				break;
			case 2:
				spArrow.show();
				arrowx = 190;
				arrowy = 98;
				break;

			case 3:
				spArrow.show();
				arrowx = 205;
				arrowy = 104;
				break;
			default:
				spArrow.hide();
				break;
			}
			spArrow.setX(arrowx);
			spArrow.setY(arrowy);
		}
	}

	/**
	 * Sums the stakes of player hands 1..currentHandCount-1, excluding the dealer. For example,
	 * two split hands of 100 and 200 give 300.
	 */
	public long getTotalBte() {
		long tmp = 0;
		for (int i = 1; i < currentHandCount; i++) {
			tmp += handPoker[i].iBte;
		}
		return tmp;
	}

	/**
	 * 0 doubles as "none left", because the dealer's index 0 is never a player hand.
	 */
	public int getFocus() {
		for (int i = 1; i < currentHandCount; i++) {
			if (handPoker[i].bOver == false) {
				return i;
			}
		}
		return 0;
	}

	private final static int DIALOG_BACK_MENU = 0;
	private final static int DIALOG_BTE_OUT = 1;

	public void checkMoney() {
		// Example: bank 50 and stake 100 cut the stake to 50 and show the out-of-bets dialog. A
		// bank and stake both at or below 0 starts the out-of-money exit instead.
		if (i_total < i_bte) {
			i_bte = i_total;
			cn_bte.numChange(i_bte, cn_bte.spNum);
			cn_total.numChange(i_total, cn_total.spNum);
			MainMenu.saveCurMoney(i_total);

			showDialog(DIALOG_BTE_OUT);
		} else if ((i_total == i_bte) && (i_total <= 0)) {
			nomoneySpy();
		}
	}

	public void nomoneyHint() {
		nomoneySpy();
	}

	public void sendPokerTo(int handNum) {
		// Deals to the hand only when its bGetedPoker flag is true; otherwise this call changes
		// nothing.
		if (handPoker[handNum].bGetedPoker == true) {
			handPoker[handNum].getPoker();
		}
	}

	public void backMainMenu() {
		if (bFinish == false) {
			if (cf.iAlpha == 0) {
				// pauseStyle 1 tells onResume to leave gameState alone, because the dialog's
				// buttons decide where play goes.
				pauseStyle = 1;
				pauseGameState = gameState;
				gameState = GAME_STATE_PAUSE;
				showDialog(DIALOG_BACK_MENU);
				MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
			}
		}
	}

	/**
	 * Static, so it can be called without an instance. The fade cannot be started from here, so
	 * exitFade hands that to the next gameListener frame.
	 */
	public static void BackMenu() {
		MainMenu.smBgSound.stop();
		gameState = GAME_STATE_FADE;
		exitFade = true;
	}

	/**
	 * The shuffled deck of card ids. A drawn slot is overwritten with 100 by cutFromPokerArr, and
	 * allpoker_back keeps the untouched ids for rebackPokeArr.
	 */
	static public int[] allpoker = new int[52];
	static public int[] allpoker_back = new int[52];

	static {
		// Index 0 keeps Java's default 0, so slots 0..51 hold ids 0..51.
		allpoker[1] = 1;
		allpoker[2] = 2;
		allpoker[3] = 3;
		allpoker[4] = 4;
		allpoker[5] = 5;
		allpoker[6] = 6;
		allpoker[7] = 7;
		allpoker[8] = 8;
		allpoker[9] = 9;
		allpoker[10] = 10;
		allpoker[11] = 11;
		allpoker[12] = 12;
		allpoker[13] = 13;
		allpoker[14] = 14;
		allpoker[15] = 15;
		allpoker[16] = 16;
		allpoker[17] = 17;
		allpoker[18] = 18;
		allpoker[19] = 19;
		allpoker[20] = 20;
		allpoker[21] = 21;
		allpoker[22] = 22;
		allpoker[23] = 23;
		allpoker[24] = 24;
		allpoker[25] = 25;
		allpoker[26] = 26;
		allpoker[27] = 27;
		allpoker[28] = 28;
		allpoker[29] = 29;
		allpoker[30] = 30;
		allpoker[31] = 31;
		allpoker[32] = 32;
		allpoker[33] = 33;
		allpoker[34] = 34;
		allpoker[35] = 35;
		allpoker[36] = 36;
		allpoker[37] = 37;
		allpoker[38] = 38;
		allpoker[39] = 39;
		allpoker[40] = 40;
		allpoker[41] = 41;
		allpoker[42] = 42;
		allpoker[43] = 43;
		allpoker[44] = 44;
		allpoker[45] = 45;
		allpoker[46] = 46;
		allpoker[47] = 47;
		allpoker[48] = 48;
		allpoker[49] = 49;
		allpoker[50] = 50;
		allpoker[51] = 51;
		// the backup deck holds the same card ids 0..51
		for (int i = 1; i < allpoker_back.length; i++) {
			allpoker_back[i] = i;
		}
	}

	/**
	 * Returns the id at deck position cpn and marks that slot drawn.
	 */
	public static int randomPoker(int start, int end, int hNum, int hed, int cpn) {
		int frameid = allpoker[cpn];
		cutFromPokerArr(cpn);
		return frameid;
	}

	/**
	 * Reset to 0 by each shuffle in randomAllPoker.
	 */
	static public int curPokerNum = 0;

	public static boolean cutFromPokerArr(int i) {
		allpoker[i] = 100;

		return true;
	}

	/**
	 * Copies the pristine ids back over the whole deck, which clears every drawn marker, then
	 * shuffles twice.
	 */
	public static boolean rebackPokeArr() {
		for (int i = 0; i < allpoker.length; i++) {
			allpoker[i] = allpoker_back[i];
		}
		randomAllPoker();
		randomAllPoker();
		return true;
	}

	/**
	 * Swaps each of the first 26 deck slots with a random slot in 25..51, then resets curPokerNum
	 * to 0.
	 */
	public static void randomAllPoker() {
		int rd, tmp_po;
		for (int pi = 0; pi < 26; pi++) {
			// Yields an int from 25 to 51, so each of slots 0..25 is swapped with a slot from the
			// upper half. Example: Math.random() = 0.4321 gives 432.1 % 27 = 0.1, plus 25 is
			// 25.1, so rd = 25.
			rd = (int) (Math.random() * 1000 % 27 + 25);
			tmp_po = allpoker[pi];
			allpoker[pi] = allpoker[rd];
			allpoker[rd] = tmp_po;
		}
		curPokerNum = 0;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity caches each dialog by id after its first creation. All three dialogs are
		// non-cancelable, so a button must be pressed.
		final Dialog dia_out;
		if (id == DIALOG_BACK_MENU) {
			dia_out = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon).setTitle(R.string.d_back_lobby)
					.setCancelable(false)
					.setPositiveButton(R.string.d_yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Yes stops the music and fades toward EXIT. No restores the
									// state saved by backMainMenu.
									cf.FadeOut(GAME_STATE_EXIT, false);
									gameState = GAME_STATE_FADE;
									MainMenu.smBgSound.stop();
								}
							})
					.setNegativeButton(R.string.d_no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									gameState = pauseGameState;
								}
							}).create();
		} else if (id == DIALOG_BTE_OUT) {
			dia_out = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon).setTitle(R.string.d_bte_out)
					.setCancelable(false)
					.setPositiveButton(R.string.d_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							}).create();
		} else {
			// The remaining id, 2, comes from the RESULT case when the bank reaches 0. Pressing OK
			// fades out to EXIT and calls MainMenu.nomoneyHint.
			dia_out = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle(R.string.d_nomoney).setCancelable(false)
					.setPositiveButton(R.string.d_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									gameState = GAME_STATE_FADE;
									cf.FadeOut(GAME_STATE_EXIT, false);
									MainMenu.nomoneyHint();
								}
							}).create();

		}
		return dia_out;
	}

	public void nextShake() {
		// Both sprites advance one pixel every second frame. For example, with arrowx 174 the
		// arrow steps left to 172, turns, goes right to 176 and turns again.
		if (spArrow.isVisible()) {
			iArrowTimer++;
			if (iArrowTimer >= 2) {
				iArrowTimer = 0;
				switch (arrowDirect) {
				case 0:
					if (spArrow.getX() > (arrowx - 2)) {
						spArrow.setX(spArrow.getX() - 1);
					} else {
						spArrow.setX(arrowx - 2);
						arrowDirect = 1;
					}
					break;
				case 1:
					if (spArrow.getX() < (arrowx + 2)) {
						spArrow.setX(spArrow.getX() + 1);
					} else {
						spArrow.setX(arrowx + 2);
						arrowDirect = 0;
					}
					break;
				}
			}
		}
		// spNext bobs vertically between y 204 and 208 the same way.
		if (spNext.isVisible()) {
			iNextTimer++;
			if (iNextTimer >= 2) {
				iNextTimer = 0;
				switch (nextDirect) {
				case 0:
					if (spNext.getY() > 204) {
						spNext.setY(spNext.getY() - 1);
					} else {
						spNext.setY(204);
						nextDirect = 1;
					}
					break;
				case 1:
					if (spNext.getY() < 208) {
						spNext.setY(spNext.getY() + 1);
					} else {
						spNext.setY(208);
						nextDirect = 0;
					}
					break;
				}
			}
		}
	}

	/**
	 * Ends the round's play: reveals the dealer, swaps hit for bet, and shows the next indicator.
	 * It sets RESULT, so settlement runs on the following frame.
	 */
	public void oneGameOver() {
		openDealer();
		gameState = GAME_STATE_RESULT;
		bt_split.disable();
		bt_double.disable();
		bt_stand.disable();
		bt_hit.disable();
		bt_hit.hide();
		bt_bte.show();
		spNext.show();
		rhint.show(4);
		currentHand = 0;
		iSendPokerTo = 0;
		nextHand = 0;
		bt_bte.enable();
		handPokerSortLayer(1);
		showArrowHint(0);
	}

	/**
	 * Hides all three outcome sprites before a new round is dealt.
	 */
	public void overHide() {
		for (int i = 0; i < cw.length; i++) {
			cw[i].hide();
		}
	}

	public void overShow(boolean bShow, int frameid, int x, int y, int cwNum) {
		// A negative cwNum is ignored. Slots 0..2 belong to player hands 1..3, and each has a
		// fixed position chosen by the switch.
		if (cwNum >= 0) {
			if (bShow == true) {
				cw[cwNum].show();
			} else {
				cw[cwNum].hide();
			}
			cw[cwNum].setFrame(frameid);
			switch (cwNum) {
			case 0:
				cw[cwNum].setX(142);
				cw[cwNum].setY(125);
				break;
			case 1:
				cw[cwNum].setX(157);
				cw[cwNum].setY(56);
				break;
			case 2:
				cw[cwNum].setX(173);
				cw[cwNum].setY(62);
				break;
			}
		}
	}

	/**
	 * Returns the net change to the bank. tmp2, the gross winnings, goes to the win display. For
	 * example, with stake 100: hand 19 vs dealer 20 gives -100, hand 18 vs dealer 23 gives +100,
	 * and a tie changes nothing. A busted hand loses even when the dealer also busts, because that
	 * branch is tested first.
	 */
	public long getWinNum() {
		long tmp = 0;
		long tmp2 = 0;
		for (int i = 1; i < currentHandCount; i++) {
			// Blackjack pays double only when there was no split (currentHandCount <= 2) and the
			// dealer has none (two blackjacks push), and it is checked before any total.
			if ((handPoker[i].bBlackJack == true) && (currentHandCount <= 2)
					&& (handPoker[0].bBlackJack == false)) {
				tmp += (handPoker[i].iBte * 2);
				tmp2 += (handPoker[i].iBte * 2);
			} else if (handPoker[i].pokeNum > 21) {
				tmp -= handPoker[i].iBte;
			} else if ((handPoker[i].pokeNum < handPoker[0].pokeNum)
					&& (handPoker[0].pokeNum <= 21)) {
				tmp -= handPoker[i].iBte;
			} else if (handPoker[i].pokeNum > handPoker[0].pokeNum) {
				tmp += handPoker[i].iBte;
				tmp2 += handPoker[i].iBte;
			} else if ((handPoker[i].pokeNum != handPoker[0].pokeNum)
					&& (handPoker[i].pokeNum <= 21)
					&& (handPoker[0].pokeNum > 21)) {
				tmp += handPoker[i].iBte;
				tmp2 += handPoker[i].iBte;
			}
		}
		cn_win.numChange(tmp2, cn_win.spNum);
		return tmp;
	}

	/**
	 * True only when every player hand exceeds 21.
	 */
	public boolean IsAllBust() {
		for (int i = 1; i < currentHandCount; i++) {
			if (handPoker[i].pokeNum <= 21) {
				return false;
			}
		}
		return true;
	}

	public void checkDoubleEnd(int focus) {
		// With no hands left: if all busted, the dealer is only revealed and the round skips to
		// DOUBLE_END without dealer draws. Otherwise the dealer plays. A nonzero focus hands play
		// to that hand.
		if (focus == 0) {
			if (IsAllBust() == true) {
				openDealer();
				gameState = GAME_STATE_DOUBLE_END;
			} else {
				iSendPokerTo = 0;
				handPokerSortLayer(1);
				showArrowHint(0);
				openDealer();
				gameState = GAME_STATE_DEALER;
			}
		} else {
			iSendPokerTo = focus;
			handPokerSortLayer(iSendPokerTo);
			showArrowHint(iSendPokerTo);
			gameState = GAME_STATE_NORMAL;
			IsCouldDouble(iSendPokerTo);
			bt_hit.enable();
			bt_stand.enable();
			IsCouldSplit(iSendPokerTo);
		}

	}

	public boolean IsCouldSplit(int pNum) {
		// Hands 2 and 3 can never split.
		if (pNum >= 2) {
			bt_split.disable();
			return false;
		}

		// Allowed when both cards' num is at least 8, or the two nums are equal. For example, 8
		// and 9 or 3 and 3 pass, and 3 and 9 fail. The result also enables or disables bt_split.
		if ((handPoker[pNum].poker[0].num >= 8)
				&& (handPoker[pNum].poker[1].num >= 8)) {
			bt_split.enable();
			return true;
		} else if (handPoker[pNum].poker[0].num == handPoker[pNum].poker[1].num) {
			bt_split.enable();
			return true;
		} else {
			bt_split.disable();
			return false;
		}
	}

	RelativeLayout rl;
	FrameLayout fl;
	LinearLayout ll;

	/**
	 * One frame of game logic. Most states wait on a hand's listener, which is true once that
	 * hand's dealing step completes, or count iTimer to 8 frames before moving on.
	 */
	public void gameListener(Canvas canvas) {
		if (exitFade == true) {
			exitFade = false;
			cf.FadeOut(GAME_STATE_EXIT, false);
		}

		// A value other than 100 from the fader replaces gameState. GAME_STATE_EXIT is assigned
		// nowhere else here, so the EXIT case is reached only through this value.
		int tempState = cf.listener(canvas);
		if (tempState != 100) {
			gameState = tempState;
		}
		
		nextShake();

		boolean temp2;
		switch (gameState) {

		case GAME_STATE_PAUSE:
			break;
		case GAME_STATE_EXIT:
			MainMenu.smBgSound.stop();
			cf.stop();

			// gameState is static, so it is reset before leaving; otherwise the next instance
			// would start in EXIT.
			gameState = GAME_STATE_NORMAL;

			releaseAllSprite();
			startActivity(mainIntent);
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			finish();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			break;
		case GAME_STATE_BTE:
			if (cb_bteMenu.bScrollNumUp == true) {
				cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 0, i_bte);
			} else if (cb_bteMenu.bScrollNumDown == true) {
				cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 1, i_bte);
			}
			// The menu sets bSetParentNum when its number changes. A stake above the bank shows
			// the dialog and is cut to the whole bank.
			if (cb_bteMenu.bSetParentNum == true) {
				cb_bteMenu.bSetParentNum = false;
				long num = cb_bteMenu.getBteNum();
				if (num <= i_total) {
					i_bte = num;
					cn_bte.numChange(num, cn_bte.spNum);
					cn_total.numChange(i_total - i_bte, cn_total.spNum);
				} else {
					showDialog(DIALOG_BTE_OUT);
					cb_bteMenu.initBteNum((int) i_total);
					i_bte = i_total;
					cn_bte.numChange(i_bte, cn_bte.spNum);
					cn_total.numChange(0, cn_total.spNum);
				}
			}
			break;
		case GAME_STATE_NORMAL:
			break;
		case GAME_STATE_SEND:
			temp2 = handPoker[iSendPokerTo].listener();
			Log.i("listener", "send:" + temp2);
			if (temp2 == true) {
				Log.i("listener", "send temp2 true");
				// A bust closes the hand. If no hand remains, the game waits through DEALER_TIME
				// and DEALER_TIME2 before revealing the dealer.
				if (handPoker[iSendPokerTo].bBust == true) {
					handPoker[iSendPokerTo].bOver = true;
					int temp = getFocus();
					Log.i("listener", " bBust true:" + temp);
					if (temp == 0) {
						handPokerSortLayer(1);
						showArrowHint(0);
						iSendPokerTo = 0;
						gameState = GAME_STATE_DEALER_TIME;
						Log.i("listener", " temp = 0 dealer time");
					} else {
						iSendPokerTo = temp;
						currentHand = iSendPokerTo;
						handPokerSortLayer(iSendPokerTo);
						showArrowHint(iSendPokerTo);
					}
					handPoker[1].bBust = false;
				} else if (handPoker[iSendPokerTo].pokeNum == 21) {
					handPoker[iSendPokerTo].bOver = true;
					int tmp = getFocus();
					if (tmp == 0) {
						iSendPokerTo = 0;
						gameState = GAME_STATE_DEALER;
						openDealer();
					} else {
						iSendPokerTo = tmp;
						handPokerSortLayer(iSendPokerTo);
						showArrowHint(iSendPokerTo);
						bt_hit.enable();
						bt_stand.enable();
						IsCouldDouble(iSendPokerTo);
						rhint.show(9);
						gameState = GAME_STATE_NORMAL;
					}
				} else {
					bt_hit.enable();
					bt_stand.enable();
					IsCouldDouble(iSendPokerTo);
					rhint.show(9);
					gameState = GAME_STATE_NORMAL;
				}
			}
			break;
		case GAME_STATE_FIRST_SEND:
			temp2 = handPoker[iSendPokerTo].listener();
			if (temp2 == true) {
				// Alternates dealer and hand 1 until each holds two cards. Starting from the
				// dealer, the order is dealer, hand 1, dealer, hand 1.
				switch (iSendPokerTo) {
				case 0:
					if (handPoker[1].handed < 2) {
						iSendPokerTo = 1;
						sendPokerTo(iSendPokerTo);
					}
					break;
				case 1:
					if (handPoker[0].handed < 2) {
						iSendPokerTo = 0;
						sendPokerTo(iSendPokerTo);
					}
					break;
				}
				// Cards have already been dealt to both hands; this check only leaves the state
				// once each hand holds two.
				if ((handPoker[0].handed >= 2) && (handPoker[1].handed >= 2)) {
					gameState = GAME_STATE_FIRST_SEND_END;
				}
			}
			break;
		case GAME_STATE_RESULT:
			i_win = getWinNum();
			if (i_win < 0) {
				MainMenu.sfSfxManager.play(MainMenu.SD_LOST, 0);
			} else {
				MainMenu.sfSfxManager.play(MainMenu.SD_WIN, 0);
			}
			i_total += i_win;
			// Bank is clamped to MainMenu's minMoney..maxMoney. SHOW_WINNUM has no case, so the
			// loop idles there until the bet button starts a new round.
			if (i_total > MainMenu.maxMoney) {
				i_total = MainMenu.maxMoney;
			} else if (i_total < MainMenu.minMoney) {
				i_total = MainMenu.minMoney;
			}
			i_win = 0;
			currentHandCount = 2;
			cn_total.numChange(i_total, cn_total.spNum);
			MainMenu.saveCurMoney(i_total);
			gameState = GAME_STATE_SHOW_WINNUM;
			if (i_total <= 0) {
				showDialog(2);
			}
			break;
		case GAME_STATE_DEALER:
			temp2 = handPoker[0].listener();
			if (temp2 == true) {
				handPoker[0].pokeNum = handPoker[0].getPokeNum(true);
				handPoker[0].resetHintNum(0, 0, handPoker[0].pokeNum);
				// The dealer stops at 17 or more. Below that, it draws only while some player hand
				// is at 21 or under. For example, a dealer at 16 draws against a hand of 19 but
				// stops if every hand busted.
				if (handPoker[0].pokeNum >= 17) {
					gameState = GAME_STATE_DEALER_END;
				} else if (checkDealerSend() == true) {
					iSendPokerTo = 0;
					sendPokerTo(iSendPokerTo);
				} else {
					gameState = GAME_STATE_DEALER_END;
				}
			}
			break;
		case GAME_STATE_DOUBLE:
			temp2 = handPoker[iSendPokerTo].listener();
			if (temp2 == true) {
				// A doubled hand gets exactly one card and is then closed whatever its total.
				handPoker[iSendPokerTo].bOver = true;
				handPoker[iSendPokerTo].pokeNum = handPoker[iSendPokerTo]
						.getPokeNum(true);
				handPoker[iSendPokerTo].resetHintNum(0, 0,
						handPoker[iSendPokerTo].pokeNum);
				if (handPoker[iSendPokerTo].pokeNum > 21) {
					int tmp = getFocus();
					checkDoubleEnd(tmp);
				} else {
					int tmp = getFocus();
					if (tmp == 0) {
						iSendPokerTo = 0;
						openDealer();
						gameState = GAME_STATE_DEALER;
					} else {
						iSendPokerTo = tmp;
						handPokerSortLayer(iSendPokerTo);
						showArrowHint(iSendPokerTo);
						gameState = GAME_STATE_NORMAL;
						IsCouldDouble(iSendPokerTo);
						bt_hit.enable();
						bt_stand.enable();
						IsCouldSplit(iSendPokerTo);
					}
				}
			}
			break;
		case GAME_STATE_AUTO_SEND:
			temp2 = handPoker[iSendPokerTo].listener();
			if (temp2 == true) {
				// After a split, each pass deals to the first hand still below two cards. For
				// example, with hands 1 and 2 at one card each: hand 1 is dealt, then hand 2, and
				// once both have two, the last index enables the buttons and moves focus.
				for (int i = 1; i < currentHandCount; i++) {
					if (handPoker[i].handed < 2) {
						iSendPokerTo = i;
						sendPokerTo(iSendPokerTo);
						break;
					}
					showBlackJack();
					if (i == (currentHandCount - 1)) {
						bt_hit.enable();
						bt_stand.enable();
						bt_double.enable();
						rhint.show(9);
						int tf = getFocus();

						if (tf == 0) {
							iSendPokerTo = tf;
							gameState = GAME_STATE_DEALER;
							handPokerSortLayer(1);
							showArrowHint(0);
						} else {
							iSendPokerTo = tf;
							handPokerSortLayer(iSendPokerTo);
							gameState = GAME_STATE_NORMAL;
							showArrowHint(iSendPokerTo);
						}
					}
				}
			}
			break;
		case GAME_STATE_FIRST_SEND_END:
			handPoker[0].resetHintNum(handPoker[0].initx, handPoker[0].inity
					+ 108, handPoker[0].pokeNum);
			handPoker[1].resetHintNum(handPoker[1].initx - 50,
					handPoker[1].inity + 88, handPoker[1].pokeNum);
			// A blackjack for either the dealer or hand 1 ends the round at once through the
			// SHOW_BLACK_JACK and FIRST_OVER delays.
			if (IsBlackJack(handPoker[0]) || IsBlackJack(handPoker[1])) {
				gameState = GAME_STATE_SHOW_BLACK_JACK;
				openDealer();
			} else {
				if (IsCouldSplit(1)) {
					rhint.show(8);

					bt_split.enable();
				} else {
					rhint.show(9);

					bt_split.disable();
				}
				gameState = GAME_STATE_NORMAL;
				bt_stand.enable();
				bt_double.enable();
				bt_hit.enable();

			}
			break;
		case GAME_STATE_SHOW_BLACK_JACK:
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;

				showBlackJack();
				gameState = GAME_STATE_FIRST_OVER;
			}
			break;
		case GAME_STATE_FIRST_OVER:
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;
				if (IsBlackJack(handPoker[0]) && !IsBlackJack(handPoker[1])) {
					overShow(true, RS_LOSS, winShowx, winShowy, (iSendPokerTo - 1));
				} else if (!IsBlackJack(handPoker[0])
						&& IsBlackJack(handPoker[1])) {
					overShow(true, RS_WIN, winShowx, winShowy, (iSendPokerTo - 1));
				} else if (IsBlackJack(handPoker[0])
						&& IsBlackJack(handPoker[1])) {
					overShow(true, RS_PUSH, winShowx, winShowy, (iSendPokerTo - 1));
				} else {
					Log.i("error", "game two GAME_STATE_FIRST_OVER");
				}
				gameState = GAME_STATE_SHOW_OVER;
			}
			break;
		case GAME_STATE_SHOW_OVER:
			oneGameOver();
			gameState = GAME_STATE_RESULT;
			break;
		case GAME_STATE_DEALER_END:
			iTimer++;
			// After the dealer stops: wait 8 frames, mark busted hands, wait 8 more, then show
			// outcomes and settle.
			if (iTimer >= 8) {
				iTimer = 0;
				showAllBust();
				gameState = GAME_STATE_CHECK_OVER;
			}
			break;
		case GAME_STATE_CHECK_OVER:
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;
				checkOver();
				oneGameOver();
				gameState = GAME_STATE_RESULT;
			}
			break;
		case GAME_STATE_DOUBLE_END:
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;
				showAllBust();
				gameState = GAME_STATE_DOUBLE_OVER;
			}
			break;
		case GAME_STATE_DOUBLE_OVER:
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;
				checkOver();
				gameState = GAME_STATE_RESULT;
			}
			break;
		case GAME_STATE_FADE:
			break;
		case GAME_STATE_DEALER_TIME:
			// Two 8-frame waits after the last hand busts, before the dealer's hole card is
			// turned.
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;
				Log.d("dealer time", "show all bust");
				gameState = GAME_STATE_DEALER_TIME2;
			}
			break;
		case GAME_STATE_DEALER_TIME2:
			iTimer++;
			if (iTimer >= 8) {
				iTimer = 0;
				Log.d("dealer time", "open dealer");
				openDealer();
				gameState = GAME_STATE_DEALER;
			}
			break;
		}
	}

	public void showAllBust() {
		// Starts at 0, so a busted dealer is marked too.
		for (int i = 0; i < currentHandCount; i++) {
			if (handPoker[i].pokeNum > 21) {
				handPoker[i].showBust();
			}
		}
	}

	public void showBlackJack() {
		for (int i = 0; i < 2; i++) {
			// Blackjack is shown only for the dealer and hand 1, and only without a split. A
			// dealer blackjack also reveals the hole card.
			if ((handPoker[i].bBlackJack == true) && (currentHandCount <= 2)) {
				handPoker[i].showBlackJack();
				if (i == 0) {
					openDealer();
				}
			}
		}
	}

	public void openDealer() {
		// Shows the dealer's first card and recomputes the dealer total with getPokeNum(true), as
		// every dealer recount here does.
		handPoker[0].poker[0].show();
		handPoker[0].pokeNum = handPoker[0].getPokeNum(true);
		handPoker[0].resetHintNum(0, 0, handPoker[0].pokeNum);
	}

	public boolean checkDealerSend() {
		// True if any player hand is still at 21 or under, meaning the dealer has something to
		// draw against.
		for (int i = 0; i < currentHandCount; i++) {
			if ((handPoker[i].pokeNum <= 21) && (i != 0)) {
				return true;
			}
		}
		return false;
	}

	public void checkOver() {
		// Uses the same order as getWinNum, so the sprite matches the money. For example, hand 20
		// vs dealer 18 shows a win, and hand 19 vs dealer 24 falls to the final win branch.
		for (int i = 1; i < currentHandCount; i++) {
			if (handPoker[i].pokeNum > 21) {
				overShow(true, RS_LOSS, winShowx, winShowy, (i - 1));
			} else if ((handPoker[0].pokeNum > handPoker[i].pokeNum)
					&& (handPoker[0].pokeNum <= 21)) {
				overShow(true, RS_LOSS, winShowx, winShowy, (i - 1));
			} else if ((handPoker[0].pokeNum < handPoker[i].pokeNum)
					&& (handPoker[i].pokeNum <= 21)) {
				overShow(true, RS_WIN, winShowx, winShowy, (i - 1));
			} else if ((handPoker[0].pokeNum == handPoker[i].pokeNum)
					&& (handPoker[0].pokeNum <= 21)) {
				overShow(true, RS_PUSH, winShowx, winShowy, (i - 1));
			} else {
				overShow(true, RS_WIN, winShowx, winShowy, (i - 1));
			}
		}
		oneGameOver();
	}

	/**
	 * Returns the first player hand IsCouldSplit accepts while fewer than four entries are used,
	 * or 0. Each check also toggles bt_split.
	 */
	public int checkSplit() {
		if (currentHandCount <= 3) {
			for (int i = 1; i < currentHandCount; i++) {
				if (IsCouldSplit(i)) {
					return i;
				}
			}
		}
		return 0;
	}

	public boolean IsBlackJack(CHandPoker hp) {
		return hp.bBlackJack;
	}

	public void nomoneySpy() {
		// Raises the fade speed before starting the exit fade, then lets MainMenu.nomoneyHint
		// handle the out-of-money notice.
		cf.iFadeSpd = 2;
		gameState = GAME_STATE_FADE;

		cf.FadeOut(GAME_STATE_EXIT, false);
		MainMenu.nomoneyHint();
	}

}
