/*
 * Runs a three-reel slot machine screen as an Activity. onCreate builds a GameRun view above a
 * 25-pixel web strip, and the GameRun constructor creates every sprite, button and number display,
 * then opens the bet menu first. GameRun.onDraw is the game loop: it paints the layers and lets
 * the fade object override gameState. It then spins reels (INIT), blinks winning symbols (RESULT),
 * tracks the bet menu (BTE) or tears down and returns to MainMenu (EXIT), and invalidates to draw
 * again. Touch and key handlers change gameState, stakes and buttons between frames, and the
 * balance is clamped and saved through MainMenu after each spin.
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

public class CGameFive extends Activity {

	//游戏的初始界面
	private static final int GAME_STATE_INIT = 1;
	//游戏退出
	private static final int GAME_STATE_EXIT = 2;
	//奖项结果计算
	private static final int GAME_STATE_RESULT = 3;
	//下注状态 
	private static final int GAME_STATE_BTE = 4;
	
	//请稍候...
	private static final int GAME_STATE_FADE = 5;
	//暂停
	private static final int GAME_STATE_PAUSE = 12;
	
	/**
	 * Frames between visibility flips of winning symbols in rollShine; at 5 they toggle on frames
	 * 5, 10, 15 and so on.
	 */
	public static final int TIMER_SHINE = 5;
	
	/**
	 * Static, so it outlives the Activity and can be set by the static BackMenu. The EXIT branch
	 * of onDraw resets it to INIT before finishing, and initSprite copies its current value into
	 * oldGameState before switching to BTE.
	 */
	public static int gameState = GAME_STATE_INIT;
	
	/**
	 * Set by the static BackMenu and consumed once by the next onDraw, which then starts the
	 * fade-out toward GAME_STATE_EXIT.
	 */
	private static boolean exitFade = false;
	
	FrameLayout fl;
	LinearLayout ll;
	RelativeLayout rl;
	WebView wv;
	
	//上下文句柄
	Context context = this;
	
	public RectButton bt_line, bt_change;
    public CBar cBar;
	RectButton bt_exit, bt_help;
	CNumberManager cn_total, cn_bte, cn_win, cn_curBte;
	public CBteManager cb_bteMenu;
	
	CFade cf;
	CHint rhint;
	Sprite bg;
	
	LayerManager lm = new LayerManager();
	
	SpriteData spData = new SpriteData();
	CollideManager cm = new CollideManager();
	
	public Random rd = new Random();
	
	ButtonManager bm = new ButtonManager();
	
	/**
	 * Running layer depth counter: each sprite appended to lm takes dep++, and composite objects
	 * hand back the depth to continue from, so every appended item gets a distinct increasing
	 * depth.
	 */
	public int dep = 0;
	
	
	/**
	 * State to return to when the bet menu closes through leaveBte or the menu's OK button.
	 */
	public int oldGameState = GAME_STATE_INIT;
	
	public Sprite [] spLight = new Sprite[5];
	public PicButton [] bt_press = new PicButton[3];
	/**
	 * One row of 17 values per reel, passed to that reel's CRollLine constructor in initSprite.
	 */
	public int [][]scrollArr = {{6, 1, 6, 5, 3, 3, 3, 2, 3, 6, 2, 4, 5, 6, 1, 6, 2},
							{6, 2, 1, 5, 6, 6, 3, 4, 6, 5, 6, 3, 6, 6, 4, 6, 6},
							{6, 6, 6, 1, 6, 5, 2, 6, 6, 6, 3, 6, 4, 6, 5, 6, 4,}};
	public CRollLine []scrollItem = new CRollLine[3];
	
	/**
	 * Line mode, 1 to 3 once changeLine has run (0 before). Mode 1 pays the middle row, mode 2
	 * three rows, mode 3 three rows plus two diagonals, and the stake per line is multiplied by 1,
	 * 3 or 5 respectively.
	 */
	public int iBteLine = 0;
	
	public int shineCount = 0;
	/**
	 * Nine slots suffice because mode 3 touches rows 1 to 3 of three reels, at most 9 distinct
	 * cells, and addShineItem skips duplicates.
	 */
	public CRollItem []shineArr = new CRollItem[9];
	//中奖结果
	public boolean bGetResult = false;
	public int iTimer = 0;
	//赌资
	public long cur_bte = 0, i_bte = 0, i_total = 500, i_win = 0;
	
	/**
	 * Frame counter that makes the stop buttons alternate frames every second frame in
	 * RollLineRun.
	 */
	public int pressShineTime = 0;
	
	/**
	 * Set by releaseAllSprite; onDraw, onTouchEvent, startPause and backMainMenu check it so
	 * nothing touches the released sprites.
	 */
	public boolean bFinish = false;
	
	/**
	 * gameState saved on entering PAUSE, restored by onResume or by the No button of dialog 0.
	 */
	public int pauseGameState = GAME_STATE_INIT;
	
	int iTurnSdTimer = 0;
	
	/**
	 * 1 means the pause came from backMainMenu with dialog 0, 2 means startPause launched the
	 * pause activity, 0 means neither; onResume branches on it.
	 */
	public int pauseStyle = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is the last step here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//读取保存的首次用户钱数
		i_total = MainMenu.iFirstMoney;
		// Building GameRun creates all sprites and switches gameState to BTE, so the game is fully
		// set up before it is placed in the layout.
		gamerun = new GameRun();
		
		
		//=========广告区域开始============
		fl = new FrameLayout(context);
		
		ll = new LinearLayout(context);
		
		rl = new RelativeLayout(context);
		
		wv = new WebView(context);
		wv.loadUrl("http://www.studio.example/adweb.jsp");
		
		
		wv.setBackgroundColor(Color.BLACK);
		// The game view takes a fixed 480x295 area at the top and the web view 480x25 at the
		// bottom, 320 pixels of height in all.
		RelativeLayout.LayoutParams	gameLP = new RelativeLayout.LayoutParams(480, 295);
		rl.addView(gamerun, gameLP);
		LinearLayout.LayoutParams wvLP = new LinearLayout.LayoutParams(480, 25);
		ll.addView(wv, wvLP);
		
		
		FrameLayout.LayoutParams flLP1 = new FrameLayout.LayoutParams(480, 295, Gravity.TOP);
		FrameLayout.LayoutParams	flLP2 = new FrameLayout.LayoutParams(480, 25, Gravity.BOTTOM);
		
		fl.addView(rl, flLP1);
		fl.addView(ll, flLP2);
		
		setContentView(fl);
	}
	
	
	
    @Override
    protected void onDestroy(){
    	// The web view is detached from its parent before destroy so it is no longer part of the
    	// view tree when destroyed.
    	ll.removeView(wv);
    	wv.destroy();
    	spData = null;
    	
    	lm = null;
    	
    	bm = null;
    	gamerun = null;
    	
    	context = null;
    	
    	super.onDestroy();
    }
    
    public void releaseAllSprite(){
    	// bFinish is raised first so the draw and input paths stop before the fields below become
    	// null.
    	bFinish = true;
    	int i = 0;
    	//基本背景层的移除
        lm.remove(bg);
        bg.release();
        bg = null;
        //转台的移除以及释放
        for (i = 0; i < 3; i ++){
        	scrollItem[i].release();
        	scrollItem[i] = null;
        }
        for (i = 0; i < 5; i ++){
        	lm.remove(spLight[i]);
        	spLight[i].release();
        	spLight[i] = null;
        }
        cBar.release();
        cBar = null;
        cn_curBte.release();
        cn_curBte = null;
        //上面是移除显示层
        rhint.release();
        rhint = null;
        
        bt_line = null;
        bt_change = null;
        for (i = 0; i < 3; i ++){
        	lm.remove(bt_press[i]);
        	bt_press[i].release();
        	bt_press[i] = null;
        }
        cb_bteMenu.release();
        cb_bteMenu = null;
        
        cn_total.release();
        cn_total = null;
        cn_bte.release();
        cn_bte = null;
        cn_win.release();
        cn_win = null;
        
        bt_exit = null;
        bt_help = null;
        
        cf.release();
        cf = null;
    }
    
    public void startPause(){
        //转台未初始化完毕状态下，禁用暂停菜单
        if (bFinish == true || cf.iAlpha != 0){
        	return;
        }
		if (gameState == GAME_STATE_PAUSE){
			Log.i("startpause", "cur pause return");
			return;
		}
		// While gameState is PAUSE, onDraw only paints, so reels and blinking freeze until the
		// state is restored.
		pauseGameState = gameState;
		//切换到暂停状态
		gameState = GAME_STATE_PAUSE;
		//pause状态为2
		pauseStyle = 2;
		//启动暂停菜单
		startActivity(MainMenu.pause);
    }
    
    //发送暂停和切换程序后返回时，会执行此方法
	@Override
	protected void onResume() {
		// Music restarts here unless the game is already fading out to leave.
		super.onResume();
		//播放背景音乐
		if (MainMenu.bSoundBg == true && gameState != GAME_STATE_FADE){
			//循环播放..循环播放背景音乐
			MainMenu.smBgSound.play(true);	
		}
		//暂停时执行的方法
		if (gameState == GAME_STATE_PAUSE){
			//是由返回键返回的GameFive
			if (pauseStyle == 1){
				// A back-key pause stays in PAUSE here; the Yes or No button of dialog 0 decides
				// what happens next.
				pauseStyle = 0;
			}else if (pauseStyle == 2){
				//==================
				//切换到后台后，启动了某个菜单
				//在切换回程序后，如果保存的状态是有启动过菜单的
				//现在就马上启动暂停菜单
				//判断暂停菜单的保存数据
				if (MainMenu.mySaveFile.getData("pausemenu", 0) != 0){
					//先启动暂停，再启动相应菜单
					startActivity(MainMenu.pause);
					// A saved pausemenu value of 1 relaunches help and 2 relaunches options on top
					// of the pause activity, keeping gameState at PAUSE.
					switch (MainMenu.mySaveFile.getData("pausemenu", 0)){
					//按了帮助键
					case 1:
						startActivity(MainMenu.gameHelp);
						break;
					//按了选项键	
					case 2:
						startActivity(MainMenu.Option);
					break;
					}
				}else{//==================
					//没有启动过菜单，恢复暂停前的状态
					gameState = pauseGameState;
				}
			}else{
				// With no pause style recorded, the pre-pause state is restored directly.
				gameState = pauseGameState;
			}
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		//停止播放背景音乐
		if (MainMenu.bSoundBg == true){
			// Music is stopped whenever the Activity leaves the foreground; onResume starts it
			// again.
			MainMenu.smBgSound.stop();	
		}
	}	
    
    public void initSfx(){
    	return;
    }
    
	public void RollLineRun(){
		// rollOk stays true only if every one of the three reels ends this frame in
		// LINE_STATE_RESULT.
		boolean rollOk = true;
		int i = 0;
		for (i = 0; i < 3; i ++){
			//转动时，rollOk肯定是为false的
			scrollItem[i].run();
			//如果有一个是不为停止状态，那就不能开始结果计算
			if (scrollItem[i].lineState != CRollLine.LINE_STATE_RESULT){
				rollOk = false;
			}
			if (scrollItem[i].lineState == CRollLine.LINE_STATE_SCROLL){
			}
		}	//END FOR
		//每2次循环一次（按键）
		pressShineTime ++;
		// Only flashing, enabled stop buttons toggle, between frame 0 and frame 1, once every
		// second frame.
		if (pressShineTime >= 2){
			//重新初始化，再开始播放按键闪烁
			pressShineTime = 0;
			for (i = 0; i < 3; i ++){
				if (bt_press[i].bFlash == true && bt_press[i].bEnable == true){
					if (bt_press[i].getFrameID() == 0){
						bt_press[i].setFrame(1);
					}else{
						bt_press[i].setFrame(0);
					}
					
				}
			}
		}
		
		// bGetResult makes settlement happen once per spin; RollStart clears it. Moving to RESULT
		// also stops onDraw from calling this method again.
		if (rollOk == true && bGetResult == false){
			pressShineTime = 0;
			cBar.enable();
			bGetResult = true;
			getResult();
		
			bt_line.enable();
			bt_change.enable();
			// 计算完成，然后切换成结果状态
			gameState = GAME_STATE_RESULT;
				
			resetMedia();
		}	
	}
	public void resetMedia(){
		return;
	}
	public void getResult(){
		// Each matching line adds one payout, computed from the style of its first reel's item.
		// The compound += narrows getWinNum's double back to long. Example: mode 2, cur_bte 10
		// (i_bte 30), only the middle row matches with style 5, so i_win is 50 and a balance of
		// 500 becomes 500 - 30 + 50 = 520.
		i_win = 0;
		int rightCount = 0;
		// spItem indices 1, 2 and 3 are the rows compared, with 2 the middle one; cases 2 and 3
		// check each line independently, so several lines can pay at once.
		switch (iBteLine){
		case 1:
			//中间一排
			if (IsLine(scrollItem[0].spItem[2], scrollItem[1].spItem[2], scrollItem[2].spItem[2]) == true){
				addShineItem(scrollItem[0].spItem[2]);
				addShineItem(scrollItem[1].spItem[2]);
				addShineItem(scrollItem[2].spItem[2]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[2].style);
			}
			break;
		case 2:
			// 一排
			if (IsLine(scrollItem[0].spItem[1], scrollItem[1].spItem[1], scrollItem[2].spItem[1]) == true){
				addShineItem(scrollItem[0].spItem[1]);
				addShineItem(scrollItem[1].spItem[1]);
				addShineItem(scrollItem[2].spItem[1]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[1].style);
			}
			//二排
			if (IsLine(scrollItem[0].spItem[2], scrollItem[1].spItem[2], scrollItem[2].spItem[2]) == true){
				addShineItem(scrollItem[0].spItem[2]);
				addShineItem(scrollItem[1].spItem[2]);
				addShineItem(scrollItem[2].spItem[2]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[2].style);				
			}
			//三排
			if (IsLine(scrollItem[0].spItem[3], scrollItem[1].spItem[3], scrollItem[2].spItem[3]) == true){
				addShineItem(scrollItem[0].spItem[3]);
				addShineItem(scrollItem[1].spItem[3]);
				addShineItem(scrollItem[2].spItem[3]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[3].style);				
			}
			break;
		case 3:
			// 一排
			if (IsLine(scrollItem[0].spItem[1], scrollItem[1].spItem[1], scrollItem[2].spItem[1]) == true){
				addShineItem(scrollItem[0].spItem[1]);
				addShineItem(scrollItem[1].spItem[1]);
				addShineItem(scrollItem[2].spItem[1]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[1].style);				
			}
			//二排
			if (IsLine(scrollItem[0].spItem[2], scrollItem[1].spItem[2], scrollItem[2].spItem[2]) == true){
				addShineItem(scrollItem[0].spItem[2]);
				addShineItem(scrollItem[1].spItem[2]);
				addShineItem(scrollItem[2].spItem[2]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[2].style);				
			}
			//三排
			if (IsLine(scrollItem[0].spItem[3], scrollItem[1].spItem[3], scrollItem[2].spItem[3]) == true){
				addShineItem(scrollItem[0].spItem[3]);
				addShineItem(scrollItem[1].spItem[3]);
				addShineItem(scrollItem[2].spItem[3]);
				rightCount ++;
				i_win += getWinNum(scrollItem[0].spItem[3].style);				
			}
			//斜线1，、
			if (IsLine(scrollItem[0].spItem[1], scrollItem[1].spItem[2], scrollItem[2].spItem[3]) == true){
				addShineItem(scrollItem[0].spItem[1]);
				addShineItem(scrollItem[1].spItem[2]);
				addShineItem(scrollItem[2].spItem[3]);
				rightCount ++;	
				i_win += getWinNum(scrollItem[0].spItem[1].style);			
			}
			//斜线2,、, 
			if (IsLine(scrollItem[0].spItem[3], scrollItem[1].spItem[2], scrollItem[2].spItem[1]) == true){
				addShineItem(scrollItem[0].spItem[3]);
				addShineItem(scrollItem[1].spItem[2]);
				addShineItem(scrollItem[2].spItem[1]);
				rightCount ++;	
				i_win += getWinNum(scrollItem[0].spItem[3].style);
			}
			break;
		}
		cn_win.numChange(i_win, cn_win.spNum);
		// The stake is taken from i_total only here, at settlement, then the balance is clamped to
		// MainMenu's bounds and saved.
		i_total -= i_bte;
		i_total += i_win;
		if (i_total >= MainMenu.maxMoney){
			i_total = MainMenu.maxMoney;
		}else if (i_total <= MainMenu.minMoney){
			i_total = MainMenu.minMoney;
		}
		MainMenu.saveCurMoney(i_total);
		cn_total.numChange(i_total, cn_total.spNum);
		
		if (i_win > 0){
			//中奖音效
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN, 0);
		}else{
			//未中奖音效
			MainMenu.sfSfxManager.play(MainMenu.SD_LOST, 0);
		}
		// Running out after a spin shows the no-money dialog; its OK fades out and leaves through MainMenu.nomoneyHint.
		if (i_total <= 0){
			//钱数不够
			//收步方式：FADEOUT
			showDialog(2);
		}
	}
	
	//按图案计算单注的赔付倍数
	public double getWinNum(int style){
		// Payout for one matching line is cur_bte times a factor chosen by style: 0 gives 100, 1
		// gives 30, 2 gives 15, 3 gives 8, 4 gives 10, 5 gives 5, and any other style value gives
		// 0. Example: cur_bte 20 with style 3 gives 160.
		double tmp = 0;
		switch (style){
		case 0:
			tmp = cur_bte * 100;
			break;
		case 1:
			tmp = cur_bte * 30;
			break;
		case 2: 
			tmp = cur_bte * 15;
			break;
		case 3:
			tmp = cur_bte * 8;
			break;
		case 4:
			tmp = cur_bte * 10;
			break;
		case 5:
			tmp = cur_bte * 5;
			break;
		}		
		return tmp;
	}	
	
	public void addShineItem(CRollItem item){
		// Duplicates are found by reference, so a cell shared by a row and a diagonal is stored
		// and marked only once.
		for (int i = 0; i < shineCount; i ++){
			if (shineArr[i] == item){
				return;
			}
		}
		shineArr[shineCount] = item;
		shineCount ++;
		item.state = CRollItem.ITEM_STATE_SHINE;
	}
	
	public void cleanShineArr(){
		// Each sprite is shown again because blinking may have left it hidden, and its state goes
		// back to 0 before the slot is cleared; RollStart calls this at the start of every spin.
		for (int i = 0; i < shineCount; i ++){
			shineArr[i].sp.show();
			shineArr[i].state = 0;
			shineArr[i] = null;
		}
		shineCount = 0;
	}
	
	public void rollShine(){
		// Visibility flips only when iTimer reaches TIMER_SHINE, then the counter restarts at 0.
		iTimer ++;
		if (iTimer >= TIMER_SHINE){
			iTimer = 0;
		}else{
			return;
		}
		for (int i = 0; i < shineCount; i ++){
			if (shineArr[i].state == CRollItem.ITEM_STATE_SHINE){
				if (shineArr[i].sp.isVisible() == true){
					shineArr[i].sp.hide();
				}else{
					shineArr[i].sp.show();
				}
			}
		}
	}
	
	
	
	//==============================================================================	
	public boolean IsLine(CRollItem item1, CRollItem item2, CRollItem item3){
		// Only the style values are compared; three items count as a line when all three are
		// equal.
		if ((item1.style == item2.style) && (item1.style == item3.style)){
			return true;
		}
		return false;
	}
	
	//开始拉动
	public void RollStart(){
		// A spin is refused during a fade or with no stake, and a stake larger than the balance
		// only shows dialog 1.
		if (cf.iAlpha != 0){
			return;
		}
		//没有下注		
		if (i_bte <= 0){
			return;
		}
		if (i_bte > i_total){
			//当下注值>总额时，提示
			showDialog(1);
		}else{
			for (int i = 0; i < 3; i ++){
				// Setting the reels scrolling and gameState to INIT makes onDraw call RollLineRun
				// each frame until they stop.
				scrollItem[i].lineState = CRollLine.LINE_STATE_SCROLL;
			}
			bGetResult = false;
			gameState = GAME_STATE_INIT;
			cleanShineArr();
			for (int i = 0; i < 3; i ++){
				bt_press[i].enable();
				bt_press[i].bFlash = true;
			}
			// Line, bet and bar controls stay disabled until RollLineRun settles the spin and
			// enables them again.
			bt_line.disable();
			bt_change.disable();
			cBar.disable();
			
			//赢取金额清零
			cn_win.numChange(0, cn_win.spNum);
			cn_total.numChange(i_total - i_bte, cn_total.spNum);
			// The balance minus the stake is saved now, although i_total itself changes only in
			// getResult.
			MainMenu.saveCurMoney(i_total - i_bte);
		}
		return;
	}
	

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent)
	{
		// MENU and BACK return false after being handled here; all other keys get the default
		// handling.
		boolean status = true;
		switch (kCode)
		{
		//暂停
		case KeyEvent.KEYCODE_MENU:
			startPause();
			status = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			// With the bet menu open, BACK cancels the bet; otherwise it asks whether to return to
			// the lobby.
			if (gameState == GAME_STATE_BTE)
			{
				//离开直接下注
				leaveBte();
			}
			else
			{
				backMainMenu();	
			}				
			status = false;
			break;
		default:
			status = super.onKeyDown(kCode, kEvent);
			break;
		}
		return status;
	}
	public void leaveBte(){
	    // Cancels the bet menu: the displays are zeroed, checkMoney may clamp i_bte, and the line
	    // button's state is decided before i_bte and cur_bte are zeroed further down.
	    MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
    	cb_bteMenu.disable();
    	
    	cn_curBte.numChange(0, cn_curBte.spNum);
		cn_bte.numChange(0, cn_bte.spNum);		
	    rhint.show(1);
		checkMoney();
		gameState = oldGameState;
		
		if ((i_total - i_bte) <= 0){
			bt_line.disable();
		}else{
			bt_line.enable();
		}
		bt_change.enable();
		//保存新的钱数
		MainMenu.saveCurMoney(i_total);
				
		i_bte = 0;
		cur_bte = 0;
		
		cn_total.numChange(i_total, cn_total.spNum);
		cn_bte.numChange(i_bte, cn_bte.spNum);
		cn_win.numChange(0, cn_win.spNum);
		return;
	}
	
	//===================================================================
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean status = true;
		// Once bFinish is set, touches are ignored and false is returned. Down and move also go to
		// ButtonManager with flag 0 or 1, while up is handled only by actionUp.
		if (bFinish == false){
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction())
			{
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
		}else{
			status = false;
		}
		return status;
	}
	
	//===================================================================
	public void actionDown(float x, float y)
	{
        // With no fade running, a press goes to the bet menu arrows (mode 0) while betting and to
        // the bar otherwise; actionMove does the same with mode 1.
        if(cf.iAlpha == 0)
        {	
			if (gameState == GAME_STATE_BTE)
			{
				cb_bteMenu.judgeArrowDown(x, y, i_bte, 0);
			}
			else
			{
				cBar.press(x, y);		

			}
		}
		return;
	}
	
