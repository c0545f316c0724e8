/*
 * Ordered list of layers that paints the visible ones in list order, so later entries appear on
 * top; sortLayer reorders the list by ascending depth.
 */
package RDC05.GoodTeamStudio.engine;

import android.graphics.Canvas;

import java.util.ArrayList;

public class LayerManager {
	
	public ArrayList<Layer> layersList= new ArrayList<Layer>();  //层优先表//装有所有的层
	
	public void append(Layer l,int uDepths) {
		layersList.add(l);
		l.uDepths=uDepths;
	}  //追加一个层在总优先表中
	//获取一个指定的层，
	public Layer getLayerAt(int uIndex) {
		// Returns null only for an empty list; an out-of-range index on a non-empty list throws.
		return (layersList.isEmpty())?null:layersList.get(uIndex);
	}
	//获得层的总数
	public int getSize() {
		return layersList.size();
	}
	
	/**
	 * Inserts only at an index that already holds a layer. An index equal to the size, or any call
	 * on an empty list, adds nothing.
	 */
	public void insert(Layer l, int uIndex) {

		if (uIndex >= 0 && uIndex < getSize())
			layersList.add(uIndex,l);
	}
	//绘图
	public void paint(Canvas canvas){
		 int uLength=getSize();
		 for(int i=0;i<uLength;i++){
			 if(layersList.get(i).bVisible){
				 layersList.get(i).paint(canvas);
			 }
		 }
	}
	//区分层级

	public void sortLayer() {
		// Exchange sort in O(n²) that is not stable, so layers with equal depths may swap places.
		// Depths [2,0,1] become [0,2,1] at i=0 and then [0,1,2] at i=1.
		Layer tempLayer;
		int uLength=getSize();
		
		 for (int i=0; i< uLength-1; ++i)
		 {
			 // 对i~n之间的元素，得到层次最小的，放在i位上
			 for (int j=i+1; j < uLength; ++j)
			 {
				 if (layersList.get(i).uDepths > layersList.get(j).uDepths)
				 {
					 tempLayer=layersList.get(i);
					 layersList.set(i, layersList.get(j));
				     layersList.set(j, tempLayer);
				 }
			 }
		 }	
	}
	//释放
	public void remove(Layer l) {
		if(!layersList.isEmpty()){
			layersList.remove(l);
			}
	}
	
}
