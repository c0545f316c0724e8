/*
 * Shows two logo images in turn on a full-screen custom view, then opens MainMenu. GameRun paints
 * a white background and the layer manager's sprites, then steps the alpha of a black overlay and
 * invalidates itself, so drawing repeats every frame. uFadeTimeCount, uFadein and uKeepTime drive
 * the sequence: fade in the first logo, hold it, fade it out, show the second logo, then fade in,
 * hold and fade out again. After that, the sprites are released, the activity finishes and the
 * menu starts.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Logo extends Activity {
      
    GameRun grGameRun;
    Context context = this;
    Intent iMenuUiIntent;
    
    //sprites
    LayerManager lm = new LayerManager();
    ButtonManager bm = new ButtonManager();
    SpriteData sData = new SpriteData();
    
    Sprite sLogo;
    Sprite sLogo2;
    Sprite sFadeOut;
    /**
     * Alpha of the black overlay, starting fully opaque at 255 so the first logo appears by fading
     * in.
     */
    int uFadeTimeCount = 255;
    int uFadein = 1;	//	1 fade in , -1 fade out, 0 finished
    /**
     * Counts frames spent holding a fully shown logo; reaching 60 ends the hold.
     */
    int uKeepTime = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        
        grGameRun = new GameRun();
 		grGameRun.setKeepScreenOn(true);
 		setContentView(grGameRun);
        iMenuUiIntent = new Intent(this, MainMenu.class);
    }
    
    //------------------------------------------------------------------------------    
	public class GameRun extends View
	{
		public GameRun()
		{
			super(context);
			
			sLogo = new Sprite(context, R.drawable.logo01, 1, 128, 100, 5, sData.menu_bg);
			lm.append(sLogo, 0);

			sLogo2 = new Sprite(context, R.drawable.logo02, 1, 128, 100, 5, sData.menu_bg);
			lm.append(sLogo2, 0);
			// Hidden at first; fadeOut later uses its visibility to tell whether the first or the
			// second logo has just faded out.
			sLogo2.hide();

			sFadeOut = new Sprite(context, R.drawable.black, 1, 0, 0, 5, sData.menu_bg);
			lm.append(sFadeOut, 1);
		}
		@Override
		protected void onDraw(Canvas canvas) 
		{
			// releaseResource sets lm to null, so this check stops all drawing once the splash has
			// ended.
			if(lm !=null)
			{
				canvas.drawColor(Color.WHITE);
				lm.paint(canvas);				
			
				fadeOut();//draw black screen to do fade in or fade out
				
				// Calling invalidate from onDraw queues the next draw, so fadeOut advances one
				// step per frame and the timing follows the frame rate.
				invalidate();//draw
				
			}
		}
		
		//==============================================================
		public void fadeOut()
		{
			// The count keeps falling by 10 during the hold as well. If getAlpha returns the value
			// set, the hold starts on frame 26 (255 - 260 = -5) and ends on frame 85 with the
			// count at -595, so the fade-out then needs 87 frames to climb back to 275.
			if(uFadein == 1)
			{
				//fade in
				uFadeTimeCount-=10;
				sFadeOut.setAlpha(uFadeTimeCount);
				if(sFadeOut.getAlpha()<=0)//change next UI
				{
					//fade in ok, keep a while
					uKeepTime++; 
					if(uKeepTime >= 60)
					{
						uKeepTime = 0;
						uFadein = -1;  //-1 fade out
					}
				}
			}
			else
			if(uFadein == -1)
			{
				//fade out
				uFadeTimeCount+=10;
				sFadeOut.setAlpha(uFadeTimeCount);
				if(uFadeTimeCount >= 275)
				{
					// Neither counter is reset here, so the second logo's fade-in starts from 275
					// rather than 255.
					if(sLogo2.isVisible()==false)
					{
						//fade out logo over, route to next logo
						sLogo2.show();
						uFadein = 1;  //1 fade in
						uKeepTime = 0;
					}
					else
					{
						//fade out logo2 over
						uFadein = 0;  // 0 fade out finish
						
						//exit this UI
						releaseResource();
						grGameRun = null;
						System.gc();System.gc();System.gc();System.gc();
						Logo.this.finish();				  
						System.gc();System.gc();System.gc();
						Logo.this.startActivity(iMenuUiIntent);
					}
				}
			}

			
		}
	}
	//--------------------------------------------------------------------------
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
	        case KeyEvent.KEYCODE_MENU:
		        return false;
        }
    return super.onKeyDown(keyCode, msg);
    }
    //--------------------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	//--------------------------------------------------------------------------
	public void releaseResource()
	{
        //release here

        lm.remove(sLogo);
        lm.remove(sFadeOut);
        sLogo = null;
        sFadeOut = null;
        
        lm = null;
        bm = null;
        sData = null;
	}
	
	
}
