/*
 * Plays short sound effects through one SoundPool. loadSfx maps a caller-chosen ID to the pool's
 * sample, and play starts that sample at the device's current music-stream volume when
 * MainMenu.bSound is on. streamMap remembers the stream each ID last started so that setAllSilence
 * and stopAll can reach it. The constructor runs initSounds, which must come before any load or
 * play.
 */
package RDC05.GoodTeamStudio.engine;

import RDC05.GoodTeamStudio.MainMenu;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SfxManager {
	 
    private SoundPool soundPool; 
    private HashMap<Integer, Integer> soundPoolMap; 
    private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>(); // the stream each ID last played on
    private int uMaxSfxNum=0;
 
    private int streamVolume; 
    private MediaPlayer mMediaPlayer; 
    long oldTime=0; 
    Context context;
 
    public SfxManager(Context ctx) { 
	   context = ctx; 
	   this.initSounds(); 
    } 
	 
     public void initSounds() { 
    	// Allows up to 100 simultaneous streams on the music stream type; the last argument is the
    	// sample-rate converter quality.
    	soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100); 
    	 soundPoolMap = new HashMap<Integer, Integer>();  
    	 AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
    	 streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);   
     }
	 
     public void loadSfx(int raw, int ID) { 
	    // Loading is asynchronous, so playing right after loading may be silent. The caller's ID
	    // is also passed as the load priority. Reusing an ID replaces the mapping but still
	    // increments the count.
	    soundPoolMap.put(ID, soundPool.load(context, raw, ID)); 
	    
	    uMaxSfxNum++;
     }
	 
     /**
      * Sets the volume of the stream each ID last played on.
      */
     public void setAllSilence(boolean bAble) {       

	    // true mutes and false sets both channels to 1.0, not the device-derived level that play
	    // used. Only the most recent stream per ID is tracked, so earlier streams of the same ID
	    // keep their volume.
	    if (bAble){
	    	for(int streamID : streamMap.values()){
	    		this.setVolume(streamID,0, 0);
	    	}
	    }else{
	    	for(int streamID : streamMap.values()){
	    		this.setVolume(streamID,1, 1); 
	    	}
	    }
     }
 
    /**
     * soundID must have been loaded, or unboxing the missing map entry throws. The stream
     * volume index is passed as a share of its maximum.
     */
    public void play(int soundID,int uLoop) {
    	// With a volume index of 6 out of a maximum of 15, both channels play at 0.4. uLoop
    	// follows SoundPool: 0 plays once and -1 loops forever. Priority is 1 and the rate 1f is
    	// normal speed. oldTime changes only when sound is on.
    	long cur = System.currentTimeMillis();
    	if(MainMenu.bSound){   
	    oldTime=cur;
	    AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
	    streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC); 
	    float volume = (float)streamVolume / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    streamMap.put(soundID, soundPool.play(soundPoolMap.get(soundID), volume, volume, 1, uLoop, 1f)); 
    	}
	    
    }
    
    /**
     * ID here is a stream ID returned by the pool's play, not the caller's sound ID; the same
     * holds for setVolume, pause and stop.
     */
    public void setSilence(int ID,boolean bSlience) {
   
   	 if(bSlience) soundPool.setVolume(ID,0,0);
   	 else soundPool.setVolume(ID,1, 1);
    }
    
    public void setVolume(int ID, float leftVolume, float rightVolume) {
  
       	 soundPool.setVolume(ID,leftVolume,rightVolume);
       	
         }
	 
    public void pause(int ID){ 
    	   soundPool.pause(ID);
       }
 
      public void stop(int ID){
    	  soundPool.stop(ID);
      }
    
      /**
       * Stops the last stream of each sound ID. The map entries remain, so a later setAllSilence
       * still addresses those stopped streams.
       */
      public void stopAll() {
    	  for(int streamID : streamMap.values()){
    		 soundPool.stop(streamID);
    		  
    	  }
      }
      
         /**
          * After release the pool can no longer be used; initSounds would have to build a new one.
          */
         public void release() {
        	 soundPool.release();
         }
}
