/*
 * Runs the main casino menu activity. onCreate loads settings and cash through getLocalData, then
 * shows either the menu view or a free-money screen when a returning player's cash is zero. Taps
 * reach menu buttons through actionUp, which fade into a game or open settings, a ranking web page
 * or the bank screens. Refresh and bank actions start a serverListener thread, picked by
 * listenState, that calls getServerData or saveServerData and posts back through updateApp so a
 * Handler on the UI thread can update views or offer retry dialog 10. Player state sits in the
 * static sdata and mySaveFile, so other activities can reach it, and preference flags such as
 * FirstGame, bmset and binputname hand state between launches.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.SaveManager;
import RDC05.GoodTeamStudio.engine.SfxManager;
import RDC05.GoodTeamStudio.engine.SoundManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.net.URLEncoder;
import java.util.Random;
import java.util.StringTokenizer;

public class MainMenu extends Activity  {
	//广告
	 AdView adView;
	 WebView webView;
     WebViewClient wv ;
     public CFade cf ;
     Dialog dLoadingDialog ;
     /**
      * Cash shown on the menu counter by resetNum; getLocalData loads it from the saved curMoney
      * string, and exitBank and nomoneyHint overwrite it.
      */
     public static long iFirstMoney = 5000;
     public static float iBankMoney = 0;
     /**
      * Set in onCreate when FirstGame is 0; onResume runs its name-binding branch only when this
      * is false and bInputed is true.
      */
     public static boolean bneedName = false;
     public static boolean bInputed = false;  
     public static boolean bAutoHold = true;
     public static boolean bSound = true;
     public static boolean bShake = true;
     public static boolean bAutoRefresh = false;
     public static boolean bSoundBg = true;
	
	//音效
	public static SoundManager smBgSound;
	public static SfxManager sfSfxManager;
	
	 /**
	  * Keys under which LoadSfx registers each raw clip with sfSfxManager; play calls elsewhere
	  * pass the same keys.
	  */
	 public static final int SD_ALERT = 1;
	 public static final int SD_BTN = 2;
	//turntable
	 public static final int SD_DLP01 = 3;
	 public static final int SD_DLP02 = 4;
	 public static final int SD_DLP03 = 5;
	//YaoJiangJun
	 public static final int SD_LHJ_PULL = 6;
	 public static final int SD_LHJ_STOP = 7;
	 public static final int SD_LHJ_TURN = 8;
	 
	//poker
	 public static final int SD_POKER_FLIP = 9;
	 public static final int SD_POKER_SEND = 10;
	//common 
	 public static final int SD_WIN = 11;
	 public static final int SD_LOST = 12;
     
	 //计算
     public Paint mPaint ;
	 static CSaveData sdata ;
		
	   public static Vibrator vibrator ;
	   //业务
	   static SaveManager mySaveFile;
	   public static String sCurName="";
	   /**
	    * Keys for mySaveFile entries; curMoney holds cash as a decimal string (see saveCurMoney)
	    * while curNum holds the last seen rank as an int.
	    */
	   public static final String sUname ="userName";
	   public static final String sMid ="machineID";
	   public static final String iCurGame = "curGame";
	   public static final String iLocalNum = "curNum";
	   public static final String sCurMoney = "curMoney";
	   
	   /**
	    * initMoney is the cash granted when setup finishes; maxMoney, which has ten digits to
	    * match the ten-character limit in input, caps both cash and bank balance; minMoney is the
	    * floor for cash in saveCurMoney.
	    */
	   static long initMoney = 500 ;
	   static long maxMoney = 9999999999l ;
	   static long minMoney = 0;
	   /**
	    * Values of gameState. GAME_STATE_LOAD blocks all key and touch input, and the two bank
	    * states stop actionUp before the menu buttons are checked.
	    */
	   static final int GAME_STATE_INIT =1;
	   static final int GAME_STATE_CHOOSE_GAME = 2;
	   static final int GAME_STATE_BANK = 5;
	   static final int GAME_STATE_FADE = 4;
	   static final int GAME_STATE_EXIT = 3;
	   static final int GAME_STATE_HELP = 7;
	   static final int GAME_STATE_LOAD = 8;
	   static final int WEB_VIEW_RANK = 6;
	   //装载
	   Sprite bg;
	   Sprite sLoadingTurn;
	   Sprite loadSpy;
	   //存钱显示
	   CNumberManager cn_cash ;
	   CNumberManager cn_deposit ;
	   //等级显示
       CNumberManager cn_rank ;
       CNumberManager cn_rankb ;
	   //资源
		 WebChromeCallback mWebChromeCallback;
       //图片
	   Sprite upArrow;
	   
	//资源
	   static Intent Option ;
	   static Intent pause ;
	   static Intent inputName ;
	   static Intent gameHelp ;
	   Intent gameOne ;
	   Intent gameTwo ;
	   Intent gameThree ;
	   Intent gameFour ;
	   Intent gameFive ; 
	   ProgressBar sbAdjustBar1 ;
	   Context context = this;
	   LayerManager lm = new LayerManager() ;
	   SpriteData spData = new SpriteData() ;
	   CollideManager cm = new CollideManager() ;
	   CMainRun gamerun ;
	   public Random rd = new Random ();
	   int gameState = GAME_STATE_INIT ;
	   /**
	    * Set to the pressed game button's index when its fade-out starts.
	    */
	   int posGame = 100;
	   public int btnCount = 10 ;
	   ButtonManager bm = new ButtonManager();
	   /**
	    * Indexed by the MenuBtn button constants in actionUp; releaseAllSprite walks the first
	    * btnCount slots.
	    */
	   MenuBtn btn[] = new MenuBtn[btnCount] ;
	   Button btnOk;
	   public int dep = 0; 
	   int iLRota = 0;
	   public int iWaitTime = 0;
	   /**
	    * True only after the last getServerData call succeeded. While it is false, resetNum shows
	    * placeholder digits, and the bank handlers show retry dialog 10 instead of balances.
	    */
	   public  boolean bReadNet = false; 
	   public boolean bFinish = false;
	   public boolean bLoading = false;
	   
	   ProgressDialog dialog = null;
/********************bankview*******************************/
	   TextView bank_money_text ;
	   TextView bank_cur_text ;
	   
	   TextView bank_money_show ;
	   TextView bank_cur_show ;
	   Button bank_get ;
	   Button bank_save ;
	   Button bank_exit ;
