/*
 * Runs one betting table as a full-screen Android activity: a custom view draws a large table map
 * that the player views shrunk to fit or zoomed and dragged, places chip amounts on 180 spots, and
 * then starts a draw in a separate turn-pad activity. Each frame, onDraw paints every layer, runs
 * the logic for the current gameState and asks the fade object whether a fade has finished and
 * which state comes next. Touch, key and dialog handlers only change gameState and the sprites, so
 * the round moves INIT/BIG → BTE → FADE_OUT → FADE_IN → ROTATE → SHOW_OVER → INIT. Returning from
 * the turn pad lands in onResume, which settles the round. The running total, stake and win are
 * kept in i_total, i_bte and i_win and saved through MainMenu.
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

public class CGameFour extends Activity
{
	Context context = this ;
	
	public Sprite cw;																			//comeWord
	
	// desk (screen) and full map sizes
	private static final double DESK_HEIGHT  = 255.0;																		
	private static final double DESK_WIDTH = 480.0;	
	private static final double MAP_WIDTH = 1100.0;
	private static final double MAP_HEIGHT = 676.0;	
	/**
	 * Distance in pixels a finger must travel from its press point before the touch counts as a
	 * drag rather than a tap.
	 */
	private static final double OFFSET_MOVE = 15.0;
	
	// game states
	private static final int GAME_STATE_INIT = 1;		
	private static final int GAME_STATE_EXIT = 2;
	
	/**
	 * States for the round: ROTATE while the turn pad activity runs, BTE while the bet menu is
	 * open, BIG while zoomed in, SHOW_OVER while the result is shown. The fade states are waits
	 * that end when CFade reports its target state.
	 */
	private static final int GAME_STATE_ROTATE = 3;		
	private static final int GAME_STATE_BTE = 4;
	private static final int GAME_STATE_BIG = 5;	
	private static final int GAME_STATE_FADE_OUT = 6;	
	private static final int GAME_STATE_FADE_IN = 7;	
	private static final int GAME_STATE_SHOW_OVER = 8;	
	private static final int GAME_STATE_FADE = 9;
	private static final int GAME_STATE_PAUSE =12;
	/**
	 * Static so that the static BackMenu() can request an exit without an instance; onDraw reads
	 * and clears it on the next frame.
	 */
	private static boolean exitFade = false;
	LayerManager lm = new LayerManager();
	SpriteData spData = new SpriteData();
	CollideManager cm = new CollideManager();
	public Random rd = new Random();
	ButtonManager bm = new ButtonManager();
	/**
	 * Next layer depth to hand to LayerManager; each sprite takes the current value and increments
	 * it, so creation order sets drawing order.
	 */
	public int dep = 0 ;
	public int gameState = GAME_STATE_INIT ;
	
	/**
	 * Last touch point of a drag; setMapToScreen moves the map by the change from this point and
	 * then updates it.
	 */
	public float touchX = 0 ;
	public float touchY = 0 ;
	public float startX = 0 ;
	public float startY = 0 ;
	/**
	 * Set once a press has moved OFFSET_MOVE away from its start, and cleared by actionUp; it
	 * decides whether a release is a tap or the end of a drag.
	 */
	public boolean bMoved = false;
	
	public CFourData data = new CFourData();
	
	/**
	 * One bet spot per entry. Its iBte holds the stake, and spx/spy hold its position on the
	 * full-size map.
	 */
	public CFourBte[] spBte = new CFourBte[180];
	
	Sprite scorePad ;
	CNumberManager cn_total , cn_bte , cn_win ;
	/**
	 * Player money before this round's stakes are taken off; the value shown is i_total minus
	 * i_bte.
	 */
	public long i_total = 500;
	public long i_bte = 0;
	public long i_win = 0;
	public int curHitBte = 1000;// 1000: no bet spot selected
	int iNextTimer = 0 ;
	int nextDirect = 0 ;
	
	Sprite spFocus ;
	Sprite spNext ;
	/**
	 * 0 = showing, 1 = hidden, 2 = finished blinking; shineShowNum has no case for 2, so the
	 * marker then stays visible.
	 */
	public int shineState = 0 ;
	public int shineTimer = 0 ;
	public int shineCount = 0 ;
	Sprite spShowNum ;
	/**
	 * Drawn number of the current round, used to index data.NumPosArr; 1000 means no number has
	 * been drawn yet.
	 */
	public static int chooseNum = 1000 ;
	
	PicButton bt_help,bt_zoom,bt_ready , bt_exit , bt_nextBte , bt_clear ;
	
	public CBteManager cb_bteMenu ;
	public int iBteCount = 0 ;// number of spots with a bet
	public int[] bteArr = new int[180] ;// indexes of the spots with a bet
	
	// inertial sliding of the enlarged map
	public boolean bMapSlip = false ;
	public long startTime = 0 ;
	/**
	 * Minimum release speed, in pixels per millisecond, that starts an inertial slide.
	 */
	public float MAP_SLIP_SPD = 0.1f ;
	public float MAP_SLIP_ENDSPD = 0.001f ;
	/**
	 * Each slide step removes 1/MAP_SLIP_COUNT of the remaining speed, so the slide decays
	 * geometrically.
	 */
	public double MAP_SLIP_COUNT = 10.0 ;
	/**
	 * Frames between slide steps. slipTimer grows by 1 per frame, so a value of 1 means one step
	 * every frame.
	 */
	public float MAP_SLIP_TIMER = 1.0f ;
	public float slipTimer = 0 ;
	public double slipSpd = 0.0 ;
	public double slipSpdx = 0.0 ;
	public double slipSpdy = 0.0 ;
	public int endx = 0 ;
	public int endy = 0 ;
	
	public int oldChooseNum = 1000 ;
	/**
	 * Set by onResume when the result is shown. onDraw tests it once, after the fade-in has ended,
	 * to detect an empty wallet.
	 */
	public boolean bCheckResult = false ;
	/**
	 * Set first thing in releaseAllSprite; every draw, touch and key handler returns early on it,
	 * because the sprites are nulled right after.
	 */
	public boolean bFinish = false ;
	
public Intent TurnPadIntent;
/**
 * gameState saved on entering GAME_STATE_PAUSE and restored when the pause or back dialog is
 * dismissed.
 */
public int pauseGameState = GAME_STATE_INIT;
public int pauseStyle = 0;
CFade cf;

GameRun gamerun ;
FrameLayout fl ;
LinearLayout ll ;
RelativeLayout rl ;
WebView wv ;

