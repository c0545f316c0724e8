/*
 * Shows one 13-frame hint sprite, hidden at first, and positions it for the current game each time
 * show picks a frame; a style above 50 hides it.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CHint{
	protected Context ct;//用來取得資源的context
	protected SpriteData spd;//sprite type data
	protected LayerManager lm;//LayerManager物件
	protected int sdep;//sprite物件的深度編號
	
	int gameNum = 0;
	Sprite sp;
	
	public CHint(Context sct,SpriteData ssd,LayerManager slm,int isdep,int gn){
		ct = sct;//初始化記錄context的物件成員
		spd = ssd;//初始化記錄SpriteData物件的物件成員
		lm = slm;//初始化記錄LayerManger物件的物件成員
		sdep = isdep;//設定目前sdep值
		gameNum = gn;
	}
	
	//初始化
	public void init(){
		sp = new Sprite(ct,R.drawable.run_hint_01,13 ,38,85,0,spd.runHint);
		lm.append(sp, sdep++);
		sp.hide();
	}
	public void release() {
		lm.remove(sp);
		sp.release();
		sp = null;
	}
	public void show(int style) {
		if(style > 50)
			sp.hide();
		else {
		
			if( sp.isVisible() != true  )
				sp.show();
			
			
			sp.setFrame(style);
			// Game 0 centres the hint on a 480-pixel-wide screen at y 85, game 1 uses setMiddle at
			// y 9, and game 3 uses setMiddle at y 154; style 1 drops it to y 140 in games 0 and 1,
			// and game 2 keeps the last position.
			if( gameNum == 0 ) {
				this.reset();
				if(style == 1) {
					sp.setY(140);
				}
			}else if(gameNum == 1) {
				this.GtwoReset();
				if(style == 1) {
					sp.setY(140);
				}
			}else if( gameNum == 3) {
				this.GthreeReset();
			}
		}
	}	
	
	public void GthreeReset() {
		sp.setMiddle();
		sp.setY(85 + 69 );
	}
	public void GtwoReset() {
		sp.setMiddle();
		sp.setY(0+9);
	}
	public void reset() {
		int x = sp.getX();
		int	wid = sp.getWidth();
		// For example, a width of 200 gives x 140.
		int nx =  ( 480 - wid) /2;
		if( nx != x ) { 
			sp.setX(nx);
		}
		sp.setY(85);
	}
}
