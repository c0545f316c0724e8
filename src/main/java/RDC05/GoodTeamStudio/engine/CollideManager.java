/*
 * Collision tests for boxes, points and circles. A sprite's box is its position plus the current
 * frame's scaled size, pulled inward by the sprite's aBlock margins (left, top, right, bottom).
 */
package RDC05.GoodTeamStudio.engine;

public class CollideManager {
	/**
	 * Boxes come as left/top (ax, ay) and right/bottom (aX, aY). Only strict separation returns
	 * false, so boxes whose edges just touch count as a hit. For example, with a on x 0..10 and b
	 * on x 10..20, neither 0>20 nor 10<10 holds, so the x ranges overlap.
	 */
	public boolean judgeHit(int ax,int ay,double aX,double aY,int bx,int by,double bX,double bY){   
		//进行碰撞检测的实际算法  //按坐标进行检测
		
		if((ax>bX)||(aX<bx))
			return false;   //完全在两边，就不可能碰撞
		if((ay>bY)||(aY<by))
			return false;  //完全在上下，也不可能碰撞
		
		return true;
	}
	
	
//精灵与精灵 之间的碰撞检测

	public boolean judgeCollide(Sprite bHit1,Sprite bHit2){ //这里需要组成碰撞块的X,Y,W,H
		// aBlock[0] and [1] push the left and top edges in; [2] and [3] pull the right and bottom
		// edges back from the scaled frame size.
		int ax=bHit1.nX+bHit1.aBlock[0];
		int ay=bHit1.nY+bHit1.aBlock[1];
		double aX=bHit1.nX+bHit1.dSprite[bHit1.uFrameID].getIntrinsicWidth()*bHit1.fScaleX-bHit1.aBlock[2];
		// The bottom edge is built from the scaled height.
		double aY=bHit1.nY+bHit1.dSprite[bHit1.uFrameID].getIntrinsicHeight()*bHit1.fScaleY-bHit1.aBlock[3];
		int bx=bHit2.nX+bHit2.aBlock[0];
		int by=bHit2.nY+bHit2.aBlock[1];
		double bX=bHit2.nX+bHit2.dSprite[bHit2.uFrameID].getIntrinsicWidth()*bHit2.fScaleX-bHit2.aBlock[2];
		double bY=bHit2.nY+bHit2.dSprite[bHit2.uFrameID].getIntrinsicHeight()*bHit2.fScaleY-bHit2.aBlock[3];
		return judgeHit(ax,ay,aX,aY,bx,by,bX,bY);
	}

	/**
	 * Bounds are inclusive. getWidth and getHeight truncate the scaled size to int, while
	 * judgeCollide keeps it as a double.
	 */
	public boolean judgeTouch(float nTempX, float nTempY, Sprite bHit) { //点碰撞检测
	
		float l=bHit.nX+bHit.aBlock[0];
		float u=bHit.nY+bHit.aBlock[1];
		float r=bHit.nX+bHit.getWidth()-bHit.aBlock[2];
		float d=bHit.nY+bHit.getHeight()-bHit.aBlock[3];
		
		if((nTempX<l)||(nTempX>r)) 
			return false;
		if((nTempY<u)||(nTempY>d)) 
			return false;
		return true;
	}

	
	/**
	 * A hit needs a distance strictly below or. Points (0,0) and (3,4) are 5 apart, so or=5 gives
	 * false and or=5.01 gives true.
	 */
	public boolean judgeCollideOO(double srcx,double srcy, double ox, double oy,
			double or) {
		double xdis=Math.abs(srcx-ox);  //求出X轴的距离
		double ydis=Math.abs(srcy-oy);  //求出Y轴的距离
		
		double dis=Math.sqrt(xdis*xdis+ydis*ydis);  //求出实际的距离
		
		if(dis<or) return true;   //如果实际的距离小于所给的半径和就碰撞了
		return false;
	}
	
	/**
	 * Grows the sprite box by half of wid and hei on each side. A point passes exactly when a
	 * wid×hei box centred on that point would overlap the sprite box.
	 */
	public boolean judgeCollideP2R(float px,float py, Sprite sp, float wid, float hei) {
		
		
		float l=sp.nX+sp.aBlock[0]-wid/2;
		float u=sp.nY+sp.aBlock[1]-hei/2;
		float r=sp.nX+sp.getWidth()-sp.aBlock[2]+wid/2;
		float d=sp.nY+sp.getHeight()-sp.aBlock[3]+hei/2;
		
		if((px<l)||(px>r)) 
			return false;
		if((py<u)||(py>d)) 
			return false;
		return true;
	}
}
