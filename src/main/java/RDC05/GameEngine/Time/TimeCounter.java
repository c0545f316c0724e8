package RDC05.GameEngine.Time;

/**
 * Countdown or stopwatch timer. A limit of 0 means no limit, and time spent paused is left out of
 * the passed time.
 */
public class TimeCounter {

    long    mTimeLimit;		    //設定時間限制(max 逾時時間)
    long    mTimeRemain;		//剩餘時間
    long    mStartTime;		    //開始時間
    long    mPassedTime;		//經過時間

    long    mStartTimePause;	//暫停開始時間
    long    mPassedTimePause;		    //暫停經過時間

    boolean mIsPause;			//目前是否暫停中
    boolean mIsStart;			//是否開始計時
    //初始化
    void Init(long limitTime){
        mStartTime			= 0;
        mPassedTime 		= 0;
        mStartTimePause = 0;											//暫停的起始時間
        mPassedTimePause = 0;											//暫停的經過時間

        mTimeRemain			= limitTime;									//初始剩餘時間設定為 時間限制
        mTimeLimit			= limitTime;									//記錄時間限制
        mIsPause			= false;										//目前不是暫停中
        mIsStart			= false;										//目前不是計時中
    }

    //開始計時(若還沒開始過時)
    void Start(){
        if(!mIsStart){
            mIsStart	= true;
            // A second Start call has no effect, so use Reset to restart.
            mStartTime	= Time.GetElapsedRealtime();
        }
    }

    //重新設定
//	1.目前不是計時中狀態
//	2.剩餘時間為設定值
//	3.暫停狀態為否
    void Reset(){
        mStartTime			= 0;
        mPassedTime 		= 0;
        mStartTimePause 	= 0;											//暫停的起始時間
        mPassedTimePause 	= 0;											//暫停的經過時間

        mTimeRemain			= mTimeLimit;									//初始剩餘時間設定為 時間限制
        mIsPause			= false;										//目前不是暫停中
        mIsStart			= false;										//目前不是計時中
    }

    //暫停計時(若目前不是暫停中)
    void Pause(){
        if(!mIsPause){
            mIsPause = true;											//切換為暫停中狀態
            mStartTimePause = Time.GetElapsedRealtime();				//設定暫停的起始時間
        }
    }

    //重開計時(若目前是暫停中)
    void Resume(){
        if(mIsPause){
            mIsPause = false;											//將狀態切換為非暫停中
            // Pauses add up, so several pause and resume cycles are all taken off the passed time.
            mPassedTimePause += (Time.GetElapsedRealtime() - mStartTimePause);	//加上這次暫停經過的時間
        }
    }

    //計時更新(該計時器開始計時中時)
//	1.若不是暫停中
//		a.若沒有時間限制
//		1.設定(經過時間 =現在時間 - 開始時間 )
//		b.若有時間限制
//			1.若還沒計時完成
//			2.設定(經過時間 =現在時間 - 開始時間 )
//			3.若經過時間 大於 設定時間上限(取大者)
//
    void Update(){

        // Nothing changes until Start; the caller must call Update before reading the getters.
        if(mIsStart){
            if(!mIsPause){
                // With no limit the remaining time is never updated, and Check_IsOver stays false.
                if(mTimeLimit == 0){
                    mPassedTime	= Time.GetElapsedRealtime()	- mStartTime;				//更新 經過時間 =現在時間 - 開始時間
                    mPassedTime = mPassedTime - mPassedTimePause;				//經過時間 扣除 經過的 暫停時間
                }else{
                    // Once the remaining time is clamped to 0, later updates stop changing the
                    // passed time.
                    if(mTimeRemain >= 0){
                        mPassedTime	= Time.GetElapsedRealtime()	- mStartTime;				//更新 經過時間 =現在時間 - 開始時間
                        mPassedTime = mPassedTime - mPassedTimePause;				//經過時間 扣除 經過的 暫停時間

                        mTimeRemain = mTimeLimit - mPassedTime;
                        // Clamp example: a limit of 5000 and 5300 ms passed gives a passed time of
                        // 5000 and a remaining time of 0.
                        if(mTimeRemain < 0) {
                            mPassedTime = mTimeLimit;
                            mTimeRemain = 0;
                        }
                    }
                }
            }
        }
    }

    //設定時間限制(重新設定剩餘時間)
//	1.設定時間限制
//	2.重新計算剩餘時間 = 時間限制 - 經過時間
//	3.若經過時間 大於 設定時間上限(取大者)
//		a.設定目前已經過時間 = 設定時間上限
//		b.剩餘時間設定為0
    void Set_LimitTime(int limitTime){

        mTimeLimit = limitTime;
        mTimeRemain = mTimeLimit - mPassedTime;
        // Lowering the limit below the time already passed ends the timer at once.
        if(mTimeRemain < 0) {
            mPassedTime = mTimeLimit;
            mTimeRemain = 0;
        }
    }

    //取得 目前已經過時間
    long Get_PassedTime(){
        return mPassedTime;
    }

    //取得 剩餘時間
    long Get_RemainTime(){
        return mTimeRemain;
    }

    //檢查計時是否已結束
    boolean Check_IsOver(){
        return mTimeLimit != 0 && mTimeRemain <= 0 ? true : false;
    }

    //檢查計時器是否在計時中
    boolean Check_IsCounting(){
        return mIsStart;
    }

    //已知參考值，取得開始時間
    //	T(start) = T(curr) - T(passed) - T(pause)
    void Set_Counter(TimeCounter destTime ,TimeCounter srcTime){
        //set 引數
        destTime.mTimeLimit			= srcTime.mTimeLimit;
        destTime.mStartTime			= srcTime.mStartTime;
        destTime.mPassedTime 		= srcTime.mPassedTime;
        destTime.mStartTimePause 	= srcTime.mStartTimePause;
        destTime.mPassedTimePause 	= srcTime.mPassedTimePause;
        destTime.mTimeRemain 		= srcTime.mTimeRemain;
        destTime.mIsPause 			= srcTime.mIsPause;
        destTime.mIsStart 			= srcTime.mIsStart;
        //更新
        destTime.mStartTime = Time.GetElapsedRealtime() - destTime.mPassedTime - destTime.mPassedTimePause;
    }
}
