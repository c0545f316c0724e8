/*
 * Converts between a count of seconds and a day/hour/minute/second split, and adds or subtracts
 * such splits. Each helper turns its operands into seconds with Conversion_DHMTimeToSec, combines
 * them, then splits the result again with Conversion_SecToDHMTime. The current time comes from
 * Time's seconds since boot.
 */
package RDC05.GameEngine.Time;

public class TimeDHM {
    public long dd = 0;
    public long hh = 0;
    public long mm = 0;
    public long ss = 0;
    public long ms = 0;

    public static TimeDHM Conversion_SecToDHMTime(long nSeconds){

        TimeDHM time = new TimeDHM();
        time.dd = 0;
        time.hh = 0;
        time.mm = 0;
        time.ss = 0;

        // Example: 90061 s gives minute 1501 and hour 25, so dd 1, hh 1, mm 1, ss 1; ms is never
        // set and stays 0.
        long minute = nSeconds / 60;
        long hour   = minute / 60;
        time.dd   = hour / 24;
        time.hh	  = hour % 24;
        time.mm	  = minute % 60;
        time.ss	  = nSeconds % 60;

        return time;
    }


    public static long Conversion_DHMTimeToSec(TimeDHM time){
        return time.dd * 24*60*60 + time.hh*60*60 + time.mm*60 + time.ss;
    }

    public static TimeDHM GetCurrentDHMTime(){
        long second = Time.GetCurrentSceond();
        return Conversion_SecToDHMTime(second);
    }

    public static TimeDHM SubDHMTime(TimeDHM a, TimeDHM b){
        TimeDHM time = new TimeDHM();
        long MinuendSecond = Conversion_DHMTimeToSec(a); //被減數
        long SubtrahendSecond = Conversion_DHMTimeToSec(b); //減數

        time.dd = 0;
        time.hh = 0;
        time.mm = 0;
        time.ss = 0;
        // An equal or earlier minuend yields all zeros, never a negative split.
        if(MinuendSecond > SubtrahendSecond){
            time = Conversion_SecToDHMTime(MinuendSecond - SubtrahendSecond);
        }
        return time;
    }

    public static TimeDHM AddDHMTime(TimeDHM a, TimeDHM b){
        TimeDHM time = new TimeDHM();
        long SecondA = Conversion_DHMTimeToSec(a);
        long SecondB = Conversion_DHMTimeToSec(b);

        time.dd = 0;
        time.hh = 0;
        time.mm = 0;
        time.ss = 0;
        time = Conversion_SecToDHMTime(SecondA + SecondB);
        return time;
    }

    public static TimeDHM GetDHMTimePassedFrom(TimeDHM time){
        TimeDHM current = GetCurrentDHMTime();
        return SubDHMTime(current, time);
    }
}