@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    
    // full screen
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,            
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    // The starting money comes from MainMenu before GameRun is built, because initSprite shows
    // i_total on the score pad.
    i_total = MainMenu.iFirstMoney;
    gamerun = new GameRun() ;
    gamerun.setKeepScreenOn(true);
    
    fl = new FrameLayout(context) ;
    ll = new LinearLayout(context) ;
    rl = new RelativeLayout(context) ;
    wv = new WebView(context) ;
    wv.loadUrl("http://www.gamemaker.example/rdc_adweb.jsp") ;
    wv.setBackgroundColor(Color.BLACK);
    // The game view takes the top 480x295 pixels and the web view the bottom 480x25 strip; both
    // sit in one FrameLayout using TOP and BOTTOM gravity.
    RelativeLayout.LayoutParams gameLP = new RelativeLayout.LayoutParams(480, 295) ;
    
    rl.addView(gamerun, gameLP);
    
    LinearLayout.LayoutParams webLP = new LinearLayout.LayoutParams(480, 25) ;
    ll.addView(wv, webLP);
    
    
    FrameLayout.LayoutParams flLP1 = new FrameLayout.LayoutParams(480, 295, Gravity.TOP) ;
    FrameLayout.LayoutParams flLP2 = new FrameLayout.LayoutParams(480, 25, Gravity.BOTTOM) ;
    fl.addView(rl, flLP1);
    fl.addView(ll, flLP2);
    
 setContentView(fl);
}

@Override
protected void onDestroy() {
	// The web view is detached from its parent before destroy() is called on it.
	ll.removeView(wv) ;
	wv.destroy() ;
	spData = null ;
	lm = null ;
	bm = null ;
	gamerun = null ;
	context = null ;
	super.onDestroy();
}

public void releaseAllSprite(){
	// Raised before anything is released, so any frame or event arriving after this point exits
	// before touching the nulled sprites.
	bFinish = true;
	lm.remove(bg) ;
	bg.release() ; bg = null ;
	rhint.release() ; rhint = null ;
	for( int i = 0 ; i < 180 ; i++ ){
		spBte[i].release() ; spBte[i] = null ;
	}
	lm.remove(spFocus) ;
	spFocus.release() ; spFocus = null ;
	lm.remove(spShowNum) ;
	spShowNum.release() ; spShowNum = null ;
	
	lm.remove(bt_ready) ;
	bt_ready.release() ; bt_ready = null ;
	lm.remove(bt_nextBte) ;
	bt_nextBte.release() ; bt_nextBte = null ;
	lm.remove(spNext)  ;
	spNext.release() ; spNext = null ;

	lm.remove(bt_clear) ;
	bt_clear.release() ; bt_clear = null ;
	lm.remove(bt_zoom) ;
	bt_zoom.release() ; bt_zoom = null ;
	
	lm.remove(cw)  ;
	cw.release() ; cw = null ;
	
	cb_bteMenu.release() ; cb_bteMenu = null ;
	
	lm.remove(scorePad) ;
	scorePad.release() ; scorePad = null ;
	cn_total.release() ; cn_total = null ;
	cn_bte.release() ; cn_bte = null ;
	cn_win.release() ; cn_win = null ;
	
	lm.remove(bt_exit) ;
	bt_exit.release() ; bt_exit = null ;
	lm.remove(bt_help) ;
	bt_help.release() ; bt_help = null ;
	
	cf.release() ; cf = null ;
}
public void startPause() {
	// Pausing is refused while a fade is running (iAlpha not 0) or after teardown. A second
	// request while already paused only logs.
	if(!bFinish && cf.iAlpha==0)
	if(gameState != GAME_STATE_PAUSE){
		pauseGameState = gameState;
		gameState = GAME_STATE_PAUSE;
		pauseStyle = 2;
		startActivity(MainMenu.pause);
	}else
		Log.i("startpause","cur pause return");
}
@Override
protected void onResume(){
	super.onResume();
	// Background music resumes only when the saved SoundBg setting is 1, matching the check in
	// onPause.
	if (MainMenu.mySaveFile.getData("SoundBg", 0)==1){
		MainMenu.smBgSound.play(true);
	}
	if(gameState == GAME_STATE_PAUSE){
		// pauseStyle 1: back-to-lobby dialog, 2: pause menu
		if(pauseStyle == 1){
			pauseStyle = 0;
		}else if(pauseStyle == 2){
			// A non-zero saved "pausemenu" choice reopens the pause activity, and choices 1 and 2
			// also open help or options on top of it. A zero choice returns to the state saved
			// before pausing.
			if(MainMenu.mySaveFile.getData("pausemenu", 0)!=0){	
				startActivity(MainMenu.pause);
			switch (MainMenu.mySaveFile.getData("pausemenu", 0)) {
			case 1:
			startActivity(MainMenu.gameHelp);
			break;
			case 2: startActivity(MainMenu.Option);
				break;
			case 3:
				break;
			case 4:
				break;
			default: Log.i("error","onResume get pausemenu:"+MainMenu.mySaveFile.getData("pausemenu", 0));
			break;
			}
		}else{
			Log.i("BJL---pausemenu = 1","onResume gameState:"+gameState+" back to state:"+pauseGameState);
			gameState = pauseGameState;
		}
		}else{
			Log.i("dlp","onResume gameState:"+gameState+" back to state:"+pauseGameState);
			gameState = pauseGameState;
		}
	}else if(gameState == GAME_STATE_ROTATE){
		// back from the turn pad: show the result
		bt_exit.enable();
		gameState = GAME_STATE_SHOW_OVER;
		bt_ready.hide();
		bt_nextBte.show() ;
		bt_nextBte.enable() ;
		spNext.show() ;
		
		i_win = getAllBteResult();
		cn_win.numChange(i_win, cn_win.spNum);
		if(i_win > 0){
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN, 0);
		}else{
			MainMenu.sfSfxManager.play(MainMenu.SD_LOST, 0);
		}
		// Saves total minus stakes plus winnings. Example: total 500, stakes 100, win 300 saves
		// 700, even though i_total itself is only updated when "next" is pressed.
		MainMenu.saveCurMoney(i_total-i_bte+i_win);
		
		cw.show();
		if(i_win > 0)
			cw.setFrame(1);
		else
			cw.setFrame(0);
		cw.setMiddle();
		cw.setY(70);
		
		setShowNum() ;
		
		bt_clear.disable();
		
		// After this fade-in ends, cf.listener returns 100, and that is when bCheckResult is
		// tested in onDraw.
		cf.FadeIn();
		
		bCheckResult = true;
	}
}
@Override
protected void onPause(){
	super.onPause();
	if (MainMenu.mySaveFile.getData("SoundBg", 0)==1)
	{
		if (MainMenu.smBgSound.isPlaying())
			MainMenu.smBgSound.stop();
	}
}
		
