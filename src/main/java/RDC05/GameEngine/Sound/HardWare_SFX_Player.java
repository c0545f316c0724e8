package RDC05.GameEngine.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**可以播放音效， 可以缓存音效*/
public class HardWare_SFX_Player{
    private SoundPool soundPool;
    private List<Integer> mSfxList;//play list
    private SparseIntArray mStreamList = new SparseIntArray();//stream of each sound's last play

    private AudioManager mgr;//my audio manager
    int streamVolume ;
    Context mContext;
    public HardWare_SFX_Player(Context context) {
        mContext = context;
        mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        initSounds();
    }

    //initing
    private void initSounds() {
        soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);
        mSfxList = new ArrayList<Integer>(64);
        // The volume is cached here and refreshed only by setVolume, so changes made elsewhere are
        // not seen.
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

    }
    //set volume
    public void setVolume(boolean volup){
        if(volup){
            mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_PLAY_SOUND);
        }
        else{
            mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_PLAY_SOUND);
        }
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    //get volume
    public int getVolume(){
        return streamVolume;
    }

    //load sound
    public void loadSfx(int raw, int ID) {
        // The ID becomes the list index, so IDs must be loaded in order from 0 without gaps, or
        // add throws or shifts later entries.
        mSfxList.add(ID, soundPool.load(mContext, raw, 1));
    }
    //play sound, retried once if the first attempt fails
    public void play(int sound, int uLoop) {
        // SoundPool.play returns 0 on failure, e.g. while the sample is still loading; the second
        // attempt's result is not checked. The stream id is kept for Stop and StopAll.
        float volume = (float)streamVolume / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int stream = soundPool.play(mSfxList.get(sound), volume, volume, 1, uLoop,1);
        if(stream==0){
            stream = soundPool.play(mSfxList.get(sound), volume, volume, 1, uLoop,1);
        }
        mStreamList.put(sound, stream);
    }
    //Stop sound
    public void Stop(int sound) {
        // SoundPool.stop takes the stream ID that play returned for this sound.
        soundPool.stop(mStreamList.get(sound));
    }
    public void StopAll() {
        for(int i=0; i<mSfxList.size(); i++)soundPool.stop(mStreamList.get(i));
    }

    public void Release() {
        // Any later call on this player throws a NullPointerException.
        soundPool.release();
        soundPool = null;
        mSfxList.clear();
        mSfxList = null;
    }
}
