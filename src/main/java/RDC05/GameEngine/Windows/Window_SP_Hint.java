/*
 * A text-only game window. SetMenuUI centres a background sprite on screen and makes the window
 * rectangle match it. Paint draws that sprite and, once SetShowFont(true) is called, the content
 * string centred in the rectangle and wrapped to the background width minus 10. It has no button
 * and no touch handling of its own.
 */
package RDC05.GameEngine.Windows;

import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Tools.StringShow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class Window_SP_Hint extends Windows {
	/**
	 * Only the paint is set up here; mBg stays null until SetMenuUI runs, so Paint must not be
	 * called before that.
	 */
	public Window_SP_Hint(GameState gs,String title){
		super(gs,title);
		mPaint.setTextSize(mFontSize);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(0xff000000);
	}
	
	float x,y;
	
	Sprite mBg;//背景
	
	boolean mIsShowContent=false;//是否显示字符串
	protected String mShowContent;//显示字符串
	/**
	 * Field initializers run before constructor bodies, so this size is already set when
	 * setTextSize is called.
	 */
	float mFontSize=14.0f;//默认字号
	Paint mPaint = new Paint();//自定义画笔
	
	public Window_SP_Hint(GameState gs,String title,Drawable[] Bg_RoleUI,String content){
		super(gs,title);
		
		mPaint.setTextSize(mFontSize);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(0xff000000);
		
		SetMenuUI(Bg_RoleUI);
		SetShowContent(content);
	}
	
	public void Paint(Canvas canvas,boolean IsNewSize) {
		mBg.Paint(canvas,IsNewSize);
		if(mIsShowContent){
			StringShow.ShowString(mShowContent, 0, mWindowsRect.centerX(), mWindowsRect.centerY(), mBg.GetSizeW()-10,canvas, mPaint);
		}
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
	
	public void SetMenuUI(Drawable[] Bg_Drawables){
		
		mBg = new Sprite(Bg_Drawables);
		mBg.SetCenterPos(ScreenInfo.SCREEN_CENTER_W,ScreenInfo.SCREEN_CENTER_H);
		
		if(mBg!=null){
			SetWindowsArea(mBg.GetPos().x, mBg.GetPos().y, mBg.GetSizeW(), mBg.GetSizeH());
		}
	}
	
	@Override
	public void SetOpen(){mGameState.OpenWindow(this,true);}
	@Override
	public void SetClose(){}
}