public void SlipMap(){
	if(bMapSlip){
		// One step per MAP_SLIP_TIMER frames. Each step moves the map by the current speed and
		// clamps it to the edges so the desk never shows past the map.
		slipTimer += 1.0f;
		if(slipTimer>=MAP_SLIP_TIMER){
			slipTimer = 0 ;
			
			double nowx,nowy;
			nowx = bg.getX() + slipSpdx;
			nowy = bg.getY() + slipSpdy;
			
			if(nowx<=0&&nowx>=-(MAP_WIDTH-DESK_WIDTH)){
				bg.setX((int)nowx);
			}else if(nowx>0){
				bg.setX(0);
			}else if(nowx<-(MAP_HEIGHT-DESK_HEIGHT)){
				bg.setX((int)-(MAP_WIDTH-DESK_WIDTH));
			}
			
			if(nowy<=0&&nowy>=-(MAP_HEIGHT-DESK_HEIGHT)){
				bg.setY((int)nowy);
			}else if(nowy>0){
				bg.setY(0);
			}else if(nowy<-(MAP_HEIGHT-DESK_HEIGHT)){
				bg.setY((int)-(MAP_HEIGHT-DESK_HEIGHT));
			}
			
			// Both branches shrink the speed's magnitude by a tenth toward zero. Example: 11.46
			// becomes 10.31, then 9.28; a speed of exactly 0 stays 0.
			if(slipSpdx>0)slipSpdx -= slipSpdx/MAP_SLIP_COUNT;
				else slipSpdx += Math.abs(slipSpdx)/MAP_SLIP_COUNT;
			if(slipSpdy>0)slipSpdy -= slipSpdy/MAP_SLIP_COUNT;
				else slipSpdy += Math.abs(slipSpdy)/MAP_SLIP_COUNT;

			// The spots are drawn at map position plus map offset, so they must be moved with the
			// map on every step.
			resetAllBtePos(true) ;
			
			// The slide stops once both components are within 0.001 of zero.
			if(Math.abs(slipSpdx)<=MAP_SLIP_ENDSPD && Math.abs(slipSpdy)<=MAP_SLIP_ENDSPD){
				bMapSlip = false ;
			}
			
		}
		
	}
}
/**
 * Takes the release point and turns the drag since actionDown into a slide speed. It does nothing
 * while a slide is already running.
 */
public void getSlipParam( float x , float y ){
	if(!bMapSlip)
	{
		float disx,disy;
		disx = x - startX;
		disy = y - startY;
		float dis = (float) Math.sqrt(disx*disx+disy*disy);
		long time,time2 ;
		time2 = System.currentTimeMillis() ;
		time = time2-startTime;
		// A press and release in the same millisecond leaves the previous speeds in place, which
		// avoids dividing by zero.
		if(time!=0){
			// Speeds are in pixels per millisecond. Example: 100 px horizontally in 200 ms gives v
			// = 0.5, which reaches MAP_SLIP_SPD and starts a slide.
			double v = dis/time;
			slipSpd = v ;
			double vx = disx/time;
			double vy = disy/time;
			// The speed is scaled by the map-to-desk ratio (1100/480 ≈ 2.29 across, 676/255 ≈ 2.65
			// down) and by 10. Example: vx 0.5 gives slipSpdx ≈ 11.46 per step.
			double bigX = (MAP_WIDTH)/DESK_WIDTH;
			double bigY = (MAP_HEIGHT)/DESK_HEIGHT;
			slipSpdx =  vx*bigX*10;
			slipSpdy =  vy*bigY*10;
		}
	}
}
/**
 * Adds each bet spot's payout for the drawn number. It only visits the first iBteCount entries of
 * bteArr, which getBteCount fills when "ready" is pressed, so that call must come first.
 */
public long getAllBteResult(){
	if(chooseNum != 1000){
		long tmp = 0 ;
		long tmp2 ;
		
		// Spots whose getResult is 0 add nothing; non-zero results, including negatives, are
		// summed.
		for( int i = 0 ; i < iBteCount ; i++ ){
			tmp2 = spBte[bteArr[i]].getResult(chooseNum) ;
			if(tmp2!=0) tmp += tmp2 ;
		}
		return tmp ;
	}else
		return 0 ;
}
/**
 * Blinks the drawn-number marker; it is called once per frame in SHOW_OVER.
 */
public void shineShowNum(){
	switch(shineState){
	case 0:
		shineTimer++ ;
		if( shineTimer>=2 ){
			shineTimer = 0 ;
			shineState = 1 ;
			spShowNum.hide() ;
		}
		break ;
	case 1:
		shineTimer++ ;
		if( shineTimer>=2 ){
			shineTimer = 0 ;
			shineState = 0 ;
			spShowNum.show() ;
			shineCount++ ;
			// Hidden and shown for 2 frames each, five times over (20 frames). The state then
			// becomes 2, which no case handles, so the blinking stops.
			if( shineCount >= 5 ){
				shineState = 2 ;
				shineCount = 0 ;
			}
		}
		break ;
	}
}
/**
 * Places the marker over the drawn number on the shrunk desk; it does nothing when no number has
 * been drawn (1000).
 */
public void setShowNum(){
	if(chooseNum != 1000){
		int num = 0 ;
			num = chooseNum ;
			spShowNum.show() ;
			double scalex = DESK_WIDTH/MAP_WIDTH ;
			double scaley = DESK_HEIGHT/MAP_HEIGHT ;
			spShowNum.setX(getNumPosX(num,scalex)) ;
			spShowNum.setY(getNumPosY(num,scaley)) ;
	}
}
/**
 * Map coordinates of the number are scaled to desk size, then shifted 5 px left; getNumPosY shifts
 * 15 px up.
 */
public int getNumPosX( int num , double scalex ){
	return (int)( data.NumPosArr[num][0]*scalex ) - 5;
}
public int getNumPosY( int num , double scaley ){
	return (int)( data.NumPosArr[num][1]*scaley ) - 15;
}
/**
 * Sums every spot's stake. With cur false it skips curHitBte, which gives the stakes on all other
 * spots. Example: spots hold 50 and 30, curHitBte holding 30: true gives 80, false gives 50.
 */
public long getTotalBte( boolean cur ){
	long tmp = 0;
	for( int i = 0 ; i < 180 ; i++ ){
		if(spBte[i].iBte != 0){
			if( cur )
				tmp += spBte[i].iBte ;
			else{
				if( i != curHitBte )
					tmp += spBte[i].iBte ;
			}
		}
	}
	return tmp;
}
/**
 * Switches between the zoomed-in map (big) and the whole map shrunk to the desk. Presses on the
 * score pad strip at y ≥ 255 are ignored.
 */
