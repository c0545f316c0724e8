/*
 * One symbol on a slot reel, drawn as a 6-frame icon sprite whose frame is the 1-based symbol
 * number minus one. Its y field tracks the logical position even while the sprite is hidden
 * outside the reel window.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CRollItem {

	public final static int ITEM_STATE_SHINE = 1;  //闪光
	public Sprite		sp;
	public int			x;
	public int			y;
	public int			state = 0;
	public Context		ct;
	public SpriteData	spd;
	public LayerManager	lm;
	public int			sdep;
	public int			style;//图片索引
		
	public CRollItem(Context context, SpriteData spData, LayerManager slm, int dep){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}
	
	public int init(int sx, int sy, int st){	
		x = sx;
		y = sy;
		style = st - 1;
		sp = new Sprite(ct, R.drawable.slot_icon_1, 6, x, y, 0, spd.item);
		sp.setFrame(style);
		lm.append(sp, sdep++);
		return sdep;
	}
	
	public void release(){
		lm.remove(sp);
		sp.release();
		sp = null;
	}

	public void setX(int sx){
		x = sx;
		sp.setX(x);
	}
	
	/**
	 * Outside -30..204 the sprite is hidden and keeps its last drawn y, so getY can differ from
	 * the y field.
	 */
	public void setY(int sy){
		y = sy;		
		if ((y < CRollLine.MIN_SHOW_Y) || (y > CRollLine.MAX_SHOW_Y))//超出边界
		{
			sp.hide();//隐藏
		}
		else
		{
			sp.show();
			sp.setY(y);
		}	
	}
	
	public int getY(){
		return sp.getY();
	}
	
}
