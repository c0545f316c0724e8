/*
 * Shows three ten-digit counters side by side at y 276, for total, bte and win, starting at 500, 0
 * and 0. init creates thirty digit sprites, appends them at sdep + 1 and draws the start values.
 * release frees them, removes them from the layer manager and nulls the slots, so numChange on
 * these arrays after release throws until init runs again. numChange caps the value at 9999999999
 * and writes one digit per sprite.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CNumber {
	protected Context ct;
	protected SpriteData spd;
	protected LayerManager lm;
	
	protected int sdep;
	
	Sprite[] sp_total = new Sprite[10];
	Sprite[] sp_bte = new Sprite[10];
	Sprite[] sp_win = new Sprite[10];
	/**
	 * Start values shown by init; numChange doesn't update these fields.
	 */
	long i_total = 500, i_bte = 0, i_win = 0;
	
	//初始化
	public CNumber(Context context, SpriteData spData, LayerManager slm, int dep) {
		this.ct = context;
		this.spd = spData;
		this.lm = slm;
		sdep = dep;
	}
	
	public void init(){
		for(int i = 0; i < 10; i++){
			sp_total[i] = new Sprite(ct, R.drawable.num_00, 10, i * 9 + 110, 276, 0, spd.num);
			lm.append(sp_total[i], sdep + 1);
			// Each row starts at its own x, 110, 244 and 380, with 9 pixels per digit.
			sp_bte[i] = new Sprite(ct, R.drawable.num_00, 10, i * 9 + 244, 276, 0, spd.num);
			lm.append(sp_bte[i], sdep + 1);
			sp_win[i] = new Sprite(ct, R.drawable.num_00, 10, i * 9 + 380, 276, 0, spd.num);
			lm.append(sp_win[i], sdep + 1);
		}
		numChange(i_total, sp_total);
		numChange(i_bte, sp_bte);
		numChange(i_win, sp_win);
	}
	
	public void release(){
		for(int i = 0; i < 10; i++){
			sp_total[i].release();
			lm.remove(sp_total[i]);
			sp_total[i] = null;
			
			sp_bte[i].release();
			lm.remove(sp_bte[i]);
			sp_bte[i] = null;
			
			sp_win[i].release();
			lm.remove(sp_win[i]);
			sp_win[i] = null;
		}
	}

	//數字改變
	public void numChange(double count, Sprite[] sp){
		final int numNum = 10; //10個位數
		
	  //Math.pow(X,Y)== X的Y次方
		double[] numArr = {0,0,0,0,0,0,0,0,0,0};//10個0對應10個數字
		// Only the upper bound is capped, at 9999999999; no lower limit is applied here.
		double tol = count >=  Math.pow(10, numNum) - 1  ?  Math.pow(10, numNum) - 1: count;
		
		// Division stays in floating point, so a slot can hold a fraction that the int cast at
		// setFrame truncates. For 500, slot 6 is 500 / 1000 = 0.5, drawn as 0, slot 7 is 5, and
		// slots 8 and 9 are 0.
		numArr[0] = tol / 1000000000;
		 
		
		double temp = tol % 1000000000;
		numArr[1] = temp / 100000000;
		
		temp = temp % 100000000;
		
		numArr[2] = temp / 10000000;
		
		temp = temp % 10000000;
		
		numArr[3] = temp / 1000000;
		 
				
		temp = temp % 1000000;
		
		numArr[4] = temp / 100000;
		
		 
		temp = temp % 100000;
		
		numArr[5] = temp / 10000;
		
		temp = temp % 10000;
		
		numArr[6] = temp / 1000;
		
		temp = temp % 1000;
		
		numArr[7] = temp / 100;
		
		temp = temp % 100;
		
		numArr[8] = temp / 10;
			
		
		temp = temp % 10;
		
		numArr[9] = temp;
		
		
		for(int i = 0; i < numArr.length; i++){
			sp[i].setFrame((int)numArr[i]);
			 
		}
		
		
	}
}