public void resetDesk( boolean big , float pressX , float pressY ){
	if(pressY >= DESK_HEIGHT)	return ;
	if( big ){
		bg.setScale(1.0,1.0);
		resetAllBteScale( 1.0,1.0 ) ;
		bt_zoom.show();
	}else{
		double scalex = DESK_WIDTH/MAP_WIDTH ;
		double scaley = DESK_HEIGHT/MAP_HEIGHT ;
		bg.setScale(scalex,scaley);
		resetAllBteScale( scalex,scaley ) ;
		bt_zoom.hide();
	}
	
	// Scale, then map position, then spot positions: resetAllBtePos reads bg's new X/Y, so it must
	// run after resetDeskPos.
	resetDeskPos( big , pressX , pressY ) ;
	
	resetAllBtePos( big ) ;
}
public void resetAllBteScale( double scalex , double scaley ){
	for( int i = 0 ; i < 180 ; i++ ){
		spBte[i].resetScale( (float)scalex , (float)scaley ) ;
	}
}
/**
 * When zoomed in, each spot sits at its map position plus bg's offset. When shrunk, bg is at 0,0,
 * so each spot sits at its scaled map position alone.
 */
public void resetAllBtePos( boolean big ){
	double px,py,mx,my ;
	double scalex,scaley ;
	if( big ){
		scalex = 1 ;
		scaley = 1 ;
	}else{
		scalex = DESK_WIDTH/MAP_WIDTH ;
		scaley = DESK_HEIGHT/MAP_HEIGHT ;
	}
	for( int i = 0 ; i < 180 ; i++ ){
		mx = spBte[i].spx*scalex ;
		my = spBte[i].spy*scaley ;
		px = bg.getX() + mx ;
		py = bg.getY() + my ;
		if( scalex>=1 )	spBte[i].setPos( (int)px , (int)py ) ;
		else spBte[i].setPos( (int)mx , (int)my ) ;
	}
}
/**
 * When zooming in, the desk point pressed is converted to a map point and then centred. When
 * zooming out, the map goes to its origin.
 */
public void resetDeskPos( boolean big , float x , float y ){
	double mapX ,mapY ;
	if( big ){
		double bigX = (MAP_WIDTH)/DESK_WIDTH;
		double bigY = (MAP_HEIGHT)/DESK_HEIGHT;
		// Example: a press at x 240 maps to 240·1100/480 = 550, and setMapMiddle then puts bg at
		// 240 − 550 = −310.
		mapX = x*bigX   ;
		mapY = y*bigY ;
	}else{
		mapX = 0 ;
		mapY = 0 ;
	}
	setMapMiddle( mapX , mapY ) ;
}
/**
 * Centres the desk view on map point (x,y). Points within half a desk of an edge are clamped.
 * Example: x=100 is below midx 240, so mapx is 0; x=900 is beyond maxleft 620 + midx, so mapx is -620.
 */
public void setMapMiddle( double x , double y ){
	double mapx, mapy, midx, midy, maxleft, maxbottom ;
	midx = DESK_WIDTH / 2 ;
	midy = DESK_HEIGHT / 2 ;
	maxleft = MAP_WIDTH - DESK_WIDTH ;
	maxbottom = MAP_HEIGHT - DESK_HEIGHT ;
	
	if( x >= midx ){
		if( x <= maxleft + midx )
			mapx = midx - x ;
		else
			mapx = -maxleft ;
	}else
		mapx = 0 ;

	// Same clamping downward: midy is 127.5 and maxbottom 421, so y 100 gives 0 and y 600 gives
	// −421.
	if( y >= midy ){
		if( y <= maxbottom + midy )
			mapy = midy - y ;
		else
			mapy = -maxbottom ;
	}else
		mapy = 0 ;
	
	bg.setX( (int)mapx ) ;
	bg.setY( (int)mapy ) ;
}

