/*
 * Android activity that hosts the game. It goes full screen, records the display size in
 * ScreenInfo, then inflates a layout holding the game view, a help scroll view, a name input box,
 * a ranking web view and three ad banners, and wires each of them up. The game drives these views
 * by sending GameMain message codes to the Handler stored in mSvc.mUIHandler; that handler shows
 * and hides views, copies the player name in both directions and runs the exit sequence. Key,
 * trackball and touch events are passed to the game's ControlManager when the matching switch is
 * on.
 */
package RDC05.GoodTeamStudio;

import RDC05.GameCode.Net;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Frame.GameView;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Tools.Tools_Math;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ScrollView;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class ACT_RDC05 extends Activity{
	GameView mSvc;//游戏视图
	long time;
	
	/**
	 * This flag is shared by the message handler, the WebViewClient and WebChromeCallback: a
	 * finished page load only makes the web view visible while it is true.
	 */
	public static boolean ShowWeb=false;
	public static WebView mWebView;//游戏内的显示网页框体
	public static WebViewClient mWv;
	public static WebChromeCallback mWebChromeCallback;
	
	public static EditText mEditText;//玩家名字的输入框
	public static ScrollView mScrollView;//帮助的滚动条
	
	InputMethodManager imm;
	
	GoogleAdView mAD_Google;
	MobclixMMABannerXLAdView mAD_Moblicx;
	AdView mAD_AdMob;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// The window feature must be requested before setContentView, which runs inside
    	// SetLayoutToGameView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏

        //获取当前屏幕参数
        DisplayMetrics dm = new DisplayMetrics();   
        // The display size goes to ScreenInfo before the layout is built, because the ad setup
        // reads ScreenInfo.SCREEN_W and SCREEN_H to position the banners.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设定屏幕长宽值
        ScreenInfo.SetScreenDirect_P(dm.widthPixels,dm.heightPixels);
        SetLayoutToGameView();
        // The hardware volume keys then adjust the music stream instead of the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // The Handler is created on the UI thread, so handleMessage runs there and may touch
        // views; code on other threads reaches the views only through these messages.
        mSvc.mUIHandler=new Handler(){
        	@Override
        	public void handleMessage(Message msg){
        		switch (msg.what) {
				case GameMain.HANDLE_EXIT:// 退出程序
					// The exit order matters: release the current state and GameMain, stop and
					// join the loop thread, free the images and sounds, then kill the process.
					if(GameView.mGameLoop!=null && GameView.mGameLoop.mGameMain!=null){	
						if(GameView.mGameLoop.mGameMain.mCurGameState!=null)
							GameView.mGameLoop.mGameMain.mCurGameState.Release();
						
						GameView.mGameLoop.mGameMain.Release();
						
						//等待线程退出
						boolean retry = true;
						// The loop is told to stop before join, which blocks this UI thread until
						// the loop thread ends; an interrupt is swallowed and the join retried.
						GameView.mGameLoop.SetRunable(false);
						while(retry){
							try {
								GameView.mGameLoop.join();
								retry = false;
							} catch (InterruptedException e) {							}
						}//while
						
						// Resources are freed only after the loop thread has finished, so it
						// cannot still be using them.
						GameMain.res.RealseAllImage();
						GameMain.res.BGMRelease();
						GameMain.res.ReleaseAllSFX();
						GameMain.res.ReleaseAllSFX_MediaPlayer();

						//强制退出程序进程
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					break;
				case GameMain.HANDLE_OPEN_INPUT:// 设定玩家名字的输入框可操作
					// The box is filled with the current name before being shown, so the player
					// edits the existing value.
					mEditText.setText(GameView.mGameLoop.mGameMain.GetPlayerName());
					mEditText.setVisibility(View.VISIBLE);//设定输入框可见
					break;
				case GameMain.HANDLE_CLOSE_INPUT:// 设定玩家名字的输入框不可操作
					mEditText.setVisibility(View.GONE);//设定输入框不可见
					break;
				case GameMain.HANDLE_GET_INPUT:// 获取玩家输入的字符
					// The typed name reaches the game only when this message arrives; hiding the
					// box copies nothing.
					GameView.mGameLoop.mGameMain.SetPlayerName(mEditText.getText().toString());
					break;
					
				case GameMain.HANDLE_HIDE_SOFTKEY:// 隐藏软键盘
				    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
					break;
					
				case GameMain.HANDLE_SHOW_HELP:// 设定ScrollView可操作
					mScrollView.setVisibility(View.VISIBLE);
					break;
				case GameMain.HANDLE_HIDE_HELP:// 设定ScrollView不可操作
					mScrollView.setVisibility(View.GONE);
					break;
					
				case GameMain.HANDLE_SHOW_RANK_MY:// 设定WebView可操作,即显示网页
					// The URL carries Net.GetJiaMi as the mid parameter and a
					// Tools_Math.Roll(1000) value as random; containing "mid=" also lets
					// shouldOverrideUrlLoading keep the page inside the WebView.
					String Mima=Net.GetJiaMi();
					mWebView.loadUrl("http://www.rankboard.example:8080/webgame/score_rank.php?ttt=1&mid="+Mima+"&random="+Tools_Math.Roll(1000));
					// The view is not shown yet; WebChromeCallback makes it visible once progress
					// reaches 100 while this flag is still true.
					ShowWeb=true;//要显示网页了
					break;
				case GameMain.HANDLE_HIDE_RANK_MY:// 设定WebView不可操作,即不显示网页
					// The flag is cleared before hiding, so a late progress callback cannot make
					// the view visible again.
					ShowWeb=false;//没要显示网页了
					mWebView.setVisibility(View.GONE);
					mWebView.stopLoading();//强制取消自动刷新
					break;
					
				case GameMain.HANDLE_ADMOB_SHOW:// 显示AdMob
					mAD_AdMob.setVisibility(View.VISIBLE);
					mAD_AdMob.setClickable(true);
					break;
				case GameMain.HANDLE_ADMOB_HIDE:// 关闭AdMob
					mAD_AdMob.setVisibility(View.GONE);
					mAD_AdMob.setClickable(false);
					break;
				case GameMain.HANDLE_ADMOB_REFRESH:// 加载最新一条广告
					mAD_AdMob.requestFreshAd();
					break;
					
				case GameMain.HANDLE_MOBCLIX_SHOW:// 显示Moblicx
					mAD_Moblicx.setVisibility(View.VISIBLE);
					mAD_Moblicx.setClickable(true);
					break;
				case GameMain.HANDLE_MOBCLIX_HIDE:// 关闭Moblicx
					mAD_Moblicx.setVisibility(View.GONE);
					mAD_Moblicx.setClickable(false);
					break;
					
				case GameMain.HANDLE_GOOGLEAD_SHOW:// 显示mAD_Google
					mAD_Google.setVisibility(View.VISIBLE);
					mAD_Google.setClickable(true);
					break;
				case GameMain.HANDLE_GOOGLEAD_HIDE:// 关闭mAD_Google
					mAD_Google.setVisibility(View.GONE);
					mAD_Google.setClickable(false);
					break;
					
				}
        	    // Codes not listed above fall through to the base handler with no effect here.
        	    super.handleMessage(msg);
        	};
        };
    }
	
	@Override
	protected void onRestart(){
		super.onRestart();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
    
  /**
   * 实体按键消息处理
   */
  @Override  
  public boolean onKeyDown(int keyCode, KeyEvent event)   
  {   
	  // Input can arrive before the game loop and its ControlManager exist, so each level is
	  // checked for null first.
	  if(GameView.mGameLoop!=null && GameView.mGameLoop.mGameMain!=null 
			  && GameView.mGameLoop.mGameMain.mControlManager!=null){
		  if(GameView.mGameLoop.mGameMain.mControlManager.mIsKeySwitch)//确认按键是打开状态
			  GameView.mGameLoop.mGameMain.mControlManager.SetKeyEvent(keyCode, event);
	  }  
	  // Returning false reports the key as not consumed by this method.
	  return false; 
  }
  
  /**  
   * 轨迹球消息处理   
   */   
  @Override  
  public boolean onTrackballEvent(MotionEvent event)   
  {   
	  if(GameView.mGameLoop!=null && GameView.mGameLoop.mGameMain!=null 
			  && GameView.mGameLoop.mGameMain.mControlManager!=null){
		  if(GameView.mGameLoop.mGameMain.mControlManager.mTouchSwitch){//确认触屏是否是打开状态  
	          GameView.mGameLoop.mGameMain.mControlManager.SetTrackBallEvent(event);
		  } 
	  }
	  try {
		// Each trackball event holds the UI thread for 100 ms, which limits how often these events
		// are delivered.
		Thread.sleep(100);
	  } catch (InterruptedException e) {
		e.printStackTrace();
	  }
      return false;   
  }    
  	
  	/**
  	 * 触屏消息处理
  	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored once GameMain's mIsExit is set, and the 100 ms pause below applies
		// only while the game is running.
		if(GameView.mGameLoop!=null && GameView.mGameLoop.mGameMain!=null 
				 && !GameView.mGameLoop.mGameMain.mIsExit && GameView.mGameLoop.mGameMain.mControlManager!=null){
			
			if(GameView.mGameLoop.mGameMain.mControlManager.mTouchSwitch){//确认触屏是否是打开状态  
				GameView.mGameLoop.mGameMain.mControlManager.SetTouchEvent(event);
			}//触屏是否开启
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}//sleep
		}
		
		return false;
	}
	
	private void SetLayoutToGameView(){
		// The layout must be set here, because every findViewById call below depends on it.
		setContentView(R.layout.main);//设定xml的布局
        //初始化游戏视图
        mSvc=(GameView)findViewById(R.id.GameView);
        // mGameLoop is static and can outlive an earlier view, so an existing loop is handed the
        // new view's surface holder.
        if(GameView.mGameLoop!=null)
        	GameView.mGameLoop.surfaceHandle=mSvc.sfh;
        
        //初始化帮助视图
        mScrollView=(ScrollView) findViewById(R.id.Help);
        InitInputView();//初始化游戏内的输入框
        InitWebView();//初始化游戏内的显示网页框体
        
        // Placement: the AdMob banner goes at the bottom, the Google banner at the top and the
        // Mobclix banner at the bottom.
        InitAd_ADMob(false);
        InitAd_Google(true);
        InitAd_Moblicx(false);
	}

	private void InitAd_Moblicx(boolean top) {
        // The constructor values are overwritten: the banner becomes 300x50 and is centred
        // horizontally, e.g. a 480x800 screen gives x = 90 and bottom y = 750.
        AbsoluteLayout.LayoutParams mLayoutA=new AbsoluteLayout.LayoutParams(320,45,80,0);
        mLayoutA.height=50;
        mLayoutA.width=300;
        
        if(top){
            mLayoutA.x=(ScreenInfo.SCREEN_W-mLayoutA.width)/2;
            mLayoutA.y=0;	
        }else{
            mLayoutA.x=(ScreenInfo.SCREEN_W-mLayoutA.width)/2;
            mLayoutA.y=ScreenInfo.SCREEN_H-mLayoutA.height;
        }
        
        mAD_Moblicx=(MobclixMMABannerXLAdView)findViewById(R.id.ad_moblicx);
        // All listener callbacks do nothing, and keywords and query return null.
        mAD_Moblicx.addMobclixAdViewListener(new MobclixAdViewListener(){

			@Override
			public String keywords() {
				return null;
			}

			@Override
			public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) {
				
			}

			@Override
			public void onFailedLoad(MobclixAdView arg0, int arg1) {
				
			}

			@Override
			public void onSuccessfulLoad(MobclixAdView arg0) {
				
			}

			@Override
			public String query() {
				return null;
			}
        	
        });
        
        mAD_Moblicx.setLayoutParams(mLayoutA);
        // The banner starts hidden and unclickable until HANDLE_MOBCLIX_SHOW arrives.
        mAD_Moblicx.setVisibility(View.GONE);
        mAD_Moblicx.setClickable(false);
	}
	
	/**
	 * 广告设置
	 * @param top 是否设置在顶端
	 */
	private void InitAd_ADMob(boolean top){
		// This banner is 320x45 and centred, so on a 320-wide screen x is 0 and, at the bottom, y
		// is SCREEN_H - 45.
		AbsoluteLayout.LayoutParams mLayoutA=new AbsoluteLayout.LayoutParams(320,45,80,0);
        mLayoutA.height=45;
        mLayoutA.width=320;

        if(top){
            mLayoutA.x=(ScreenInfo.SCREEN_W-mLayoutA.width)/2;
            mLayoutA.y=0;	
        }else{
            mLayoutA.x=(ScreenInfo.SCREEN_W-mLayoutA.width)/2;
            mLayoutA.y=ScreenInfo.SCREEN_H-mLayoutA.height;
        }
        
		mAD_AdMob=(AdView)findViewById(R.id.ad_admob);
		mAD_AdMob.setAdListener(new AdListener(){

			@Override
			public void onFailedToReceiveAd(AdView arg0) {
				// Both failure callbacks request another ad at once.
				mAD_AdMob.requestFreshAd();
			}

			@Override
			public void onFailedToReceiveRefreshedAd(AdView arg0) {
				mAD_AdMob.requestFreshAd();
			}

			@Override
			public void onReceiveAd(AdView arg0) {
				
			}

			@Override
			public void onReceiveRefreshedAd(AdView arg0) {
				
			}});
		
		mAD_AdMob.setLayoutParams(mLayoutA);
		// The banner starts hidden and unclickable until HANDLE_ADMOB_SHOW arrives.
		mAD_AdMob.setVisibility(View.GONE);
		mAD_AdMob.setClickable(false);
	}
	
	/**
	 * 广告设置
	 * @param top 是否设置在顶端
	 */
	private void InitAd_Google(boolean top){
		AbsoluteLayout.LayoutParams mLayoutA=new AbsoluteLayout.LayoutParams(320,45,80,0);
        mLayoutA.height=50;
        mLayoutA.width=300;

        if(top){
            mLayoutA.x=(ScreenInfo.SCREEN_W-mLayoutA.width)/2;
            mLayoutA.y=0;	
        }else{
            mLayoutA.x=(ScreenInfo.SCREEN_W-mLayoutA.width)/2;
            mLayoutA.y=ScreenInfo.SCREEN_H-mLayoutA.height;
        }
        
        mAD_Google=(GoogleAdView)findViewById(R.id.ad_adgoogle);
        // The spec asks for text ads with test mode off, and the view starts showing ads as soon
        // as it is built.
        AdSenseSpec adSenseSpec = new AdSenseSpec("YOUR_ADSENSE_CLIENT_ID")
        .setCompanyName("Example Games")
        .setAppName("RDC SlotMachine")
        .setKeywords("casino, card games, slots, android games, android applications, android phones, android accessories, arcade games, online games, social games")
        .setChannel("YOUR_ADSENSE_CHANNEL_ID")
        .setAdType(AdSenseSpec.AdType.TEXT)
        .setAdTestEnabled(false);
        mAD_Google.showAds(adSenseSpec);
        
        // Unlike the other two banners, this one is not hidden here; it keeps the visibility the
        // layout gives it until HANDLE_GOOGLEAD_HIDE arrives.
        mAD_Google.setLayoutParams(mLayoutA);
	}
	
	private void InitInputView(){
		mEditText=(EditText)findViewById(R.id.Inputname); 
	    imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
	    //拦截回车键
	    mEditText.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consuming Enter keeps it from reaching the EditText, so the name cannot get a
				// line break; other keys pass through.
				if(keyCode==KeyEvent.KEYCODE_ENTER)
					return true;
				
				return false;
			}});
	}
	
	/**
	 * WebChromeClient的实现
	 */
	private class WebChromeCallback extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			 // The view is revealed only when loading completes and a show request is still
			 // pending.
			 if (ShowWeb && newProgress >= 100) {
				 mWebView.setVisibility(View.VISIBLE);
				 mWebView.requestFocus();
			 }
		}
	}
	
	/**
	 * 网页框体的初始化
	 */
	private void InitWebView(){
		//获取网页框体
		mWebView=(WebView)findViewById(R.id.Rank);
		
		//网页跳转的监听器
		mWv = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) 
            {
            	// URLs containing "mid=" load inside this WebView. Any other link opens in an
            	// external app through an ACTION_VIEW intent, and returning true stops the WebView
            	// from loading it.
            	if(url.contains("mid=")){
                  	//在当前WebView显示
            		return super.shouldOverrideUrlLoading(view, url);
            	}else{
	                 // 在系统程序显示
	                 Uri uri = Uri.parse(url);   
	                 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                 startActivity(intent);
	                 return true;
            	}                    
             }//shouldOverrideUrlLoading
             
             @Override
             public void onReceivedError (WebView view,
            		 int errorCode,
            		 String description,
            		 String failingUrl)
             {
            	 //强制取消自动刷新
            	 mWebView.stopLoading();
            	 // On a load error the view is cleared and hidden and the flag is reset, so
            	 // nothing half-loaded stays on screen.
            	 mWebView.clearView();
            	 ShowWeb=false;
         		 mWebView.setVisibility(View.GONE);
         		 //强制取消自动刷新
         		 mWebView.stopLoading();
         		 
            	 //获取当前的游戏状态
            	 GameState gs=GameView.mGameLoop.mGameMain.mCurGameState;
            	 // The current game state is told the page failed through LoadingWebViewFailed,
            	 // unless no state is active.
            	 if(gs!=null)
            		 gs.LoadingWebViewFailed();
            	 
            	 super.onReceivedError(view, errorCode, description, failingUrl);
             }
        };

        //注册网页跳转的监听器
		mWebView.getSettings().setJavaScriptEnabled(true);
		// These settings let page scripts open windows and the page be zoomed.
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setPluginsEnabled(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
	    mWebView.getSettings().setSupportZoom(true);
	    
		mWebView.setWebViewClient(mWv);
		mWebView.setHorizontalScrollBarEnabled(true);//显示水平滚动条
		mWebView.setVerticalScrollBarEnabled(true); //显示垂直滚动条
		
		//注册刷新框体的监听器
		mWebChromeCallback=new WebChromeCallback();
		// The chrome client is registered last, because its progress callback is what reveals the
		// view.
		mWebView.setWebChromeClient(mWebChromeCallback);
	}
	
}
