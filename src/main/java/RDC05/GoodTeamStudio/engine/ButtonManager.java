/*
 * Keeps an ordered list of picture buttons and passes painting and touch events to the visible
 * ones in list order, so later buttons draw over earlier ones.
 */
package RDC05.GoodTeamStudio.engine;

import android.graphics.Canvas;

import java.util.ArrayList;

public class ButtonManager{
	public ArrayList<PicButton> layersList= new ArrayList<PicButton>();  //层优先表
	public void append(PicButton l) {
		layersList.add(l);
	} //追加一个层在排列表里
	public void paint(Canvas canvas){  //依次调用层的绘画
		int uLength=layersList.size();
		for(int i=0;i<uLength;i++){
			if(layersList.get(i).bVisible){
				layersList.get(i).paint(canvas);
			}
		}
	}
	
	/**
	 * uType 0 sends a press and 1 a move; any other value is ignored. Each visible button checks
	 * the point itself, so every button under it reacts, not only the topmost.
	 */
	public void listener(float fTempX, float fTempY,int uType) {
		int uLength=layersList.size();
		if(uType==0){   //按压消息
			for(int i=0;i<uLength;i++){
				if(layersList.get(i).bVisible){
					layersList.get(i).press(fTempX,fTempY);
				}
			}
		}else if(uType==1){  //滑动消息
			for(int i=0;i<uLength;i++){
				if(layersList.get(i).bVisible){
					layersList.get(i).move(fTempX,fTempY);
				}
			}
		}
	}
	//从层管理器删除一个层
	public void remove(PicButton l) {
		if(!layersList.isEmpty()){
		layersList.remove(l);
		}
	}
}