//==========================================TouchEvent==================================================
@Override
public boolean onKeyDown(int kCode, KeyEvent kEvent) {
	// Keys are ignored during teardown or while a fade runs. Back and menu return false after
	// being handled.
	if(bFinish)return false;
	if(cf.iAlpha != 0)return false;
	switch (kCode) {
	case KeyEvent.KEYCODE_BACK:
		// Back while the bet menu is open cancels that spot's bet; otherwise it opens the
		// back-to-lobby dialog.
		if( gameState == GAME_STATE_BTE ){
			leaveBte();
		}else
			backMainMenu();
		break;
	case KeyEvent.KEYCODE_MENU :
		startPause();
		break;
	case KeyEvent.KEYCODE_DPAD_CENTER:
		Log.i("GameFour", "gameState:" + gameState);
		return true;
	default:
		return super.onKeyDown(kCode, kEvent);
	}
	return false;
}
// close the bet menu and drop the bet on the current spot
public void leaveBte(){
	MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
	cb_bteMenu.disable();
	// Dropping the stake also hides the spot's sprite, so getBteCount will not count it when the
	// round starts.
	spBte[curHitBte].iBte = 0 ;
	spBte[curHitBte].sp.hide() ;
	i_bte = getTotalBte( true ) ;
	cn_bte.numChange(i_bte, cn_bte.spNum);
	cn_total.numChange(i_total-i_bte, cn_total.spNum);
	
	checkMoney() ;
	
	IsCouldClean() ;
	
	spFocus.hide() ;
	gameState = GAME_STATE_BIG ;
}
@Override
public boolean onTouchEvent(MotionEvent event) {
	
	if(bFinish)return false;
	if(cf.iAlpha != 0)return false;
	float x = event.getX() ;
	float y = event.getY() ;
	// Press and move go to this activity first and then to ButtonManager, which gets 0 for a press
	// and 1 for a move. Release is handled only by actionUp, which calls each button's release
	// itself.
	switch( event.getAction() ){
	case MotionEvent.ACTION_MOVE :
		actionMove(x, y);
		bm.listener(x, y, 1);
		break ;
	case MotionEvent.ACTION_DOWN :
		actionDown(x, y);
		bm.listener(x, y, 0);
		break ;
	case MotionEvent.ACTION_UP :
		actionUp(x, y);
		break ;
		default:
			break;
	}
	// Returning true keeps the view receiving the move and up events of the gesture.
	return true ;
}
public void actionDown( float x , float y ){
	if(bFinish)return ;
	if(cf.iAlpha != 0)return ;
	
	// A new press resets the drag origin and start time used by getSlipParam and stops any
	// inertial slide.
	touchX = x ; touchY = y ;
	startX = x ; startY = y ;
	startTime = System.currentTimeMillis();
	bMapSlip = false ;
	switch( gameState ){
	case GAME_STATE_BTE:
		cb_bteMenu.judgeArrowDown( x , y , i_bte,0 ) ;
		break;
	case GAME_STATE_BIG:
		// The focus ring appears only when the press misses the ready, clear, next and zoom
		// buttons.
		if( !cm.judgeTouch( x , y , bt_ready ) )
		if( !cm.judgeTouch( x , y , bt_clear ) )
		if( !cm.judgeTouch( x , y , bt_nextBte ) )
		if( !cm.judgeTouch( x , y , bt_zoom ) ){
			if( !spFocus.isVisible() ) spFocus.show() ;
			resetFocusPos( x , y ) ;
		}
		break;
	}
}
public void actionMove( float x , float y ){
	if(bFinish)return ;
	if(!bMoved){
		double disx,disy;
		disx = startX - x ;
		disy = startY - y ;
		double dis = Math.sqrt(disx*disx+disy*disy);
		// Example: from a press at (100,100), a move to (109,112) is exactly 15 px away and marks
		// a drag.
		if(dis>=OFFSET_MOVE)
			bMoved = true;
	}
	switch( gameState ){
	case GAME_STATE_BTE:
		cb_bteMenu.judgeArrowDown( x , y , i_bte,1 ) ;
		break;
	case GAME_STATE_BIG:
		// Dragging moves the map by the finger's change, then re-places the spots and the focus
		// ring over the finger.
		if(bMoved){
			setMapToScreen( x , y ) ;
			resetAllBtePos( true ) ;
			resetFocusPos( x , y ) ;
		}
		break;
	}
}
public void actionUp( float x , float y ){
	if(bFinish)return ;
	// These three releases are evaluated on every touch-up, before the chain below. The remaining
	// buttons' release is only called until one returns true.
	boolean bClean = bt_clear.release(x, y)	;		
	boolean bNextBte = bt_nextBte.release(x, y)	;
	boolean bOk = cb_bteMenu.ok.release(x, y)	;
	
	if(bt_help.release(x, y)){
		if(cf.iAlpha == 0)
			MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		startPause();
	}else if(bt_ready.release(x, y)){
		if(gameState != GAME_STATE_BTE){
			bt_exit.disable();
			bt_clear.disable();
			MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
			// The number is drawn here, before the turn pad opens; onResume later pays out against
			// chooseNum.
			oldChooseNum = chooseNum;
			Log.i("game four", "old choose num:"+oldChooseNum);
			chooseNum = CTurnPad.randBallNum() ;
			Log.i("game four", "choose num:"+chooseNum);
			bt_ready.disable();
			gameState = GAME_STATE_FADE_OUT;
			// The fade-out ends in GAME_STATE_FADE_IN, which onDraw turns into a fade-in and the
			// turn pad launch.
			cf.FadeOut(GAME_STATE_FADE_IN, false);
			rhint.show(100);
			// Snapshots which spots hold a bet, because getAllBteResult reads only bteArr. Zooming
			// out follows so the whole desk shows during the draw.
			iBteCount = getBteCount() ;
			resetDesk( false , 0 , 0 );
		}
	}else if(bt_exit.release(x, y)){
		if(cf.iAlpha == 0)
			backMainMenu();
	}else if(bClean){
		if( gameState != GAME_STATE_BTE ){
			MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
			cleanDesk();
			bt_ready.disable();
			IsCouldClean() ;
		}
	}else{
		switch( gameState ){
		case GAME_STATE_INIT:

			// In INIT a release after a drag just ends the drag. A tap outside the buttons zooms
			// in around the tap and enters BIG.
			if( bMoved )	bMoved = false;
			else{
				if( !cm.judgeTouch( x , y , bt_ready ) )
				if( !cm.judgeTouch( x , y , bt_clear ) )
				if( !cm.judgeTouch( x , y , bt_nextBte ) )
				if( !cm.judgeTouch( x , y , bt_zoom ) ){
					rhint.show(100);
					resetDesk( true,x,y );
					resetAllBtePos( true ) ;
					gameState = GAME_STATE_BIG;
				}
			}
			break;
		case GAME_STATE_BTE:
			bteMenuActionUp(x, y, bOk);
			break;
		case GAME_STATE_BIG:
			if( bt_zoom.release(x, y) ){
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				resetDesk( false,x,y );
				resetAllBtePos( false ) ;
				gameState = GAME_STATE_INIT ;
			 }else if( bMoved ){
				 bMoved = false ;
				 getSlipParam( x , y ) ;
				 if( slipSpd >= MAP_SLIP_SPD )
					 bMapSlip = true ;
			 } else{
				 if( !cm.judgeTouch( x , y , bt_ready ) )
				 if( !cm.judgeTouch( x , y , bt_clear ) )
				 if( !cm.judgeTouch( x , y , bt_nextBte ) )
				 if( !cm.judgeTouch( x , y , bt_zoom ) ){
				 	checkHitBte( x , y ) ;
				 }
			 }

			 spFocus.hide() ;
			break;
		case GAME_STATE_SHOW_OVER:
			// "Next" settles the round: stakes are taken off, winnings added, and the result is
			// clamped to MainMenu's bounds. The bets stay on the desk for the next round.
			if( bNextBte ){
				MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				rhint.show(1);
				bt_nextBte.disable() ;
				bt_nextBte.hide() ;
				bt_ready.show() ;
				bt_ready.enable();
				spNext.hide() ;
				spShowNum.hide() ;
				
				IsCouldClean() ;
				
				cw.hide() ;
				
				// Example: total 500, stakes 100, win 300 gives total 700, shown as 700 − 100 =
				// 600 because the same stakes remain placed.
				i_total -= i_bte ;
				i_total += i_win ;
				i_win = 0 ;
				if( i_total >= MainMenu.maxMoney )
					i_total = MainMenu.maxMoney ;
				else if( i_total <= MainMenu.minMoney )
					i_total = MainMenu.minMoney ;
				Log.i("gamefour" , "i_total:"+i_total ) ;
				cn_total.numChange(i_total-i_bte, cn_total.spNum);
				cn_win.numChange(i_win, cn_win.spNum);
				MainMenu.saveCurMoney(i_total-i_bte);
				
				// When the new total cannot cover the bets left on the desk, the desk is cleared
				// and the bet-too-high dialog is shown.
				if( i_total < i_bte ){
					MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
					showDialog(1) ; i_bte = 0 ; cleanDesk() ; bt_ready.disable() ;
				}
				checkMoney() ;
				
				shineCount = 0 ;
				shineState = 0 ;
				gameState = GAME_STATE_INIT ;
			}
			break;
		}
	}
}
// touch release while the bet menu is open
public void bteMenuActionUp( float x , float y , boolean bOk ){
	// Handles the max, clear and OK buttons of the bet menu. Any other release in BTE goes to the
	// menu's arrows.
	long numLast , numBte ;
	if(gameState == GAME_STATE_BTE)
	if( cb_bteMenu.max.release(x, y) ){
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		// Max stakes all the money not already on other spots, up to 99999. Example: total 500
		// with 120 elsewhere gives 380.
		numLast = i_total-getTotalBte( false ) ;
		if( numLast > 99999 ) numLast = 99999 ;
		cb_bteMenu.setNum( numLast ) ;
		spBte[curHitBte].iBte = numLast ;
		i_bte = getTotalBte( true ) ;
		cn_bte.numChange(i_bte, cn_bte.spNum);
		cn_total.numChange(i_total-i_bte, cn_total.spNum);
		
	}else if( cb_bteMenu.clear.release(x, y) ){
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		// Clear shows the stakes and the remainder without this spot, which it then sets to 0.
		numBte = getTotalBte( false ) ;
		numLast = i_total-getTotalBte( false ) ;
		spBte[curHitBte].iBte = 0 ;
		cb_bteMenu.setNum( 0 );
		cn_bte.numChange(numBte, cn_bte.spNum);
		cn_total.numChange(numLast, cn_total.spNum);
		
	}else if( bOk ){
		MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
		long temp_bte = cb_bteMenu.getBteNum();
		cb_bteMenu.disable() ;
		// OK with zero or less removes the spot's bet and hides it. Otherwise it shows the chip
		// with its number and odds.
		if( temp_bte <= 0 ){
			spBte[curHitBte].iBte = 0 ;
			spBte[curHitBte].sp.hide() ;
		}else{
			spBte[curHitBte].iBte = temp_bte ;
			spBte[curHitBte].show() ;
			spBte[curHitBte].setNum( curHitBte , data) ;
			spBte[curHitBte].setOdds( curHitBte , data) ;
		}
		i_bte = getTotalBte( true ) ;
		// "Ready" is enabled only while some stake exists. With none, checkMoney may detect that
		// the player is broke.
		if(i_bte <= 0){
			bt_ready.disable() ;
			checkMoney() ;
		}else{
			bt_ready.enable() ;
			rhint.show(100);
		}
	
		IsCouldClean() ;
		spFocus.hide() ;
		gameState = GAME_STATE_BIG ;
	}else if(gameState == GAME_STATE_BTE)
		cb_bteMenu.arrowUp( x , y ) ;
}
/**
 * Fills bteArr from the front with the indexes of spots whose sprite is visible and returns how
 * many there are. Entries past that count keep old values.
 */
