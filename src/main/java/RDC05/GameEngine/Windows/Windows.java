package RDC05.GameEngine.Windows;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameState;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Base for in-game windows. Every hook is empty, so subclasses override only what they use.
 * mWindowsRect is never null after construction.
 */
public class Windows {
	protected GameState mGameState;//跟游戏状态的指针
	protected RectF mWindowsRect;//窗口的范围
	protected int mID;//窗口ID
	public String mTitle;//窗口标题
	public boolean mClose;//是否是被关闭的
	
	public Windows(GameState gs,String title){
		this.mGameState=gs;
		this.mWindowsRect=new RectF();
		this.mTitle=title;
		this.mClose=false;
	}
	
	/**
	 * @return 获取窗口的标题
	 */
	public String GetTitle(){
		return mTitle;
	}
	
	/**
	 * @param startX 左上角X
	 * @param startY 左上角Y
	 * @param sizeW 宽
	 * @param sizeH 高
	 * 设定窗口区域
	 */
	public void SetWindowsArea(float startX,float startY,float sizeW,float sizeH){
		// Converts a size into right/bottom edges. For example, (10,20,100,50) becomes left 10,
		// top 20, right 110, bottom 70.
		mWindowsRect.set(startX, startY, startX+sizeW, startY+sizeH);
	}
	
	/**
	 * 窗口的初始化
	 */
	public void Init(){}
	
	public void LoadMusic(){}
	
	public void LoadImage(){}
	
	public void LoadData(){}
	
	/**
	 * 窗口的数据更新
	 * @param isPause 是否暂停
	 */
	public void Update(boolean isPause){};
	
	/**
	 * 窗口的渲染
	 * @param canvas 画布
	 * @param isPause 是否暂停
	 */
	public void Paint(Canvas canvas,boolean isPause){}
	
	/**
	 * 窗口的控制
	 * @param gameControl 游戏控制模块
	 * @param x 触屏点的X
	 * @param y 触屏点的Y
	 */
	public void ProcControl(ControlManager gameControl,float x,float y){}
	
	/**
	 * @param x 被触屏的X坐标
	 * @param y 被触屏的Y坐标
	 * @return True是触屏在窗口之内
	 * 检查触屏的点是否在窗口内
	 */
	public boolean CheckIsTouchInWindows(float x,float y){
		// The rect stays empty until SetWindowsArea is called, and an empty RectF contains no
		// point.
		return mWindowsRect.contains(x, y);
	}
	
	/**
	 * 关闭窗口 
	 */
	public void Close(){
		// The flag is set before CloseWindow, so IsOrderToClose already returns true during that
		// call.
		this.mClose=true;
		mGameState.CloseWindow(this);
	};
	
	public void ReleaseImage(){}
	
	public void ReleaseMusic(){}
	
	public boolean IsOrderToClose(){
		return mClose;
	}
	
	public void SetOpen(){}
	
	public void SetClose(){}
	
	/**
	 * In this base class both checks always return false.
	 */
	public boolean CheckIsOpened(){
		return false;
	}
	
	public boolean CheckIsClosed(){
		return false;
	}
	
	public void ProcTouchedOutOfTheWindow(){}
}
