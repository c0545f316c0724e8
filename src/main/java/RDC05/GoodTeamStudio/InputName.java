/*
 * Lets the player enter a name, starting from the one held in MainMenu.sdata.suserName. The button
 * and the Enter key both call judgeName, which accepts only a non-empty name made of ASCII letters
 * and digits. An accepted name is written to MainMenu's save file and static fields and the
 * activity closes; a rejected one opens an error dialog, and an empty field just shakes. The key
 * listener and bNameFull together refuse further typing once the field holds 20 characters.
 */
package RDC05.GoodTeamStudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

public class InputName extends Activity {
	EditText  mTextView1;
	Context   context = this;
	Button[] aMenuButton = new Button[4];

	/**
	 * Becomes true on the first non-navigation key pressed while the field holds 20 characters,
	 * and false again on a delete key; while it is true, such keys are consumed with a shake.
	 */
	boolean bNameFull = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first
		// and the icon drawable is only set after the layout.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.inputname);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		aMenuButton[0] = (Button)findViewById(R.id.button1) ;
		mTextView1 = (EditText)findViewById(R.id.text1);
		mTextView1.setText(MainMenu.sdata.suserName);
		
		aMenuButton[0].setOnClickListener(new View.OnClickListener()
		{
				
			public void onClick(View v)
			{			
				judgeName();
			}
		});
		
		//-----------------------------------------------------------------------------
        mTextView1.setOnKeyListener(new View.OnKeyListener()
        {
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{
		        // the "enter" key checks the name
	        	if (keyCode == KeyEvent.KEYCODE_ENTER) 
	        	{
		        	judgeName();
		        	return true;
		        }  
	        	else
	        	{
	        		// Example at 20 characters: the first letter key finds bNameFull false, sets
	        		// it and still returns false, so the field handles the key. The next one
	        		// shakes the field and returns true, so it never reaches the field. Delete and
	        		// the four arrow keys are excluded so the user can still edit or move the
	        		// cursor.
	        		if(mTextView1.getText().length()==20
	        		&&keyCode!=KeyEvent.KEYCODE_DEL&&keyCode!=KeyEvent.KEYCODE_DPAD_UP
	        		&&keyCode!=KeyEvent.KEYCODE_DPAD_DOWN&&keyCode!=KeyEvent.KEYCODE_DPAD_LEFT
	        		&&keyCode!=KeyEvent.KEYCODE_DPAD_RIGHT)
	        		{
	        			if(bNameFull)
	        			{
	        				Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);//get animation
		        			mTextView1.startAnimation(shake);//on editText shake 
	        			}
	        			
	        			if(bNameFull)
	        			{
	        				return true;
	        			}
	        			bNameFull = true;
	        		}
	        		else if(keyCode==KeyEvent.KEYCODE_DEL)
	        		{
        				bNameFull = false;
	        		}
	        	}
        	
		        return false;
        	}
        });

		//------------------------------------------------------------------------------
		
	}
	//------------------------------------------------------------------------------
	public void judgeName()
	{
    	if(mTextView1.getText().length()!=0)  //not 0
    	{
    		String text1 = mTextView1.getText().toString();//fetch string
    					
    		for(int index=0;index < text1.length();index++)
    		{	
    			// Code points 48 to 57, 65 to 90 and 97 to 122 are the ASCII digits, capitals and
    			// small letters; for example "Ab3" passes, while "Ab 3" stops at the space (32).
    			if(
    			   !(text1.codePointAt(index)>=48 && text1.codePointAt(index)<=57)//0~9
    			  &&!(text1.codePointAt(index)>=65 && text1.codePointAt(index)<=90)//A~Z
    			  &&!(text1.codePointAt(index)>=97 && text1.codePointAt(index)<=122) //a~z
    			  )
    			{//not alpha or num
   				
    				// Returning here means nothing is saved for a name containing any other
    				// character.
    				showDialog(0);//show error msg
    				return ;
   			  	
    			}
    		}
    		//all characters are alpha or num
    		MainMenu.mySaveFile.updateData("userName", text1);
    		// Both the save file and MainMenu's static copies are updated, and bInputed is set to
    		// true before the activity closes.
    		MainMenu.sdata.suserName = text1;
    		MainMenu.sCurName = text1;
    		MainMenu.bInputed = true;
    		MainMenu.mySaveFile.updateData("binputname",0);
    		finish();
    	}
    	else
    	{//0
    		Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);//get animation
			mTextView1.startAnimation(shake);//on editText shake 
    	}
	}
	//----------------------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    {
        switch(keyCode) 
        {
	        // Back returns false without reaching super.onKeyDown, so the Activity's default back
	        // handling does not start here; the D-pad keys are consumed, and space and menu also
	        // return false without calling super.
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
	        case KeyEvent.KEYCODE_MENU:
	            return false;
        }
    return super.onKeyDown(keyCode, msg);
    }
	//------------------------------------------------------------------------------
	protected void onPause()
	{
		super.onPause();
	}
	protected void onResume()
	{
		super.onResume();
	}
	protected Dialog onCreateDialog(int id) 
	{
		// The id is not checked, so every showDialog call gets this error box; it cannot be
		// cancelled, so OK is the only way out, and OK empties the field.
		return new AlertDialog.Builder(InputName.this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.inputerror_title)
			.setMessage(R.string.inputerror_content)
			.setCancelable(false)
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					/* User clicked OK so do some stuff */
					mTextView1.setText("");//init editText
				}
			})
			.create();
	}
  



}