public int getBteCount(){
	int tmp = 0 ;
	for( int i = 0 ; i < 180 ; i++ ){
		if( spBte[i].sp.isVisible() )
			bteArr[tmp++] = i ;
	}
	return tmp ;
}
// enable the clear button only while something is bet
public void IsCouldClean(){
	if(i_bte>0)
		bt_clear.enable() ;
	else
		bt_clear.disable() ;
}
/**
 * Only spots with a positive stake are cleared. The saved money becomes the full total since
 * nothing is staked.
 */
public void cleanDesk(){
	bt_clear.disable();
	bt_ready.disable() ;
	for( int i = 0 ; i < 180 ; i++ )
		if( spBte[i].iBte > 0 )
			spBte[i].clean() ;
	i_bte = 0 ;
	cn_total.numChange( i_total-i_bte, cn_total.spNum );
	cn_bte.numChange( i_bte, cn_bte.spNum );
	MainMenu.saveCurMoney( i_total-i_bte );
}
/**
 * Centres the focus sprite on the touch point.
 */
public void resetFocusPos( float x  , float y ){
	spFocus.setX( (int)x-spFocus.getWidth()/2 ) ;
	spFocus.setY( (int)y-spFocus.getHeight()/2 ) ;
}
/**
 * Example: with bg at x −100 and the finger moving from 200 to 230, bg goes to −70. Positive
 * values clamp to 0, so the map's left edge cannot leave the screen.
 */
public void setMapToScreen( float sx , float sy ){
	double disx = (double)sx-(double)touchX ;
	double disy = (double)sy-(double)touchY ;
	double mapx = bg.getX() ;
	double mapy = bg.getY() ;
	double mapX = mapx + disx ;
	double mapY = mapy + disy ;
	
	touchX = sx ; touchY = sy ;

	if( mapX <= 0 && mapX >= -(MAP_WIDTH-DESK_WIDTH) )
		bg.setX( (int)mapX ) ;
	else if( mapX > 0 )
		bg.setX( 0 ) ;
	else if( mapX < -(MAP_HEIGHT-DESK_HEIGHT) )
		bg.setX( (int)-(MAP_WIDTH-DESK_WIDTH) ) ;
	if( mapY <= 0 && mapY >= -(MAP_HEIGHT-DESK_HEIGHT) )
		bg.setY( (int)mapY ) ;
	else if( mapY > 0 )
		bg.setY( 0 ) ;
	else if( mapY < -(MAP_HEIGHT-DESK_HEIGHT) )
		bg.setY( (int)-(MAP_HEIGHT-DESK_HEIGHT) ) ;
}
/**
 * Bobs the "next" arrow between y 204 and 208, one pixel every 2 frames, while it is visible.
 */
public void nextShake(){
	if( spNext.isVisible() ){
		iNextTimer++ ;
		if( iNextTimer >= 2 ){
			iNextTimer = 0 ;
			switch( nextDirect ){
				case 0:
					if( spNext.getY() > 204 )
						spNext.setY(spNext.getY() - 1) ;
					else{
						spNext.setY(204) ;
						nextDirect = 1 ;
					}
					break ;
				case 1:
					if( spNext.getY() < 208 )
						spNext.setY(spNext.getY() + 1) ;
					else{
						spNext.setY(208) ;
						nextDirect = 0 ;
					}
					break ;
			}
		}
	}
}
public void checkHitBte( float x , float y ){
// Finds the first spot under the touch, opens the bet menu on it with its current stake, and
// enters BTE. The dangling elses bind to the nearest if: spots 168–170 use a 200×40 box, 171–176 a
// 100×40 box and 177–179 a 40×100 box; all others use the sprite's own bounds.
for( int i = 0 ; i < 180 ; i++ )
	if( i != 179 && i != 178 && i != 177 )
	if( i != 176 && i != 175 && i != 174 && i != 173 && i != 172 && i != 171 )
	if( i != 170 && i != 169 && i != 168 ){
		if( cm.judgeTouch( x , y , spBte[i].sp ) ){
			MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
			cb_bteMenu.enable() ;
			curHitBte = i ;
			cb_bteMenu.initBteNum( (int)spBte[i].iBte ) ;
			
			gameState = GAME_STATE_BTE ;
			
			// Clear stays disabled while the menu is open; the menu's close paths call
			// IsCouldClean to set it again.
			bt_clear.disable();
			
			return ;
		}
	}else{
		if( cm.judgeCollideP2R( x , y , spBte[i].sp , 200 , 40 ) ){
			MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
			cb_bteMenu.enable() ;
			curHitBte = i ;
			cb_bteMenu.initBteNum( (int)spBte[i].iBte ) ;
			
			gameState = GAME_STATE_BTE ;
			
			bt_clear.disable();
			return ; 
		}
	}else{
		if( cm.judgeCollideP2R( x , y , spBte[i].sp , 100 , 40 ) ){
			MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
			cb_bteMenu.enable() ;
			curHitBte = i ;
			cb_bteMenu.initBteNum( (int)spBte[i].iBte ) ;
			
			gameState = GAME_STATE_BTE ;
			
			bt_clear.disable();
			return ;
		}
	}else{
		if( cm.judgeCollideP2R( x , y , spBte[i].sp , 40 , 100 ) ){
			MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
			cb_bteMenu.enable() ;
			curHitBte = i ;
			cb_bteMenu.initBteNum( (int)spBte[i].iBte ) ;

			gameState = GAME_STATE_BTE ;
			
			bt_clear.disable();
			return ;
		}
	}
}
/**
 * If the total cannot cover the stakes, the stake figure drops to the total and the bet-too-high
 * dialog is shown. With both equal and at or below zero, the player is out of money and is sent
 * back to the lobby.
 */
