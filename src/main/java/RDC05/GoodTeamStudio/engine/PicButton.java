/*
 * Touchable sprite button whose frames come in pairs per language: frame uLanguage*2 is the normal
 * image and uLanguage*2+1 the pressed image. Calls are expected in the order press, move, release.
 * Press marks the button down and shows the pressed frame, or enlarges a small button; move undoes
 * that once the finger leaves; release reports whether the tap counts as a click. Small buttons
 * scale around their centre instead of changing frame.
 */
package RDC05.GoodTeamStudio.engine;

import android.content.Context;

public class PicButton extends Sprite{
	
	private static int[][] aBtn = new int[][]{{0,0}};  //静态変数／共有的
	CollideManager cmCollideManager= new CollideManager();
	public boolean bEnable=true;
	public String  sName="";
	public boolean bSmall=false;
	public boolean bFlash=false; //是否一直闪動
	public boolean bDown=false;
	public boolean bTrace=false;
	private int uLanguage=0;

	public PicButton(Context context, int uIndex, int uLoadNum,
			int nInitX, int nInitY,int uCurrentLanguage) {
		super(context, uIndex, uLoadNum, nInitX, nInitY, 0, aBtn);
		    uLanguage=uCurrentLanguage;
			uFrameID=uLanguage*2;
	}

	public void setSmall() {
		bSmall=true;
	}
	/**
	 * The centre is taken at the old size and the new half-size is subtracted from it. For
	 * example, nX=100 with width 100 gives centre 150; the new width is 110, so nX becomes 95.
	 */
	public void setBig() {
		int midx=nX+getWidth()/2;
		int midy=nY+getHeight()/2;
		
		fScaleX=1.1;
		fScaleY=1.1;
		midx-=getWidth()/2;
		midy-=getHeight()/2;
		nX=midx;
		nY=midy;
	}
	/**
	 * The inverse of setBig: nX=95 with width 110 gives centre 150, and width 100 puts nX back at
	 * 100.
	 */
	public void backSmall() {
		int midx=nX+getWidth()/2;
		int midy=nY+getHeight()/2;
		
		fScaleX=1;
		fScaleY=1;
		midx-=getWidth()/2;
		midy-=getHeight()/2;
		nX=midx;
		nY=midy;
	}
	//按下事件
	public boolean press(float fTempX, float fTempY) {
		// A disabled button ignores presses. On a hit, a small button grows and keeps its frame;
		// any other button switches to the pressed frame only when it has more than one frame.
		if(!bEnable) return false; //如果不可用//则不响应
		
		if(cmCollideManager.judgeTouch(fTempX,fTempY,this)){
			bDown=true;
			if(bSmall) {
				setBig();
				return true;
			}
			if(uTotalFrameNum>1){
				uFrameID=uLanguage*2+1;
			}
			return true;
		}
		else{

			return false;
		}
	}

	/**
	 * Acts only when the point is outside the button. It clears bDown and, if the button is
	 * enabled, shrinks a small button or restores the normal frame, unless bFlash keeps the
	 * current one.
	 */
	public void move(float fTempX, float fTempY) {
		
		if(!cmCollideManager.judgeTouch(fTempX,fTempY,this)){//手指移出指定范围
			bDown=false;
		if(bEnable) {
			if(bSmall) {
				backSmall();
				return;
			}
			if(bFlash) return;
			uFrameID=uLanguage*2;
		}
		}	
	}
	//按键释放
	public boolean release(float fTempX, float fTempY) {
		// Returns true for a click. Inside the button: a small button counts only if it was
		// enlarged (scale not 1); a single-frame button counts only if press set bDown; a
		// multi-frame button counts if it shows the pressed frame or bFlash is set. Outside the
		// button, the normal frame or size is restored and the result is false.
		if(!bEnable) return false;
		if(cmCollideManager.judgeTouch(fTempX,fTempY,this)){ //在指定区域内
			if(bSmall){
				if(fScaleX==1){
					backSmall();
					return false;
				}
				backSmall();
				return true;
			}
			if(uTotalFrameNum<=1){
				if(bDown){
					bDown=false;
				}
				else{	return false;}
			}else{
				if(uFrameID==uLanguage*2+1){ 
					uFrameID=uLanguage*2;	
					return true;
				}else{
					if(bFlash) return true;
				}
				return false;
			}
		}
		else{
			if(uTotalFrameNum>1){
				if(uFrameID==uLanguage*2+1){ 
					uFrameID=uLanguage*2;
					return false;
				}
				else{
					return false;
				}
			}else{
				if(bSmall) {
					backSmall();
					return false;
				}
				return false;
			}
		}return true;
	}
	
	 /**
	  * Frame 2 serves as the disabled image only when at least three frames exist, with no
	  * language offset; enable returns true only in that same case.
	  */
	 public boolean disable() {
			
			bEnable=false;
			if(uTotalFrameNum>=3){
				uFrameID=2;
			}
			return true;
		}
	 public boolean enable() {	
			
			bEnable=true;
			if(uTotalFrameNum>=3){
				uFrameID=uLanguage*2;
				return true;
			}
			return false;
		}



		
}
