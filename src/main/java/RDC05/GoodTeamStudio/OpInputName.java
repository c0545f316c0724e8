/*
 * Name-change screen with the same 20-character key guard and letters-and-digits check as the
 * first-entry screen, plus a No button. Yes or Enter runs judgeName. On success, it writes the
 * name to MainMenu.sdata, MainMenu.sCurName and the save file, sets "changeName" to 1 and
 * "binputnewname" to 0, and finishes. No clears "binputnewname" and closes without touching the
 * name. A name with other characters opens a dialog whose OK puts the stored name back in the
 * field.
 */
package RDC05.GoodTeamStudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

public class OpInputName extends Activity {
	EditText  mTextView1;
	Context   context = this;
	Button[] aMenuButton = new Button[4];
	/**
	 * Set by the first extra key once the field holds 20 characters, cleared by a delete key.
	 */
	boolean bNameFull = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.opinputname);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		aMenuButton[0] = (Button)findViewById(R.id.button1) ;
		aMenuButton[1] = (Button)findViewById(R.id.button2) ;
		mTextView1 = (EditText)findViewById(R.id.text1);
		// The field starts with the saved name, so pressing Yes without editing saves the same
		// name again.
		mTextView1.setText(MainMenu.sdata.suserName);
		
		aMenuButton[0].setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{//when push yes
				
		    	judgeName();
			}
		});
		aMenuButton[1].setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View v)
			{//when push no
				// No leaves the name untouched but still clears "binputnewname", the same key
				// judgeName clears on success.
				MainMenu.mySaveFile.updateData("binputnewname", 0);
				OpInputName.this.finish();

			}
		});
		
		//-----------------------------------------------------------------------------
        mTextView1.setOnKeyListener(new View.OnKeyListener()
        {
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{
		        if (keyCode == KeyEvent.KEYCODE_ENTER) 
		        {//push enter
		        	judgeName();
		        	return true;
		        }  
	        	else
	        	{
	        		// With 20 characters in the field, the first letter key sets bNameFull and is
	        		// passed on; each later one shakes the field and is consumed until a delete
	        		// key clears the flag. Arrow keys and delete are let through at any length.
	        		if(mTextView1.getText().length()==20
	        		&&keyCode!=KeyEvent.KEYCODE_DEL&&keyCode!=KeyEvent.KEYCODE_DPAD_UP
	        		&&keyCode!=KeyEvent.KEYCODE_DPAD_DOWN&&keyCode!=KeyEvent.KEYCODE_DPAD_LEFT
	        		&&keyCode!=KeyEvent.KEYCODE_DPAD_RIGHT)
	        		{//out of characters
	        			if(bNameFull)
	        			{
	        				Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);//get animation
		        			mTextView1.startAnimation(shake);//on editText shake 
	        			}
	        			
	        			if(bNameFull)
	        			{//jump
	        				return true;
	        			}
	        			bNameFull = true;
	        		}
	        		else if(keyCode==KeyEvent.KEYCODE_DEL)
	        		{//push delete
        				bNameFull = false;
	        		}
	        	}
		        return false;
        	}
        });


		
	}
	//------------------------------------------------------------------------------
	public void judgeName()
	{
    	if(mTextView1.getText().length()!=0)  //not 0
    	{
    		String text1 = mTextView1.getText().toString();//fetch string
    		
    		for(int index=0;index < text1.length();index++)
    		{
    			Log.i("text1.codePointAt(i)", "text1.codePointAt(i) " + text1.codePointAt(index));
    			
    			// Accepts only ASCII 0-9, A-Z and a-z; an underscore (95) falls between the
    			// capital and small-letter ranges, so "Lee_7" is rejected on its fourth character.
    			if ((
    			   !(text1.codePointAt(index)>=48 && text1.codePointAt(index)<=57)//0~9
    			  &&!(text1.codePointAt(index)>=65 && text1.codePointAt(index)<=90)//A~Z
    			  &&!(text1.codePointAt(index)>=97 && text1.codePointAt(index)<=122) //a~z
    				))

    			{
    				//not alpha or num
    				showDialog(0);
    				// Nothing has been written yet, so a rejected name leaves the save file and
    				// MainMenu unchanged.
    				return ;
    			}
    		}
    		//all characters are alpha or num
    		MainMenu.sdata.suserName = text1;
    		MainMenu.mySaveFile.updateData("userName", text1);
    		MainMenu.sCurName = text1;//write name to ui
    		// Unlike the first-entry screen, this path stores 1 under "changeName" and 0 under
    		// "binputnewname" before closing.
    		MainMenu.mySaveFile.updateData("changeName", 1); 
    		
    		MainMenu.mySaveFile.updateData("binputnewname", 0);
    		finish();
    	}
    	else
    	{//0
    		// An empty field only shakes, and the activity stays open.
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
	        // Back returns false without calling super.onKeyDown, so the default back handling
	        // does not start here; D-pad keys are consumed, and space and menu also return false.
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
	protected Dialog onCreateDialog(int id) 
	{
		return new AlertDialog.Builder(OpInputName.this)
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
					// The field is blanked and then refilled with MainMenu.sdata.suserName, which
					// a rejected name never changed, so it ends up showing the last accepted name.
					mTextView1.setText(MainMenu.sdata.suserName);
				}
			})
			.create();
	}



}