//=================================================
	public void actionMove(float x, float y)
	{
        if(cf.iAlpha == 0)
        {
			if (gameState == GAME_STATE_BTE)
			{
				cb_bteMenu.judgeArrowDown(x, y, i_bte, 1);
			}
			else
			{
				cBar.move(x, y);	    	

			}
					
		}
		return;
	}
	
	//=====================================================
	public void actionUp(float x, float y)
	{
        if(cf.iAlpha == 0)
        {
		// The fixed buttons are tested in order and only the first hit is handled; the remaining
		// branch serves the bet menu or the stop buttons.
		if (bt_line.release(x, y) == true)
		{
			//换线
    	    MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
			changeLine();
		}
		else if (bt_change.release(x, y) == true)
		{
			//下注
		    MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		    
	        // The bet menu opens on the current per-line stake and the current state is kept in
	        // oldGameState for its return.
	        cb_bteMenu.enable();
	        cb_bteMenu.initBteNum(cur_bte);
	        
			oldGameState = gameState;
	        gameState = GAME_STATE_BTE;
				            
	        bt_change.disable();
	        bt_line.disable();
	        
			
		}
		else if (bt_help.release(x, y) == true)
		{

	        if (cf.iAlpha == 0){
			    MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
	        }
			//暂停
			startPause();
		}
		else if (bt_exit.release(x, y) == true)
		{
            // Leaving is also refused while paused.
            if (cf.iAlpha == 0 && gameState != GAME_STATE_PAUSE)
            {
				backMainMenu();
			}
		}	
		else
		{
			if (gameState == GAME_STATE_BTE)
			{
				if (cb_bteMenu.max.release(x, y) == true)
				{
					// Max stakes the whole balance, capped at 99999; with a balance of 250000 the
					// stake is 99999. Only the displays and i_bte change, and cur_bte is set later
					// by OK.
					long temp_bte = 0;
					//ALL IN
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
					if (i_total > 99999) {
						temp_bte = 99999;
					} else {
						temp_bte = i_total;
					}
					i_bte = temp_bte;
					//更新下注总额
					cb_bteMenu.setNum(i_bte);
					//当前下注显示
					cn_bte.numChange(i_bte, cn_bte.spNum);
					//更新金钱总额
					cn_total.numChange(i_total - i_bte, cn_total.spNum);
				}
				else if (cb_bteMenu.clear.release(x, y) == true)
				{
					//下注清零
				    MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
					// Clear resets only the menu number and displays; i_bte keeps its value until
					// OK.
					cb_bteMenu.setNum(0);
					cn_bte.numChange(0, cn_bte.spNum);
					cn_total.numChange(i_total, cn_total.spNum);
				}
				else if (cb_bteMenu.ok.release(x, y) == true)
				{
					//bt_change action
				    MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				    // OK caps the per-line stake at the balance, then multiplies by 1, 3 or 5. If
				    // the balance cannot cover it, the mode is reset to 0 and changeLine moves it
				    // to 1, replacing i_bte. Example: balance 100, cur_bte 40 in mode 3 needs 200,
				    // so i_bte is first 100, then changeLine sets mode 1 and i_bte 40.
				    long temp_bte = 0;
				    temp_bte = cb_bteMenu.getBteNum();
                    
                    if(temp_bte > i_total)
                    {
                        showDialog(1);
                        temp_bte = i_total;
                    }
                    cur_bte = temp_bte;

					//实际下注金额
					//判断当前线数值？
                    int tempBte = 0;
                    switch (iBteLine)
                    {
                    case 1:
                        tempBte = 1;
                        break;
                    case 2:
                        tempBte = 3;
                        break;
                    case 3:
                        tempBte = 5;
                        break;
                    }
                    if(i_total < cur_bte * tempBte)
                    {
                        i_bte = i_total;
                        iBteLine = 0;
                        changeLine();
                    }
                    else
                    {
                        i_bte = cur_bte * tempBte;
                    }
        	        cb_bteMenu.disable();
        	   
        	        // A zero stake shows hint 1 and runs checkMoney, which may end the game when
        	        // the balance is also zero.
        	        if (i_bte <= 0)
        	        {
        				cn_curBte.numChange(0, cn_curBte.spNum);
        	            cn_bte.numChange(0, cn_bte.spNum);
        	            rhint.show(1);
        				checkMoney();
					}
					else
					{
						rhint.show(100);
		    			cn_curBte.numChange(cur_bte, cn_curBte.spNum);
	                    cn_bte.numChange(i_bte, cn_bte.spNum);
	        	        cn_total.numChange(i_total - i_bte, cn_total.spNum);
					}
					//保存新的钱数
					MainMenu.saveCurMoney(i_total - i_bte);
            		
					gameState = oldGameState;
					
					if ((i_total - i_bte) <= 0){
						bt_line.disable();
					}else{
						bt_line.enable();
					}
					bt_change.enable();
					
				}
	            else
	            {
					// Any other touch while betting is passed to the menu's arrow release.
					cb_bteMenu.arrowUp(x, y);
				}
			}
			else
			{
				//按下停止按钮，停止对应的转台
				if (bt_press[0].release(x, y) == true)
				{
					// Each stop button is tested separately and disabled once it stops its reel,
					// so a reel can be stopped only once per spin.
					scrollItem[0].scrollStop();
					bt_press[0].disable();
				    MainMenu.sfSfxManager.play(MainMenu.SD_LHJ_STOP, 0);

				}	
				if (bt_press[1].release(x, y) == true)
				{
					scrollItem[1].scrollStop();
					bt_press[1].disable();
				    MainMenu.sfSfxManager.play(MainMenu.SD_LHJ_STOP, 0);

				}	
				if (bt_press[2].release(x, y) == true)
				{
					scrollItem[2].scrollStop();
					bt_press[2].disable();
				    MainMenu.sfSfxManager.play(MainMenu.SD_LHJ_STOP, 0);

				}	
				cBar.release(x, y);
								
			}
		}	
		}	
		return;		
	}
	//==========================================
	public void checkMoney(){
		//钱数不够		
		if (i_total < i_bte){
			// A stake above the balance is cut down to the balance. A balance and stake both at
			// zero or below leads to nomoneySpy, which leaves the game.
			i_bte = i_total;
			cn_bte.numChange(i_bte, cn_bte.spNum);
			cn_total.numChange(i_total, cn_total.spNum);
			//保存新的钱数
			MainMenu.saveCurMoney(i_total);
			showDialog(1);
		}else if (i_total == i_bte && i_total <= 0){
			nomoneySpy();
		}
	}
	//================================================================	
	public void nomoneyHint(){
		nomoneySpy();
	}
	public void bteRun(){
		// Each frame while betting, the menu number scrolls up (0) or down (1) while its flags are
		// set.
		if (cb_bteMenu.bScrollNumUp == true){
			cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 0, i_bte);
		}else if (cb_bteMenu.bScrollNumDown  == true){
			cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum, 1, i_bte);
		}
		// The flag is consumed once, and the total stake is only previewed against the balance.
		// Example: mode 2, number 50, balance 120 gives 150, which exceeds 120, so dialog 1
		// appears and the per-line stake is reset to 120.
		if (cb_bteMenu.bSetParentNum == true){
			cb_bteMenu.bSetParentNum = false;
			long num = cb_bteMenu.getBteNum();

			int tempBte = 0;
            switch (iBteLine)
            {
            case 1:
                tempBte = 1;
                break;
            case 2:
                tempBte = 3;
                break;
            case 3:
                tempBte = 5;
                break;
            }
            
			if ((tempBte * num) <= i_total){
				cn_bte.numChange((tempBte * num), cn_bte.spNum);
				cn_total.numChange(i_total - (tempBte * num), cn_total.spNum);
			}else{
				showDialog(1);
				cb_bteMenu.initBteNum(i_total);
				cur_bte = i_total;
			}
		}
	}
	public void changeLine(){
		// The mode cycles 1, 2, 3, 1.
		iBteLine ++;
		if (iBteLine > 3){
			iBteLine = 1;
		}
		int tempBte = 0;
        switch (iBteLine)
        {
        case 1:
            tempBte = 1;
            break;
        case 2:
            tempBte = 3;
            break;
        case 3:
            tempBte = 5;
            break;
        }
		// If the new mode is affordable, i_bte is committed and saved and the line lights are
		// redrawn: light 2 for mode 1, lights 1 to 3 for mode 2, all five for mode 3. A cur_bte of
		// 0 always passes and gives a stake of 0.
		if (i_total >= (cur_bte * tempBte)) {
			i_bte = cur_bte * tempBte;
			//当前下注显示
			cn_bte.numChange(i_bte, cn_bte.spNum);
			cn_total.numChange(i_total - i_bte, cn_total.spNum);
			//保存新的钱数
			MainMenu.saveCurMoney(i_total - i_bte);
			
			//设置线数据
			for (int i = 0; i < 5; i ++){
				spLight[i].hide();
			}
		
			switch (iBteLine){
    		//中横
    		case 1:
    			spLight[2].show();
    			break;
    		//中横并上下一线
    		case 2:
    			spLight[1].show();
    			spLight[2].show();
    			spLight[3].show();
    			break;
    		case 3:
    			spLight[1].show();
    			spLight[2].show();
    			spLight[3].show();
    			spLight[4].show();
    			spLight[0].show();
    			break;
			}
		} else {
			showDialog(1);
			
			// An unaffordable mode steps back one with a floor of 1 and the lights are left
			// unchanged; going from mode 2 to 3 with cur_bte 30 and balance 100 needs 150, so the
			// mode returns to 2.
			iBteLine --;
			if (iBteLine <= 1){
				iBteLine = 1;
			}	
		}
	}
