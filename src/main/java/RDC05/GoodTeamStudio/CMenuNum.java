/*
 * Draws a number on the menu as ten digit sprites, placed 9 pixels apart from x 78 at y 22. init
 * creates and appends the sprites at depth sdep + 1, then shows i_total through numChange, which
 * clamps the value to MainMenu's money limits and sets each sprite's frame to one decimal digit,
 * most significant first.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CMenuNum {
	protected Context ct;
	protected SpriteData spd;
	protected LayerManager lm;
	
	protected int sdep;
	
	Sprite[] sp_total = new Sprite[10];
	/**
	 * 10 to the 10th minus 1, the largest ten-digit value, so before clamping every digit shown is
	 * 9.
	 */
	double i_total = Math.pow(10, 10) - 1;
	
	//初始化
	public CMenuNum(Context context, SpriteData spData, LayerManager slm, int dep) {
		this.ct = context;
		this.spd = spData;
		this.lm = slm;
		sdep = dep;
	}
	
	public void init(){
		for(int i = 0; i < 10; i++){
			sp_total[i] = new Sprite(ct, R.drawable.menu_n_00, 10, i * 9 + 78, 22, 0, spd.num);
			lm.append(sp_total[i], sdep + 1);
		}
		numChange(i_total, sp_total);
	}
	


	//數字改變
	public void numChange(double count, Sprite[] sp){
		
		long[] numArr = new long[10]; //10個位數
	  //Math.pow(X,Y)== X的Y次方
		if(count >= MainMenu.maxMoney){
			count = MainMenu.maxMoney;
		}else if(count <= MainMenu.minMoney){
			count = MainMenu.minMoney;
		}
		
		double temp = count;
		
		// Digit i is the whole part of temp over 10 to the (9 - i), and the remainder carries on:
		// for 1234, slots 0 to 5 get 0, then 1, 2, 3, 4. sp needs at least ten sprites.
		for(int i = 0; i < numArr.length; i++){
			double bc = Math.pow(10, 9-i);
			numArr[i] = (int)(temp / bc);
			temp = temp % bc;
			sp[i].setFrame((int)numArr[i]);
		}
	}
}
