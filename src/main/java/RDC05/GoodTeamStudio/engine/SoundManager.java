/*
 * Wraps one MediaPlayer per resource and registers each in a static list, so setAllSilence and
 * stopAll act on every registered player. play reads the static bSlience flag, so a player started
 * after muting starts silent. play starts only an idle player and only when MainMenu.bSoundBg is
 * on. stop leaves the player prepared so that play can start it again, and release removes it from
 * the list.
 */
package RDC05.GoodTeamStudio.engine;

import RDC05.GoodTeamStudio.MainMenu;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class SoundManager {

	public Context ct; 
	public MediaPlayer mMediaPlayer;
	public int id;
	/**
	 * Volume applied to both channels whenever a player is unmuted.
	 */
	private static float fMaxVolume=4;  
	/**
	 * A static registry of every player created and not yet released.
	 */
	private static ArrayList<MediaPlayer> SoundsList = new ArrayList<MediaPlayer>();  //装有所有的播放器
	public static boolean  bSlience=false;
			
	public SoundManager(Context context,int ID) { 

		ct = context; 
		id=ID;
		// MediaPlayer.create returns an already-prepared player, or null on failure; a null is
		// still added, which is why the static loops skip null entries.
		mMediaPlayer = MediaPlayer.create(context, ID);
		SoundsList.add(mMediaPlayer);
	 }

	public static void setAllSilence(boolean bAble) {
		bSlience=bAble;
		if (bAble){
		 int uLength=SoundsList.size();
		 for(int i=0;i<uLength;i++){
			 if(SoundsList.get(i)!=null){
			 SoundsList.get(i).setVolume(0,0);
			 }
		 }
	}
	else{
		 int uLength=SoundsList.size();
		 for(int i=0;i<uLength;i++){
			 if(SoundsList.get(i)!=null){
			 SoundsList.get(i).setVolume(fMaxVolume,fMaxVolume);
			 }
		 }
	}
    }

	public void play(boolean loop) {
		// Does nothing while already playing, so repeated calls never restart playback. Volume
		// follows the global mute flag, and looping is applied after start.
		if((!isPlaying())&&(MainMenu.bSoundBg)){

			mMediaPlayer.start();  
			if(bSlience) mMediaPlayer.setVolume(0,0);
			else mMediaPlayer.setVolume(fMaxVolume,fMaxVolume);
			mMediaPlayer.setLooping(loop); //loop为是否循環播放
		}
		}
	
	public void setLooping(boolean loop) {
		mMediaPlayer.setLooping(loop);
	}
/**
 * Affects only this player and leaves the static flag alone, so a later play reapplies the global
 * setting.
 */
public void setSilence(boolean bSlience) {
   
	 if(bSlience) mMediaPlayer.setVolume(0,0);
	 else mMediaPlayer.setVolume(fMaxVolume,fMaxVolume);
     }

      public void setVolume(float leftVolume, float rightVolume) {
  
    	 mMediaPlayer.setVolume(leftVolume,rightVolume);
          }

public void pause(){ 
	mMediaPlayer.pause();
}

/**
 * A stopped MediaPlayer must be prepared again before start works, so stop is followed by a
 * synchronous prepare; failures are only printed.
 */
public void stop(){
	mMediaPlayer.stop();
	try {
		mMediaPlayer.prepare();
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	mMediaPlayer.setLooping(false);
}

/**
 * Stops and prepares every registered player in turn; a failure on one is printed and the loop
 * moves on to the next.
 */
public static void stopAll() {
	 int uLength=SoundsList.size();
	 for(int i=0;i<uLength;i++){
		 if(SoundsList.get(i)!=null){
		 SoundsList.get(i).stop();
		 try {
				  SoundsList.get(i).prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			SoundsList.get(i).setLooping(false);
		 }
	 }
}

public boolean isPlaying() {
     return mMediaPlayer.isPlaying();
}

/**
 * Removed from the registry first so the static calls skip this player; the object must not be
 * used after release.
 */
public void release(){
	SoundsList.remove(mMediaPlayer);
	mMediaPlayer.release();
}

}
