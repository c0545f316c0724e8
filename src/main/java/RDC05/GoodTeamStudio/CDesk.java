/*
 * Builds and controls the table screen's fixed sprites: background, info and exit bars, the bte,
 * deal and spDb button sprites, a sound button and a next icon. init must run first; it stacks
 * some sprites with sdep, places others at fixed depths, and ends with the next icon hidden and
 * deal disabled. The Down methods set action 1, the Up and Enable methods action 0 and the Disable
 * methods action 2. bteDown, bteUp, dealDown, dealUp and dbUp leave action 2 in place, so only the
 * Enable methods lift it; dbDown does not check.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.PicButton;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CDesk {
	Sprite bg;
	Sprite up;
	Sprite down;
	Sprite exit;
	Sprite bte;
	Sprite deal;
	Sprite spDb;
	PicButton help;	
	Sprite spNext;
	int nextDirect = 0;
	
	public Context ct;
	public SpriteData spd;	
	public LayerManager  lm;
	public ButtonManager bm;
	
	public	int sdep;
	
	public CDesk(Context context, SpriteData spd_temp, LayerManager lm_temp, ButtonManager bm_temp, int sdep_temp) {
		ct = context;
		spd = spd_temp;		
		lm = lm_temp;
		bm = bm_temp;
		sdep = sdep_temp;
	}

	public void init() {	    		
		//背景
		bg = new Sprite(ct, R.drawable.vp_bg, 1, 0, 0, 0, spd.desk);
		lm.append(bg, sdep ++);
		//问号图标
		up = new Sprite(ct, R.drawable.vp_up, 1, 6, 148, 0, spd.desk);
		// Unlike the sprites stacked with sdep, these use fixed depths (60, 240, 241, 205, 200)
		// and do not advance sdep.
		lm.append(up, 60);
		//info表
		down = new Sprite(ct, R.drawable.info, 1, 0, 245, 0, spd.desk);
		lm.append(down, 240);
		//exit表
		exit = new Sprite(ct, R.drawable.exit01, 2, 0, 265, 10, spd.exit);
		lm.append(exit, 241);
		exit.setBlock(0, -20, 0, -20);
		//下注按钮		
		bte = new Sprite(ct, R.drawable.vp_bte_0, 3, 70, 212, 0, spd.bte);
		lm.append(bte, sdep ++);
		bte.setBlock(0, 0, 0, 0);				
		//右椭圆发牌按钮
		deal = new Sprite(ct, R.drawable.vp_deal_0, 3, 310, 212, 0, spd.deal);
		lm.append(deal, sdep ++);
		deal.setBlock(0, 0, 0, 0);
		//roop通知燈
		spDb = new Sprite(ct, R.drawable.vp_db_0, 3, 190, 212, 5, spd.doubleUp);
		lm.append(spDb, sdep ++);
		//help按钮
		help = new PicButton(ct, R.drawable.sound0, 1, 416, 0, 0);
		lm.append(help, 205);
		// Only help is registered with the button manager; the other buttons here are plain
		// sprites in the layer list.
		bm.append(help);
		help.setSmall();
		//next图标
		spNext = new Sprite(ct, R.drawable.next, 1, 433, 206, 10, spd.desk);
		lm.append(spNext, 200);		
		bteNextHide();
		dealDisable();
	}	
	
	public void release() {
		bg.release();
		lm.remove(bg);
		bg=null;
		
		up.release(); 
		lm.remove(up);
		up=null;
		
		down.release(); 
		lm.remove(down);
		down=null;
		
		exit.release();
		lm.remove(exit);
		exit=null;
		
		bte.release();
		lm.remove(bte);
		bte=null;
		
		deal.release();
		lm.remove(deal);
		deal=null;
		
		spDb.release();
		lm.remove(spDb);
		spDb=null;
		
		help.release();
		lm.remove(help);
		help=null;
		
		spNext.release();
		lm.remove(spNext);
		spNext=null;
	}
	
	public void hide() {
		up.hide();
		bte.hide();
		deal.hide();
		spNext.hide();
	}
	
	/**
	 * Unlike hide, this does not show deal again.
	 */
	public void show() {
		up.show();						
		bte.show();
		spNext.show();
	}
	
	public void dbShine() {
		// Action 3 is set only here.
		spDb.changeAction(3);
	}
	public void dbDown() {
		spDb.changeAction(1);
	}
	
	public void dbUp() {
		// Leaves the action 2 set by dbDisable in place; dbDown has no such check.
		if(spDb.getActionID() != 2)
			spDb.changeAction(0);
	}
	
	public void dbDisable() {
		spDb.changeAction(2);
	}
	
	public void dbEnable() {
		spDb.changeAction(0);
	}
	
	public void bteNext() {
		spNext.show();
	}
	
	public void bteNextHide() {
		spNext.hide();
	}
	
	public void bteDown() {
		if(bte.getActionID() != 2)
		bte.changeAction(1);
	}
	
	public void bteUp() {
		if(bte.getActionID() != 2)
			bte.changeAction(0);
	}
	
	public void bteDisable() {
		bte.changeAction(2);
		// Disabling bte also hides the next icon; bteEnable does not show it again.
		bteNextHide();
	}
	
	public void bteEnable() {
		bte.changeAction(0);
	}
	
	public void dealDown() {
		if(deal.getActionID() != 2)
		deal.changeAction(1);
	}
	
	public void dealUp() {
		if(deal.getActionID() != 2)
		deal.changeAction(0);
	}
	
	public void dealDisable() {
		deal.changeAction(2);
	}

	public void dealEnable() {
		deal.changeAction(0);
	}
	
	public void exitDown() {
		exit.changeAction(1);
	}
	
	public void exitUp() {		
		exit.changeAction(0);
	}
	
	public void soundDown() {
		
	}
	
	
}
