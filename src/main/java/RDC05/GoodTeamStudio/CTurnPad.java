/*
 * Runs a roulette-style draw screen: a rotating pad, a ball that circles it, slows, shakes and
 * then shows as dropped into the slot of the chosen number (0 to 37), after which the number
 * blinks and the screen fades out and finishes. PadRun is the view, and its onDraw calls
 * drawTurnPad and then invalidates, so drawTurnPad runs once per frame as a state machine over
 * sTurnState. Ball timing is measured in uptime milliseconds from rollPadTime, which turnPadEnable
 * sets, while deceleration, shaking and blinking count frames. The chosen number is shared through
 * CGameFour.chooseNum, where 1000 means none, and is written back on pause and on exit.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.Random;

public class CTurnPad extends Activity{
	LayerManager lm = new LayerManager();
	SpriteData spd = new SpriteData();
	CollideManager cm = new CollideManager();
	Context context = this;
	/**
	 * Next layer depth to hand out; onCreate passes it to CNumberManager and post-increments it.
	 */
	public int sdep = 0;
	public Sprite spPadBottom; //抽奖底板
	/**
	 * Both are created in PadRun.init, not in onCreate, so they stay null until the view is built;
	 * spBallIn is the ball drawn on the pad at the landing slot.
	 */
	public RotaSprite spPadFace, spBallIn;
	public Sprite spBallOut; //球
    public CNumberManager cn_num;
	PadRun padrun;
	public CFade cf;
	
	public static final int TURN_STATE_INIT =1;     //初始化
	public static final int TURN_STATE_TURN =2 ;	//旋转 
	public static final int TURN_STATE_END = 3;		//结束
	public static final int TURN_STATE_FADE = 4;	//渐隐
	public static final int TURN_STATE_EXIT = 5;	//退出
	public static final int TURN_STATE_FINISH = 6;
	/**
	 * Starts at INIT, becomes TURN once the fade listener reports 100, END when the pad stops,
	 * FADE on timeout or touch, and FINISH once the fade reports EXIT.
	 */
	public int sTurnState = TURN_STATE_INIT; //抽奖状态
	/*
	 * 当前选择的球编号
	 */
	public int chooseNum = 1000;
	/*
	 * 存放小球位置的数组，下标代表 球的编号、x坐标、y坐标
	 */
	private int ballPosArr[][] = {
			{0,219,230},
			{1,237,230},
			{2,221,17},
	        {3,301,203},
	        {4,157,44},
	        {5,334,141},
	        {6,123,105},
	        {7,322,73},
	        {8,134,174},
	        {9,272,27},
	        {10,186,222},
	        {11,314,58},
	        {12,144,190},
	        {13,255,228},
	        {14,203,20},
	        {15,314,190},
	        {16,145,57},
	        {17,335,123},
	        {18,122,123},
	        {19,127,158},
	        {20,330,89},
	        {21,128,88},
	        {22,330,158},
	        {23,171,34},
	        {24,287,214},
	        {25,169,213},
	        {26,287,34},
	        {27,202,227},
	        {28,255,20},
	        {29,155,202},
	        {30,301,46},
	        {31,122,141},
	        {32,334,106},
	        {33,134,72},
	        {34,322,175},
	        {35,187,26},
	        {36,271,222},
	        {37,238,17}
	};
	/**
	 * Set by setBallInPos from ballPosArr, with 25 added to the table's y value.
	 */
	public int ballInPosx = 0;//落点x
	public int ballInPosy = 0;//落点y
	/**
	 * Used by getBallShakePos to pick the shake quadrant; the rolling path itself is centred on
	 * 234,129 in moveBallOut.
	 */
	public double cposx = 234;//中点x
	public double cposy = 154;//中点y
	public int iBallPos = 0;  //球位置 1右上或左下 2其他
	/**
	 * Shrinks in steps of R_SUM_COUNT toward ballOutr during deceleration; resetTurnPad restarts
	 * it at 150 and sets ballOutr to 110, so the 130 here only holds before the first reset.
	 */
	public double ballOutR = 150; //转盘上球运动的半径
	public double ballOutr = 130;//球运动到落点时的半径
	/**
	 * Radians; moveBallOut subtracts speed degrees each frame, and -PI/2 puts the first position
	 * straight above the centre (y = 129 - 150).
	 */
	public double angel = -Math.PI/2; //开始第一个球运动的角度
	public long rollPadTime = 0;//球滚动时间
	public boolean bStartRollBall = false; //记录球是否运动结束
	/**
	 * Degrees per frame; reset to 20, lowered by SPD_SUM_COUNT during deceleration and forced to 0
	 * from TIME_DOUDONG on.
	 */
	public double speed = 50;  //球运动速度
	/**
	 * Frame counter shared by the deceleration step in moveBallOut and the END wait in
	 * drawTurnPad; resetTurnPad clears it.
	 */
	public int iTimer = 0; //计时器
	/**
	 * Milliseconds after rollPadTime; getShowInTime recomputes it for each number.
	 */
	public int showInTime = 9500; //球落入的时间
	public int iShakeCount = 0; //球抖动的次数
	public int iShakeDirect = 0; //球抖动方向 (斜方向) 0和1 交换 2和3转换 2时本来正方向要向逆方向转
    public boolean bShowInBall = false; //球是否显示 是否掉进去

	/**
	 * Index i holds i, so randBallNum returns the drawn index itself.
	 */
	private static int[] numArr = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37};
	public static Random rd = new Random();
	
	/**
	 * Takes the number from CGameFour.chooseNum; when it is the 1000 sentinel a random one is
	 * drawn and written back so both sides agree. The value must lie in 0 to 37, since it indexes
	 * ballPosArr and numShowTime directly. For 5 the landing point becomes x 334, y 141 + 25 =
	 * 166, and getShowInTime gives 50 + 9500 = 9550 ms.
	 */
	public void setBallInPos() {
		chooseNum = CGameFour.chooseNum;
		if (chooseNum == 1000) {
			Log.i("error","chooseNum error:1000");
			chooseNum = randBallNum(); //得到抽中的号码
			CGameFour.chooseNum = chooseNum;
		}
		Log.i("turn pad","choose num:"+chooseNum);
		ballInPosx = ballPosArr[chooseNum][1]; 
		ballInPosy = ballPosArr[chooseNum][2]+25;
		getShowInTime();
	}
	
	public CTurnPad() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These must exist before PadRun is built, because its init calls cn_num.init and
		// resetTurnPad, which moves spBallOut.
		spPadBottom = new Sprite(context, R.drawable.dlp_bottom, 1, 0, 0, 0, spd.desk);
		spBallOut = new Sprite(context, R.drawable.dlp_ball, 1, 234, -50, 0, spd.desk);
		cn_num = new CNumberManager(context, spd, lm, sdep++, 2, R.drawable.dlp_num_00, 212, 139, 22, 0);
		padrun=new PadRun();
		setContentView(padrun);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("turn pad","onPause:"+chooseNum);
		if ( bTurnSd ) {
			Log.d("onpause","stop dlp 01 sound");
			bTurnSd = false;
		}
		// Saves the number so a restarted screen reuses it in setBallInPos instead of drawing
		// again.
		if (chooseNum != 1000) {
			CGameFour.chooseNum = chooseNum;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("turn pad","onStop");
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("turn pad","onDestroy");
	}

	/**
	 * Restores ball motion to its start values and parks spBallOut above the screen at 234,-50. It
	 * leaves rollPadTime, shakeTime and shineState untouched, so those carry over between rounds.
	 */
	public void resetTurnPad() {
		ballOutR = 150; //转盘上球运动的半径
		ballOutr = 110;//球运动到落点时的半径
		angel = -Math.PI/2; //开始第一个球运动的角度
		bStartRollBall = false; //记录球是否运动结束
		iTimer = 0; //计时器
		spBallOut.setX(234);
		spBallOut.setY(-50);
		speed = 20;  //球运动速度  
		iShakeCount = 0;
		iShakeDirect = 0;
		bShowInBall = false;
	}
	
	/**
	 * Starts a round: resets the ball, resolves the number and landing point, places spBallIn,
	 * starts both pad animations, clears the one-shot sound flags and stamps rollPadTime, which
	 * every later time check in moveBallOut and checkRollBall measures from. It needs spPadFace
	 * and spBallIn, so it can only run after PadRun.init.
	 */
	public void turnPadEnable() {
		
		resetTurnPad();
		setBallInPos();
		sTurnState = TURN_STATE_TURN;
		spBallIn.setPos(ballInPosx, ballInPosy);

		spPadFace.bRotateOver = false;
		spPadFace.setAnimation(true,131);
		spBallIn.setAnimation(true,131);
		spPadFace.startAnimation();
		spBallIn.startAnimation();
		bShakeSound = false;
		bBallInSound = false;
		bShowBallSound = false;
		rollPadTime = SystemClock.uptimeMillis();
	}
	
	public void turnPadDisable() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: //上
			case KeyEvent.KEYCODE_DPAD_RIGHT: //右
			case KeyEvent.KEYCODE_DPAD_DOWN: //下
			case KeyEvent.KEYCODE_DPAD_LEFT: //左
			case KeyEvent.KEYCODE_DPAD_CENTER:  //选择
				return true; 
            case KeyEvent.KEYCODE_BACK: // 屏蔽back键
            	return false; 
            case KeyEvent.KEYCODE_MENU: // 屏蔽menu键
            	return false; 
		}
		
		return(super.onKeyDown(keyCode, event));
	}
	
	/*
	 * 触摸屏监听
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) { 
	  // A touch only matters in END, where it starts the same fade that the END timer starts after
	  // 30 frames.
	  switch(event.getAction()) 
	  { 
	    case MotionEvent.ACTION_DOWN: //down
	    	if ( sTurnState == TURN_STATE_END ) {
	    		sTurnState = TURN_STATE_FADE;
	    		cf.FadeOut(TURN_STATE_EXIT,false);
	    	}
	    	break;
	    default:
	      break; 
	  } 
	  return true; 
    }
	/**
	 * Set when the roll sound starts and on every frame from 5000 ms after rollPadTime; onPause
	 * clears it.
	 */
	boolean bTurnSd = false;
	/*
	 * 绘制抽奖
	 */
	public void drawTurnPad(Canvas canvas) {
		// Called once per frame from PadRun.onDraw; the base is painted first so every later layer
		// draws over it.
		spPadBottom.paint(canvas);
	    switch ( sTurnState ) {
		case TURN_STATE_INIT:
			// Before the round starts only the pad and its ball are drawn; the second switch below
			// starts the round.
			spPadFace.drawAnimation(canvas,true); //画转盘
			spBallIn.drawAnimation(canvas, false); //画转盘上的球
			break;
		case TURN_STATE_TURN:
			spPadFace.drawAnimation(canvas,true);

			if (bShowInBall) { //球已经落入洞内
				spBallIn.drawAnimation(canvas, true); //在转盘上显示
			} else { //球还没有落入
				spBallIn.drawAnimation(canvas, false); //画转盘上的球
			}

			// bRotateOver is raised when the pad animation stops; clearing it here makes the move
			// to END happen once.
			if (spPadFace.bRotateOver) {
				spPadFace.bRotateOver = false;
				sTurnState = TURN_STATE_END;
				cn_num.show();
				// 37 and 0 both reach numChange as 0; for 0 the first digit sprite is hidden, for
				// 37 both stay visible.
				if (chooseNum == 37) {
					cn_num.numChange(0, cn_num.spNum);
				} else if (chooseNum == 0) {
					cn_num.spNum[0].hide();
					cn_num.numChange(0, cn_num.spNum);
				} else {
					cn_num.numChange(chooseNum, cn_num.spNum);
				}
			} 
			if (bShowInBall) { //转盘显示结束

			} else { //转盘上的小球运动阶段
				// Until the ball starts, checkRollBall polls the clock each frame; once it returns
				// true moveBallOut runs every frame.
				if (bStartRollBall) {
					moveBallOut(); //转动小球
					long curTime = SystemClock.uptimeMillis();
					//判断转盘球进入落点的声音
					
					if ( curTime >= (rollPadTime + TIME_CHUQIU + 2000) ) {
						bTurnSd = true;
						Log.d("bTurnSd","true");
					}
				} else {
					bStartRollBall = checkRollBall(); //检测球是否开始运动
					//判断开始滚动球的声音
					if (bStartRollBall && !bBallInSound ) {
						// bBallInSound lets the roll sound play once per round; turnPadEnable
						// clears it.
						bBallInSound = true;
						Log.i("scroll ball", "sound");
						MainMenu.sfSfxManager.play(MainMenu.SD_DLP01, 0);
						bTurnSd = true;
					}
				}
			}

			break;
		case TURN_STATE_END:
			spPadFace.drawAnimation(canvas,true);
			spBallIn.drawAnimation(canvas, true);
			shineNum(canvas);
			// iTimer can still hold 0 to 2 from the deceleration count, so END lasts 28 to 30
			// frames before the fade.
			iTimer++;
			if (iTimer >= CTurnPad.TIMER_WAIT_CHECK_NUM) {
				iTimer = 0;
				bOver = true;
				cn_num.hide();
				sTurnState = TURN_STATE_FINISH;
				sTurnState = TURN_STATE_FADE;
				cf.FadeOut(TURN_STATE_EXIT,false);
			}
			break;
		case TURN_STATE_FADE:
			spPadFace.drawAnimation(canvas,true);
			spBallIn.drawAnimation(canvas, true);
			break;
		case TURN_STATE_EXIT:
			break;
		}//switch
		
    	// spBallOut is painted after the pad layers so it appears on top, and stops being drawn
    	// once the ball counts as dropped.
    	if (!bShowInBall) { //球还没有落入洞内
    		spBallOut.paint(canvas); //画转盘上的球
    	}

		int tempState = 100;
		// The fade is drawn every frame, and its result drives both the first start and the exit.
		tempState = cf.listener(canvas);		
		switch(tempState){
			case TURN_STATE_EXIT: 
				// The FINISH check makes finish and the write-back run once even if EXIT is
				// reported on more than one frame.
				if (sTurnState != TURN_STATE_FINISH) {
					sTurnState = TURN_STATE_FINISH;
					finish();
					if (chooseNum != 1000) {
						CGameFour.chooseNum = chooseNum;
					}
				}
			break;						
			case 100:
				// A result of 100 while still INIT starts the round; resetTurnPad here repeats the
				// reset turnPadEnable also performs.
				if(sTurnState == TURN_STATE_INIT){
					sTurnState =TURN_STATE_TURN;
					resetTurnPad();
					turnPadEnable();
				}
				break;
		}
		
		// Painted last so the black fade layer covers everything else.
		cf.spBlack.paint(canvas);
		
	}
	
    public static final int TIME_SHINE_NUM = 5; //闪动时间
    private static final int TIMER_WAIT_CHECK_NUM = 30; 
    public static final int TIME_SHAKE = 2; //球抖动1次的时间
	/**
	 * Every TIMER_JIANSU frames during deceleration the radius drops by R_SUM_COUNT and speed by
	 * SPD_SUM_COUNT; from 150 to 110 that takes 24 steps, and speed 20 reaches the 0 floor on the
	 * 23rd.
	 */
	private static final double SPD_SUM_COUNT = 0.9; //转盘转动速度塌陷值
	private static final double R_SUM_COUNT = 1.7; 	//转盘转动半径减小值
	private static final int TIMER_JIANSU = 3; //减速时间
	/**
	 * All times are milliseconds after rollPadTime: the ball leaves at 3000, slows at 5000, stops
	 * and shakes at 7300, and drops in at 9500 plus the number's numShowTime offset.
	 */
	private static final int TIME_CHUQIU = 3000;//开始转动圆盘中出球的时间
	private static final int TIME_DOUDONG = 7300;//开始转动圆盘落点时间
    private static final int TIME_SHOWIN = 9500;  //显示落点时间的起点
    private static final int TIME_BIANDAO = 5000; //转盘上球边到减速的时间差
    public boolean bOver = false; //是否结束
    
    /*
     * 闪动的状态
     * 0 显示状态
     * 1 隐藏状态
     */
    public int shineState = 0;
    public int shineTimer = 0; //闪动的时间计数器
  

	/*
	 * 中奖球的闪动
	 */
	public void shineNum(Canvas canvas) {
		// Blinks the number: TIME_SHINE_NUM frames painting the visible digit sprites, then as
		// many frames hidden. When shown again, a 0 result re-hides digit 0, matching how it was
		// first shown.
		switch (shineState) {
		case 0:
			for (int i=0;i<cn_num.numCount;i++) {
				if (cn_num.spNum[i].isVisible()) {
					cn_num.spNum[i].paint(canvas);
				}
			}
			shineTimer++;
			if (shineTimer >= TIME_SHINE_NUM) {
				shineTimer = 0;
				shineState = 1;
				cn_num.hide();
			}
			
			
			break;
		case 1:
			shineTimer++;
			if (shineTimer >= TIME_SHINE_NUM) {
				shineTimer = 0;
				shineState = 0;
				cn_num.show();
				if (chooseNum == 0) {
					cn_num.spNum[0].hide();
				}
			}
			break;	
		}
		
	}

	/*
	 * 检测转盘上的球是否开始运动
	 */
	public boolean checkRollBall() {
		// True from 3000 ms after rollPadTime on.
		long curTime = SystemClock.uptimeMillis();
		if (curTime >= (rollPadTime+TIME_CHUQIU)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Per-number offsets in milliseconds, indexed by chooseNum and added to TIME_SHOWIN by
	 * getShowInTime; index 0 gives 9500 - 700 = 8800 ms.
	 */
	private int[] numShowTime = {
		-700,-700,500,-200,500,50,650,200,-500,350,
		-350,200,-500,-350,350,-500,400,50,650,-500,
		200,600,50,500,-200,-350,350,-700,350,-500,
		200,600,150,500,-400,400,-300,500,
	};
	
	
	
	/*
	 * 拨盘上的小球运动
	 */
	public boolean bShakeSound = false; //抖动声音只被播放1次 当晃动球落点时
	public boolean bBallInSound = false; //开始滚动球的声音
	public boolean bShowBallSound = false;
	/**
	 * Places spBallOut on a circle around 234,129, then advances the angle by speed degrees. At
	 * angel -PI/2 and radius 150 the centre is 234,-21 and the sprite's top-left 228,-27. Later
	 * phases, all timed from rollPadTime, shrink radius and speed, then hold the ball and shake
	 * it, then mark it as dropped.
	 */
	public void moveBallOut() {
		double ppx =  234; //起始中点
		double ppy =  129; //起始中点
		
		double r = ballOutR; //初始半径 转盘上的球滚动时的半径
		double px = Math.cos(angel);//结合角度计算x坐标的比例
		double py = Math.sin(angel);//结合角度计算y坐标的比例
		px = px * r;
		py = py * r;
		px = px + ppx; //最后计算出的小球位置x (不是小球位置的坐标，和小球位置的坐标差6个像素点，球的宽高都是12*12）
		py = py + ppy;
		int tx = (int)px-6; //小球位置x
		int ty = (int)py-6;//小球位置y
		spBallOut.setX(tx);
		spBallOut.setY(ty);	
		angel -= (Math.PI/180*speed); //控制小球运动方向 逆时钟
		long curTime = SystemClock.uptimeMillis();
		if (curTime >= (rollPadTime+TIME_BIANDAO)) { //开始运动减慢
			iTimer++;
			if (iTimer >= TIMER_JIANSU) { //减速的速度
				iTimer = 0;
				// Once the radius reaches ballOutr it is pinned there and speed stops falling.
				if (ballOutR>ballOutr) {
					ballOutR-=R_SUM_COUNT;
					// speed stops at 0, so the ball never reverses before it is held at 0 from
					// TIME_DOUDONG.
					speed = Math.max(speed - SPD_SUM_COUNT, 0);
				} else {
					ballOutR = ballOutr;
				}
			}
		}

		// With speed 0 the angle stays fixed, so the position set above is the same every frame
		// and any shake offset lasts only the frame it is applied in.
		if (curTime >= (rollPadTime+TIME_DOUDONG)) { //将球表现为快要落进去的样式
			speed = 0;
			iBallPos = getBallShakePos(); //球的位置
			if (!bShakeSound) {
				bShakeSound = true;
				Log.i("shake ball", "sound");
			}
			shakeBallOut();
		}
		
		// getInBallAngel returns true, so the ball counts as dropped on the first frame past
		// showInTime, and the drop sound plays once.
		if (curTime >= (rollPadTime+showInTime)) { //现在的时间超过了要显示落入时的时间
			bShowInBall = getInBallAngel();
			if (bShowInBall && !bShowBallSound) {
				bShowBallSound = true;
				Log.i("show in ball", "sound");
				MainMenu.sfSfxManager.play(MainMenu.SD_DLP03, 0);
			}
		}
		
	}
	
	/**
	 * Compares the sprite's top-left corner with cposx,cposy (234,154): 1 when it is
	 * right-and-above or left-and-below, 2 otherwise, including any point level with the centre on
	 * either axis. For 300,100, x > 234 and y < 154 gives 1.
	 */
	public int getBallShakePos() {
		int x = spBallOut.getX();
		int y = spBallOut.getY();
		int tmp = 2;
		if ( (x > cposx && y < cposy) || (x < cposx && y > cposy) ) {
			tmp = 1;
		}
		return tmp;
	}

	/*
	 * 获取落点时间，这个时间应该是从开始抽奖算起的时间
	 */
	public void getShowInTime() {
		showInTime = numShowTime[chooseNum] + TIME_SHOWIN;
	}
	public boolean getInBallAngel( ) {
		return true;
		
	}
	
	/*
	 * 球的抖动
	 */
	public int shakeTime = 0;
	public void shakeBallOut() {
		// Every TIME_SHAKE calls it plays the shake sound and moves the ball 3 pixels along a
		// diagonal, alternating via iShakeDirect; quadrant 1 starts toward upper right, quadrant 2
		// toward lower left, and cases 2 and 3 only set the next direction without moving.
		shakeTime++;
		if (shakeTime >= TIME_SHAKE) { //闪动方向的时间控制
			MainMenu.sfSfxManager.play(MainMenu.SD_DLP02, 0);
			shakeTime = 0;
			iShakeCount++;
			if (iBallPos == 1) { //右上或左下
				switch (iShakeDirect) {
				case 0: //正方向
					spBallOut.setX(spBallOut.getX()+3);
					spBallOut.setY(spBallOut.getY()-3);
					iShakeDirect = 1;
					break;
				case 1: //逆方向
					spBallOut.setX(spBallOut.getX()-3);
					spBallOut.setY(spBallOut.getY()+3);
					iShakeDirect = 0;
					break;
				case 2: //由正方向要转逆方向
					iShakeDirect = 1;
					break;
				case 3: //由逆方向要转正方向
					iShakeDirect = 0;
					break;
				}
			} else {
				switch (iShakeDirect) {
				case 0: //正方向
					spBallOut.setX(spBallOut.getX()-3);
					spBallOut.setY(spBallOut.getY()+3);
					iShakeDirect = 1;
					break;
				case 1: //逆方向
					spBallOut.setX(spBallOut.getX()+3);
					spBallOut.setY(spBallOut.getY()-3);
					iShakeDirect = 0;
					break;
				case 2: //由正方向要转逆方向
					iShakeDirect = 1;
					break;
				case 3: //由逆方向要转正方向
					iShakeDirect = 0;
					break;
				}				
			}
		}
	}
	
    /*
     * 获取抽中的大号
     */
    public static int randBallNum() {
    	// nextInt can be negative, so the remainder lies in -37..37 and abs brings the index into
    	// 0..37, which always fits numArr.
    	int tmp = rd.nextInt()%38;
    	tmp = Math.abs(tmp);
    	return numArr[tmp]; 
    }
	/**
	 * The drawing view: building it creates the pad sprites and the fade, and each onDraw runs one
	 * frame.
	 */
	public class PadRun extends View  {
	    public PadRun() {
	        super(context);
	        init();
	    }
	    public void init(){
	    	// The number starts hidden and set to 0 until a result is shown.
	    	cn_num.init(false);
	    	cn_num.hide();
	    	cn_num.numChange(0, cn_num.spNum);
	    	spPadFace = new RotaSprite(context, this, R.drawable.dlp_face, 109, 29, 234, 154);
	    	spBallIn = new RotaSprite(context, this, R.drawable.dlp_ball, 0, 0, 234, 154);
	    	cf = new CFade(context,spd,lm,300);
	        cf.init();
		    // The fade-in begins here; drawTurnPad starts the round only after the listener
		    // reports 100 while still INIT.
		    cf.FadeIn();
		    resetTurnPad();
	    }

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawTurnPad(canvas);
			// Calling invalidate from onDraw schedules another draw, so frames run continuously
			// while the view is shown.
			invalidate();
		}
	}
}
