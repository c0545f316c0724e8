/*
 * Shows a number as a row of digit sprites placed at a constant x/y step from a start point. init
 * must run once after construction to create the sprites and register them at consecutive depths;
 * the other methods then move, show, hide or re-frame them until release removes them. In the
 * 12-frame mode an extra hidden sprite after the last digit is toggled by setOut and setIn.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CNumberManager{
	
	//以下成员变量由构造者传入
	public Context 		ct;
	public SpriteData	spd;
	public LayerManager	lm;
	public int			sdep;
	/**
	 * Holds at most 12 digits, so a numCount above 12 makes init fail with an array index error.
	 */
	Sprite			[]	spNum		= new Sprite[12];
	Sprite				spAdd;
	
	int					numCount 	= 10;
	
	int					initx 		= 0;
	int					inity 		= 0;

	int					imgAddr		= 0;

	int					jianjux 		= 0;
	int					jianjuy 		= 0;
	
	boolean				bEleven			= false;

	public CNumberManager(Context context, SpriteData spData, LayerManager slm, int dep, int nc, int addr, int x, int y, int jx, int jy){
		ct 			= context;
		spd			= spData;
		lm			= slm;
		sdep		= dep;
		numCount	= nc;
		
		initx		= x;
		inity		= y;
		imgAddr		= addr;

		jianjux		= jx;
		jianjuy		= jy;
	}

	public int init(boolean ele){
		bEleven = ele;
		for(int i=0; i<numCount; i++)
		{
			if(ele)
			{
				spNum[i] = new Sprite(ct, imgAddr, 12, initx+jianjux*i, inity+jianjuy*i, 0, spd.numout);
				lm.append(spNum[i],sdep++);		
			}
			else
			{
				spNum[i] = new Sprite(ct, imgAddr, 10, initx+jianjux*i, inity+jianjuy*i, 0, spd.num);
				lm.append(spNum[i],sdep++);	
			}
		}
		if(bEleven)
		{
			spAdd = new Sprite(ct, imgAddr, 12, initx+jianjux*numCount, inity+jianjuy*numCount, 0, spd.numout);
			lm.append(spAdd,sdep++);	
			spAdd.hide();
		}
		// The post-increment returns the first depth these sprites did not use, for the caller's
		// next layer.
		return sdep++;
	}

	public void release(){
		for (int i=0; i<numCount; i++)
		{
			lm.remove(spNum[i]);
			spNum[i].release();
			spNum[i] = null;
		}
		if(spAdd != null)
		{
			lm.remove(spAdd);
			spAdd.release();
			spAdd = null;
		}
	}
	
	public void reading() {
		if (bEleven)
		{
			for (int i = 0; i<numCount; i++)
			{
				spNum[i].setFrame(10);
			}
		}
	}
	
	public void hide(){
		for (int i=0; i<numCount; i++)
		{
			spNum[i].hide();
		}
	}
	
	public void show(){
		for (int i=0; i<numCount; i++)
		{
			spNum[i].show();
		}
	}
	
	public void setDepth(int dep){
		for (int i=0; i<numCount; i++)
		{
			spNum[i].changeDepths(dep++);
		}
	}
	
	public void setX(int x){
		for (int i=0; i<numCount; i++)
		{
			spNum[i].setX(jianjux*i + x);
		}
	}
	
	public void setY(int y){
		for (int i=0; i<numCount; i++)
		{
			spNum[i].setY(jianjuy*i + y);
		}
	}
	
	public int getY(){
		return spNum[0].getY();
	}
	
	public void numChange(long count, Sprite []sp)
	{
		double[] numArr =  new double[12];
		for(int i=0; i<12; i++)
		{
			numArr[i] = 0;
		}
		//先检测计算要数位的最大值
		long iMaxValue = (long) Math.pow(10, numCount);
		// A value needing more than numCount digits, e.g. 12345 with numCount 4 (limit 10000), is
		// replaced by MainMenu.maxMoney; values at or below MainMenu.minMoney become that minimum.
		if(count >= iMaxValue)
		count = MainMenu.maxMoney;
		else if(count <= MainMenu.minMoney)
		count = MainMenu.minMoney;	
		double temp = count;
		// Digits are taken from the highest place down, with leading zeros: numCount 4 and count
		// 305 give frames 0, 3, 0, 5.
		for(int i=0; i<numCount; i++)
		{
			double bc = Math.pow(10, numCount-i-1);
			numArr[i] = (int)(temp / bc);
			temp = temp % bc;
			sp[i].setFrame((int)numArr[i]);
		}
	}

	public void setOut(){
		if(bEleven && spAdd != null)
		{
			spAdd.show();
			spAdd.setFrame(11);
		}
	}

	public void setIn(){
		if(bEleven && spAdd != null)
		{
			spAdd.hide();
		}
	}
	
}