public void checkMoney(){
	if( i_total < i_bte ){
		i_bte = i_total ;
		cn_bte.numChange(i_bte, cn_bte.spNum);
		cn_total.numChange(i_total, cn_total.spNum);
		MainMenu.saveCurMoney( i_total );
		MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
		showDialog(1) ;
	}else if( i_total == i_bte && i_total <= 0 ){
		MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
		Log.d("nom1","nom2");		
		nomoneySpy() ;
	}
}
public void nomoneyHint(){
	MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
	Log.d("nom1","nom3");
	nomoneySpy() ;
}
/**
 * Opens the back-to-lobby dialog. Like the menu key, it saves the state, marks pauseStyle 1 and
 * enters GAME_STATE_PAUSE, which the dialog's buttons later leave.
 */
public void backMainMenu(){
	if( bFinish )return ;
	if(cf.iAlpha != 0)return ;
	if(gameState == GAME_STATE_PAUSE)return ;

	pauseStyle = 1;
	pauseGameState = gameState;
	gameState = GAME_STATE_PAUSE;

	MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
showDialog(0) ;
}
/**
 * Usable from other classes without an instance: it only stops music and raises exitFade for the
 * next frame.
 */
public static void BackMenu(){
	MainMenu.smBgSound.stop();	
	exitFade = true ;
}
@Override
protected Dialog onCreateDialog(int id) {
	switch(id){
	case 0:
		// Dialog 0 asks whether to return to the lobby, dialog 1 reports a bet above the money
		// left, and any other id (2 from onDraw) reports no money. None of them can be cancelled
		// with back.
		return new AlertDialog.Builder(context)
		.setIcon(R.drawable.icon)
		.setTitle(R.string.d_back_lobby)
		.setCancelable(false)//false不可用返回键removeDialog
		.setPositiveButton(R.string.d_yes,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Yes fades to GAME_STATE_EXIT, whose frame saves the money and tears the game
				// down; FADE holds the state logic until then.
				cf.FadeOut(GAME_STATE_EXIT, false);
				gameState = GAME_STATE_FADE;
				MainMenu.smBgSound.stop();	
			}
		})
		.setNegativeButton(R.string.d_no,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// No returns to the state saved by backMainMenu.
				gameState = pauseGameState;
				Log.i("game4","exit dialog no:"+gameState);
			}
		})
		.create() ;
	case 1:
		return new AlertDialog.Builder(context)
		.setIcon(R.drawable.icon)
		.setTitle(R.string.d_bte_out)
		.setCancelable(false)
		.setPositiveButton(R.string.d_ok,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		})
		.create() ;
	default:
		return new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle(R.string.d_nomoney)
		.setCancelable(false)
		.setPositiveButton(R.string.d_ok,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				cf.FadeOut(GAME_STATE_EXIT, false) ;
			}
		})
		.create() ;

	}
}
// out of money: fade out to the lobby and show the hint
public void nomoneySpy(){
	// A non-zero alpha also makes the touch and key handlers ignore input while the exit fade
	// runs.
	cf.iAlpha = 1 ;
	cf.iFadeSpd = 2 ;
	cf.FadeOut( GAME_STATE_EXIT , false );
	MainMenu.nomoneyHint() ;
}
Sprite bg ;
CHint rhint;

/**
 * The game's drawing surface: its constructor builds every sprite once, and onDraw runs one frame
 * and requests the next.
 */
public class GameRun extends View{
	public GameRun() {
		super(context);
		initSprite() ;
		
		lm.sortLayer() ;
	}
	
