/*
 * Pause menu with four buttons: resume, help, settings and back to the game menu. Each button
 * records a value under "pausemenu" in MainMenu.mySaveFile, opens the help or settings screen
 * through Intents held statically in MainMenu, or finishes this activity. The back button also
 * reads "curGame" and calls the matching game class's static BackMenu. Key-down events for Home
 * and Back are consumed in dispatchKeyEvent before onKeyDown can see them.
 */
package RDC05.GoodTeamStudio;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class MenuList extends Activity {
    Button[] aMenuButton = new Button[4];
  
    int state = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        setContentView(R.layout.menulist);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);

        
        aMenuButton[0] = (Button)findViewById(R.id.btn_resum) ;
        aMenuButton[1] = (Button)findViewById(R.id.btn_help) ;
        aMenuButton[2] = (Button)findViewById(R.id.btn_set) ;
        aMenuButton[3] = (Button)findViewById(R.id.btn_back) ;
        
		// 4 is stored while the menu is open; each button overwrites it with 0, 1 or 2.
		MainMenu.mySaveFile.updateData("pausemenu", 4);

        aMenuButton[0].setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				System.gc();//maintain memory
				System.gc();
		    	// finish only schedules the close, so the save-file update after it still runs.
		    	finish();
		    	MainMenu.mySaveFile.updateData("pausemenu", 0);

			}
		});
        aMenuButton[1].setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MainMenu.mySaveFile.updateData("pausemenu", 1);

				// Help and settings open on top of this menu without finishing it, leaving
				// "pausemenu" at 1 or 2.
				startActivity(MainMenu.gameHelp);
			}
		});
        aMenuButton[2].setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MainMenu.mySaveFile.updateData("pausemenu", 2);

				startActivity(MainMenu.Option);
			}
		});
        aMenuButton[3].setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MainMenu.mySaveFile.updateData("pausemenu", 0);

				finish();
				System.gc();//maintain memory
				System.gc();
				
				//return to the menu from the current game
				int cur = MainMenu.mySaveFile.getData("curGame", 0);
				// curGame values 1 to 5 pick the game class whose static BackMenu is called, e.g.
				// 3 calls CGameThree.BackMenu(); any other value, including the default 0, calls
				// none.
				switch(cur)
				{
				case 1:
					CGameOne.BackMenu();
					break;
				case 2:
					CGameTwo.BackMenu();
					break;
				case 3:
					CGameThree.BackMenu();
					break;
				case 4:
					CGameFour.BackMenu();
					break;
				case 5:
					CGameFive.BackMenu();
					break;
					default:break;
				}
			}
		});
               
    }
    //----------------------------------------------------------------------------------
    @Override
    protected void onStop() {
    	super.onStop();
    	Log.i("MenuList", "onStop");
    }
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("MenuList", "onPause");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("MenuList", "onDestroy");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

	    // Only key-down events for Home and Back are consumed here; up events and all other keys
	    // go to super. Because the back key-down stops here, the BACK case in onKeyDown is not
	    // reached through this path.
	    if(event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch(event.getKeyCode()) {

	        case KeyEvent.KEYCODE_HOME: {
	        	Log.i("MenuList", "dispatch home");
	        	//do nothing
	            return true;
	        }
	        case KeyEvent.KEYCODE_BACK: {
	        	Log.i("MenuList", "dispatch back");
	        	//do nothing
	        
	            return true;
	        }
	        }
	    }
	    return super.dispatchKeyEvent(event);
	}
	//----------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    {
        switch(keyCode) 
        {
	        case KeyEvent.KEYCODE_BACK://areaclose
	            return false; 
	        case KeyEvent.KEYCODE_DPAD_UP:
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        case KeyEvent.KEYCODE_DPAD_CENTER:
	            return true;
	        case KeyEvent.KEYCODE_SPACE:
	        	return false;
        }
    return super.onKeyDown(keyCode, msg);
    }

}
