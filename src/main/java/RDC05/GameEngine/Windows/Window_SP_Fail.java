/*
 * A game window that draws a background sprite, a button sprite near its bottom edge and, when
 * enabled, a wrapped text string. SetMenuUI builds both sprites and sets the window rectangle from
 * the background, so it must run before Paint or ProcControl. ProcControl shows the button's last
 * frame while a touch is over it and calls ClickProc on release there; ClickProc is empty here,
 * for subclasses to override.
 */
package RDC05.GameEngine.Windows;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Tools.StringShow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class Window_SP_Fail extends Windows {
	public Window_SP_Fail(GameState gs,String title){
		super(gs,title);
		mPaint.setTextSize(mFontSize);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(0xff000000);
	}
	int mButtonOmageNumber;//按钮对象分镜数量
	
	float x,y;
	
	Sprite mBg;//背景
	Sprite mButton;//按钮
	
	boolean mIsShowContent=false;//是否显示字符串
	protected String mShowContent;//显示字符串
	float mFontSize=14.0f;//默认字号
	Paint mPaint = new Paint();//自定义画笔
	
	public Window_SP_Fail(GameState gs,String title,Drawable[] Bg_RoleUI,Drawable[] Button_RoleUI,String content){
		super(gs,title);
		
		mPaint.setTextSize(mFontSize);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(0xff000000);
		
		SetMenuUI(Bg_RoleUI,Button_RoleUI);
		SetShowContent(content);
	}
	
	public void Paint(Canvas canvas,boolean IsNewSize) {
		mBg.Paint(canvas,IsNewSize);
		mButton.Paint(canvas,IsNewSize);
		if(mIsShowContent){
			// The text is centred on the window, 15 px above its middle, and wrapped to the
			// background width minus 10, e.g. 190 for a 200-wide background.
			StringShow.ShowString(mShowContent, 0, mWindowsRect.centerX(), mWindowsRect.centerY()-15, mBg.GetSizeW()-10,canvas, mPaint);
		}
	}
	
	public void ProcControl(ControlManager gameControl,float x,float y){
		if(mButton.getDesRect().contains((int)x, (int)y)){
			//设置最后一帧
			mButton.GetPlayer().setCurFrameID(mButtonOmageNumber-1);
			//触屏抬起时触发点击
			if(gameControl.mMotionEvent.getAction()==MotionEvent.ACTION_UP){
				//切换为第一帧
				mButton.GetPlayer().setCurFrameID(0);
				ClickProc();
				
			}
		}else{
			// Sliding off the button restores frame 0, which clears the pressed look.
			mButton.GetPlayer().setCurFrameID(0);
		}
	}
	
	public void ClickProc(){
		
	}
	
	
	public void SetShowFont(boolean state){
		mIsShowContent=state;
	}
	
	public String GetShowContent(){
		return mShowContent;
	}
	
	public void SetShowContent(String con){
		mShowContent=con;
	}
	
	/**
	 * @return 获取画笔对象
	 */
	public Paint GetPaint(){
		return mPaint;
	}
	
	public void SetMenuUI(Drawable[] Bg_Drawables,Drawable[] Button_Drawables){
		mButtonOmageNumber=Button_Drawables.length;
		
		mBg = new Sprite(Bg_Drawables);
		mBg.SetCenterPos(ScreenInfo.SCREEN_CENTER_W,ScreenInfo.SCREEN_CENTER_H);
		mButton = new Sprite(Button_Drawables);
		mButton.GetPlayer().setPlaying(false);
		// This places the button so its bottom sits 20 px above the background's bottom: top 100,
		// height 200 and a 40-high button give centre y 260.
		mButton.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, mBg.GetPos().y+mBg.GetSizeH()-mButton.GetSizeH()/2-20);
		
		if(mBg!=null){
			SetWindowsArea(mBg.GetPos().x, mBg.GetPos().y, mBg.GetSizeW(), mBg.GetSizeH());
		}
	}
	
	@Override
	public void SetOpen(){mGameState.OpenWindow(this,true);}
	@Override
	public void SetClose(){}
}
