/*
 * Runs the game on its own thread. Each pass applies any pending state switch and ticks the frame
 * limiter. On frames the limiter allows, it handles input, updates the state and draws to the
 * SurfaceHolder's canvas. The constructor builds the GameMain and queues the logo-loading state
 * without a fade, so the first pass installs it.
 */
package RDC05.GameEngine.Frame;

import RDC05.GameCode.GS_Define;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

public class GameMainLoop extends Thread {

    /**
     * Volatile because pause, unpause and SetRunable are called from threads other than the loop,
     * which must see the change on its next check.
     */
    private volatile boolean isRun   = false;
    private volatile boolean isPause = false;
    public SurfaceHolder surfaceHandle;
    public GameMain mGameMain;
    Handler mUIHandler;

    public GameMainLoop(Context context, SurfaceHolder sfh, Handler myHandler){
        surfaceHandle = sfh;
        mUIHandler = myHandler;
        SetRunable(true);

        mGameMain = new GameMain(context, myHandler);
        mGameMain.SetGameState(GS_Define.GS_LOAD_LOGO, false, 0);
    }

    public void pause() {
        isPause = true;
    }

    public void unpause() {
        isPause = false;
    }

    public void SetRunable(boolean run){
        isRun = run;
    }

    public void Render(Canvas canvas){
		mGameMain.Render(canvas);
	}
    
    @Override
    public void run(){
        while(isRun){
            if(!isPause){
                GameMain.res.UpdateSFXPlayer();

                mGameMain.ChangeState();

                mGameMain.UpDataFpsManager();

                if( mGameMain.mFpsManage.canRender){

                    mGameMain.UpDataControl();

                    if(!mGameMain.mIsExit)
                    {
                        mGameMain.UpDataGameState();
                        Canvas c = null;
                        try{
                            // The canvas is locked and drawn while holding the holder's monitor,
                            // and the finally block posts a locked canvas even if drawing throws.
                            synchronized(surfaceHandle){
                                c = surfaceHandle.lockCanvas(null);        

                                if(c != null){
                                    mGameMain.GetFpsManager().StartRender();
                                    Render(c);

                                    mGameMain.GetFpsManager().endRender();
                                }
                            }
                        }finally{
                            if(c!=null){
                                surfaceHandle.unlockCanvasAndPost(c);
                            }
                        }

                    }
                    // Counts every frame on which rendering was allowed, including those skipped
                    // because mIsExit is set.
                    mGameMain.mCurFrame++;
                }
            }
        }
    }

	public GameMain getMGameMain() {
		return mGameMain;
	}

	public Handler GetUIHandle(){
		return mUIHandler;
	}
}