/********************bankview*******************************/
		
		Button rank_btn ;
		/**
		 * Replaced before each worker thread starts, so the message that updateApp posts reaches
		 * the handler for the current flow. Each one is built on the UI thread, so handleMessage
		 * runs there.
		 */
		private Handler mHandler = new Handler();
		  /**
		   * Angle of the loading spinner in degrees; loadingTurning adds 10 per call and wraps it
		   * at 360.
		   */
		  public int uTurnRotation = 0;
	   /**
	    * GSD_SAVE or GSD_GET; picks which way sureInput, clearInput and the rollback handler move
	    * money.
	    */
	   public int gameStateDirect = 1 ;
	  //收取快乐币
	  TextView num_tv_bank ;
	  TextView num_tv_cur ;
	  EditText num_e ;
	  /**
	   * Indices 0 to 9 hold the digit buttons and index 10 the backspace button.
	   */
	  Button num_btn[] = new Button[12];
	  Button num_sure_btn ;
	  Button num_clear_btn ;
	  Button num_exit_btn ;
	  static final int GAME_STATE_BANK_NUM = 11;
	  
	  /**
	   * Values of listenState. serverListener.run reads listenState once when it starts, so it
	   * must be set before start is called.
	   */
	  public static final int LISTEN_GET = 1 ;
	  public static final int LISTEN_SAVE =2 ;
	  public static final int LISTEN_RESUME = 3 ;
	  public static final int LISTEN_GET_SERVER = 4;
	  
	  public static final int GSD_SAVE = 1;
	  public static final int GSD_GET = 2;
	  /**
	   * Result of saveServerData in LISTEN_SAVE; the handler built in sureInput reads it to keep
	   * or roll back the transfer.
	   */
	  boolean serverOk = false;
	  
	  int listenState = LISTEN_GET;
	  /**
	   * Set by the worker thread when its server work ends; the bank handlers act only while it is
	   * true and clear it.
	   */
	  boolean listenOver = false;
	  boolean stopBankServer = false;
	  
	  /** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
			 //允许快衔接音乐
			   vibrator =  (Vibrator) getSystemService(VIBRATOR_SERVICE); 
			 setVolumeControlStream(AudioManager.STREAM_MUSIC);
			   // The window flags and the no-title feature are requested before setContentView,
			   // because requestWindowFeature must come before content is set.
			   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					   WindowManager.LayoutParams.FLAG_FULLSCREEN);
			       requestWindowFeature(Window.FEATURE_NO_TITLE);
			        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					sdata = new CSaveData() ;
					// The device id becomes the player's server key (mid); it may be null, and the
					// first-run branch below replaces a null or empty id with test_mid.
					sdata.sphoneID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					mySaveFile = new SaveManager();
					
					
					// Shared preferences file behind every mySaveFile read and write; a single
					// editor is created here and reused.
					mySaveFile.gameStoreData = getSharedPreferences("MySaveFile1", 0);
					mySaveFile.editor = mySaveFile.gameStoreData.edit();
				
					dep = 0;
	
					setContentView(R.layout.mainmenu);
					gamerun = (CMainRun)findViewById(R.id.mainmenu_id) ; 
		               adView = (AdView)findViewById(R.id.ad);
		     		  adView.setVisibility(AdView.VISIBLE);
		     		 // Loads cash, name, rank and flags into sdata before FirstGame is checked, so
		     		 // sdata.icurMoney is set for the balance test below.
		     		 getLocalData();
		    	// FirstGame 0 means setup has not finished, so defaults are stored and a name is
		    	// required. Dialog 6 writes 1 or 2 later, and onResume turns 2 into 1.
		    	int fristGame =  mySaveFile.getData("FirstGame", 0);
				     	if(fristGame  == 0 ){
				     		bneedName =true;
				     // onResume later appends the entered name to test_mid, so players without a
				     // device id still get different server keys.
				     if(sdata.sphoneID == null)sdata.sphoneID = "test_mid";
				     if(sdata.sphoneID.length()==0)sdata.sphoneID = "test_mid";
				     mySaveFile.updateData(sMid,sdata.sphoneID);
				     mySaveFile.updateData("AutoHold", 1);
				     mySaveFile.updateData("Sound", 1);
				     mySaveFile.updateData("SoundBg", 1);
				     mySaveFile.updateData("Shake", 1);
				     mySaveFile.updateData("AutoRefresh", 0);	
				     bAutoHold = true;
				     bSound = true;
				     bShake = true;
				     bAutoRefresh = false;
				     bSoundBg = true;
				     }
				     else {
				    	 bneedName = false;
				    	 getLocalData();
				     }
				     //检查余额
				   if(bneedName||sdata.icurMoney != 0){
					   gamerun.setKeepScreenOn(true);
				   }
				   else {
					// 免费画面
				    		setContentView(R.layout.freemoney);
				    		this.initFreeMoney();
				   }
				     
				
		     
		}
		/**
		 * Frees the menu's drawing resources before its layout is replaced. It stops music,
		 * releases each sprite and counter, unlinks them from lm and nulls them, then sets
		 * GAME_STATE_LOAD so key and touch input is ignored. bFinish is set first so refreshOver
		 * leaves the freed sprites alone; callers clear it after setContentView. Every sprite must
		 * still exist, because a null one throws.
		 */
		public void releaseAllSprite(){
			bFinish = true;
			//音效
			smBgSound.stop();
			//背景
			bg.release();
			lm.remove(bg);
			bg=null;
			// 计数
		cn_deposit.release();
		cn_deposit = null;
		cn_cash.release();
		cn_cash = null;
		//等级
		upArrow.release();
		lm.remove(upArrow);
		upArrow = null;
		cn_rank.release();
		cn_rank = null;
		cn_rankb.release();
		cn_rankb = null;
		//按键
		for(int i = 0;i<btnCount;i++){
			btn[i].release();
			btn[i] = null;
		}
		//装载
		loadSpy.release();
		lm.remove(loadSpy);
		loadSpy = null;
		//黑屏
		cf.release();
		cf = null;
		
		gameState = GAME_STATE_LOAD;
		}
		
		 

		  public void LoadMusic() {
			  
		  }
		  /**
		   * Any existing managers are released before new ones are built, so calling this again
		   * replaces them. Each clip is then registered under its SD_ key and the background music
		   * player is created.
		   */
		  public void LoadSfx() {
				if(sfSfxManager!=null)sfSfxManager.release();
				if(smBgSound!=null)smBgSound.release();
				sfSfxManager = new SfxManager(context);
				sfSfxManager.loadSfx(R.raw.sd_alert, SD_ALERT);
				sfSfxManager.loadSfx(R.raw.sd_btn,SD_BTN);
				//turntable
				 sfSfxManager.loadSfx(R.raw.sd_dlp01,SD_DLP01);
				 sfSfxManager.loadSfx(R.raw.sd_dlp02,SD_DLP02);
				 sfSfxManager.loadSfx(R.raw.sd_dlp03,SD_DLP03);
				//YaoJiangJun
				 sfSfxManager.loadSfx(R.raw.sd_lhj_pull,SD_LHJ_PULL);
				 sfSfxManager.loadSfx(R.raw.sd_lhj_stop,SD_LHJ_STOP);
				 sfSfxManager.loadSfx(R.raw.sd_lhj_turn,SD_LHJ_TURN);
				 
				//poker
				 sfSfxManager.loadSfx(R.raw.sd_pokerflip,SD_POKER_FLIP);
				 sfSfxManager.loadSfx(R.raw.sd_sendpoker,SD_POKER_SEND);
				//common 
				 sfSfxManager.loadSfx(R.raw.sd_win,SD_WIN);
				 sfSfxManager.loadSfx(R.raw.sd_lost, SD_LOST);
				 //bg
				 smBgSound = new SoundManager(context,R.raw.sd_bg);
		  }
		  
		  /**
		   * Wires the free-money OK button. nomoneyHint sets cash to 100 first, so the
		   * saveCurMoney(100) and resetNum calls that follow store and show the same 100 after the
		   * menu layout and ad are restored.
		   */
		  public void initFreeMoney(){
				// 初始化现金
				btnOk = (Button)findViewById(R.id.free_m_ok);
				btnOk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						//还原
						nomoneyHint();
						MainMenu.this.releaseAllSprite();
						 bFinish = false;
						     adView =null;
						     dep = 0; 
						MainMenu.this.setContentView(R.layout.mainmenu);
						  // gamerun keeps the view from onCreate unless it was cleared, so the
						  // lookup runs only when it is null.
						  if(gamerun==null){
							    	 gamerun = (CMainRun)findViewById(R.id.mainmenu_id) ; 
							    	 Log.i("exitFree", "gamerun:"+gamerun);
							     }
						   		adView = (AdView)findViewById(R.id.ad);
						   		adView.requestFreshAd();
						   		adView.setVisibility(AdView.VISIBLE);
						   	 saveCurMoney(100);
							  resetNum();
			   }});}
		  /**
		   * Switches to the ranking layout and loads the top-list page with the device id as mid,
		   * with script, zoom and multiple windows enabled. WebChromeCallback drives the progress
		   * bar, and the exit button returns through exitRank.
		   */
		  public void initWebView(){
			  gameState = WEB_VIEW_RANK;
			  setContentView(R.layout.linkweb);
			  webView =(WebView) findViewById(R.id.wv1);  
			  wv=new WebViewClient();  
			  wv.shouldOverrideUrlLoading(webView, "http://www.gamehub.example/G03_Top.jsp?mid="+sdata.sphoneID);
			  webView.getSettings().setJavaScriptEnabled(true);   
			  webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			  webView.getSettings().setPluginsEnabled(true);
			  webView.getSettings().setSupportMultipleWindows(true);
			  webView.getSettings().setLoadsImagesAutomatically(true);
			  webView.getSettings().setSupportZoom(true);
			  webView.setWebViewClient(wv);     
			  webView.setHorizontalScrollBarEnabled(true);
			  webView.setVerticalScrollBarEnabled(true);
			  webView.loadUrl("http://www.gamehub.example/G03_Top.jsp?mid="+sdata.sphoneID);  
			  // The callback uses sbAdjustBar1, which is looked up below; progress events arrive
			  // only after this method returns, so the order works.
			  mWebChromeCallback = new WebChromeCallback();  
			 webView.setWebChromeClient(mWebChromeCallback);  
			 webView.requestFocus();   
			 sbAdjustBar1 = (ProgressBar)findViewById(R.id.loadingbar); 
			 adView = (AdView)findViewById(R.id.ad_web);
			 adView.requestFreshAd();
			 adView.setVisibility(AdView.VISIBLE);
			  
			  		rank_btn = (Button)findViewById(R.id.linkweb_exit);   		
					rank_btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MainMenu.this.exitRank();
							
			  }});
			  
				
			  
		  }
		  /**
		   * Rebuilds the main menu after the web page. releaseAllSprite must run before
		   * setContentView because it frees the old menu sprites, and bFinish is cleared
		   * afterwards so refreshOver works again.
		   */
		  public void exitRank(){

						gameState = GAME_STATE_CHOOSE_GAME ;
						//release all
						releaseAllSprite();
						 bFinish = false;
						     adView =null;
						     dep = 0; 
							MainMenu.this.setContentView(R.layout.mainmenu);
						     if(gamerun==null){
						    	 gamerun = (CMainRun)findViewById(R.id.mainmenu_id) ; 
						    	 Log.i("exitBank", "gamerun:"+gamerun);
						     }
						
						     adView = (AdView)findViewById(R.id.ad);
						     adView.requestFreshAd();
						     adView.setVisibility(AdView.VISIBLE);

		  }
		  /**
		   * Opens the game list page in an outside viewer with ACTION_VIEW, then refreshOver hides
		   * any loading spinner and stops a running server thread.
		   */
		  public void moreGame(){
			//更多游戏
				Uri uri = Uri.parse("http://www.gamehub.example/GameList.jsp");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				refreshOver();
		  }
		
			/**
			 * Sends mid, bank balance as the score and the URL-encoded name in one request through
			 * GT_Http. It returns true only on a reply of exactly "1" and false on an empty id, an
			 * empty reply, any other reply or any exception. It blocks while the request runs, and
			 * serverListener calls it directly or through getServerData.
			 */
			public boolean saveServerData(){
				boolean bSaveOk = false;
				if(sdata.sphoneID.length()==0)return false;
				// An empty name in sdata is refilled from preferences before it is encoded into
				// the request.
				if(sdata.suserName == null || sdata.suserName.length()==0){
					sdata.suserName = mySaveFile.getData(sUname, "");
				}
				try{
				String URL = "http://www.gamehub.example/G03_SubmitScore?mid="+
				sdata.sphoneID+"&score="+sdata.ibankMoney
				+"&name="+URLEncoder.encode(sdata.suserName, "UTF-8");
				String tmp = GT_Http.sendToServer(URL);
				if(tmp == null || tmp.length()==0)return false;
				if(tmp.equals("1"))bSaveOk = true;
				else
				if(tmp.equals("-2"))bSaveOk = false;}
				catch(Exception e){}
				return bSaveOk;
				}
				
				/**
				 * Fetches rank and bank balance for the device id. The reply is split on '$':
				 * first the rank, second the bank money, and an optional third the server-side
				 * name. For example "12$3400$abc" sets rank 12, ibankMoney 3400 and sserveruname
				 * abc. A null or empty id, a failed request or an empty reply returns false.
				 */
				public boolean getServerData(){
					if(sdata.sphoneID == null){
						Log.i("getServerData", "sdata.sphoneID null");
						return false;
					}
						
				if(sdata.sphoneID.length()==0){
					Log.i("getServerData","sdata.sphoneID length 0");
				return false;
					}
				Log.i("getServerData", "sdata.sphoneID:"+sdata.sphoneID);	
				String myString = null;
				String URL = "http://www.gamehub.example/G03_GetUserInfo?mid="+sdata.sphoneID;
				try{
				myString = GT_Http.sendToServer(URL);
				}catch(Exception e){Log.i("getServerData", "try error");
				return false;
				}
				StringTokenizer st = null;
				String tmp ="";
				if(myString==null||myString.length()==0){
					  Log.i("getServerData", "myString null || length 0");
					return false;
				}
				
				// On a reply of -1, bank money is zeroed, saveServerData submits it and the fetch
				// runs again, so the result is true only if both calls succeed.
				if(myString.equals("-1")){
					Log.i("getServerData", "-1");
					sdata.ibankMoney = 0;
				   
					return saveServerData() && getServerData();
					}
				try{
					 st= new StringTokenizer(myString, "$");
				int tcount = st.countTokens();
				 // A reply with a single token fails at the second nextToken, and the catch below
				 // returns false.
				 if(tcount<=0){Log.i("getServerData", "tcount < 0");return false;}
					
					tmp = st.nextToken();
				  String tmp2 = st.nextToken();
				  
				 sdata.rank= Long.parseLong(tmp);
				 sdata.ibankMoney = Long.parseLong(tmp2);
				}
				catch(Exception e){Log.i("getServerData", "token error");
					return false;}
				 // The name token is optional. With a reply like "12$3400" the numbers are kept,
				 // the local name is submitted instead, and the method still returns true.
				 try{
				 tmp = st.nextToken();
				 sdata.sserveruname = tmp;
				 }
				 catch(Exception e ){
					 Log.i("no server name", "sdata.suserName:"+sdata.suserName);
					 saveServerData();
				 }
				
				return true;
				 
				}
				 
				
		  /**
		   * Resets the stored profile. Flags and FirstGame go to 0, so the next launch reruns
		   * setup, and curMoney is stored empty, so getLocalData will seed it with 500.
		   */
		  public void clearLocalData(){
   			  mySaveFile.updateData("AutoHold", 0);
		      mySaveFile.updateData("Sound", 0);
		      mySaveFile.updateData("SoundBg", 0);
		      mySaveFile.updateData("Shake", 0);
		      mySaveFile.updateData("AutoRefresh", 0);
		      mySaveFile.updateData("FirstGame",0);
		      sdata.sphoneID = "";
		      sCurName = "";
		      sdata.suserName = "";
		      sdata.icurMoney = 0;
		      sdata.localRank = 0;	
		      iFirstMoney = initMoney;
		      mySaveFile.updateData(sMid,sdata.sphoneID);
		      mySaveFile.updateData(sUname, sCurName);
		      mySaveFile.updateData("curMoney","");

		      mySaveFile.updateData(iLocalNum,(int)sdata.localRank);

		  
		  }
		  /**
		   * Copies sCurName into sdata, writes the id, name, cash, rank and every flag, then
		   * rereads them through getLocalData so sdata and the cash counter match what was stored.
		   */
		  public void saveLocalData(){
	   
		      sdata.suserName = sCurName; 
		      mySaveFile.updateData(sMid,sdata.sphoneID);
		      mySaveFile.updateData(sUname, sdata.suserName);
		      String tmp = String.valueOf(sdata.icurMoney);
		      mySaveFile.updateData("curMoney",tmp);

		      mySaveFile.updateData(iLocalNum,(int)sdata.localRank);
		      
		      if(bAutoHold)mySaveFile.updateData("AutoHold", 1);
		      else mySaveFile.updateData("AutoHold", 0);
		      if(bSound)mySaveFile.updateData("Sound", 1);
		      else mySaveFile.updateData("Sound", 0);
		      
		      if(bSoundBg)mySaveFile.updateData("SoundBg", 1);
		      else mySaveFile.updateData("SoundBg", 0);
		      if(bShake)mySaveFile.updateData("Shake", 1);
		      else mySaveFile.updateData("Shake", 0);
		      if(bAutoRefresh)mySaveFile.updateData("AutoRefresh", 1);
		      else mySaveFile.updateData("AutoRefresh", 0);
		      getLocalData();
		  }
		
		  /**
		   * Clamps cash to the range minMoney to maxMoney before storing it: -20 becomes 0 and
		   * 12000000000 becomes 9999999999. It is static and uses the static sdata and mySaveFile,
		   * so onCreate must have run first.
		   */
		  public static void saveCurMoney(long iNum){
			  sdata.icurMoney = iNum;
			  if(sdata.icurMoney>=maxMoney)sdata.icurMoney = maxMoney;
			  else if(sdata.icurMoney<=minMoney)sdata.icurMoney = minMoney;
		      String tmp = String.valueOf(sdata.icurMoney);
		      mySaveFile.updateData("curMoney",tmp);  
		  }
		  /**
		   * An empty or missing curMoney is seeded with "500" and written back before it is
		   * parsed, so iFirstMoney and sdata.icurMoney always get a number. A flag counts as true
		   * only when it is stored as 1.
		   */
		  public void getLocalData(){
		     
		     String tmp1 = mySaveFile.getData("curMoney", "");
		     Log.i("getlocaldata", "tmp1:"+tmp1);
	  			if(tmp1==null||tmp1.length()==0){
	  				  tmp1 ="500";
	   				  mySaveFile.updateData("curMoney",tmp1);  
		  			}
		  		    iFirstMoney = Long.valueOf(tmp1);
		  		    sdata.icurMoney = iFirstMoney;
		     
		     // The id is read from preferences only when sdata has none, so a device id fetched in
		     // onCreate takes precedence.
		     if(sdata.sphoneID == null )sdata.sphoneID = mySaveFile.getData(sMid, "");
		     sdata.suserName = mySaveFile.getData(sUname, "");
		     sdata.localRank = mySaveFile.getData(iLocalNum, 0);
		    
		      if(mySaveFile.getData("AutoHold", 0) == 1)bAutoHold = true;
		      else bAutoHold = false;
		      if(mySaveFile.getData("Sound", 0) == 1)bSound = true;
		      else bSound = false;
		      if(mySaveFile.getData("SoundBg", 0) == 1)bSoundBg = true;
		      else bSoundBg = false;
		      if(mySaveFile.getData("Shake", 0) == 1)bShake = true;
		      else bShake = false;
		      if(mySaveFile.getData("AutoRefresh", 0) == 1)bAutoRefresh = true;
		      else bAutoRefresh = false;
		      if(cn_cash!=null)cn_cash.numChange(sdata.icurMoney, cn_cash.spNum);
		      
		  }
		  /**
		   * Switches to the bank layout; initBankView then opens the waiting dialog and starts the
		   * server read.
		   */
		  public void startBank(){
			
				gameState = GAME_STATE_BANK;
				//初始化存钱视图
				setContentView(R.layout.bankview);
				initBankView();
			
		   }
		  
		@Override
		protected void onDestroy()
		{
		spData = null;
		lm = null;
		cm = null ;
		gamerun=null;         
	
		context = null;
		super.onDestroy();
		}
	
		
		@Override
		protected void onPause() {
		super.onPause();
		// Music is stopped only when background sound is on; onResume starts it again when the
		// SoundBg preference is 1.
		if(bSoundBg)smBgSound.stop();
		}
		
		@Override
		protected void onResume()
		{	

		super.onResume();
		// FirstGame 2 is written when the player picks settings in intro dialog 6; coming back
		// from that activity settles it to 1.
		if(mySaveFile.getData("FirstGame", 0) == 2){
			 mySaveFile.updateData("FirstGame",1);
		}
		
		if(mySaveFile.getData("changeName", 0) == 1){
		     
				 mySaveFile.updateData("changeName",0);
					
		}
		
		      if(mySaveFile.getData("SoundBg", 0) == 1)
		      smBgSound.play(true);
		
		//刚输入名?
		if(!bneedName && bInputed){
			bInputed = false;
			//绑定唯一名字
			if(sdata.sphoneID.compareTo("test_mid")==0){
				sdata.sphoneID = "test_mid"+sCurName;
				mySaveFile.updateData(sMid,sdata.sphoneID);
			}
			
			if(mySaveFile.getData("FirstGame", 0) == 0){
				 sdata.icurMoney = initMoney;
			     mySaveFile.updateData(sUname, sdata.suserName);
			     mySaveFile.updateData("AutoHold", 1);
			     mySaveFile.updateData("Sound", 1);
			     mySaveFile.updateData("SoundBg", 1);
			     mySaveFile.updateData("Shake", 1);
			     mySaveFile.updateData("AutoRefresh", 0);
				showDialog(3);
			}
			else {saveLocalData();}
		}  
		else{
		//设置设值
				   if(mySaveFile.getData("bmset", 0) == 1){
					  
					    startActivity(Option);
				   }
				   
				   //游戏内部
				   if(mySaveFile.getData("binputname", 0) == 1){
					   
					    startActivity(inputName);
					  
				   }
				   //游戏内部
				   if(mySaveFile.getData("binputnewname", 0) == 1){
					   		Intent iInputName = new Intent(context,OpInputName.class);
					   		 startActivity(iInputName);
					  
				   }
		}
		}
		
	/**
	 * Updates the menu counters from sdata. Before a successful server read, the bank and rank
	 * counters show their reading state and the arrow is hidden. After one, the bank counter shows
	 * ibankMoney, and the rank counter shows the rank, with ranks above 9999 shown as 9999 and
	 * flagged with setOut.
	 */
	public void resetNum(){
	 
		if(!bReadNet){
			if(cn_deposit!=null)cn_deposit.reading();
			if(cn_rankb!=null)cn_rankb.reading();
			if(cn_rank!=null)cn_rank.reading();
			if(upArrow!=null)upArrow.hide();
			
			}
		else {
			if(cn_deposit!=null){
				Log.i("changeNum", "deposit:"+sdata.ibankMoney);
				cn_deposit.numChange(sdata.ibankMoney, cn_deposit.spNum);
			}
			if(cn_rankb!=null){
				if(sdata.rank>9999){
					cn_rankb.numChange(9999, cn_rankb.spNum);
					cn_rankb.setOut();
				}
				else{
					cn_rankb.numChange(sdata.rank, cn_rankb.spNum);
					cn_rankb.setIn();
				}
					
				}
			
				// The rank change is the server rank minus the last stored rank, and a stored rank
				// of 0 counts as none. Rank 40 after 25 gives 15 and arrow frame 0. Rank 10 after
				// 150 gives -140, which is capped to 99, shown with setOut and arrow frame 1.
				long sum = sdata.rank - sdata.localRank;
				Log.i("sdata.rank:"+sdata.rank, "sdata.localRank:"+sdata.localRank);
				if(sdata.localRank == 0){
				if(cn_rank!=null)cn_rank.reading();
				if(upArrow!=null)upArrow.hide();
				}
			else
			if(sum>0){
					
				if(cn_rank!=null){
					if(Math.abs(sum)>99)sum = 99;
					cn_rank.numChange(Math.abs(sum), cn_rank.spNum);
					if(Math.abs(sum)>=99)cn_rank.setOut();
					else cn_rank.setIn();
					
				}
				if(upArrow!=null){
					upArrow.show();
				upArrow.setFrame(0);
				}
				
				}
			else
			if(sum<0){
				
				if(cn_rank!=null){
					if(Math.abs(sum)>99)sum = 99;
					cn_rank.numChange(Math.abs(sum), cn_rank.spNum);
					if(Math.abs(sum)>=99)cn_rank.setOut();
					else cn_rank.setIn();
				}
				if(upArrow!=null){
				upArrow.show();
				upArrow.setFrame(1);
				}
				}
			else{
			if(cn_rank!=null)cn_rank.reading();
			if(upArrow!=null)upArrow.hide();
			}
				// Only the preference is updated; sdata.localRank keeps its old value until
				// getLocalData reads it again.
				mySaveFile.updateData(iLocalNum, (int)sdata.rank);	 
			 
			 }
		// The cash counter always shows iFirstMoney, whatever the network state.
		if(cn_cash!=null)cn_cash.numChange(iFirstMoney, cn_cash.spNum);
		
	}
	 /**
	  * Draws only while bLoading is true: a dimmed overlay, the connecting text, and the spinner
	  * rotated about a point 10 pixels right of and below its position. save and restore keep the
	  * rotation off anything drawn afterwards.
	  */
	 public void loadingTurning(Canvas canvas){
		   if(bLoading){ 
			    canvas.save();
			    cf.spBlack.paint(canvas);
				
				canvas.drawText("Connectting server......" ,163,152,mPaint);
					  canvas.rotate(uTurnRotation,sLoadingTurn.getX()+10,sLoadingTurn.getY()+10);
			 sLoadingTurn.paint(canvas);
				  uTurnRotation+=10;
					   if (uTurnRotation >= 360)
					      { uTurnRotation -= 360;  }
			   canvas.restore();
		   
		   }
   }
	@Override
	// 按键
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
	boolean rst;
	//回到等待验证 

	if (gameState == GAME_STATE_LOAD||bLoading) {
	return true;
	}
	switch (kCode) {
	case KeyEvent.KEYCODE_DPAD_UP:
	    rst = true;
		// 向上
		break;
	case KeyEvent.KEYCODE_DPAD_DOWN:

	
	    rst = true;
		// 向下
		break;
	case KeyEvent.KEYCODE_DPAD_LEFT:
		// 向左
	    rst = true;
		break;
	case KeyEvent.KEYCODE_DPAD_RIGHT:
	    rst = true;
		// 向右
		break;
	case KeyEvent.KEYCODE_DPAD_CENTER:
	    rst = true;
		// 按下
		break;
		
	case KeyEvent.KEYCODE_BACK:
	    rst = false;
			// Back asks for exit confirmation only on the game-choice screen after setup
			// (FirstGame 1); otherwise it returns false with no other effect.
			if(gameState == GAME_STATE_CHOOSE_GAME){
				
				if(mySaveFile.getData("FirstGame", 0) == 1){
					MainMenu.sfSfxManager.play(SD_ALERT,0);
					showDialog(0);
					}
			}
		// 返回
		break;
	case KeyEvent.KEYCODE_SPACE:
		rst = false;
		break;
	default:
		rst = super.onKeyDown(kCode, kEvent);
		break;
	}

	return rst;
	}

	// 触碰屏幕事件

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	float x = event.getX();
	float y = event.getY();
	// Touches are ignored while loading. Before setup finishes (FirstGame 0), false is returned
	// and nothing reaches the buttons.
	if( gameState == GAME_STATE_LOAD||bLoading)
	return true;
	if (mySaveFile.getData("FirstGame", 0) == 0){
		  return false;
	}
	switch (event.getAction()) {

	case MotionEvent.ACTION_DOWN:
		actionDown(x, y);
	
	break;
	case MotionEvent.ACTION_MOVE:
		actionMove(x, y);
		break;
	case MotionEvent.ACTION_UP:
		actionUp(x, y);
		break;
	}
	return true;
	}

	/**
	 * No button handling while the fade overlay is visible (alpha not 0). ButtonManager gets phase
	 * 0 from here and 1 from actionMove.
	 */
	public void actionDown(float x, float y) {
		if(cf.iAlpha!=0||gameState ==GAME_STATE_LOAD )return;
		bm.listener(x, y, 0);
	}

	public void actionMove(float x, float y) {
		if(cf.iAlpha!=0||gameState ==GAME_STATE_LOAD )return;
		bm.listener(x, y, 1);
	}

	public void actionUp(float x, float y) {
		if(cf.iAlpha!=0||gameState ==GAME_STATE_LOAD )return;
		//游戏选项
		if(gameState == GAME_STATE_BANK||gameState == GAME_STATE_BANK_NUM){
		return;
		}
		
		// Outside the menu, lifting a finger only resets the buttons' pressed state.
		if(gameState != GAME_STATE_CHOOSE_GAME){
			releaseAllBtn(x, y);
			return;
			}
		//游戏选项
		for (int i = 0; i < btn.length; i++) {
			if (btn[i].sp.release(x, y)) {
				switch (i) {
				case MenuBtn.BTN_BLACK_JACK:
					// Moving to GAME_STATE_FADE makes a second tap during the fade do nothing.
					if (gameState != GAME_STATE_FADE&&gameState!=GAME_STATE_EXIT) {
						cf.FadeOut(GAME_STATE_EXIT, true);
						posGame = i;
						gameState = GAME_STATE_FADE;
						sfSfxManager.play(SD_BTN,0);
					}
					break;
				case MenuBtn.BTN_VIDEO_POKER:
					if (gameState != GAME_STATE_FADE&&gameState!=GAME_STATE_EXIT) {
						cf.FadeOut(GAME_STATE_EXIT, true);
						posGame = i;
						gameState = GAME_STATE_FADE;
						sfSfxManager.play(SD_BTN,0);
					}
					break;
				case MenuBtn.BTN_SLOT_MACHINE:
					if (gameState != GAME_STATE_FADE&&gameState!=GAME_STATE_EXIT) {
						cf.FadeOut(GAME_STATE_EXIT, true);
						posGame = i;
						gameState = GAME_STATE_FADE;
						sfSfxManager.play(SD_BTN,0);
					}
					break;
				case MenuBtn.BTN_ROULETTE:
					if (gameState != GAME_STATE_FADE&&gameState!=GAME_STATE_EXIT) {
						cf.FadeOut(GAME_STATE_EXIT, true);
						posGame = i;
						gameState = GAME_STATE_FADE;
						sfSfxManager.play(SD_BTN,0);
					}
					break;
				case MenuBtn.BTN_BACCARAT:
					if (gameState != GAME_STATE_FADE&&gameState!=GAME_STATE_EXIT) {
						cf.FadeOut(GAME_STATE_EXIT, true);
						posGame = i;
						gameState = GAME_STATE_FADE;
						sfSfxManager.play(SD_BTN,0);
					}
					break;
				case MenuBtn.BTN_MORE_GAME:
					moreGame();
					sfSfxManager.play(SD_BTN,0);
					break;
				case MenuBtn.BTN_SETTING:
					//初始化去背景音乐
					 smBgSound.stop();
					  // bmset 1 is also the flag onResume checks to start Option again.
					  mySaveFile.updateData("bmset", 1);
					   startActivity(Option);
					   refreshOver();
					   sfSfxManager.play(SD_BTN,0);
					break;
				case MenuBtn.BTN_RANK:
					initWebView();
					sfSfxManager.play(SD_BTN,0);
					break;
				case MenuBtn.BTN_BANK:
					startBank();
					sfSfxManager.play(SD_BTN,0);
					break;
				case MenuBtn.BTN_REFRESH:
					// Refresh acts only when its sprite is on frame 0. The counters switch to
					// reading before refreshData starts the thread.
					if(btn[i].sp.getFrameID()!=0)break;
					//update score
					cn_rankb.reading();
					cn_rank.reading();
					cn_cash.reading();
					cn_deposit.reading();
					Log.i("press btn", "refreshData");
					refreshData();
					sfSfxManager.play(SD_BTN,0);
					break;
				}
			}
		}
		}
	/**
	 * Shows the spinner and dims the screen (overlay alpha 120). bLoading blocks all input until
	 * refreshOver clears it.
	 */
	public void refreshSpy(){
		
		  Log.i("refreshSpy", "stop cf");
		  uTurnRotation = 0;
		  sLoadingTurn.show();
		  bLoading = true;
		  cf.stop();
		  cf.spBlack.setAlpha(120);
	}
	/**
	 * Starts a LISTEN_GET thread that reloads local data and then the server data. The plain
	 * Handler built here has no handleMessage override, so the message from updateApp changes
	 * nothing on screen.
	 */
	public void refreshData(){
		refreshSpy();
		upArrow.hide();
		listenState = LISTEN_GET;
		mHandler = new Handler();
		tServerListener = new serverListener();
		tServerListener.start();
			 		
				
	}
	/**
	 * Skipped while bFinish is set, because the sprites have been released. It hides the spinner
	 * and overlay, unblocks input, and interrupts the worker thread and drops its reference.
	 */
	public void refreshOver(){
		if(!bFinish){
			if(sLoadingTurn!=null)sLoadingTurn.hide();
			if(cf.spBlack!=null)cf.spBlack.setAlpha(0);
			bLoading =false;
			   if(loadSpy!=null){
			    iLRota = 0;
			   loadSpy.hide();
			   }
			   if(tServerListener!=null){
				   tServerListener.interrupt();
				   tServerListener = null;
			   }
		}
	}
	
	/**
	 * The boolean from release is ignored; the call only resets each button's pressed state.
	 */
	public void releaseAllBtn(float x,float y){
		
		for (int i = 0; i < btn.length; i++) {
			if (btn[i].sp.release(x, y)) {
	
			}
		}
		}
	
	/**
	 * Builds dialogs by id: 0 confirms exit; 1 and 2 are notices; 3 to 6 chain the intro; 8, 9, 12
	 * and 13 report bank limits; 10 offers retry or stop after a server failure; 11 is the waiting
	 * spinner. Any other id returns null. Dialogs opened through showDialog are built once per id
	 * and then reused.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		if(id == 0){
				 
					       AlertDialog ExitDialog = new AlertDialog.Builder(context)
		 	     .setIcon(R.drawable.icon)
		 	     .setTitle(R.string.d_exit)
		 	     .setCancelable(false)
		 	     .setPositiveButton(R.string.d_yes,
		 	             new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface dialog,
		 	                         int whichButton) {
		 	                	    // The exit fade runs, and the current rank is stored as the
		 	                	    // baseline for the next rank-change display.
		 	                	    cf.FadeOut(GAME_STATE_EXIT, false);
		 	                	    
		 	                	    
		//保存本地数据
									  
									 		sdata.localRank  = sdata.rank; 
									 		mySaveFile.updateData(iLocalNum, (int)sdata.localRank);
		 	                 }
		 	             })
		 	     .setNegativeButton(R.string.d_no,
		 	    		 new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface dialog,
		 	                         int whichButton) {
		 	                 }
		 	             })
		 	     .create();
					    	  dialog = ExitDialog;
			}
		else if(id == 1 ){
				
				 
					       AlertDialog BtnDialog = new AlertDialog.Builder(context)
		 	     .setIcon(R.drawable.icon)
		 	     .setTitle(R.string.d_bte_out)
		 	     .setCancelable(false)
		 	     .setPositiveButton(R.string.d_ok,
		 	             new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface arg0,
		 	                         int arg1) {

		 	                 }
		 	             })
		 	     .create();
					    	  dialog = BtnDialog;
			}
		
		else if(id == 2 ){
					  
					       AlertDialog NoDialog = new AlertDialog.Builder(this)
						 	   			 .setIcon(R.drawable.icon)
						 	     .setTitle(R.string.d_nomoney)
						 	     .setCancelable(false)
						 	     .setPositiveButton(R.string.d_ok,
						 	             new DialogInterface.OnClickListener() {
						 	                 public void onClick(DialogInterface arg0,
						 	                         int arg1) {
						 	         			
						 	                 }
						 	             })
						 	     .create();
					    	  dialog = NoDialog;
			}
		
		else if(id == 3 ){
			    	 
			     AlertDialog NoDialog = new AlertDialog.Builder(this)
				 	   			 .setIcon(R.drawable.dlp_money)
			 	     .setTitle(R.string.d_intro)
			 	     .setMessage(R.string.d_intro_welcome)      
			 	     .setCancelable(false)
			 	     .setPositiveButton(R.string.d_ok,
			 	             new DialogInterface.OnClickListener() {
			 	                 public void onClick(DialogInterface arg0,
			 	                         int arg1) {
			 	                	 showDialog(4);
			 	                 }
			 	             })
			 	     .create();
			    	  dialog = NoDialog;
	}
	else if(id == 4 ){
		    	 
		     AlertDialog NoDialog = new AlertDialog.Builder(this)
			 	   			 .setIcon(R.drawable.dlp_money)
		 	     .setTitle(R.string.d_intro)
		 	     .setMessage(R.string.d_intro_give)      
		 	     .setCancelable(false)
		 	     .setPositiveButton(R.string.d_ok,
		 	             new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface arg0,
		 	                         int arg1) {
		 	                	 showDialog(5);
		 	                 }
		 	             })
		 	     .create();
		    	  dialog = NoDialog;
	}
	else if(id == 5 ){
		     
		     AlertDialog NoDialog = new AlertDialog.Builder(this)
			 	   			 .setIcon(R.drawable.dlp_money)
		 	     .setTitle(R.string.d_intro)
		 	     .setMessage(R.string.d_intro_bank)  
		 	     .setCancelable(false)
		 	     .setPositiveButton(R.string.d_ok,
		 	             new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface arg0,
		 	                         int arg1) {
		 	                	showDialog(6) ;
		 	                 }
		 	             })
		 	     .create();
		    	  dialog = NoDialog;
	}
	else if(id == 6 ){
			           
		
		     AlertDialog NoDialog = new AlertDialog.Builder(context)
			 	     .setIcon(R.drawable.dlp_money)
		 	     .setTitle(R.string.d_intro)
		 	     .setMessage(R.string.d_intro_refresh)  
		 	     .setCancelable(false)
		 	     .setPositiveButton(R.string.d_intro_set,
		 	             new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface dialog,
		 	                         int whichButton) {
		 	                	 // Either answer ends the intro and stores initMoney as cash.
		 	                	 // Choosing settings writes FirstGame 2 and sets bmset, so the
		 	                	 // settings activity opens.
		 	                	 mySaveFile.updateData("FirstGame", 2);
		 	                	  MainMenu.iFirstMoney = initMoney;
  		 			  			 MainMenu.saveCurMoney(initMoney);
		 	                    mySaveFile.updateData("bmset", 1);
						 	              startActivity(Option);
		 	                 }
		 	             })
		 	     .setNegativeButton(R.string.d_no,
		 	    		 new DialogInterface.OnClickListener() {
		 	                 public void onClick(DialogInterface dialog,
		 	                         int whichButton) {
		 	                    mySaveFile.updateData("FirstGame", 1);
						 	              MainMenu.iFirstMoney = initMoney;
  		 			  			 MainMenu.saveCurMoney(initMoney);
		 	                 }
		 	             })
		 	     .create();
		    	  dialog = NoDialog;
	}
		else if(id == 8 ){
					  
					       AlertDialog ENDialog = new AlertDialog.Builder(this)
						 	   			 .setIcon(R.drawable.dlp_money)
						 	     .setTitle(R.string.d_error)
						 	     .setMessage(R.string.bank_snumout)  
						 	     .setCancelable(false)
						 	     .setPositiveButton(R.string.d_reset_num,
						 	             new DialogInterface.OnClickListener() {
						 	                 public void onClick(DialogInterface arg0,
						 	                         int arg1) {
						 	         		
						 	                 }
						 	             })
						 	     .create();
					    	  dialog = ENDialog;
			}
		
		else if(id == 10 ){
					  
					       AlertDialog NotNet = new AlertDialog.Builder(context)
						 	   .setIcon(R.drawable.icon)
						 	     .setTitle(R.string.d_server_err)
						 	     .setCancelable(false)
						 	     .setPositiveButton(R.string.d_retry,
						 	             new DialogInterface.OnClickListener() {
						 	                 // The retry depends on the screen. The number pad
						 	                 // reruns sureInput with the same text, the bank view
						 	                 // starts a new LISTEN_GET_SERVER thread with a
						 	                 // handler matching initBankView's, and any other
						 	                 // screen reruns refreshData.
						 	                 public void onClick(DialogInterface dialog,
						 	                         int whichButton) {
						 	                	 
						 	         		//重试联网一次
						 	                	 if(tServerListener!=null)tServerListener.interrupt();
						 	                	 if(gameState == GAME_STATE_BANK_NUM){
						 	                		sureInput();
						 	                	 }
						 	                	 else 
						 	                	 
						 	                 if(gameState == GAME_STATE_BANK){
						 	                		 listenState = LISTEN_GET_SERVER;
							 	  	            	   tServerListener = new serverListener();
						 	  	            	   mHandler = new Handler(){
															@Override
															public void handleMessage(Message msg){
															    super.handleMessage(msg);
															    if(listenOver){
															    	listenOver = false;
															    	dismissDialog(11);
															    	if(bReadNet){
															    		bankReadOk();
															    		}
															    	else{
															    		showDialog(10);
															    	}
															    }
															    
														}};
							 	  	            	   tServerListener.start();
						 	                	 }
						 	                	 else{
						 	                		tServerListener = null;
						 	                		Log.i("dialog 10", "refreshData");
						 	                		refreshData();
						 	                		//回menu 再次取得联网信息
						 	                	 }
						 	                 }
						 	             })
							.setNegativeButton(R.string.d_stop,
						 	             new DialogInterface.OnClickListener() {
						 	                 public void onClick(DialogInterface dialog,
						 	                         int whichButton) {
						 	                	
						 	                	 // Stop leaves the bank for the menu; on other
						 	                	 // screens it only interrupts the worker thread.
						 	                	 if(gameState == GAME_STATE_BANK){
						 	                		exitBank();
						 	                	 } else{
						 	          				if(tServerListener!=null)tServerListener.interrupt();
						 	                	 }
						 	                 }
						 	             })
						 	     .create();
					    	  dialog = NotNet;
			}
		
		
		
		else if(id == 11 ){
			// The progress dialog is also kept in the field dialog.
			this.dialog = new ProgressDialog(this);
			this.dialog.setTitle(R.string.d_bank_con_title);
			this.dialog.setMessage("Please wait while loading...");
			this.dialog.setCancelable(false);
			dialog = this.dialog;
				
			
	}
		else if(id == 9 ){
					  
					       AlertDialog ENDialog = new AlertDialog.Builder(this)
						 	   			 .setIcon(R.drawable.dlp_money)
						 	     .setTitle(R.string.d_error)
						 	     .setMessage(R.string.bank_gnumout)  
						 	     .setCancelable(false)
						 	     .setPositiveButton(R.string.d_reset_num,
						 	             new DialogInterface.OnClickListener() {
						 	                 public void onClick(DialogInterface arg0,
						 	                         int arg1) {
						 	         		
						 	                 }
						 	             })
						 	     .create();
					    	  dialog = ENDialog;
			}
		
		
		else if(id == 12){
					  
					       AlertDialog ENDialog = new AlertDialog.Builder(this)
						 	   			 .setIcon(R.drawable.dlp_money)
						 	     .setTitle(R.string.d_error)
						 	     .setMessage(R.string.d_get_money_out)  
						 	     .setCancelable(false)
						 	     .setPositiveButton(R.string.d_reset_num,
						 	             new DialogInterface.OnClickListener() {
						 	                 public void onClick(DialogInterface arg0,
						 	                         int arg1) {
						 	         		
						 	                 }
						 	             })
						 	     .create();
					    	  dialog = ENDialog;
			}
		
		else if(id == 13){
					  
					       AlertDialog ENDialog = new AlertDialog.Builder(this)
						 	   			 .setIcon(R.drawable.dlp_money)
						 	     .setTitle(R.string.d_error)
						 	     .setMessage(R.string.bank_gnum_big)  
						 	     .setCancelable(false)
						 	     .setPositiveButton(R.string.d_reset_num,
						 	             new DialogInterface.OnClickListener() {
						 	                 public void onClick(DialogInterface arg0,
						 	                         int arg1) {
						 	         		
						 	                 }
						 	             })
						 	     .create();
					    	  dialog = ENDialog;
			}
		
		
		return dialog;
	}
	
	
	
	/**
	 * Shows the stored balances at once, wires the save, get and exit buttons, then opens dialog
	 * 11 and fetches fresh balances. mHandler is assigned before start because the worker thread
	 * posts through it when it finishes.
	 */
	public void initBankView(){
	
		gameState = GAME_STATE_BANK;
		//初始化现金
		 bank_money_text = (TextView)findViewById(R.id.bank_money_text);
		 bank_cur_text = (TextView)findViewById(R.id.bank_cur_text);
		 
		 bank_money_show = (TextView)findViewById(R.id.bank_money_show);
		 bank_cur_show = (TextView)findViewById(R.id.bank_cur_show);
		  bank_save = (Button)findViewById(R.id.bank_save_btn);
		  bank_get = (Button)findViewById(R.id.bank_get_btn);
		  bank_exit = (Button)findViewById(R.id.bank_exit_btn);
		   adView = (AdView)findViewById(R.id.ad_bank);
		   adView.requestFreshAd();
		   		adView.setVisibility(AdView.VISIBLE);
		  String tmp = String.valueOf(sdata.ibankMoney);
	      String tmp1 = String.valueOf(sdata.icurMoney);
		  bank_money_show.setText(tmp);
		  bank_cur_show.setText(tmp1);
		  
		 
		  bank_save.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							saveMoney();
	    }});
		  
		  bank_get.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							getMoney();
	    }});
		  
		  bank_exit.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							exitBank();
	    }});
	    
		showDialog(11);
		//去主机读扣
	   listenState = LISTEN_GET_SERVER;
 	  	   tServerListener = new serverListener();
	  		   mHandler = new Handler(){
									@Override
									public void handleMessage(Message msg){
									    super.handleMessage(msg);
									    // On success the fetched balances replace the shown ones;
									    // on failure retry dialog 10 appears.
									    if(listenOver){
									    	listenOver = false;
									    	dismissDialog(11);
									    	if(bReadNet){
									    		bankReadOk();
									    		}
									    	else{
									    		showDialog(10);
									    	}
									    }
									    
				}};
 	  	   tServerListener.start();
}
		  
	public void bankReadOk(){
		
		 String tmp = String.valueOf(sdata.ibankMoney);
		 String tmp1 = String.valueOf(sdata.icurMoney);
		 	 bank_money_show.setText(tmp);
		 	 bank_cur_show.setText(tmp1);
		
	}	
	
	 /**
	  * Records the transfer direction before the number pad is built, so sureInput and clearInput
	  * know which limits apply.
	  */
	 public void saveMoney(){
		 gameStateDirect = GSD_SAVE;
		 setContentView(R.layout.numview);
		 adView = (AdView)findViewById(R.id.ad_bank_num);
		 adView.requestFreshAd();
		 adView.setVisibility(AdView.VISIBLE);
		 
		 initNumView();
	 }
	 public void getMoney(){
		 gameStateDirect = GSD_GET;
		 setContentView(R.layout.numview);
		 adView = (AdView)findViewById(R.id.ad_bank_num);
		 adView.requestFreshAd();
		 adView.setVisibility(AdView.VISIBLE);
		 initNumView();
	 }
	 
	 /**
	  * Copies the post-bank cash into iFirstMoney before resetNum, so the menu counter shows the
	  * balance after the transfers.
	  */
	 public void exitBank(){

			gameState = GAME_STATE_CHOOSE_GAME ;
			//release all
			releaseAllSprite();
			 bFinish = false;
			     adView =null;
			     dep = 0; 
				MainMenu.this.setContentView(R.layout.mainmenu);
			     if(gamerun==null){
			    	 gamerun = (CMainRun)findViewById(R.id.mainmenu_id) ; 
			    	 Log.i("exitBank", "gamerun:"+gamerun);
			     }
			     adView = (AdView)findViewById(R.id.ad);
			     adView.requestFreshAd();
			     adView.setVisibility(AdView.VISIBLE);
			     //显示现金结算
			     iFirstMoney = sdata.icurMoney;
			     resetNum();

}
	 /**
	  * Shows both balances above the pad and routes digits 0 to 9 through inputNum, index 10
	  * through backNum, and confirm, max-fill and exit to their methods.
	  */
	 public void initNumView(){
			gameState = GAME_STATE_BANK_NUM ;
		 num_tv_bank = (TextView) findViewById(R.id.num_bank_num);
		 num_tv_cur = (TextView) findViewById(R.id.num_cur_num);
		 num_tv_bank.setText(String.valueOf(sdata.ibankMoney));
		 num_tv_cur.setText(String.valueOf(sdata.icurMoney));
		 num_e = (EditText) this.findViewById(R.id.num_text);
		 num_btn[0] = (Button) this.findViewById(R.id.num_0_btn);
		 num_btn[1] = (Button) this.findViewById(R.id.num_1_btn);
		 num_btn[2] = (Button) this.findViewById(R.id.num_2_btn);
		 num_btn[3] = (Button) this.findViewById(R.id.num_3_btn);
		 num_btn[4] = (Button) this.findViewById(R.id.num_4_btn);
		 num_btn[5] = (Button) this.findViewById(R.id.num_5_btn);
		 num_btn[6] = (Button) this.findViewById(R.id.num_6_btn);
		 num_btn[7] = (Button) this.findViewById(R.id.num_7_btn);
		 num_btn[8] = (Button) this.findViewById(R.id.num_8_btn);
		 num_btn[9] = (Button) this.findViewById(R.id.num_9_btn);
		 num_btn[10] = (Button) this.findViewById(R.id.num_j_btn);
		 num_sure_btn = (Button) this.findViewById(R.id.num_sure_btn);
		 num_clear_btn = (Button) this.findViewById(R.id.num_clear_btn);
		 num_exit_btn = (Button) this.findViewById(R.id.num_exit_btn);
			for (int j = 0; j < 10; j++) {
				
					num_btn[j].setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							inputNum(v);
						}});

				       }
			num_btn[10].setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							backNum();
						}});
			
			num_sure_btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Log.d("sure input", "onClick");
							sureInput();
						}});
			num_clear_btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							clearInput();
						}});
			num_exit_btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							exitNum();
						}});
			
			
	 }
	 
	 /**
	  * Removes the last digit by integer division: 1234 becomes 123, and 7 becomes 0, which is
	  * shown as "0".
	  */
	 public void backNum(){
			
			
		 	String tmp = String.valueOf(num_e.getText());
		 	
		 	if(tmp.length()==0)return;
		 	if(tmp.length()>10)return;
		 	long test = Long.parseLong(tmp)/10;
		 	
		 	tmp = String.valueOf(test);
		 	num_e.setText(tmp);
		}
	 
	 /**
	  * Matches the clicked view against the digit buttons by identity to find its digit.
	  */
	 public void inputNum(View v){
		
		if(v==num_btn[0])input(0);
		else
			if(v==num_btn[1])input(1);
		else
			if(v==num_btn[2])input(2);
		else
			if(v==num_btn[3])input(3);
		else
			if(v==num_btn[4])input(4);
		else
			if(v==num_btn[5])input(5);
		else
			if(v==num_btn[6])input(6);
		else
			if(v==num_btn[7])input(7);
		else
			if(v==num_btn[8])input(8);
		else
			if(v==num_btn[9])input(9);
	
}
	 
	 /**
	  * Appends a digit and allows at most 10 characters, the digit count of maxMoney; an 11th
	  * plays the alert. Parsing and formatting again drops leading zeros: "0" plus 5 becomes "5".
	  */
	 public void input(int iNum){
		 String tmp = String.valueOf(num_e.getText());
		 String tmp1 = String.valueOf(iNum);
		 tmp = tmp+tmp1;
		 if(tmp.length()>10){
			 MainMenu.sfSfxManager.play(MainMenu.SD_ALERT, 0);
			 
			 return ;}
		 long test = Long.parseLong(tmp);
		 tmp = String.valueOf(test);
		 num_e.setText(tmp);
	 }
	 

	 /**
	  * Checks the typed amount, applies it to sdata at once, then submits it on a worker thread
	  * and undoes it if the submit fails. Saving must leave at least 500 cash: with 2000 cash,
	  * 1600 leaves 400 and shows dialog 8. A bank balance above maxMoney shows 12. Taking more
	  * than the bank holds shows 9, and cash above maxMoney shows 13.
	  */
	 public void sureInput(){
		 	  
		 	  	String tmp = String.valueOf(num_e.getText());
		    	 if(tmp == null || tmp.length() == 0)  return;
		    	 Log.d("sure input", "tmp:"+tmp);
		    	 
		    	 long temp = Long.parseLong(tmp);
		    	

		    	boolean ok = false;
		    	 switch(gameStateDirect){
		    	 case GSD_SAVE:
		    		 //保存数支
		    		 if(sdata.icurMoney-temp<500){
		    			 showDialog(8);
		    			 num_e.setText("");
		    			 ok = false;
		    			 }
		    		 else if(sdata.ibankMoney+temp>maxMoney){
		    			 Log.i("save", "bank show12:"+(sdata.ibankMoney)+" temp2:"+temp);
		    			 showDialog(12);
		    			 num_e.setText("");
		    			 ok = false;
		    		 }
		    		 else{
		    			 sdata.ibankMoney=sdata.ibankMoney+temp;
		    			 sdata.icurMoney=sdata.icurMoney-temp;
		    			 ok = true;
		    		 }
		    		 break;
		    	 case GSD_GET:
		    		 //取出数支
		    		 if(sdata.ibankMoney<temp){
		    			 num_e.setText("");
		    			 showDialog(9);
		    			 ok = false;
		    			 }
		    		 else if(sdata.icurMoney+temp>maxMoney){
		    			 showDialog(13);
		    			 num_e.setText("");
		    			 ok = false;
		    		 }
		    		 else{
		    			 sdata.ibankMoney-=temp;
		    			 sdata.icurMoney+=temp;
		    			 ok = true;
		    		 }
		    		 break;
		    	 default :Log.e("sure input", "gameStateDirect:"+gameStateDirect+" ok:"+ok);return;
		    	 }
		    	 // The amount is kept so the handler can reverse the transfer by the same amount.
		    	 sdata.tmpMoney = temp;
		    	 //show dialog联网
		    	 Log.d("ok sure input", "ok:"+ok);
		    	 
		    	 if(ok){
		    		 
		    		 showDialog(11);
		    		 	Log.d("ok sure input 1", "show dialog 11");
		    		    serverOk = false;
		    		    listenState = LISTEN_SAVE;
 	  	            	   tServerListener = new serverListener();
		    		
 	  	  				Log.d("ok sure input 2", "show dialog 11");
	    		    		
 	  	            	// On failure the handler reverses the transfer using tmpMoney and the
 	  	            	// direction, closes the spinner and offers retry. On success it reopens
 	  	            	// the bank view, which fetches again, and saves cash locally.
 	  	            	mHandler = new Handler(){
											@Override
											public void handleMessage(Message msg){
											    super.handleMessage(msg);
											    Log.i("handler", "get msg:"+serverOk);
											    if(!serverOk){
											    	Log.i("server ok false", " sure input handle");
											    	switch(gameStateDirect){
											    	 case GSD_SAVE:
											    		 sdata.ibankMoney=sdata.ibankMoney-sdata.tmpMoney;
											    		 sdata.icurMoney=sdata.icurMoney+sdata.tmpMoney;
											    		 
											    		 break;
											    	 case GSD_GET:
											    		 sdata.ibankMoney+=sdata.tmpMoney;
											    		 sdata.icurMoney-=sdata.tmpMoney;
											    		
											    		 break;
											    	 default :break;
											    	}
											    			
											    	dismissDialog(11);
											    	Log.d("ok sure input", "dismissDialog 11");
											    	
											    	showDialog(10);
											    	 //退回原值
											    	
											    	}
											    else{
								 	         		//回到金库更新
											    	Log.i("server ok true", " sure input handle");
								 	         		startBank();
								 	         		saveLocalData();
								  	         		 dismissDialog(11);
											    Log.d("ok sure input", "dismissDialog 11");
								  	         		 }
											    }
											   
								      };
 	  	            	   tServerListener.start();
		    	 			Log.d("ok sure input 4", "show dialog 11"+mHandler);
		    		
		    	 
		    	 }
		    
	 }
	 /**
	  * Called from the worker thread; it posts an empty message so mHandler runs its code on the
	  * UI thread.
	  */
	 public void updateApp(){
			Log.i("updateApp", "send msg");
			mHandler.sendMessage(mHandler.obtainMessage());
		}
	 serverListener tServerListener;
	 /**
	  * Runs one server task chosen by listenState. Get and get-server fetch server data and submit
	  * again when the server name differs from the local one; save submits the bank balance. Each
	  * sets listenOver, and every case but LISTEN_RESUME then calls updateApp. LISTEN_RESUME also
	  * writes the menu cash locally and submits it, but posts no message.
	  */
	 public class serverListener extends Thread{
			@Override
			public void run(){
				Log.i("thread", "run");
					  switch(listenState){
						 case LISTEN_GET: 
							    	   Log.i("thread", "run1");
							    	   getLocalData();
							    	 	   bReadNet = getServerData();
							    	 	   if(bReadNet && sdata.sserveruname.compareTo(sdata.suserName)!=0){
							    	 		   saveServerData();
							    	 	   }
							    	 	    listenOver = true;
							    	 	    updateApp();
					               break;
						 case LISTEN_SAVE:
							 Log.i("thread", "run3");
							 serverOk = saveServerData();
							    	 	    listenOver = true;
							    	 	    updateApp();
				                   break;
						 case LISTEN_RESUME:
							 Log.i("thread", "run4");
							    	 	   bReadNet = getServerData();
							    	 	   if(bReadNet && sdata.sserveruname.compareTo(sdata.suserName)!=0){
							    	 		   saveServerData();
							    	 	   }
							    	 	  sdata.icurMoney = iFirstMoney;
							    	 	
							    	 	  saveLocalData();
							    	 	  saveServerData();
							    	 	  listenOver = true;
								 		
				                   break;
					    	 case LISTEN_GET_SERVER:
							    	 Log.i("thread", "run2");
							    	 	   bReadNet = getServerData();
							    	 	   if(bReadNet && sdata.sserveruname.compareTo(sdata.suserName)!=0){
							    	 		   saveServerData();
							    	 	   }
							    	 	   listenOver = true;
							    	 	   updateApp();
					               break;
					    	 }
				
			}
				
		};
	 /**
	  * Fills in the largest amount allowed. Saving: cash minus 500, not below 0, capped to the
	  * room left in the bank, so cash 2000 with bank 9999999000 gives 999. Getting: the room left
	  * in cash, capped to the bank balance.
	  */
	 public void clearInput(){
		 
		 long lmax =0;
		 switch(gameStateDirect){
    	 case GSD_SAVE:
    		 lmax = sdata.icurMoney-500;
    		 if(lmax<=0 )lmax = 0;
    		 if(sdata.ibankMoney+lmax>=maxMoney)lmax = maxMoney - sdata.ibankMoney;
    		 
    		 num_e.setText(""+lmax);
    		 break;
    	 case GSD_GET:
    		 lmax = maxMoney - sdata.icurMoney;
    		 if(lmax>=sdata.ibankMoney)lmax = sdata.ibankMoney;
    		 num_e.setText(""+lmax);
    		 break;
    	 default :return;
    	 }
		 
        
	 }
	 public void exitNum(){
		 
		 startBank();
	 }
	
	
	  /**
	   * Sets cash and the menu amount to 100 without storing it; initFreeMoney stores it
	   * afterwards.
	   */
	  public static   void nomoneyHint(){
      	 sdata.icurMoney = 100;
      	iFirstMoney =  sdata.icurMoney;
  }

	  private class WebChromeCallback extends WebChromeClient   
	  {  
	
	      @Override  
	      public void onProgressChanged(WebView view, int newProgress)   
	      {  
	          // Progress runs from 0 to 100. The bar shows the value while loading and is hidden
	          // at 100.
	          MainMenu.this.sbAdjustBar1.setProgress(newProgress);  
	          MainMenu.this.sbAdjustBar1.setVisibility(View.VISIBLE);
	          MainMenu.this.setProgressBarIndeterminateVisibility(true);  
	          if(newProgress == 100){  
	        	  MainMenu.this.sbAdjustBar1.setVisibility(View.GONE);  
	          }  
	      }  
	
	  }
}
