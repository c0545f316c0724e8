/*
 * Runs one table of a player-versus-banker card game as an Android activity whose custom view,
 * GameRun, redraws itself every frame and drives all logic from onDraw. Touches and keys pick a
 * betting spot and amount, which moves the integer gameState through betting, dealing two cards to
 * each hand, optional third cards, settlement and a result screen. gameListener acts on that state
 * each frame, and the fade object cf can override it, for example to reach GAME_STATE_EXIT. Money
 * lives in i_total, i_bte and i_win, and each step that changes it is mirrored to the number
 * sprites and saved through MainMenu.saveCurMoney.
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

public class CGameThree extends Activity {
	
	Context context = this;
	
	GameRun gamerun;
	RelativeLayout rl;
	FrameLayout fl;
	LinearLayout ll;
	WebView wv;
	
    LayerManager	lm		= new LayerManager();
    SpriteData		spData	= new SpriteData();
	CollideManager	cm		= new CollideManager();
	ButtonManager	bm		= new ButtonManager();	
	
	/**
	 * Next free layer depth; each appended sprite takes dep++, so the order of appends in
	 * initSprite sets the draw order.
	 */
	public int	dep						= 0;
	private static final int GAME_STATE_INIT			= 1;	//游戏开始初始化界面
	private static final int GAME_STATE_EXIT			= 2;	//离开游戏
	private static final int GAME_STATE_BTE				= 3;  //下注界面状态
	
	private static final int GAME_STATE_START_BTEMENU	= 5; //开局下注界面
	private static final int GAME_STATE_FIRST_SEND		= 6; //发第一轮
	private static final int GAME_STATE_THREE_P			= 8; //给player发第三张
	private static final int GAME_STATE_THREE_B			= 9; //给banker发第三张
	private static final int GAME_STATE_END				= 10; //本局结束
	private static final int GAME_STATE_RESULT			= 11; //结算中状态(y/n)
	
	private static final int GAME_STATE_PAUSE			= 12; //暂停状态
	private static final int GAME_STATE_FADE_IN			= 13; //渐入状态
	private static final int GAME_STATE_FADE_OUT		= 14;//渐出状态
	
	private static final int POS_P			= 1;  //下注点位置
	private static final int POS_T			= 2;
	private static final int POS_B			= 3;
	
	/**
	 * Current step of the state machine; pauseGameState remembers the step to restore when a pause
	 * or dialog ends.
	 */
	public int gameState	= GAME_STATE_INIT;
	public int pauseGameState = GAME_STATE_INIT;
	/**
	 * Balance, bet and round result; during betting the display shows i_total - i_bte, but i_total
	 * itself only drops when getResult settles a lost bet.
	 */
	long 		i_total 	= 500;		//总金额
	long 		i_bte		= 0;	//下注金额
	long		i_win		= 0;		//本轮收支
	
	/**
	 * Frame counter and direction (0 up, 1 down) for the bobbing spNext arrow in nextShake.
	 */
	int 		iNextTimer = 0;
	int 		nextDirect = 0;
	int 		currentPos = POS_P;
	
	/**
	 * Index 0 is the player hand and index 1 the banker hand, matching GAME_STATE_THREE_P and
	 * GAME_STATE_THREE_B.
	 */
	CHandPoker handPoker[]	= new CHandPoker[2];
	public static Random rd = new Random();
    /**
     * Static, so the two third-card sprites are shared by every instance of this activity.
     */
    public static CPoker thirdPoker[] = new CPoker[2];
	/**
	 * Which hand receives the next card while the first two rounds are dealt.
	 */
	int iSendPokerTo	= 0;
	
	public boolean bFinish = false;
	public int pauseStyle 	= 0;	//暂停方式(0-无,1-按退出,2-按暂停)
	
	public CBteManager cb_bteMenu;
	
	Sprite bg;
	Sprite bg1;
	Sprite bg2;
	Sprite spFocus;
	Sprite spMoney;
	CHint 	rhint;
	PicButton bt_help;
	PicButton bt_bte;
	Sprite spNext;
	Sprite cw;
	Sprite scorePad;
	CNumberManager cn_total;
	CNumberManager cn_bte;
	CNumberManager cn_win;
	PicButton bt_exit;
	CFade cf;
	
	private static final int SCR_DOWN = 1;
	private static final int SCR_UP	= 2;
	
	/**
	 * Static flag set by BackMenu and consumed by the next onDraw frame, which turns it into a
	 * fade-out toward GAME_STATE_EXIT.
	 */
	private static boolean exitFade = false;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
		// The starting balance comes from MainMenu; constructing GameRun below builds every sprite
		// and starts the fade-in.
		i_total		= MainMenu.iFirstMoney;
        gamerun 	= new GameRun();
        gamerun.setKeepScreenOn(true);
		
        fl	= new FrameLayout(context);
		ll 	= new LinearLayout(context);
		rl	= new RelativeLayout(context);
		wv	= new WebView(context);
		
		wv.loadUrl("http://www.cardstudio.example/rdc_adweb.jsp");
		wv.setBackgroundColor(0xff000000);
		
		RelativeLayout.LayoutParams gameLP;
		LinearLayout.LayoutParams 	webLP;
		FrameLayout.LayoutParams 	flLP1;
		FrameLayout.LayoutParams 	flLP2;
		
		// Fixed sizes: a 480x295 game view at the top and a 480x25 WebView strip at the bottom of
		// one FrameLayout.
		gameLP = new RelativeLayout.LayoutParams(480,295);
		rl.addView(gamerun, gameLP);
		
		webLP = new LinearLayout.LayoutParams(480,25);
		ll.addView(wv, webLP);
		
	    flLP1 = new FrameLayout.LayoutParams(480,295,Gravity.TOP);
	    flLP2 = new FrameLayout.LayoutParams(480,25,Gravity.BOTTOM);
		fl.addView(rl  , flLP1);
		fl.addView(ll  , flLP2);
		setContentView(fl);
    }
    
    protected void onDestroy() {
    	// The WebView is detached from its parent before destroy() is called on it.
    	ll.removeView(wv);
    	wv.destroy();
    	spData = null;
    	
    	lm = null;
    	
    	bm = null;
    	
    	gamerun	= null;
    	
    	context	= null;

    	super.onDestroy();
    }
    
    /**释放所有sprite*/
    public void releaseAllSprite() {
    	// Set first, so that onDraw, touch, pause and back handling all return early instead of
    	// using the fields nulled below.
    	bFinish = true;
    	
    	lm.remove(bg);
    	bg.release();
		bg = null;
		
		lm.remove(bg1);
		bg1.release();
		bg1	= null;
		
		lm.remove(bg2);
		bg2.release();
		bg2	= null;
		
		lm.remove(spFocus);
		spFocus.release();
		spFocus = null;
		
		lm.remove(spMoney);
		spMoney.release();
		spMoney = null;
		
		rhint.release();
		rhint = null;
		
		for (int i = 0; i < 2; i++) {
			handPoker[i].release();
			handPoker[i] = null;
		}
		
		lm.remove(bt_help);
		bt_help.release();
		bt_help = null;
		
		lm.remove(bt_bte);
		bt_bte.release();
		bt_bte = null;
		
		lm.remove(spNext);
		spNext.release();
		spNext	= null;
		
		lm.remove(cw);
		cw.release();
		cw = null;
		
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
    
    public void startPause() {
    
    	// Pausing is refused after release or while a fade is still visible (any alpha other than
    	// 0).
    	if (bFinish) return;
		
		if (cf.iAlpha != 0) return;
		
		if (gameState == GAME_STATE_PAUSE) {
			/**当前暂停*/
			Log.i("startpause","cur pause return");
			
		}else {
			/**当前未暂停*/
			pauseGameState	= gameState;
			// pauseStyle 2 tells onResume that the pause came from the menu key or help button
			// rather than the lobby dialog.
			gameState		= GAME_STATE_PAUSE;
			pauseStyle		= 2;
			
			startActivity(MainMenu.pause);
		}

    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		// Music restarts only if no fade is in progress.
		if (MainMenu.bSoundBg) {
			if (cf.iAlpha == 0)
				MainMenu.smBgSound.play(true);
		}
		if (gameState == GAME_STATE_PAUSE) {
			// Style 1 is the lobby dialog; the state stays PAUSE until one of that dialog's
			// buttons restores or exits.
			if (pauseStyle == 1) {
				pauseStyle = 0;
			}
			else if (pauseStyle == 2) {
				// A saved "pausemenu" value of 0 means the pause menu closed normally, so play
				// resumes; other values reopen the pause screen, with help (1) or options (2)
				// started on top of it.
				if (MainMenu.mySaveFile.getData("pausemenu", 0) == 0) {	
					Log.i("BJL---pausemenu = 1", "onResume gameState:" + gameState + " back to state:" + pauseGameState);
					gameState = pauseGameState;
				} 
				else {
					startActivity(MainMenu.pause);
					switch (MainMenu.mySaveFile.getData("pausemenu", 0)) {
						case 1:
							startActivity(MainMenu.gameHelp);
							break;
						case 2:
							startActivity(MainMenu.Option);
							break;
						case 3:
						case 4:

							break;
						default:
							Log.i("error", "onResume get pausemenu:" + MainMenu.mySaveFile.getData("pausemenu", 0));
							break;
					}
				}
			}
			else {
				Log.i("BJL", "onResume gameState:" + gameState + " back to state:" + pauseGameState);
				gameState = pauseGameState;
			}
		}	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (MainMenu.bSoundBg) {
			MainMenu.smBgSound.stop();
		}
	}
	
	public void scaleThirdPoker(Canvas canvas, CPoker sp) {
		if (sp.bVisable) {
			// save/restore keeps the 90-degree rotation about the card's centre from affecting
			// anything drawn later.
			canvas.save();
			canvas.rotate(90,
					sp.sp.getX() + sp.sp.getWidth() / 2,
					sp.sp.getY() + sp.sp.getHeight() / 2);
			sp.sp.paint(canvas);
			canvas.restore();
		}
	}
	
    /**游戏循环*/
    public void gameListener(Canvas canvas) {
    	
    	// Runs every frame, whatever the state.
    	nextShake();
    	
    	switch (gameState) {
    		case GAME_STATE_INIT:
    			
    		break;
    		case GAME_STATE_EXIT:
    			Log.i("exit","money:t:" + i_total + " b:" + i_bte + " w:" + i_win);
    			// The saved balance includes any unsettled win; i_win is then cleared.
    			MainMenu.saveCurMoney(i_total + i_win);
    			i_win	= 0;
    			MainMenu.smBgSound.stop();
    			cf.stop();
    			gameState	= GAME_STATE_INIT;
    			// Releasing sprites sets bFinish, which makes onDraw return right after
    			// gameListener, before it would use the nulled cf.
    			releaseAllSprite();
    			startActivity(new Intent(context, MainMenu.class));
    			System.gc();System.gc();System.gc();System.gc();System.gc();System.gc();
    			finish();
    			System.gc();System.gc();System.gc();System.gc();System.gc();
    		break;
    		case GAME_STATE_BTE:
    			// While an arrow is held, the bet menu scrolls its number up (0) or down (1) each
    			// frame.
    			if (cb_bteMenu.bScrollNumUp) {
    				cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 0, i_bte);
    			}
    			else if (cb_bteMenu.bScrollNumDown) {
    				cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 1, i_bte);
    			}
    			if (cb_bteMenu.bSetParentNum) {
    				cb_bteMenu.bSetParentNum = false;
    				long	num = cb_bteMenu.getBteNum();
    				// A scrolled bet above the balance is refused: dialog 1 is shown and the bet
    				// is capped at the whole balance, leaving a displayed total of 0.
    				if (num <= i_total) {
    					i_bte	= num;
    					cn_bte.numChange(num, cn_bte.spNum);
    					cn_total.numChange(i_total - i_bte, cn_total.spNum);
    				}
    				else {
    					showDialog(1);
    					cb_bteMenu.initBteNum((int)i_total);
    					i_bte	= i_total;
    					cn_bte.numChange(i_bte, cn_bte.spNum);
    					cn_total.numChange(0, cn_total.spNum);
    				}
    			}
    		break;
    		case GAME_STATE_START_BTEMENU:

    		break;
    		case GAME_STATE_FIRST_SEND:
    			// The first two rounds alternate between hands: when a card lands, the other hand
    			// gets the next one if it still has fewer than 2, giving player, banker, player,
    			// banker.
    			if (handPoker[iSendPokerTo].listener()) {
	    			switch (iSendPokerTo) {
		    			case 0:
		    				if (handPoker[1].handed < 2) {
		    					iSendPokerTo++;
		    					sendPokerTo(iSendPokerTo);
		    				}
		    			break;
		    			case 1:
		    				if (handPoker[0].handed < 2) {
		    					iSendPokerTo--;
		    					sendPokerTo(iSendPokerTo);
		    				}
		    			break;
	    			}
	    			
	    			if (handPoker[0].handed >= 2 && handPoker[1].handed >= 2) {
	    				// Once both hands hold two cards, each total hint is placed 108 pixels
	    				// below its hand.
	    				handPoker[0].resetHintNum(handPoker[0].initx, handPoker[0].inity + 108, handPoker[0].pokeNum);
	    				handPoker[1].resetHintNum(handPoker[1].initx, handPoker[1].inity + 108, handPoker[1].pokeNum);
	    				// The return value picks the next state; 100 means no third card, which
	    				// falls to the default and settles at once.
	    				int temp	= IsSendThrid();
	    				switch (temp) {
	    					case GAME_STATE_THREE_P:
	    						getPokerSpd(0);
	    						gameState = GAME_STATE_THREE_P;
	    					break;
	    					case GAME_STATE_THREE_B:
	    						getPokerSpd(1);
	    						gameState = GAME_STATE_THREE_B;
	    					break;
	    					default:
	    						gameState = GAME_STATE_END;
	    					break;
	    				}
	    			}
    			}
    		break;
    		case GAME_STATE_RESULT:
    			
    		break;
    		case GAME_STATE_THREE_P:
    			boolean bMovedp = moveThird(0);
    			if (bMovedp) {
    				MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
    				// A third card's points are added and the total is kept modulo 10; for example
    				// 7 + 5 = 12 gives 2.
    				int tmp = getPokeNum(thirdPoker[0].num);
    				handPoker[0].handed++;
    				handPoker[0].pokeNum += tmp;
    				handPoker[0].pokeNum %= 10;
    				handPoker[0].resetHintNum(0, 0, handPoker[0].pokeNum);
    				// The player now has three cards, so IsSendThrid consults the banker table
    				// using the player's third card.
    				if (IsSendThrid() == GAME_STATE_THREE_B) {
    					getPokerSpd(1);
    					gameState = GAME_STATE_THREE_B;
    				}
    				else {
    					gameState = GAME_STATE_END;
    				}
    			}
    		break;
    		case GAME_STATE_THREE_B:
    			boolean bMovedb = moveThird(1);
    			if (bMovedb) {
    				MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
    				int tmp = getPokeNum(thirdPoker[1].num);
    				handPoker[1].handed++;
    				handPoker[1].pokeNum += tmp;
    				handPoker[1].pokeNum %= 10;
    				handPoker[1].resetHintNum(0, 0, handPoker[1].pokeNum);
    				gameState = GAME_STATE_END;
    			}
    		break;
    		case GAME_STATE_END:
    			// i_win is positive only for a winning bet; a lost bet has already been taken out
    			// of i_total inside getResult.
    			i_win = getResult();
    			if (i_win > 0) {
    				MainMenu.sfSfxManager.play(MainMenu.SD_WIN, 0);
    			}
    			else {
    				MainMenu.sfSfxManager.play(MainMenu.SD_LOST, 0);
    			}
    			cn_win.numChange(i_win, cn_win.spNum);
    			// The win is not yet included here; resetScore adds it when the bet button is
    			// pressed.
    			MainMenu.saveCurMoney((int)i_total);
    			
    			switch (currentPos) {
    				case POS_P:
    					cw.setX(116);cw.setY(197);
    				break;
    				case POS_T:
    					cw.setX(206);cw.setY(197);
    				break;
    				case POS_B:
    					cw.setX(294);cw.setY(197);
    				break;
    			}
    			
    			// Re-enabling the bet button is the only way out of GAME_STATE_RESULT, which does
    			// nothing per frame.
    			bt_bte.enable();
    			spNext.show();
    			
    			// A zero balance after settling shows dialog 2, whose OK leaves the table.
    			if (i_total <= 0) {
    				showDialog(2);
    			}
    			
    			gameState	= GAME_STATE_RESULT;
    		break;
    	}
    }
    /**获取当前牌面得点数*/
    public int getPokeNum(int num) {
    	// Maps a rank index 0 to 12 to points: 0 to 7 give 2 to 9, 8 to 11 give 0, and 12 gives 1;
    	// for example 5 gives 7.
    	int pn = 0;
    	if (num < 8) {
    		pn = num + 2;
    	}
    	else if (num < 12) {
    		pn = 0;
    	}
    	else {
    		pn	= 1;
    	}
    	return pn;
    }
    /**重置分数*/
    public void resetScore() {
    	// Folds the settled win into the balance, clamps it to MainMenu's limits, saves it, and
    	// clears the bet and win displays. i_bte keeps its value, so it becomes the default amount
    	// in the next bet menu after checkMoney caps it at the balance.
    	i_total += i_win;
    	i_win	= 0;
    	if (i_total >= MainMenu.maxMoney)	i_total = MainMenu.maxMoney;
    	else if (i_total <= MainMenu.minMoney) i_total = MainMenu.minMoney;
    	MainMenu.saveCurMoney(i_total);
    	checkMoney();
    	cn_total.numChange(i_total, cn_total.spNum);
    	cn_bte.numChange(0, cn_bte.spNum);
    	cn_win.numChange(0, cn_win.spNum);
    }
    /**获取本次结算结果*/
    public long getResult() {
    	// Compares totals; cw frame 1 marks a win, 0 a loss and 2 a tie on a player or banker
    	// spot.
    	long tmp = 0;
    	cw.show();
    	// Player higher: a player bet returns its stake as profit, and any other bet is subtracted
    	// from i_total.
    	if (handPoker[0].pokeNum > handPoker[1].pokeNum) {
    		rhint.show(11);
    		if (currentPos == POS_P) {
    			tmp	= i_bte;
    			cw.setFrame(1);
    		}
    		else {
    			i_total	-= i_bte;
    			cw.setFrame(0);
    		}
    	}
    	else if (handPoker[0].pokeNum == handPoker[1].pokeNum) {
    		// Tie: a tie bet pays 8 times the stake (100 gives 800); player and banker bets
    		// neither win nor lose.
    		rhint.show(12);
    		if (currentPos == POS_T) {
    			tmp	= i_bte * 8;
    			cw.setFrame(1);
    		}
    		else {
    			cw.setFrame(2);
    		}
    	}
    	else {
    		rhint.show(10);
    		// Banker higher: a banker bet pays its stake, and any other bet is subtracted.
    		if (currentPos == POS_B) {
    			tmp = i_bte;
    			cw.setFrame(1);
    		}
    		else {
    			i_total	-= i_bte;
    			cw.setFrame(0);
    		}
    	}
    	
    	switch (currentPos) {
			case POS_P:
				cw.setX(116);cw.setY(197);
			break;
			case POS_T:
				cw.setX(206);cw.setY(197);
			break;
			case POS_B:
				cw.setX(294);cw.setY(197);
			break;
    	}
    	return tmp;
    }
    /**判断是否给有第三张*/
    public int IsSendThrid() {
    	// Returns GAME_STATE_THREE_P, GAME_STATE_THREE_B or 100 (no more cards).
    	int tmp = 100;
    	// Player has only two cards: if either total is 8 or 9 nothing is drawn. Otherwise a
    	// player with 0 to 5 draws, and a player with 6 or 7 stands while the banker draws only
    	// with 0 to 5; for example player 6 and banker 3 gives GAME_STATE_THREE_B.
    	if (handPoker[0].handed < 3) {
	    	if ((handPoker[0].pokeNum < 8) && (handPoker[1].pokeNum < 8)) {
	    		if ((handPoker[0].pokeNum == 6) || (handPoker[0].pokeNum == 7)) {
	    			if (handPoker[1].pokeNum < 6) {
	    				tmp	= GAME_STATE_THREE_B;
	    			}
	    			else if ((handPoker[1].pokeNum == 6) || (handPoker[1].pokeNum == 7)) {
	    				tmp	= 100;
	    			}
	    		}
	    		else if (handPoker[0].pokeNum < 6) {
	    			tmp = GAME_STATE_THREE_P;
	    		}
	    	}
	    	else {
	    		tmp	= 100;
	    	}
    	}
    	else {
    		// Player already drew, so the banker's draw depends on its total and on the points of
    		// the player's third card.
    		if (IsSendToBanker(getPokeNum(thirdPoker[0].num), handPoker[1].pokeNum) == 88) {
    			tmp = GAME_STATE_THREE_B;
    		}
    		else {
    			tmp = 100;
    		}
    	}
    	return tmp;
    }
    /**第三张牌给后判断*/
    public int IsSendToBanker(int playerNum, int bankerNum) {
    	// Row index is the banker total and column 0 holds that total; 88 means the banker draws
    	// and 99 means it stands.
    	int [][] layowArr = new int [9][]; 
    	layowArr[0]	= new int []{0, 88, 88, 88, 88, 88, 88, 88, 88, 88, 88};
    	layowArr[1]	= new int []{1, 88, 88, 88, 88, 88, 88, 88, 88, 88, 88};
    	layowArr[2]	= new int []{2, 88, 88, 88, 88, 88, 88, 88, 88, 88, 88};
    	layowArr[3]	= new int []{3, 88, 88, 88, 88, 88, 88, 88, 88, 99, 88};
    	layowArr[4]	= new int []{4, 99, 99, 88, 88, 88, 88, 88, 88, 99, 99};
    	layowArr[5]	= new int []{5, 99, 99, 99, 99, 88, 88, 88, 88, 99, 99};
    	layowArr[6]	= new int []{6, 99, 99, 99, 99, 99, 99, 88, 88, 99, 99};
    	layowArr[7]	= new int []{7, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99};
    	layowArr[8]	= new int []{8, 0 , 1 , 2 , 3 , 4 , 5 , 6 , 7 , 8 , 9};
    	// Column is the player's third-card points plus 1; for example banker 5 and third card 4
    	// read row 5, column 5, which is 88, so the banker draws.
    	return layowArr[bankerNum][playerNum + 1];
    }
	
    /**获取第三张牌的速度*/
    public boolean getPokerSpd(int thNum) {
    	CHandPoker.getMoveSpd(thirdPoker[thNum].getX(), thirdPoker[thNum].getY(), 
    			thirdPoker[thNum].sx, thirdPoker[thNum].sy, 
    			thirdPoker[thNum]);
    	// Draws a frame index from the shared deck in CGameTwo and advances its dealt-card
    	// counter.
    	int frameid = CGameTwo.randomPoker(0, 13, 100, 100, CGameTwo.curPokerNum);
    	CGameTwo.curPokerNum++;
    	// Frame index splits into suit row and rank: 30 gives style 2 and num 4, worth 6 points
    	// through getPokeNum.
    	int style	= (int)Math.floor(frameid / 13);
    	int num		= frameid - style * 13;
    	thirdPoker[thNum].style = style;
    	thirdPoker[thNum].num	= num;
    	thirdPoker[thNum].sp.setFrame(frameid);
    	return false;
    }
    /**第三张牌移动*/
    public boolean moveThird(int thNum) {
    	boolean xok = false;
    	boolean yok = false;
    	
    	// Speeds are truncated to whole pixels before being added.
    	double posx = thirdPoker[thNum].getX() + (int)thirdPoker[thNum].spdx;
    	double posy = thirdPoker[thNum].getY() + (int)thirdPoker[thNum].spdy;
    	// Each axis moves only while below its target and is clamped when the step would pass it;
    	// an axis already at or past the target snaps to it and counts as done.
    	if (thirdPoker[thNum].getX() < thirdPoker[thNum].sx) {
	    	if (posx > thirdPoker[thNum].sx) {
	    		xok = true;
	    		thirdPoker[thNum].setX(thirdPoker[thNum].sx);
	    	}
	    	else {
	    		thirdPoker[thNum].setX((int)posx);
	    	}
    	}
    	else {
    		xok = true;
    		thirdPoker[thNum].setX(thirdPoker[thNum].sx);
    	}
    	if (thirdPoker[thNum].getY() < thirdPoker[thNum].sy) {
	    	if (posy > thirdPoker[thNum].sy) {
	    		yok = true;
	    		thirdPoker[thNum].setY(thirdPoker[thNum].sy);
	    	}
	    	else {
	    		thirdPoker[thNum].setY((int)posy);
	    	}
    	}
    	else {
    		yok = true;
    		thirdPoker[thNum].setY(thirdPoker[thNum].sy);
    	}
    	// Arrival is reported only when both axes are done; a step landing exactly on the target
    	// is confirmed on the following frame.
    	return (xok && yok);
    }
    /**发牌至hand*/
    public void sendPokerTo(int handNum) {
		// A card is requested only when the hand's bGetedPoker flag is set.
		if (handPoker[handNum].bGetedPoker) {
			handPoker[handNum].getPoker();
		}
    }
	
    @Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean b = true;
		// Keys are swallowed while fading in or exiting.
		if (gameState == GAME_STATE_FADE_IN || gameState == GAME_STATE_EXIT) {
			return false;
		}else {
			switch (kCode) {
				// Back closes the bet menu if it is open, and otherwise asks whether to return to
				// the lobby.
				case KeyEvent.KEYCODE_BACK:
					if (gameState == GAME_STATE_BTE) {
						leaveBte();
					}
					else {
						backMainMenu();
					}
					return false;
				case KeyEvent.KEYCODE_MENU:
					startPause();
					return false;
				default:
					b = super.onKeyDown(kCode, kEvent);
					break;
			}
		}
		return b;
	}
    /**离开下注界面*/
    public void leaveBte() {
    	MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
    	// Closing the menu keeps i_bte, but checkMoney may still cap it or end the game when
    	// nothing is left.
    	cb_bteMenu.disable();
    	gameState	= GAME_STATE_INIT;
    	rhint.show(1);
    	checkMoney();
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Touches are consumed but ignored after release, during fade-in or exit, and while the
		// fade layer is not fully clear.
		if (bFinish)	return false;
		
		float x = event.getX();
		float y = event.getY();
		if (gameState == GAME_STATE_FADE_IN || gameState == GAME_STATE_EXIT) {			
		}
		else {
			if (cf.iAlpha == 0)	{
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						actionDown(x, y);
						bm.listener(x, y, 0);
					break;
					case MotionEvent.ACTION_UP:
						actionUp(x, y);
					break;
					case MotionEvent.ACTION_MOVE:
						actionMove(x, y);
						bm.listener(x, y, 1);
					break;
				}
			}
		}
		return true;
	}
	    
	public void actionDown(float x, float y) {
		// A press either feeds the bet arrows or, at the idle table, highlights the betting spot
		// under the finger.
		if (gameState == GAME_STATE_BTE) {
			cb_bteMenu.judgeArrowDown(x, y, i_bte, 0);
		}
		if (gameState == GAME_STATE_INIT) {
			focusManage(x, y, 1);
		}
	}
	
	public void actionMove(float x, float y) {
		if (gameState == GAME_STATE_BTE)	{
			cb_bteMenu.judgeArrowDown(x, y, i_bte, 1);
		}
	}
	
	public void actionUp(float x, float y) {
		
		spFocus.hide();
		
		// Bet button: clears the table, settles money, and returns to choosing a spot.
		if (bt_bte.release(x, y)) {
			MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
			bt_bte.disable();
			spNext.hide();
			clearDesk();
			resetScore();
			gameState = GAME_STATE_INIT;
		}
		else if (bt_help.release(x, y)) {
			if (cf.iAlpha == 0) MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
			startPause();
		}
		else if (bt_exit.release(x, y)) {
			if (cf.iAlpha == 0) backMainMenu();
		}
		
		// Bet-menu buttons are handled for every release; they act only in GAME_STATE_BTE.
		bteMenuActionUp(x,y);
		
		// A release on the same spot that was pressed opens the bet menu for it.
		if (gameState == GAME_STATE_INIT) {
			focusManage(x, y, 2);
		}
	}
	/**清除桌面*/
	public void clearDesk() {
		for (int i = 0; i < 2; i++) {
			// Returns hand cards, moves both third cards off screen at (-200, -200) with zero
			// speed, and resets the shared deck.
			handPoker[i].rebackHandPoker();
		}
		for (int i = 0; i < 2; i++) {
			thirdPoker[i].setX(-200);
			thirdPoker[i].setY(-200);
			thirdPoker[i].spdx = 0;
			thirdPoker[i].spdy = 0;
		}
		cw.hide();
		rhint.show(1);
		spMoney.hide();
		CGameTwo.rebackPokeArr();
	}
	/**开始下注*/
	public void startBteMenu(int pos) {
		// Opening the menu while it is already open does nothing.
		if (gameState != GAME_STATE_BTE) {	
	        i_win		= 0;
	        gameState 	= GAME_STATE_BTE;
	        checkMoney();
			cn_total.numChange(i_total - i_bte, cn_total.spNum);
			cn_bte.numChange(i_bte, cn_bte.spNum);
			cn_win.numChange(i_win, cn_win.spNum);
			// Saves the balance minus the pending bet.
			MainMenu.saveCurMoney((int)(i_total - i_bte));
	        cb_bteMenu.enable();
	        cb_bteMenu.initBteNum((int)i_bte);
		}
	}
	
	public void bteMenuActionUp(float x, float y) {
		if (gameState == GAME_STATE_BTE) {
			if (cb_bteMenu.max.release(x, y)) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// Max bets the whole balance, capped at 99999 to match the bet menu.
				if (i_total > 99999) {
					i_bte = 99999;
				}else {
					i_bte = i_total;
				}
				cb_bteMenu.setNum(i_bte);
				cn_bte.numChange(i_bte, cn_bte.spNum);	
				cn_total.numChange(i_total - i_bte, cn_total.spNum);
			}
			else if (cb_bteMenu.clear.release(x, y)) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				cb_bteMenu.setNum(0.0);
				cn_bte.numChange( 0, cn_bte.spNum);
				cn_total.numChange(i_total, cn_total.spNum);
			}
			else if (cb_bteMenu.ok.release(x, y)) {
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				// OK takes the menu's amount as the bet; a zero bet returns to the idle table,
				// while a positive one places the chip and starts dealing to the player.
				long temp_bte = cb_bteMenu.getBteNum();
				i_bte = temp_bte;
				cb_bteMenu.disable();
				gameState	= GAME_STATE_INIT;
				if (i_bte <= 0) {
					rhint.show(1);
					checkMoney();
				}else {
					rhint.show(100);
					bt_bte.disable();
					spNext.hide();
					showMoney();
					iSendPokerTo	= 0;
					sendPokerTo(iSendPokerTo);
					gameState	= GAME_STATE_FIRST_SEND;
				}
			}
			else	{
				if (gameState == GAME_STATE_BTE)
					cb_bteMenu.arrowUp(x, y);
			}
		}
	}
	/**显示下注筹码*/
	public void showMoney() {
		// The chip sprite is placed on the chosen spot: 118, 207 or 296 across, all at 184 down.
		spMoney.show();
		spFocus.hide();
		switch (currentPos) {
			case POS_P:
				spMoney.setX(118); spMoney.setY(184);
			break;
			case POS_T:
				spMoney.setX(207); spMoney.setY(184);
			break;
			case POS_B:
				spMoney.setX(296); spMoney.setY(184);
			break;
		}
	}
	
	public void nextShake() {
		// Every second frame the arrow moves 1 pixel, bouncing between y 204 and 208.
		if (spNext.isVisible()) {
	    	iNextTimer++;
	    	if (iNextTimer >= 2) {
	    		iNextTimer	= 0;
	    		switch (nextDirect) {
	    			case 0:
	    				if (spNext.getY() > 204) {
	    					spNext.setY(spNext.getY() - 1);
	    				}
	    				else {
	    					spNext.setY(204);
	    					nextDirect	= 1;
	    				}
	    			break;
	    			case 1:
	    				if (spNext.getY() < 208) {
	    					spNext.setY(spNext.getY() + 1);
	    				}
	    				else {
	    					spNext.setY(208);
	    					nextDirect	= 0;
	    				}
	    			break;
	    		}
	    	}
		}
	}
	
	public void nomoneyHint() {
		nomoneySpy();
	}
	
	public void checkMoney() {
		// A bet above the balance is cut down to the balance, saved and reported with dialog 1.
		if (i_total < i_bte) {
			i_bte = i_total;
			cn_bte.numChange(i_bte, cn_bte.spNum);
			cn_total.numChange(i_total, cn_total.spNum);
			MainMenu.saveCurMoney((int)i_total);
			showDialog(1);
		}
		else if ((i_total == i_bte) && (i_total <= 0)) {
			nomoneySpy();
		}
	}
	
	public void focusManage(float x, float y, int style) {
		// Three hit areas, each size 32, at x 146, 235 and 323 (y 210) map to POS_P, POS_T and
		// POS_B. Style 1 (press) moves the focus ring and sets currentPos, and style 2 (release)
		// opens betting only if currentPos still matches.
		if (cm.judgeCollideOO(x, y, 146, 210, 32)) {
			switch (style) {
				case 1:
					spFocus.show();
					spFocus.setX(105);spFocus.setY(169);
					currentPos = POS_P;
				break;
				case 2:
					if (currentPos == POS_P) {
						startBteMenu(POS_P);
					}
				break;
			}
		}
		else if (cm.judgeCollideOO(x, y, 235, 210, 32)) {
			switch (style) {
				case 1:
					spFocus.show();
					spFocus.setX(194);spFocus.setY(169);
					currentPos = POS_T;
				break;
				case 2:
					if (currentPos == POS_T) {
						startBteMenu(POS_T);
					}
				break;
			}
		}
		else if (cm.judgeCollideOO(x, y, 323, 210, 32)) {
			switch (style) {
				case 1:
					spFocus.show();
					spFocus.setX(282);spFocus.setY(169);
					currentPos = POS_B;
				break;
				case 2:
					if (currentPos == POS_B) {
						startBteMenu(POS_B);
					}
				break;
			}
		}
	}
	/**返回大厅*/
	public void backMainMenu() {
		// Ignored after release or during a fade.
		if (bFinish) return;
		
		if (cf.iAlpha != 0) return;
		
		// pauseStyle 1 makes onResume leave the state paused, so dialog 0's buttons decide what
		// happens next.
		pauseStyle		= 1;
		pauseGameState	= gameState;
		gameState		= GAME_STATE_PAUSE;
		showDialog(0);
		MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
	}
	
	/**
	 * Stops music and defers the exit to the next onDraw, which starts the fade-out.
	 */
	public static void BackMenu() {
		MainMenu.smBgSound.stop();
		exitFade	= true;
	}
	
	protected Dialog onCreateDialog(int id) {
		// Id 0 confirms leaving for the lobby, id 1 reports a bet cut to the balance, and any
		// other id reports no money left.
		return id == 0 ? new AlertDialog.Builder(context)
		.setIcon(R.drawable.icon)
		.setTitle(R.string.d_back_lobby)
		.setCancelable(false)
		.setPositiveButton(R.string.d_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The fade ends in GAME_STATE_EXIT; setting FADE_IN meanwhile blocks keys and
				// touches.
				cf.FadeOut(GAME_STATE_EXIT, false);
				gameState	= GAME_STATE_FADE_IN;
				MainMenu.smBgSound.stop();
			}
		})
		.setNegativeButton(R.string.d_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Declining restores the step saved in backMainMenu.
				gameState = pauseGameState;
			}
		})
		.create():
		 id == 1 ? new AlertDialog.Builder(context)
		.setIcon(R.drawable.icon)
		.setTitle(R.string.d_bte_out)
		.setCancelable(false)
		.setPositiveButton(R.string.d_ok, new DialogInterface.OnClickListener() {
			// Only informs; the bet was already adjusted by the caller.
			public void onClick(DialogInterface arg0, int arg1) {
			}
		})
		.create()
		:
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle(R.string.d_nomoney)
		.setCancelable(false)
		.setPositiveButton(R.string.d_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Leaves the table through the fade and lets MainMenu show its no-money hint.
				cf.FadeOut(GAME_STATE_EXIT, false);
				MainMenu.nomoneyHint();
			}
		})
		.create();
	}
	
    public void nomoneySpy() {
    	// Fade speed is set to 2 before fading out to GAME_STATE_EXIT.
    	cf.iFadeSpd	= 2;
    	cf.FadeOut(GAME_STATE_EXIT, false);
    	MainMenu.nomoneyHint();
    }
	
    /**主界面*/
	public class GameRun extends View {
		/**
		 * All sprites are built in the constructor, and the layers are sorted once afterwards.
		 */
		public GameRun() {
			super(context);
			
			initSprite();
			lm.sortLayer();		}
		
		public void initSprite() {
			// Resets the shared deck before any card can be dealt.
			CGameTwo.rebackPokeArr();
			bg	= new Sprite(context, R.drawable.bjl_bg, 1, 0, 0, 0, spData.desk);
			// Background first; the fade layer, appended last, sits on top of everything.
			lm.append(bg, dep++);
			bg1	= new Sprite(context, R.drawable.bjl_bg1, 1, 0, 0, 0, spData.desk);
			lm.append(bg1, dep++);
			bg2	= new Sprite(context, R.drawable.bjl_bg2, 1, 185, 8, 0, spData.desk);
			lm.append(bg2, dep++);
			
			spFocus	= new Sprite(context, R.drawable.bjl_focus, 1, 105, 169, 0, spData.desk);
			lm.append(spFocus, dep++);
			spFocus.hide();
			
			spMoney	= new Sprite(context, R.drawable.bjl_bet, 1, 105, 169, 0, spData.menu_bg);
			lm.append(spMoney, dep++);
			spMoney.hide();
			
			rhint	= new CHint(context, spData, lm, dep++, 3);
			rhint.init();
			rhint.show(1);
			for (int i = 0; i < 2; i++) {
				handPoker[i] = new CHandPoker(context, spData, lm, dep++, 3, i);
				handPoker[i].init();
				handPoker[i].setX(-200);
				handPoker[i].setY(-200);
				// Composite objects use several depths and report their next free one through
				// sdep.
				dep	= handPoker[i].sdep++;
			}
			for (int i = 0; i < 2; i++) {
				thirdPoker[i] = new CPoker(context, spData, lm, dep++, 3);
				// Third-card targets are 279 pixels apart: x 94 for the player and 373 for the
				// banker, at y 43.
				thirdPoker[i].init(94 + i * 279,43,i, true);
				thirdPoker[i].setX(-200);
				thirdPoker[i].setY(-200);
				dep	= thirdPoker[i].sdep++;
			}
			
			bt_bte	= new PicButton(context, R.drawable.bjl_bte_0, 3, 360, 206, 0);
			bm.append(bt_bte);
			lm.append(bt_bte, dep++);
			bt_bte.disable();
			
			spNext	= new Sprite(context, R.drawable.next, 1, 433, 206, 10, spData.desk);
			lm.append(spNext, dep++);
			spNext.hide();
			
			cw	= new Sprite(context, R.drawable.bjl_cw_0, 3, 116, 197, 0, spData.bte);
			lm.append(cw, dep++);
			cw.hide();
			
			// The bet menu shares the layer, button and collision managers with the activity.
			cb_bteMenu = new CBteManager(context, spData, lm, bm, cm, dep++);
			cb_bteMenu.init();
			cb_bteMenu.disable();
			dep	= cb_bteMenu.sdep++;
			
			bt_help		= new PicButton(context, R.drawable.sound0, 1, 416, 0, 0);
			bm.append(bt_help);
			lm.append(bt_help, dep++);
			bt_help.setSmall();
			
			scorePad	= new Sprite(context, R.drawable.info, 1, 0, 245, 0, spData.desk);
			lm.append(scorePad, dep++);
			
			cn_total = new CNumberManager(context, spData, lm, dep++, 10, R.drawable.num_00, 110, 276, 9, 0);
			cn_total.init(false);
			cn_total.numChange(i_total, cn_total.spNum);
			
			cn_bte = new CNumberManager(context, spData, lm, dep++, 10, R.drawable.num_00, 244, 276, 9, 0);
			cn_bte.init(false);
			cn_bte.numChange(0, cn_bte.spNum);
			
			cn_win = new CNumberManager(context, spData, lm, dep++, 10, R.drawable.num_00, 380, 276, 9, 0);
			cn_win.init(false);
			cn_win.numChange(0, cn_win.spNum);
			
			bt_exit		= new PicButton(context, R.drawable.exit01, 2, 0, 265, 0);
			bm.append(bt_exit);
			lm.append(bt_exit, dep++);
			bt_exit.setBlock(0, -20, 0, -20);
			
			cf		= new CFade(context, spData, lm, dep++);
			cf.init();
			cf.FadeIn();
			
			// Input stays blocked until the fade-in finishes and onDraw switches the state to
			// INIT.
			gameState	= GAME_STATE_FADE_IN;
			MainMenu.smBgSound.play(true);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// After release, nothing is drawn and invalidate() is skipped, which stops the loop.
			if (bFinish) {
				Log.i("GameThree onDraw","bFinish = true return");
				return;
			}
			
			canvas.save();
			
			lm.paint(canvas);
		
			// Third cards are painted rotated on top of the layers only while the fade alpha is at
			// most 100.
			if (cf.iAlpha <= 100) {
				for (int i = 0; i < 2; i++) {
					scaleThirdPoker(canvas, thirdPoker[i]);
				}
			}
			
			// While paused the scene is still drawn, but no logic or fade runs.
			if (gameState != GAME_STATE_PAUSE) {
				gameListener(canvas);
				
				// The exit step released the sprites, so the frame ends before touching cf.
				if (bFinish) {
					Log.i("g3","after gamelistener finish");
					return;
				}
				
		    	if (exitFade) {
		    		exitFade = false;
		    		gameState	= GAME_STATE_FADE_OUT;
		    		cf.FadeOut(GAME_STATE_EXIT, false);
		    	}
				// The fade listener returns 100 for no change, or otherwise the state that
				// replaces gameState, such as GAME_STATE_EXIT when a fade-out ends.
				int tempState = cf.listener(canvas);
				if (tempState != 100) {
					gameState	= tempState;
				}
				else {
					// With no fade pending, a finished fade-in becomes the idle table.
					if (gameState == GAME_STATE_FADE_IN) {
						gameState	= GAME_STATE_INIT;
					}
				}
			}
			
			// Requesting another draw each frame is what keeps the game loop running.
			invalidate();
			canvas.restore();
		}
	}

}
