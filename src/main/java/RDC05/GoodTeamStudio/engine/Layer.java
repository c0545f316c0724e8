/*
 * Base drawable layer holding a position, frames loaded from consecutive resource IDs, a scale, a
 * visibility flag, a stop flag and a depth. The constructor loads the frames first and then places
 * the layer. Each new layer takes the next value of a shared static counter as its depth, starting
 * at 0, so creation order sets the default stacking until changeDepths or LayerManager.append
 * overrides it.
 */
package RDC05.GoodTeamStudio.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Layer {
	
protected	int	 nX         = 0;	   //X
protected	int	 nY         = 0;	   //Y
protected	int  uFrameID   = 0;	   //当前序号
protected	int  uTotalFrameNum = 0;   //图片总数
protected	Drawable[]  dSprite;       //图片数组

protected   double fScaleX   = 1;      //x轴方向缩放
protected   double fScaleY   = 1;      //y轴方向缩放

protected   boolean bVisible=true;
protected   boolean bStop=false;			 
/**
 * Shared across all instances and only ever incremented, so depth values keep growing for the life
 * of the process.
 */
static private int nLastDepths=-1;
protected   int uDepths=0;

public Layer(Context context, int uIndex,int uLoadNum, int nInitX, int nInitY) { 
		loadResources(context,uIndex,uLoadNum);
		nX=nInitX;
		nY=nInitY;
		nLastDepths++;
		uDepths=nLastDepths;
	}

//资源的数组操作  //根据资源ID和要装载资源的数量将其资源装载到图片数组中去
public void loadResources(Context context, int uIndex,int uLoadNum) {
	// Frame i comes from resource ID uIndex+i, so the frames must sit at consecutive IDs. A
	// uLoadNum of 0 leaves the array empty, and indexing the current frame would then go out of
	// bounds.
	uTotalFrameNum=uLoadNum;
	dSprite=new Drawable[uTotalFrameNum];
	for(int i=0;i<uLoadNum;i++)
	dSprite[i] =context.getResources().getDrawable(uIndex+i); //依次将资源添加到数组中
	}

//资源的释放
public void release(){
	
	}												

//绘制操作
public void paint(Canvas canvas) {
	}
 //设置

public int getX() {
	return nX;
}

public void setX(int value) {
	nX = value;
}

public int getY() {
	return nY;
}

public void setY(int value) {
	nY = value;
}

public boolean isStop() {
	return bStop;
}

public void play() {
	bStop=false;
}

public void stop() {
	bStop=true;
}

public boolean isVisible() {
	return bVisible;
}
// 获取层次
public int getDepths() {
	
	return uDepths;
}
//改变层次
public boolean changeDepths(int dep) {
	
	// Only the stored value changes; a LayerManager's list order follows it only after sortLayer
	// runs.
	uDepths=dep;
	return true;
}
}