//==============================================================================
	public void backMainMenu(){
        // Freezes the game in PAUSE with pauseStyle 1 and asks for confirmation through dialog 0.
        if (bFinish == true || cf.iAlpha != 0){
        	return;
        }
		pauseStyle = 1;
		pauseGameState = gameState;
		gameState = GAME_STATE_PAUSE;
		showDialog(0);
	    MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
	}
	public static void BackMenu(){
		// Only flags the exit; the next onDraw starts the fade-out toward GAME_STATE_EXIT.
		MainMenu.smBgSound.stop();
		gameState = GAME_STATE_FADE;
		exitFade = true;
	}
//==============================================================================
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// Android builds each dialog id once and reuses it on later showDialog calls. Id 0
    	// confirms leaving, id 1 is a plain notice, and any other id reports running out of money.
    	Dialog dialog;
        if (id == 0)
        {
        	dialog = new AlertDialog.Builder(context)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.d_back_lobby)
            .setCancelable(false)
            .setPositiveButton(R.string.d_yes, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton){
                	//其他动画状态处理：
            		for (int i = 0; i < 3; i ++)
            		{
            			// Scrolling reels are forced to stop so nothing keeps spinning during the
            			// fade-out.
            			if (scrollItem[i].lineState == CRollLine.LINE_STATE_SCROLL)
            			{            			
            				scrollItem[i].lineState = CRollLine.LINE_STATE_STOP;
            			}
            		}
					//按钮Fade消失
					cf.FadeOut(GAME_STATE_EXIT, false);
					// FADE matches no branch of onDraw's switch, so game logic idles until the
					// fade listener supplies a new state.
					gameState = GAME_STATE_FADE;
					MainMenu.smBgSound.stop();
                }
            })
            .setNegativeButton(R.string.d_no, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                	//恢复暂停前的状态
                	gameState = pauseGameState;
                }
            })
            .create();
        }
        else if(id == 1)
        {
        	dialog = new AlertDialog.Builder(context)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.d_bte_out)
            .setCancelable(false)
            .setPositiveButton(R.string.d_ok, 
               new DialogInterface.OnClickListener()
               {
                public void onClick(DialogInterface dialog, int whichButton)
                {
		        }
            })
            .create();
        }
        else
        {
        	// OK starts the same fade-out to exit and notifies MainMenu, as nomoneySpy does,
        	// without changing the fade speed.
        	dialog = new AlertDialog.Builder(this)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.d_nomoney)
            .setCancelable(false)
            .setPositiveButton(R.string.d_ok, 
               new DialogInterface.OnClickListener()
               {
                public void onClick(DialogInterface dialog, int whichButton)
                {
					//按钮Fade消失
					//设置下次Fade状态
					cf.FadeOut(GAME_STATE_EXIT, false);
					MainMenu.nomoneyHint();
		        }
            })
            .create();
        }
        return dialog;
    }
    
    public void nomoneySpy(){
		// The fade speed is set before the fade-out so this exit uses speed 2.
		cf.iFadeSpd = 2;
		//收步方式：FADEOUT
		cf.FadeOut(GAME_STATE_EXIT, false);
		MainMenu.nomoneyHint();
    }
	GameRun gamerun;
 //=============================================================================== 
  public class GameRun extends View{
		
		//===============================
		public GameRun(){
			// The outer Activity's context is used, so this view can be built only after the
			// Activity's own fields exist.
			super(context);
			this.setBackgroundColor(Color.WHITE);
			initSfx();
			
			initSprite();
			// Layers are sorted once, after initSprite has appended everything.
			lm.sortLayer();
		}
		public void initSprite(){
			int i = 0;
			//创建滚动条
			for (i = 0; i < 3; i ++){
				// Reels take the first depths; dep then continues from the depth each reel
				// reports.
				scrollItem[i] = new CRollLine(context, spData, lm, dep ++, scrollArr[i], i);
				scrollItem[i].init();
				dep  = scrollItem[i].sdep ++;
			}
			//创建背景和灯光
			bg = new Sprite(context, R.drawable.slot_bg, 1, 0, 0, 0, spData.menu_bg);
			lm.append(bg, dep ++);
			for (i = 0; i < 5; i ++){
				// Five lights at x 114 and y = 10 + 46i, that is 10, 56, 102, 148 and 194.
				spLight[i] = new Sprite(context, R.drawable.slot_light, 1, 114, (i * 46) + 10, 0, spData.menu_bg);
				lm.append(spLight[i], dep ++);
			}
			
			cBar = new CBar(context, spData, lm, dep ++);
			
			dep = cBar.init(403, 116);
			cn_curBte = new CNumberManager(context, spData, lm, dep ++, 5, R.drawable.slotn00, 417, 35, 10, 0);
			cn_curBte.init(false);	
			
			rhint = new CHint(context, spData, lm, dep ++, 1);
			rhint.init();	
			rhint.show(100);
			
			bt_line = new RectButton(13, 215, 71, 39);
			bt_change = new RectButton(407, 60, 71, 39);

			//创建滚动按钮的效果
			for (i = 0; i < 3; i ++){
				// Stop buttons at x = 140 + 81i (140, 221, 302), registered with bm for touch and
				// lm for drawing, and disabled until a spin starts.
				bt_press[i] = new PicButton(context, R.drawable.slot_press_01, 3, (i * 81) + 140, 213, 0);
				bm.append(bt_press[i]);
				lm.append(bt_press[i], dep ++);
				//可点击范围
				bt_press[i].setBlock(0, -20, 0, -20);
				bt_press[i].disable();
			}
			//投注范围
			cb_bteMenu = new CBteManager(context, spData, lm, bm, cm, dep ++);
			cb_bteMenu.init();
			cb_bteMenu.disable();
			dep = cb_bteMenu.sdep ++;

			cn_total = new CNumberManager(context, spData, lm, dep ++, 10, R.drawable.num_00, 110, 276, 9, 0);
			cn_total.init(false);
			cn_bte = new CNumberManager(context, spData, lm, dep ++, 10, R.drawable.num_00, 244, 276, 9, 0);
			cn_bte.init(false);
			cn_win = new CNumberManager(context, spData, lm, dep ++, 10, R.drawable.num_00, 380, 276, 9, 0);
			cn_win.init(false);
			
			//退出按钮的范围
			bt_exit = new RectButton(0, 245, 62, 50);
			//帮助按钮的范围
			bt_help = new RectButton(406, 0, 54, 31);
			
			
			// The fade uses a fixed depth of 300 rather than dep. While its alpha is nonzero, the
			// touch, pause and leave guards ignore input.
			cf = new CFade(context, spData, lm, 300);
			cf.init();
			cf.FadeIn();
			
			//进入时先打开下注菜单
			changeLine();
			bt_line.disable();
			bt_change.disable();
			cb_bteMenu.enable();
			cb_bteMenu.initBteNum(cur_bte);
			oldGameState = gameState;
			gameState = GAME_STATE_BTE;
			MainMenu.smBgSound.play(true);	
		}
	    @Override
	    protected void onDraw(Canvas canvas) {
				
	    	super.onDraw(canvas);	 
	    	
	    	// After releaseAllSprite nothing is painted and invalidate is not called, so the loop
	    	// ends.
	    	if (bFinish == true){
	    		Log.i("GameFive onDraw", "bFinish = true return");
	    		return;
	    	}
			//转台绘图
	    	lm.paint(canvas);
	    	
	    	// Paused frames only paint and keep invalidating, skipping the fade and all game
	    	// logic.
	    	if (gameState == GAME_STATE_PAUSE){
	    		invalidate();
	    		return;
	    	}
	    	
	    	if (exitFade == true){
				exitFade = false;
		    	cf.FadeOut(GAME_STATE_EXIT, false);
			}
	    	// The value the fade listener returns replaces gameState unless it is 100; FadeOut is
	    	// always given GAME_STATE_EXIT as its target here.
	    	int tempState = cf.listener(canvas);
	    	if (tempState != 100){
	    		gameState = tempState;
	    	}
			//滚动条绘图
			
			cBar.run();
	    	
	    	switch (gameState){
			//================
			//初始化状态
			//================
			case GAME_STATE_INIT:
				{
					//进行滚动的运行
					RollLineRun();
				}
				break;
			//计算结果状态
			case GAME_STATE_RESULT:
				//进行结果处理
				{
					rollShine();
				}
				break;	
			case GAME_STATE_BTE:
				bteRun();
				break;
			// Exit stops music and the fade, resets the static gameState to INIT for the next
			// entry, releases sprites (which sets bFinish), launches MainMenu and finishes; the
			// return skips invalidate.
			case GAME_STATE_EXIT:
				MainMenu.smBgSound.stop();
				cf.stop();
				gameState = GAME_STATE_INIT;
				releaseAllSprite();
				
	           startActivity(new Intent(context, MainMenu.class));
                //gc...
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
	           return;
	    	}
		// Invalidating at the end of every frame keeps onDraw running continuously as the game
		// loop.
		invalidate();
	    }
	}
	//==================================
		
  }
