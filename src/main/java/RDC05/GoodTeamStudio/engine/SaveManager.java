/*
 * Wraps SharedPreferences reads and writes for float, int and String values. gameStoreData and
 * editor are public and must be assigned before any call, since nothing here creates them.
 */
package RDC05.GoodTeamStudio.engine;

import android.content.SharedPreferences;

public class SaveManager {
 public final String PREFS_NAME = "MySaveFile1";
 public SharedPreferences gameStoreData;
public SharedPreferences.Editor editor;   
 
	 /**
	  * A missing key reads as 0 for numbers and as the empty string for text.
	  */
	 public float getData(String sVari,float nGetValue) {         
		return  gameStoreData.getFloat(sVari,0);    
	}
	public void updateData(String sVari,float fValue) {
		 
		 editor.putFloat(sVari,fValue);
		 // commit writes synchronously, and each update commits on its own.
		 editor.commit();
	}
	
	 public int getData(String sVari,int nGetValue) {         
		return  gameStoreData.getInt(sVari,0);    
	}
	public void updateData(String sVari,int fValue) {
		 
		 editor.putInt(sVari,fValue);
		 editor.commit();
	}
	
	 public String getData(String sVari,String nGetValue) {         
		return  gameStoreData.getString(sVari,"");    
	}
	public void updateData(String sVari,String fValue) {
		 
		 editor.putString(sVari,fValue);
		 editor.commit();
	}
}
