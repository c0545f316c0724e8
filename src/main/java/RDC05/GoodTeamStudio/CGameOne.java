/*
 * A video poker Activity. The GameRun view paints the layer manager on every onDraw, runs
 * gameListener for the per-frame work and invalidates itself, which keeps the loop going. Touches
 * and keys are routed by the static gameState through actionDown, actionMove and actionUp. A hand
 * runs NORMAL, then BTE (stake menu), SEND, HOLD, SEND again and RESULT, with an optional
 * double-up through DOUBLE, DOUBLE_CHOOSE, DOUBLE_RESULT and DOUBLE_LOST. The money fields
 * i_total, i_bte and i_win are clamped to MainMenu's limits and saved after each settlement. CFade
 * drives fades and hands back the state to enter when one ends, which is how the activity reaches
 * EXIT.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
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

//视频扑克
public class CGameOne extends Activity {
	/**
	 * The activity itself; onDestroy nulls it, so it must not be used after destroy.
	 */
	Context context = this;
	LayerManager lm = new LayerManager();
	SpriteData spData = new SpriteData();
	CollideManager cm = new CollideManager();
	ButtonManager bm = new ButtonManager();

	WebView wv;
	RelativeLayout rl;
	FrameLayout fl;
	LinearLayout ll;

	GameRun gamerun;

	/**
	 * Static, so the static BackMenu and the dialog listeners can set it; the value outlives this
	 * instance until initSprite sets NORMAL again.
	 */
	public static int gameState = CGameOne.GAME_STATE_NORMAL;
	/**
	 * These are the values gameListener and actionUp switch on; cf.listener returns one of them
	 * when a fade ends.
	 */
	private static final int GAME_STATE_INIT = 1;
	private static final int GAME_STATE_EXIT = 2;
	private static final int GAME_STATE_BTE = 3;
	private static final int GAME_STATE_NORMAL = 4;
	private static final int GAME_STATE_SEND = 5;
	private static final int GAME_STATE_HOLD = 6;
	private static final int GAME_STATE_RESULT = 7;
	private static final int GAME_STATE_DOUBLE = 8;
	private static final int GAME_STATE_DOUBLE_CHOOSE = 9;
	private static final int GAME_STATE_DOUBLE_RESULT = 10;
	private static final int GAME_STATE_DOUBLE_LOST = 11;
	private static final int GAME_STATE_FADE = 12;
	private static final int GAME_STATE_PAUSE = 13;

	//赔率表(每注),下标为CLowyer的牌型
	public static final int[] PAY_TABLE = {0, 0, 1, 2, 3, 4, 6, 9, 25, 50, 250};

	/**
	 * Next free layer depth; after each component's init it is read back from that component's
	 * sdep.
	 */
	public int dep = 0;

	CDesk desk;
	CPoker[] poker = new CPoker[5];
	Sprite[] shiner = new Sprite[5];
	CLowyer lowyer = new CLowyer();
	CWinHint winHint;
	CDoubleUp doubleUp;
	CNumber cn;
	CHint rhint;
	public CBteManager cb_bteMenu;
	CFade cf;

	/**
	 * i_total is the balance, i_bte the stake per hand and i_win the last hand's payout; onCreate
	 * replaces i_total with MainMenu.iFirstMoney.
	 */
	public long i_bte = 0, i_total = 500, i_win = 0;

	/**
	 * iSendPoker is the index of the card sliding in (5 when none is left); iTimer counts frames
	 * in the double-up states.
	 */
	int iSendPoker = 0, iTimer = 0;
	/**
	 * Tells the finished SEND state whether this was the draw (go to the result) or the first deal
	 * (go to HOLD).
	 */
	boolean bDraw = false;

	/**
	 * Set by BackMenu and consumed by the next gameListener, which starts the fade out.
	 */
	private static boolean exitFade = false;

	/**
	 * State to return to when a pause or the back dialog ends.
	 */
	public int pauseGameState = GAME_STATE_INIT;

	/**
	 * Set first thing in releaseAllSprite, so onDraw, onTouchEvent and startPause stop touching
	 * the nulled sprites.
	 */
	public boolean bFinish = false;

	/**
	 * 1 means the back dialog paused the game, 2 means the pause activity did; onResume reads it
	 * to decide what to restore.
	 */
	public int pauseStyle = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		i_total = MainMenu.iFirstMoney;

		// Constructing GameRun runs initSprite, so every sprite exists before the first touch or
		// draw.
		gamerun = new GameRun();
		gamerun.setKeepScreenOn(true);

		fl = new FrameLayout(context);
		ll = new LinearLayout(context);
		rl = new RelativeLayout(context);

		wv = new WebView(context);
		wv.loadUrl("http://www.studio.example/rdc_adweb.jsp");
		wv.setBackgroundColor(Color.BLACK);

		// The game takes the top 480x295 pixels and the web strip the bottom 25, filling a fixed
		// 480x320 frame.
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
		// The WebView is detached from its parent before it is destroyed.
		ll.removeView(wv);
		wv.destroy();
		spData = null;
		lm = null;
		bm = null;
		gamerun = null;
		context = null;
		super.onDestroy();
	}

	public void releaseAllSprite() {
		bFinish = true;
		// The desk, cards, shines and components are released and nulled here; this is called from
		// the EXIT state just before the activity finishes.
		desk.release();
		desk = null;
		for (int i = 0; i < 5; i++) {
			poker[i].release();
			poker[i] = null;
			lm.remove(shiner[i]);
			shiner[i].release();
			shiner[i] = null;
		}
		winHint.release();
		winHint = null;
		doubleUp.release();
		doubleUp = null;
		rhint.release();
		rhint = null;
		cb_bteMenu.release();
		cb_bteMenu = null;
		cn.release();
		cn = null;
		cf.release();
		cf = null;
	}

	public class GameRun extends View {
		public GameRun() {
			super(context);
			initSprite();
			// Sorted once here, after all sprites have been appended with their depths.
			lm.sortLayer();
		}

		public void initSprite() {
			//桌面:背景,下注,发牌,加倍,退出,帮助
			desk = new CDesk(context, spData, lm, bm, dep++);
			desk.init();
			dep = desk.sdep++;

			//五张牌,从右边滑入
			for (int i = 0; i < 5; i++) {
				poker[i] = new CPoker(context, spData, lm, dep++, 1);
				// Cards sit 85 px apart from x = 34; each shine starts 4 px left of and above its
				// card (30 + i*85, 108).
				poker[i].init(34 + i * 85, 112, i, false);
				dep = poker[i].sdep++;
				shiner[i] = new Sprite(context, R.drawable.vp_shine, 1,
						30 + i * 85, 108, 0, spData.desk);
				lm.append(shiner[i], dep++);
				shiner[i].hide();
			}

			winHint = new CWinHint(context, spData, lm, dep++);
			winHint.init();
			dep = winHint.sdep++;

			doubleUp = new CDoubleUp(context, spData, lm, dep++);
			doubleUp.init();
			// end() hides the double-up board until startDouble opens it.
			doubleUp.end();
			dep = doubleUp.sdep++;

			rhint = new CHint(context, spData, lm, dep++, 0);
			rhint.init();
			rhint.show(1);
			dep = rhint.sdep++;

			cb_bteMenu = new CBteManager(context, spData, lm, bm, cm, dep++);
			cb_bteMenu.init();
			cb_bteMenu.disable();
			dep = cb_bteMenu.sdep++;

			//总额,下注,赢取 (在info表之上)
			cn = new CNumber(context, spData, lm, 242);
			cn.init();
			cn.numChange(i_total, cn.sp_total);

			cf = new CFade(context, spData, lm, dep++);
			cf.init();
			// actionDown ignores presses until this fade-in brings cf.iAlpha to 0.
			cf.FadeIn();

			desk.bteEnable();
			desk.dealDisable();
			desk.dbDisable();
			gameState = GAME_STATE_NORMAL;

			MainMenu.smBgSound.play(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bFinish == true) {
				return;
			}

			canvas.save();
			lm.paint(canvas);

			// While paused, layers are still painted but no game logic runs.
			if (gameState != GAME_STATE_PAUSE) {
				gameListener(canvas);
				// gameListener may have released the sprites and finished the activity, so the
				// loop stops here without invalidating.
				if (bFinish == true) {
					return;
				}
			}

			// Requests the next onDraw, which is what makes this a frame loop.
			invalidate();
			canvas.restore();
			return;
		}
	}

	public void startPause() {
		if (bFinish == true) {
			return;
		}
		// Pauses only once the fade is over and the game is not already paused; the state is saved
		// for onResume.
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
			if (gameState != GAME_STATE_FADE) {
				MainMenu.smBgSound.play(true);
			}
		}
		if (gameState == GAME_STATE_PAUSE) {
			// pauseStyle 1: the back dialog is still up, and its buttons restore the state.
			// pauseStyle 2: a nonzero saved "pausemenu" reopens the pause screen, plus help (1) or
			// options (2); otherwise play resumes.
			if (pauseStyle == 1) {
				pauseStyle = 0;
			} else if (pauseStyle == 2) {
				if (MainMenu.mySaveFile.getData("pausemenu", 0) != 0) {
					startActivity(MainMenu.pause);
					switch (MainMenu.mySaveFile.getData("pausemenu", 0)) {
					case 1:
						startActivity(MainMenu.gameHelp);
						break;
					case 2:
						startActivity(MainMenu.Option);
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
	 * Leaving the menu keeps the current i_bte; deal is offered only when a stake is set.
	 */
	public void leaveBte() {
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		cb_bteMenu.disable();
		gameState = GAME_STATE_NORMAL;
		desk.bteEnable();
		if (i_bte > 0) {
			desk.dealEnable();
		} else {
			rhint.show(1);
		}
		checkMoney();
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean vReturn = false;

		switch (kCode) {
		// Menu pauses. Back closes the stake menu, or else asks whether to return to the lobby.
		// Other keys get default handling.
		case KeyEvent.KEYCODE_MENU:
			startPause();
			break;
		case KeyEvent.KEYCODE_BACK:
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
		// No touches after release or during a fade.
		if (bFinish) {
			return false;
		}
		if (gameState == GAME_STATE_FADE) {
			return false;
		}

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			actionUp(x, y);
			break;
		case MotionEvent.ACTION_DOWN:
			actionDown(x, y);
			// The button manager gets the down (0) and move (1) events but not the up.
			bm.listener(x, y, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(x, y);
			bm.listener(x, y, 1);
			break;
		}
		return true;
	}

	public void actionDown(float x, float y) {
		// No presses until the fade-in has finished.
		if (cf.iAlpha != 0) {
			return;
		}
		if (gameState == GAME_STATE_BTE) {
			// While the stake menu is open, only its arrows take presses.
			cb_bteMenu.judgeArrowDown(x, y, i_bte, 0);
			return;
		}
		if (cm.judgeTouch(x, y, desk.exit)) {
			desk.exitDown();
		}
		if (desk.bte.isVisible() && cm.judgeTouch(x, y, desk.bte)) {
			desk.bteDown();
		}
		if (desk.deal.isVisible() && cm.judgeTouch(x, y, desk.deal)) {
			desk.dealDown();
		}
		if (desk.spDb.getActionID() != 2 && cm.judgeTouch(x, y, desk.spDb)) {
			desk.dbDown();
		}
		if (doubleUp.spPay.isVisible() && doubleUp.spPay.getActionID() != 2
				&& cm.judgeTouch(x, y, doubleUp.spPay)) {
			doubleUp.payDown();
		}
	}

	public void actionMove(float x, float y) {
		if (gameState == GAME_STATE_BTE) {
			cb_bteMenu.judgeArrowDown(x, y, i_bte, 1);
		}
	}

	public void actionUp(float x, float y) {
		// Help is checked before the state switch, so it works in every state.
		if (desk.help.release(x, y) == true) {
			if (cf.iAlpha == 0)
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
			startPause();
			return;
		}
		// Exit was pressed in actionDown; it is released wherever the finger lifts, and only a
		// lift over it, with no fade running, asks to leave.
		if (desk.exit.getActionID() == 1) {
			desk.exitUp();
			if (cm.judgeTouch(x, y, desk.exit) && cf.iAlpha == 0) {
				backMainMenu();
				return;
			}
		}

		switch (gameState) {
		case GAME_STATE_BTE:
			if (cb_bteMenu.max.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// The maximum stake is the whole balance capped at 99999; a balance of 250000
				// gives 99999 and a balance of 300 gives 300.
				if (i_total > 99999) {
					i_bte = 99999;
				} else {
					i_bte = i_total;
				}
				cb_bteMenu.setNum(i_bte);
				cn.numChange(i_bte, cn.sp_bte);
				cn.numChange(i_total - i_bte, cn.sp_total);
			} else if (cb_bteMenu.clear.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				cb_bteMenu.setNum(0);
				i_bte = 0;
				cn.numChange(0, cn.sp_bte);
				cn.numChange(i_total, cn.sp_total);
			} else if (cb_bteMenu.ok.release(x, y) == true) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// A stake of zero or less keeps deal off and rechecks the money; a positive stake
				// enables deal.
				i_bte = cb_bteMenu.getBteNum();
				cb_bteMenu.disable();
				gameState = GAME_STATE_NORMAL;
				desk.bteEnable();
				if (i_bte <= 0) {
					rhint.show(1);
					desk.dealDisable();
					checkMoney();
				} else {
					rhint.show(100);
					desk.dealEnable();
					desk.bteNext();
				}
			} else {
				cb_bteMenu.arrowUp(x, y);
			}
			break;
		case GAME_STATE_NORMAL:
		case GAME_STATE_RESULT:
			// In NORMAL and RESULT only the first pressed button, in the order bet, deal, double,
			// is handled, and only a lift over it acts.
			if (desk.bte.getActionID() == 1) {
				desk.bteUp();
				if (cm.judgeTouch(x, y, desk.bte)) {
					startBte();
				}
			} else if (desk.deal.getActionID() == 1) {
				desk.dealUp();
				if (cm.judgeTouch(x, y, desk.deal)) {
					startDeal();
				}
			} else if (desk.spDb.getActionID() == 1) {
				if (cm.judgeTouch(x, y, desk.spDb)) {
					startDouble();
				} else {
					// Lifting off the double button lights its shine again.
					desk.dbShine();
				}
			}
			break;
		case GAME_STATE_HOLD:
			if (desk.deal.getActionID() == 1) {
				desk.dealUp();
				if (cm.judgeTouch(x, y, desk.deal)) {
					startDraw();
				}
			} else {
				// Each card under the finger toggles its hold; un-holding also hides its shine.
				for (int i = 0; i < 5; i++) {
					if (cm.judgeTouch(x, y, poker[i].sp)) {
						MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
						if (poker[i].bHold) {
							poker[i].rehold();
							shiner[i].hide();
						} else {
							poker[i].hold();
						}
					}
				}
			}
			break;
		case GAME_STATE_DOUBLE_CHOOSE:
			if (doubleUp.spPay.getActionID() == 1) {
				doubleUp.payUp();
				if (cm.judgeTouch(x, y, doubleUp.spPay)) {
					leaveDouble();
				}
			} else {
				doubleUp.playerChoose(x, y, cm);
				// 100 means this touch picked no card.
				if (doubleUp.chooseNum != 100) {
					doubleResult();
				}
			}
			break;
		case GAME_STATE_DOUBLE_RESULT:
			if (doubleUp.spPay.getActionID() == 1) {
				doubleUp.payUp();
				if (cm.judgeTouch(x, y, doubleUp.spPay)) {
					leaveDouble();
				}
			} else if (desk.spDb.getActionID() == 1) {
				if (cm.judgeTouch(x, y, desk.spDb)) {
					// Doubling again: the board is cleared and DOUBLE lets the computer pick
					// again.
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
					desk.dbDisable();
					doubleUp.payDisable();
					doubleUp.hideAllPoker();
					iTimer = 0;
					gameState = GAME_STATE_DOUBLE;
				} else {
					desk.dbShine();
				}
			}
			break;
		}
	}

	/**
	 * 打开下注菜单
	 */
	public void startBte() {
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		gameState = GAME_STATE_BTE;
		checkMoney();
		desk.bteDisable();
		desk.dealDisable();
		desk.dbDisable();
		rhint.show(100);
		i_win = 0;
		cn.numChange(i_total - i_bte, cn.sp_total);
		cn.numChange(i_bte, cn.sp_bte);
		cn.numChange(i_win, cn.sp_win);
		cb_bteMenu.enable();
		cb_bteMenu.initBteNum(i_bte);
	}

	/**
	 * 发牌: 扣除下注, 从整副牌发五张
	 */
	public void startDeal() {
		// Nothing happens without a stake; a stake above the balance is cut down by checkMoney and
		// the cards are not dealt.
		if (i_bte <= 0) {
			return;
		}
		if (i_bte > i_total) {
			checkMoney();
			return;
		}
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		// The stake is taken from the balance and saved before any card is shown.
		i_total -= i_bte;
		i_win = 0;
		MainMenu.saveCurMoney(i_total);
		cn.numChange(i_total, cn.sp_total);
		cn.numChange(i_bte, cn.sp_bte);
		cn.numChange(i_win, cn.sp_win);

		winHint.hintHide();
		rhint.show(100);
		desk.bteDisable();
		desk.dealDisable();
		desk.dbDisable();

		// Resets the deck shared with CGameTwo, so the five draws below come from a full deck.
		CGameTwo.rebackPokeArr();
		for (int i = 0; i < 5; i++) {
			poker[i].rehold();
			shiner[i].hide();
			shiner[i].bShine = false;
			newPoker(poker[i]);
		}
		bDraw = false;
		// The first deal sends every card, from index 0 upward.
		iSendPoker = 0;
		MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
		gameState = GAME_STATE_SEND;
	}

	/**
	 * 换牌: 没有保留的牌重新发
	 */
	public void startDraw() {
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		desk.dealDisable();
		rhint.show(100);
		for (int i = 0; i < 5; i++) {
			shiner[i].hide();
			shiner[i].bShine = false;
			if (!poker[i].bHold) {
				newPoker(poker[i]);
			}
		}
		bDraw = true;
		// Held cards are skipped; if all five are held this gives 5, so SEND goes straight to
		// showResult with no send sound.
		iSendPoker = getNextSend(0);
		if (iSendPoker < 5) {
			MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
		}
		gameState = GAME_STATE_SEND;
	}

	public void newPoker(CPoker pk) {
		// curPokerNum counts cards already drawn from the deck. The frame id is suit*13 + rank, so
		// id 40 gives style 3 and num 1.
		int frameid = CGameTwo.randomPoker(0, 13, 0, 0, CGameTwo.curPokerNum);
		CGameTwo.curPokerNum++;
		pk.style = frameid / 13;
		pk.num = frameid - pk.style * 13;
		pk.sp.setFrame(frameid);
		pk.hide();
		// x = 500 is past the right edge of the 480-wide view, so the card starts off screen and
		// SEND slides it in.
		pk.setX(500);
	}

	/**
	 * 下一张要发的牌(保留的牌不发), 5表示已发完
	 */
	public int getNextSend(int start) {
		// Returns the first unheld index from start upward, or 5 when every remaining card is
		// held.
		for (int i = start; i < 5; i++) {
			if (!poker[i].bHold) {
				return i;
			}
		}
		return 5;
	}

	/**
	 * 结算: CLowyer判断牌型, 按赔率表赔付
	 */
	public void showResult() {
		for (int i = 0; i < 5; i++) {
			poker[i].rehold();
		}
		// getStyle evaluates the hand (and takes the shine sprites); IsWin(false) returns the hand
		// type used as an index into PAY_TABLE.
		lowyer.getStyle(poker, shiner);
		int rs = lowyer.IsWin(false);
		winHint.hintShow(rs);
		// The stake was already taken at the deal, so a stake of 10 on a type paying 25 adds 250,
		// and a type paying 1 only returns the stake.
		i_win = i_bte * PAY_TABLE[rs];
		i_total += i_win;
		if (i_total > MainMenu.maxMoney) {
			i_total = MainMenu.maxMoney;
		} else if (i_total < MainMenu.minMoney) {
			i_total = MainMenu.minMoney;
		}
		MainMenu.saveCurMoney(i_total);
		cn.numChange(i_total, cn.sp_total);
		cn.numChange(i_win, cn.sp_win);

		desk.bteEnable();
		desk.dealEnable();
		desk.bteNext();
		// Doubling is offered only after a win.
		if (i_win > 0) {
			desk.dbEnable();
			desk.dbShine();
		} else {
			desk.dbDisable();
		}
		gameState = GAME_STATE_RESULT;
		if (i_total <= 0) {
			// Id 2 falls to the last branch of onCreateDialog, the no-money dialog that leads out
			// of the game.
			showDialog(2);
		}
	}

	/**
	 * 进入加倍: 桌面隐藏, CDoubleUp发五张牌
	 */
	public void startDouble() {
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		desk.hide();
		desk.dbDisable();
		winHint.hintHide();
		for (int i = 0; i < 5; i++) {
			poker[i].disable();
		}
		doubleUp.start();
		doubleUp.payDisable();
		iTimer = 0;
		gameState = GAME_STATE_DOUBLE;
	}

	/**
	 * 加倍结果: 大过庄家的牌则赢取翻倍, 否则赢取输掉
	 */
	public void doubleResult() {
		// The win was already added to the balance by showResult. On a win, i_win 50 adds another
		// 50 and shows 100. On a loss, the credited win is taken back and i_win becomes 0.
		boolean bWin = doubleUp.IsRight();
		doubleUp.showResult(bWin);
		if (bWin) {
			i_total += i_win;
			i_win *= 2;
			doubleUp.payEnable();
			// spWin只有5帧, 最多连续加倍5次
			if (doubleUp.winCount < 5) {
				desk.dbEnable();
				desk.dbShine();
			}
			gameState = GAME_STATE_DOUBLE_RESULT;
		} else {
			i_total -= i_win;
			i_win = 0;
			doubleUp.payDisable();
			iTimer = 0;
			// The lost state waits 30 frames and then calls leaveDouble.
			gameState = GAME_STATE_DOUBLE_LOST;
		}
		if (i_total > MainMenu.maxMoney) {
			i_total = MainMenu.maxMoney;
		} else if (i_total < MainMenu.minMoney) {
			i_total = MainMenu.minMoney;
		}
		MainMenu.saveCurMoney(i_total);
		cn.numChange(i_total, cn.sp_total);
		cn.numChange(i_win, cn.sp_win);
	}

	/**
	 * 离开加倍(收钱或输掉), 回到桌面
	 */
	public void leaveDouble() {
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		// Back to RESULT with bet and deal available and double off, whatever the double-up
		// outcome was.
		doubleUp.exit();
		desk.show();
		desk.deal.show();
		desk.dbDisable();
		desk.bteEnable();
		desk.dealEnable();
		for (int i = 0; i < 5; i++) {
			poker[i].enable();
		}
		gameState = GAME_STATE_RESULT;
		if (i_total <= 0) {
			showDialog(2);
		}
	}

	private final static int DIALOG_BACK_MENU = 0;
	private final static int DIALOG_BTE_OUT = 1;

	public void checkMoney() {
		// A stake above the balance drops to the balance and the bet-out dialog opens; a balance
		// and stake that are both zero lead to the no-money exit.
		if (i_total < i_bte) {
			i_bte = i_total;
			cn.numChange(i_bte, cn.sp_bte);
			cn.numChange(i_total, cn.sp_total);
			MainMenu.saveCurMoney(i_total);

			showDialog(DIALOG_BTE_OUT);
		} else if ((i_total == i_bte) && (i_total <= 0)) {
			nomoneySpy();
		}
	}

	public void nomoneyHint() {
		nomoneySpy();
	}

	public void backMainMenu() {
		if (bFinish == false) {
			// Only when no fade is running and the game is not paused; pauseStyle 1 tells onResume
			// to leave the state to this dialog's buttons.
			if (cf.iAlpha == 0 && gameState != GAME_STATE_PAUSE) {
				pauseStyle = 1;
				pauseGameState = gameState;
				gameState = GAME_STATE_PAUSE;
				showDialog(DIALOG_BACK_MENU);
				MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
			}
		}
	}

	/**
	 * Only sets flags; the fade out starts at the next gameListener, via exitFade.
	 */
	public static void BackMenu() {
		MainMenu.smBgSound.stop();
		gameState = GAME_STATE_FADE;
		exitFade = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android builds each id's dialog once and caches it for later showDialog calls.
		final Dialog dia_out;
		if (id == DIALOG_BACK_MENU) {
			dia_out = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon).setTitle(R.string.d_back_lobby)
					.setCancelable(false)
					.setPositiveButton(R.string.d_yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Yes fades out to EXIT; No restores the state saved before
									// the dialog opened.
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
			dia_out = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle(R.string.d_nomoney).setCancelable(false)
					.setPositiveButton(R.string.d_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									// No-money OK: fades out to EXIT and tells MainMenu about the
									// empty balance.
									gameState = GAME_STATE_FADE;
									cf.FadeOut(GAME_STATE_EXIT, false);
									MainMenu.nomoneyHint();
								}
							}).create();
		}
		return dia_out;
	}

	public void gameListener(Canvas canvas) {
		if (exitFade == true) {
			exitFade = false;
			cf.FadeOut(GAME_STATE_EXIT, false);
		}

		// 100 means no change. When a fade ends, the listener returns its target state, e.g.
		// GAME_STATE_EXIT after FadeOut(GAME_STATE_EXIT, …).
		int tempState = cf.listener(canvas);
		if (tempState != 100) {
			gameState = tempState;
		}

		//加倍灯闪烁
		if (desk.spDb.getActionID() == 3) {
			desk.spDb.FrameProc(1);
		}

		switch (gameState) {
		case GAME_STATE_EXIT:
			// Goes back to the lobby. bFinish, set by releaseAllSprite, makes onDraw return at
			// once from now on, so this runs only once.
			MainMenu.smBgSound.stop();
			cf.stop();

			gameState = GAME_STATE_NORMAL;

			releaseAllSprite();
			startActivity(new Intent(context, MainMenu.class));
			System.gc();
			finish();
			System.gc();
			break;
		case GAME_STATE_BTE:
			// While an arrow is held, the number scrolls one step each frame.
			if (cb_bteMenu.bScrollNumUp == true) {
				cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 0, i_bte);
			} else if (cb_bteMenu.bScrollNumDown == true) {
				cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 1, i_bte);
			}
			if (cb_bteMenu.bSetParentNum == true) {
				cb_bteMenu.bSetParentNum = false;
				long num = cb_bteMenu.getBteNum();
				// A number typed in the menu is taken if the balance covers it; otherwise the
				// stake becomes the whole balance and the bet-out dialog opens.
				if (num <= i_total) {
					i_bte = num;
					cn.numChange(num, cn.sp_bte);
					cn.numChange(i_total - i_bte, cn.sp_total);
				} else {
					showDialog(DIALOG_BTE_OUT);
					cb_bteMenu.initBteNum(i_total);
					i_bte = i_total;
					cn.numChange(i_bte, cn.sp_bte);
					cn.numChange(0, cn.sp_total);
				}
			}
			break;
		// 牌从右边滑到自己的位置, 一张到位后再发下一张
		case GAME_STATE_SEND:
			if (iSendPoker < 5) {
				CPoker pk = poker[iSendPoker];
				// The card moves 60 px a frame and snaps to its slot once the next step would pass
				// it; from 500 to slot 34 it goes 440, 380, …, 80 and then to 34.
				if (pk.getX() - 60 > pk.sx) {
					pk.setX(pk.getX() - 60);
				} else {
					pk.setX(pk.sx);
					pk.show();
					MainMenu.sfSfxManager.play(MainMenu.SD_POKER_FLIP, 0);
					iSendPoker = getNextSend(iSendPoker + 1);
					if (iSendPoker < 5) {
						MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
					}
				}
			} else if (bDraw) {
				showResult();
			} else {
				// After the first deal the hand is evaluated; IsWin with bAutoHold may pre-hold
				// cards before HOLD begins.
				lowyer.getStyle(poker, shiner);
				lowyer.IsWin(MainMenu.bAutoHold);
				desk.dealEnable();
				rhint.show(0);
				gameState = GAME_STATE_HOLD;
			}
			break;
		// 电脑在牌间跳动, 最后翻开中间大小的牌
		case GAME_STATE_DOUBLE:
			iTimer++;
			// The computer moves one step every 3 frames until it has picked its card; then pay
			// and the player's choice open.
			if (iTimer >= 3) {
				iTimer = 0;
				doubleUp.computerChoose();
				if (doubleUp.bComputerChoosed) {
					doubleUp.payEnable();
					gameState = GAME_STATE_DOUBLE_CHOOSE;
				}
			}
			break;
		case GAME_STATE_DOUBLE_LOST:
			iTimer++;
			if (iTimer >= 30) {
				iTimer = 0;
				leaveDouble();
			}
			break;
		}
	}

	public void nomoneySpy() {
		// Sets the fade speed to 2 before fading out to EXIT, where the activity returns to the
		// lobby.
		cf.iFadeSpd = 2;
		gameState = GAME_STATE_FADE;

		cf.FadeOut(GAME_STATE_EXIT, false);
		MainMenu.nomoneyHint();
	}

}
