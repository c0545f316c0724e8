/*
 * Shows the help screen for the current game as a full-screen, untitled activity whose volume keys
 * control music volume, reading the saved "curGame" value (default 0) to pick one of five help
 * layouts.
 */
package RDC05.GoodTeamStudio;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class GameHelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // 无标题内容
  	   	 requestWindowFeature(Window.FEATURE_NO_TITLE);
  	   	// 全屏
  	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
  	   	 WindowManager.LayoutParams.FLAG_FULLSCREEN);
  	     //将音量控制配置为媒体，正在放其他的音乐的时候按音量键会显示系统的音量条
  	     setVolumeControlStream(AudioManager.STREAM_MUSIC);
  	     int tmp = MainMenu.mySaveFile.getData("curGame", 0);
  	    Log.i("help "," help:"+tmp);
  	    // Values outside 1 to 5, including the default 0, set no content view, so the screen stays
  	    // empty.
  	    switch (tmp) {
  	     case 1:
  	    	 setContentView(R.layout.help_vp);
  	    	 break;
  	     case 2:
  	    	 setContentView(R.layout.help_bj);
  	    	 break;
  	     case 3:
  	    	setContentView(R.layout.help_bjl);
  	    	 break;
  	     case 4:
  	    	 setContentView(R.layout.help_lp);
  	    	 break;
  	     case 5:
  	    	 setContentView(R.layout.help_tiger);
  	    	 break;
  	     }
	}
}
