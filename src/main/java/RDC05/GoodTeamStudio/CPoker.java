/*
 * Represents one card as four stacked sprites: the 52-frame face, a hold marker offset by 4 px, a
 * dealer marker 76 px below and a card back. init must run before the other methods; unless in
 * jackpot mode it registers the sprites at consecutive depths in that order, leaving the card
 * face-down. hold/rehold and fadeIn/fadeOut drive the hold marker, and run advances the fade each
 * frame.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CPoker {

	public Sprite sp;
	public Sprite spDealer;
	public Sprite spHide;
	public Sprite spHold;
	
	public int sdep = 0;
	
	public int sx = 0;
	public int sy = 0;
	
	public boolean bHold = false;
	public boolean bHide = false;
	public boolean bStartFadeIn = false;
	public boolean bStartFadeOut = false;
	public int style = 0;
	
	public Context ct;
	public SpriteData spd;
	public LayerManager lm;

	public int 			num = 0;//值0:空牌
	public int			pNum = 0;
	public int gameNum = 0;
	public boolean bVisable = true;
	public double spdx = 0;
	public double spdy = 0;
	
	public CPoker(Context context, SpriteData spData, LayerManager slm, int dep, int gn){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
		gameNum = gn;
	}
	
	/**
	 * When bJackPot is set the sprites are not appended to the layer manager, but they are still
	 * created and configured.
	 */
	public void init(int x, int y, int spNum, boolean bJackPot){
		sx = x;
		sy = y;
		pNum = spNum;
		sp = new Sprite(ct, R.drawable.poker_00, 52, x, y, 0, spd.poker);
		spHold = new Sprite(ct, R.drawable.poker_hold, 1, x + 4, y + 4, 0, spd.desk);
		spDealer = new Sprite(ct, R.drawable.poker_dealer, 1, x, y + 76, 0, spd.desk);
		spHide = new Sprite(ct, R.drawable.poker_back, 1, x, y, 0, spd.desk);
		
		if (!bJackPot)
		{
			lm.append(sp,sdep++);
		}
		sp.setBlock(0,27,0,27);
		
		if (!bJackPot)
		{
			lm.append(spHold,sdep++);
		}
		spHold.hide();
		
		if (!bJackPot)
		{
			lm.append(spDealer,sdep++);
		}
		spDealer.hide();
		
		if (!bJackPot)
		{
			lm.append(spHide,sdep++);
		}
		// The card starts empty (num 0) and face-down, with the back sprite covering the face.
		num = 0;
		hide();
		if (gameNum == 1)
		{
			setX(500);
		}
	}
	
	public void setDepth(int dep){
		sp.changeDepths(dep++);
		spHold.changeDepths(dep++);
		spDealer.changeDepths(dep++);
		spHide.changeDepths(dep++);
	}
	
	public void dealer(){
		spDealer.show();
	}
	
	public void redealer(){
		spDealer.hide();
	}
	
	
	public void release(){
		lm.remove(sp);
		sp.release();
		sp = null;
		
		lm.remove(spHold);
		if(spHold != null)
			spHold.release();
		spHold = null;
		
		lm.remove(spDealer);
		spDealer.release();
		spDealer = null;
		
		lm.remove(spHide);
		spHide.release();
		spHide = null;
	}

	/**
	 * Moves the face, the back and the hold marker (kept 4 px right); the dealer marker stays
	 * where init put it.
	 */
	public void setX(int x){
		if(sp != null)
			sp.setX(x);
		if(spHide != null)
			spHide.setX(x);
		if(spHold != null)
		    spHold.setX(x + 4);
	}
	
	public int getX(){
		return sp.getX();
	}
	
	public void setY(int y){
		if(sp != null)
			sp.setY(y);
		if(spHide != null)
			spHide.setY(y);
		if(spHold != null)
		    spHold.setY(y + 4);
	}
	
	public int getY(){
		return sp.getY();
	}
	
	/**
	 * Hiding covers the face with the back sprite rather than hiding the face; bHide records that
	 * the card is face-down.
	 */
	public void hide(){
		spHide.show();
		bHide = true;
	}
	
	public void show(){
		spHide.hide();
		bHide = false;
	}
	
	public void hold(){
		spHold.show();
		bHold = true;
	}
	
	public void rehold(){
		spHold.hide();
		bHold = false;
	}

	/**
	 * Starting from alpha 0, run adds 50 per frame (50, 100, 150, 200, 250) and clamps to 255 on
	 * the sixth frame.
	 */
	public void fadeIn(){
		bStartFadeIn = true;
		spHold.setAlpha(0);
	}

	/**
	 * From 255, run subtracts 50 per frame (205, 155, 105, 55, 5) and removes the marker on the
	 * sixth frame.
	 */
	public void fadeOut(){
		bStartFadeOut = true;
		spHold.setAlpha(255);
	}
	
	public void disable(){
		sp.hide();
		if (spHide != null)
		    spHide.hide();
		if (spHold != null)
		    spHold.hide();
	}

	/**
	 * Only the face is shown again; the back and the hold marker stay hidden until show or hold is
	 * called.
	 */
	public void enable(){
		sp.show();
	}

	/**
	 * Called every frame: fades the hold marker by 50 alpha per frame. A full fade-out removes and
	 * releases the marker and drops spHold, after which only the null-checked methods can use it.
	 */
	public void run(){
		int iAlpha = 0;
		// Fade-in is checked first, so a pending fade-out waits until fade-in completes.
		if(bStartFadeIn)
		{
			iAlpha = spHold.getAlpha();
			iAlpha += 50;
			if(iAlpha >= 255)
			{
				iAlpha = 255;
				bStartFadeIn = false;
			}
			spHold.setAlpha(iAlpha);
		}
		else if(bStartFadeOut)
		{
			iAlpha = spHold.getAlpha();
			iAlpha -= 50;
			if(iAlpha <= 0)
			{
				bStartFadeOut = false;
				lm.remove(spHold);
				spHold.release();
				spHold = null;
				bHold = false;
			}
			else
			{
				spHold.setAlpha(iAlpha);
			}
		}
	}
	
}
