package RDC05.GameEngine.Time;

import android.os.SystemClock;

public class Time {

    // 獲得系統從開機到現在的毫秒數
    public static long GetElapsedRealtime() {
        // 返回當前的系統時間，只能用於計算時間差。
        return SystemClock.elapsedRealtime();
    }
    //現在時間 ms
    public static long GetCurrentMilliSceond(){ return SystemClock.elapsedRealtime(); }
    //現在時間 s
    public static long GetCurrentSceond(){ return SystemClock.elapsedRealtime()/1000; }
    //從 幾ms前 已經過 幾ms
    public static long GetPassMilliSceondFrom(long nStartMilliSecond){
        return GetCurrentMilliSceond() - nStartMilliSecond;
    }
    //從 幾s前 已經過 幾s
    public static long GetPassSceondFrom(long nStartSecond){
        // Both sides are truncated to whole seconds, so the result can be off by one.
        return GetCurrentSceond() - nStartSecond;
    }
}
