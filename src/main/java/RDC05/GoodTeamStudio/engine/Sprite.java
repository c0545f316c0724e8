/*
 * Animated, scalable layer. paint draws the current frame at the layer's position, stretched by
 * the scale. FrameProc steps through an action table whose rows are {first frame, last frame, next
 * action}. Called once per tick, it advances one frame every uPlaySpeed calls; on running past a
 * row's end it jumps to the start of the next action, or to its end when going backwards. aBlock
 * holds the margins that CollideManager subtracts from the frame box.
 */
package RDC05.GoodTeamStudio.engine;

import android.content.Context;
import android.graphics.Canvas;

public class Sprite extends Layer {
	public int[] aBlock = new int[4];   //碰撞块
	private	int  uActionID = 0;		    //动作组ID	
	private	int  uPlaySpeed = 5;	        //播放频率
	private int  uPlayDelayCount = 0;	//延迟计满计数
	private int  uAlpha=255; 			    //透明度
	public boolean	 bShine=false;	    //闪烁
	
	private int[][] aAction;          	//动作组
	
	public Sprite(Context context, int uIndex, int uLoadNum, int nInitX,
			int nInitY, int uSpeed, int[][] action) {
		super(context, uIndex, uLoadNum, nInitX, nInitY);
		uPlaySpeed=uSpeed;
		aAction=action;
	}

	public void paint(Canvas canvas) {

		// A null frame is skipped; the intrinsic size times the scale is truncated to int for the
		// bounds.
		if (dSprite[uFrameID]==null) return;
		int uTempWidth=(int) (dSprite[uFrameID].getIntrinsicWidth()*fScaleX);
		int uTempHeight=(int) (dSprite[uFrameID].getIntrinsicHeight()*fScaleY);
		dSprite[uFrameID].setBounds(nX, nY, nX+uTempWidth, nY+uTempHeight);
		dSprite[uFrameID].draw(canvas);
	}
//播放图片集动画//播放连续动画
public void FrameProc(int nDirection) {
	// With uPlaySpeed 5 and row {14,26,1}, every fifth call moves one frame; after frame 26 the ID
	// reaches 27, passes the end, and action 1 restarts at 14. A speed of 0 or less advances on
	// every call. Any nDirection other than 1 uses the backward bound check, so 0 leaves the frame
	// unchanged.
	if(bStop) return;
	uPlayDelayCount++;
	if(uPlayDelayCount>=uPlaySpeed ){
		uPlayDelayCount=0;
		uFrameID+=nDirection;
		if(nDirection==1){

			if(uFrameID>aAction[uActionID][1]){
				uActionID=aAction[uActionID][2];
				uFrameID=aAction[uActionID][0];
			}
		}
		else{
			if(uFrameID<aAction[uActionID][0]){
				uActionID=aAction[uActionID][2];
				uFrameID=aAction[uActionID][1];
			}
		}
	}	
}
	
	public int getActionID() {
		return uActionID ;
	}
	//改变动作ID
	public void changeAction(int ID) {
		// Negative IDs are ignored. The delay counter resets, so the new action's first frame
		// shows for a full period.
		if(ID>=0){
		uActionID=ID;
		uFrameID=aAction[uActionID][0];  //当前帧为该动作的起始帧
		uPlayDelayCount=0;
		}
	}

	public int getFrameID() {
		return uFrameID;
	}
	public void setFrame(int ID) {
		// Negative IDs are ignored. The action is not changed, so the next FrameProc still checks
		// the frame against the current action's range.
		if(ID>=0){
		uFrameID=ID;
		uPlayDelayCount=0;
		}
	}
	//设置碰撞块
	public void setBlock(int nLeft,int nUp,int nRight,int nDown){
		aBlock[0]=nLeft;
		aBlock[1]=nUp;
		aBlock[2]=nRight;
		aBlock[3]=nDown;
	}

	public int getAlpha() {
		return uAlpha;
	}
	//设置透明度
	public void setAlpha(int uValue) {
		// Clamped to 0..255 (300 becomes 255) and applied only to the current frame's Drawable.
		uAlpha=uValue<0?0:(uValue>255?255:uValue);
		dSprite[uFrameID].setAlpha(uAlpha);
	}
	
	/**
	 * Each axis ignores a factor of zero or less and keeps its old scale.
	 */
	public void setScale(double fValueX,double fValueY){
		if(fValueX>0) fScaleX=fValueX;
		if(fValueY>0) fScaleY=fValueY;
		}
	
	 public int getWidth(){
	 	return (int) (dSprite[uFrameID].getIntrinsicWidth()*fScaleX);
	 }

	 
	 public int getHeight(){
	 	return (int) (dSprite[uFrameID].getIntrinsicHeight()*fScaleY);
	 }

	public int getRawFrameCount() {
		return uTotalFrameNum;
	}

	/**
	 * Clamps at the last loaded frame instead of wrapping and ignores the action table; prevFrame
	 * likewise stops at frame 0.
	 */
	public void nextFrame() {
		uFrameID++;
		if(uFrameID>uTotalFrameNum-1){
			uFrameID=uTotalFrameNum-1;
		}
	}

	public void prevFrame() {
		uFrameID--;
		if(uFrameID<0){
			uFrameID=0;
		}
	}
	public void hide() {
		bVisible=false;
	}
	 
	public void show() {
		bVisible=true;
	}
/**
 * Centres in a fixed 480×320 area: width 100 and height 60 give x 190 and y 130.
 */
public void setMiddle() {
	
	int midx=(480-getWidth())/2;   //获得宽度的一半
	int midy=(320-getHeight())/2;
	
	setX(midx);   //把这张图设置到正中间
	setY(midy);
}
}