	/**
	 * Creates the sprites and buttons in drawing order. Composite objects take a range of depths
	 * and report the next free one in sdep, which is copied back into dep.
	 */
	public void initSprite(){
		bg = new Sprite( context , R.drawable.dlp_map , 1 , 0 , 0 , 0 , spData.desk ) ;
		lm.append( bg , dep++ ) ;

		rhint=new CHint(context,spData,lm,dep++,1);
		rhint.init();
		rhint.show(1);

		// Every spot is placed at its map coordinates from data.posArr and starts hidden.
		for( int i = 0 ; i < 180 ; i++ ){
			spBte[i] = new CFourBte( context , spData , lm , dep++ ) ;
			spBte[i].init( data.posArr[i][0] , data.posArr[i][1] ) ;
			spBte[i].hide() ;
		}
		
		spFocus = new Sprite( context , R.drawable.dlp_focus , 1 , 0 , 0 , 0 , spData.desk ) ;
		lm.append(spFocus, dep++) ;
		spFocus.hide() ;

		spShowNum = new Sprite( context , R.drawable.dlp_shownum , 1 , 0 , 0 , 0 , spData.desk ) ;
		lm.append(spShowNum, dep++) ;
		spShowNum.hide() ;

		
		bt_ready = new PicButton( context , R.drawable.dlp_ready_0 , 3 , 350 , 210 , 0 ) ;
		bm.append(bt_ready) ;
		lm.append( bt_ready , dep++ ) ;
		bt_ready.disable() ;
		
		bt_nextBte = new PicButton( context , R.drawable.dlp_next_0 , 3 , 350 , 210 , 0 ) ;
		bm.append(bt_nextBte) ;
		lm.append( bt_nextBte , dep++ ) ;
		bt_nextBte.disable() ;
		
		spNext = new Sprite( context , R.drawable.next , 1 , 433 , 206 , 10 , spData.desk ) ;
		lm.append(spNext, dep++) ;
		spNext.hide() ;
		bt_nextBte.hide() ;
		
		bt_clear = new PicButton( context , R.drawable.dlp_clear_0 , 3 , 80 , 210 , 0 ) ;
		bm.append(bt_clear) ;
		lm.append( bt_clear , dep++ ) ;
		IsCouldClean() ;
		
		bt_zoom = new PicButton( context , R.drawable.dlp_zoom_0 , 3 , 180 , 210 , 0 ) ;
		bm.append(bt_zoom) ;
		lm.append( bt_zoom , dep++ ) ;

		
		cw = new Sprite( context , R.drawable.dlp_cw_0 , 2 , 0 , 70 , 0 , spData.sound ) ;
		lm.append( cw , dep++ ) ;
		cw.hide() ;
		cb_bteMenu = new CBteManager( context , spData , lm , bm , cm , dep++ ) ;
		cb_bteMenu.init() ;
		cb_bteMenu.disable() ; 
		// Assigns the menu's next free depth and then increments sdep, so the following sprite
		// draws above all of the menu's parts.
		dep = cb_bteMenu.sdep++ ;
		
		scorePad = new Sprite( context , R.drawable.info , 1 , 0 , 245 , 0 , spData.desk ) ;
		lm.append( scorePad , dep++ ) ;
		
		cn_total = new CNumberManager( context , spData , lm , dep++ , 10 , R.drawable.num_00 , 110 , 276 , 9 , 0 ) ;
		cn_total.init( false ) ;
		dep = cn_total.sdep++ ;
			
		cn_bte = new CNumberManager( context , spData , lm , dep++ , 10 , R.drawable.num_00 , 244 , 276 , 9 , 0 ) ;
		cn_bte.init( false ) ;
		dep = cn_bte.sdep++ ;
			
		cn_win = new CNumberManager( context , spData , lm , dep++ , 10 , R.drawable.num_00 , 380 , 276 , 9 , 0 ) ;
		cn_win.init( false ) ;
		dep = cn_win.sdep++ ;
		
		Log.i("init 4" , "i_total:"+i_total ) ;
		cn_total.numChange(i_total, cn_total.spNum);
		cn_bte.numChange(i_bte, cn_bte.spNum);
		cn_win.numChange(i_win, cn_win.spNum);
		
		bt_exit = new PicButton(context , R.drawable.exit01 , 2 , 0 , 265 , 0 ) ;
		bm.append( bt_exit ) ;
		lm.append( bt_exit , dep++ ) ;
		bt_exit.setBlock(0, -20, 0, -20);
		
		bt_help = new PicButton(context , R.drawable.sound0 , 1 , 416, 0, 0 ) ;
		bm.append( bt_help ) ;
		lm.append( bt_help , dep++ ) ;
		bt_help.setSmall();
		//恢复显示				
		resetDesk( false , 0 , 0 );
		gameState = GAME_STATE_INIT;			
		
		// The fade is made last at depth 300 so it covers every other layer.
		cf = new CFade(context, spData, lm, 300);
		cf.init();
		cf.FadeIn() ;

		MainMenu.smBgSound.play(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// After teardown no frame is drawn and no further invalidate is issued, so the loop ends.
		if( bFinish){
			Log.i("GameFour onDraw", "bFinish = true return");
			return;
		}
		canvas.save();
		lm.paint(canvas) ;
		// While paused the layers are still painted, but no state logic, fade check or exit
		// request runs.
		if(gameState!=GAME_STATE_PAUSE){
		nextShake() ;
		
		switch( gameState ){
		case GAME_STATE_INIT:
			break;
		case GAME_STATE_EXIT:
			
			Log.i("exit","money:" + i_total + " b:" + i_bte + " w:"+i_win);
			MainMenu.saveCurMoney( i_total-i_bte+i_win );
			MainMenu.smBgSound.stop();
			cf.stop();
			gameState = GAME_STATE_INIT ;
			// The money is saved before releasing, and gameState is reset so a late frame cannot
			// repeat the exit; then the lobby is started and this activity finished.
			releaseAllSprite() ;
			startActivity(new Intent(context, MainMenu.class) ) ;
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			finish() ;
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			System.gc();
			
			return;
		case GAME_STATE_FADE_OUT:
		case GAME_STATE_FADE_IN:
		case GAME_STATE_FADE:
				
			break;
		case GAME_STATE_ROTATE:
			break;
		case GAME_STATE_BTE:
			// While an arrow is held, the menu's stake number scrolls each frame up (0) or down
			// (1).
			if( cb_bteMenu.bScrollNumUp )
				cb_bteMenu.scrollNum( cb_bteMenu.iScrollNum , 0 , spBte[curHitBte].iBte ) ;
			else if( cb_bteMenu.bScrollNumDown )
				cb_bteMenu.scrollNum( cb_bteMenu.iScrollNum , 1 , spBte[curHitBte].iBte ) ;
			// When the menu reports a changed number, it is accepted only if it fits the money not
			// staked elsewhere; otherwise the stake is capped to that remainder and the remaining
			// shown drops to 0.
			if( cb_bteMenu.bSetParentNum ){
				cb_bteMenu.bSetParentNum = false ;
				long num = cb_bteMenu.getBteNum() ;
				long numLast = i_total-getTotalBte( false ) ;
				if(  num <= numLast ){
					spBte[curHitBte].iBte = num ;
					i_bte = getTotalBte( true ) ;
					cn_bte.numChange(i_bte, cn_bte.spNum);
					cn_total.numChange(i_total-i_bte, cn_total.spNum);
				}else{
					// bet exceeds the remaining money: cap it
					MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
					showDialog(1) ;
					spBte[curHitBte].iBte = numLast ;
					cb_bteMenu.initBteNum( (int)spBte[curHitBte].iBte ) ;
					i_bte = getTotalBte( true ) ;
					cn_bte.numChange(i_bte, cn_bte.spNum);
					cn_total.numChange(0, cn_total.spNum);
				}
			}
			break;
		case GAME_STATE_BIG:
			SlipMap() ;
			
			break;
		case GAME_STATE_SHOW_OVER:
			shineShowNum() ;
			break;
		}
		// An exit requested through BackMenu starts the fade here, on the drawing thread.
		if( exitFade ){
			exitFade = false ;
			cf.FadeOut( GAME_STATE_EXIT , false );
		}
		// 100: fade finished, no state change
		int tempState = cf.listener(canvas);
		if( tempState != 100 ){
			gameState = tempState ;
			// The fade-out before the draw has ended: the screen fades back in while the turn pad
			// activity opens, and ROTATE marks that onResume must settle the round.
			if( gameState == GAME_STATE_FADE_IN ){
					cf.FadeIn() ;
					gameState = GAME_STATE_ROTATE ;
					
					spFocus.hide() ;
					//转盘界面
					TurnPadIntent = new Intent(context, CTurnPad.class);	
					startActivity(TurnPadIntent);
				  }
		}else{
			// bCheckResult is set when the result is shown and is checked only once the fade-in
			// has ended. Example: total 500, bets 500, win 0 gives now 0, which shows the
			// no-money dialog.
			if( bCheckResult ){
				bCheckResult = false ;
				long now = i_total+i_win-i_bte ;
				Log.d( "i_total:"+i_total , "i_win:"+i_win+" now:"+now ) ;
				if( now <= 0 ){
					MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
					Log.d("nom1","nom1:"+i_total);	
					showDialog(2) ;
				}
			}
		}
		}
		// Requesting a redraw after each frame drives the game loop through onDraw.
		invalidate();

		canvas.restore();
	}


}
}
