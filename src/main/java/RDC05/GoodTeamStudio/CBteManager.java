/*
 * Drives the five-digit bet entry panel: five columns of five digit sprites, where the middle row
 * (index 2) holds the bet and the rows above and below show the neighbouring digits modulo 10.
 * init builds the sprites and buttons and must run before the other methods. Touches on the ten
 * arrow buttons go through judgeArrowDown and arrowDown, which start a scroll of one column only
 * when no scroll is running. Each scrollNum call then moves that column by scrollSpd pixels, and
 * after the last step resetAllNum rotates the column's sprites and snaps them back to the grid,
 * after which getBteNum reads the new value.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.PicButton;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

public class CBteManager {	
	Sprite bg;//背景Sprite
	/**
	 * First index is the column (most significant digit at 0), second the row from the top; row 2
	 * is the displayed digit and row j shows that digit plus (j - 2), wrapped to 0..9.
	 */
	Sprite[][] num = new Sprite[5][5];//下注图形化数字
	PicButton ok;//界面确定按钮
	PicButton[] arrow = new PicButton[10];//数字加减箭头图
	PicButton max;//满注按钮
	PicButton clear;//清空按钮
	Sprite back;//背景左侧图形
	boolean bScrollNumUp = false;//判断数字是否正在向上滚动
	boolean bScrollNumDown = false;//判断数字是否正在向下滚动
	/**
	 * 100 is the no-scroll value for this field, posNum and posArrNum; scrollNum restores all
	 * three to it when a scroll ends.
	 */
	int iScrollNum = 100;//如果滚动将要滚动的数字所在列数
	int scrollCount = 0;//在scrollNum方法中使用的滚动步骤计数器
	int posNum = 100;//所滚动到达出现的数字的frameid
	/**
	 * 1 makes resetAllNum rotate the column downward; any other value, such as the 3 set by
	 * scrollNumUp, rotates it upward.
	 */
	int posArrNum = 100;//数字滚动结束后出现方向（上方or下方）的标记
	float downx = 0;//按下的x坐标
	float downy = 0;//按下的y坐标
	int touchLie = 100;//辅助判断方向的有效按下的按钮数
	int scrollSpd = 15;//数字的滚动速度
	
	boolean bBinary = false;//直接设置滚动数字时是否使用特效的标志
	
	protected Context ct;	
	protected SpriteData spd;		
	protected LayerManager  lm;
	protected ButtonManager bm;
	private CollideManager cm;
	/**
	 * Next layer depth; each lm.append in init, initNum and initArrow takes the current value and
	 * increments it, so the order of appends fixes the depth values.
	 */
	public int sdep;
	
	public CBteManager(Context context, SpriteData spd_temp, LayerManager lm_temp, ButtonManager bm_temp, CollideManager cm_Temp, int sdep_temp) {
		ct = context;
		spd = spd_temp;		
		lm = lm_temp;
		bm = bm_temp;
		cm = cm_Temp;
		sdep = sdep_temp;		
	}
	/**
	 * 初始化下注界面内各组件初
	 */
	public void init() {	
		back = new Sprite(ct, R.drawable.grid, 1, 96, 79, 0, spd.desk);
		lm.append(back, sdep ++);
		//初始化下注图形化数字
		initNum();
		bg = new Sprite(ct, R.drawable.pad, 1, 0, 0, 0, spd.desk);
		lm.append(bg, sdep ++);
		//初始化界面内代表确定按钮的Sprite，并追加到数按钮列表bm和层列表lm中
		ok = new PicButton(ct, R.drawable.ok_0, 2, 354, 162, 0);
		ok.sName = "bt_ok";
		bm.append(ok);
		lm.append(ok, sdep ++);
		//初始化界面内代表满注按钮的Sprite，并追加到数按钮列表bm和层列表lm中
		max = new PicButton(ct, R.drawable.max_0, 2, 361, 57, 0);
		bm.append(max);
		lm.append(max, sdep ++);
		//初始化界面内代表清空按钮的Sprite，并追加到数按钮列表bm和层列表lm中
		clear = new PicButton(ct, R.drawable.clean_0, 2, 361, 106, 0);
		bm.append(clear);
		lm.append(clear, sdep ++);
		//初始化图形化数字增减箭头
		initArrow();
	}
	/**
	 * 下注界面代码内各组件释放
	 */
	public void release()
	{
		// Each sprite is taken out of the layer list before it is released.
		lm.remove(back);
		back.release();
		back =null;
		lm.remove(bg);
		bg.release();
		bg =null;
		lm.remove(ok);
		ok.release();
		ok =null;
		lm.remove(max);
		max.release();
		max =null;
		lm.remove(clear);
		clear.release();
		clear =null;
		for(int i = 0; i < 5; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				lm.remove(num[i][j]);
				num[i][j].release();
			}
		}
		num =null;
		for(int i = 0; i < 5; i++)
		{			
			lm.remove(arrow[i]);
			arrow[i].release();
		}
		for(int i = 5; i < 10; i++)
		{			
			lm.remove(arrow[i]);
			arrow[i].release();
		}
		
	}
	/**
	 * 初始化下注图形化数字
	 */
	public void initNum() {
		for (int i = 0; i < 5; i ++) {
			for (int j = 0; j < 5; j ++) {
				// Columns are 44 px apart from x 109 and rows 45 px apart from y 32; resetAllNum
				// puts sprites back at these same coordinates. getBteNum treats the frame id as
				// the digit itself.
				num[i][j] = new Sprite(ct, R.drawable.btenum_00, 10, i * 44 + 109, j * 45 + 32, 0, spd.desk);
				lm.append(num[i][j], sdep ++);
			}
		}
	}
	/**
	 * 直接初始化下注图形化数字
	 */
	public void initBteNum(long bnum) {		
		//拆分为五位十进制数字绘制下注数字
		int i = 0;
		// Values above 99999 would need a sixth digit, so they are capped; e.g. 1234 splits into
		// 0,1,2,3,4, which become the middle-row frames before changeAllNum fills the other rows.
		if(bnum >= 99999)
			bnum = 99999;
		long[] numArr=new long[5];
		numArr[0]=bnum / 10000;
		bnum=bnum % 10000;
		numArr[1]=bnum / 1000;
		bnum=bnum % 1000;
		numArr[2]=bnum / 100;
		bnum=bnum % 100;
		numArr[3]=bnum / 10;
		bnum=bnum % 10;
		numArr[4]=bnum;
		for(i=0;i<5;i++)
		{
			num[i][2].setFrame((int)numArr[i]);
		}
		
		//更改所有下注数字
		changeAllNum();
	}	
	/**
	 * 输入一列下注数字图形最下的frameid，更改所有下注数字
	 */
	public void changeAllNum() {
		//改变下注数字的数值
		for (int i = 0; i < 5; i ++) {
			for (int j = 0; j < 5; j ++) {
				int sum = 2 - j;
				// Example: a middle digit of 0 gives rows 8, 9, 0, 1, 2; the offset is at most 2,
				// so one add or subtract of 10 keeps the frame in 0..9.
				int frameid = num[i][2].getFrameID() - sum; 
				if (frameid > 9) {
					frameid -= 10;
				}
				else if (frameid < 0) {
					frameid += 10;
				}
				num[i][j].setFrame(frameid);
			}
		}	
	}
	/**
	 * 向上滚动下注数字的初步设置
	 * @param lieNum 将要滚动的下注数字所在的列数
	 */
	public void scrollNumUp(int lieNum) {
		//向上滚动标记设定
		bBinary = false;
		bScrollNumUp = true;
		//设定滚动的列数
		iScrollNum = lieNum;
		//计算出要出现的数字的frameid
		posNum = num[lieNum][2].getFrameID() + 1;
		// Wraps 9 to 0, the digit row 3 already shows and that becomes the middle row once
		// resetAllNum rotates upward.
		if (posNum > 9) {
			posNum -= 10;
		}
		else if (posNum < 0) {
			posNum += 10;
		}
		//设定下注数字滚动结束后出现在下方的标志
		posArrNum = 3;
	}
	/**
	 * 向下滚动下注数字的初步设置
	 * @param lieNum 将要滚动的下注数字所在的列数
	 */
	public void scrollNumDown(int lieNum, double bteNum) {
		//向下滚动标记设定
		bBinary = false;
		bScrollNumDown = true;
		//设定滚动的列数
		iScrollNum = lieNum;
		//计算出要出现的数字的frameid
		posNum = num[lieNum][2].getFrameID() - 1;
		// Wraps 0 to 9, the digit row 1 shows, which resetAllNum moves into the middle row.
		if (posNum > 9) {
			posNum -= 10;
		}
		else if (posNum < 0) {
			posNum += 10;
		}
		//出现在上方
		posArrNum = 1;	
	}	
	/**
	 * 开始实际滚动数字
	 * @param lie 将要滚动的下注数字所在的列数
	 * @param direct 滚动方向，0为向上，1为向下
	 */
	public void scrollNum(int lie, int direct, double bteNum) {	
		int bujin = scrollSpd;
		// Steps for one 45 px row: 3 at the default speed of 15. With integer division a speed
		// that does not divide 45 moves a different total, but resetAllNum sets the final
		// coordinates anyway.
		int zongji = 45 / bujin;
		for (int i = 0; i < 5; i ++) {
			switch (direct) {
				case 0:
					// Direction 0 moves the column up by one step per call; 1 moves it down.
					num[lie][i].setY(num[lie][i].getY() - bujin);//滑动步进
					break;
				case 1:
					num[lie][i].setY(num[lie][i].getY() + bujin);
					break;
			}
		}
		scrollCount ++;
		// On the last step the sprites are rotated and snapped to the grid, the markers and
		// counters are reset, and bSetParentNum is raised through setParentNum.
		if (scrollCount >= zongji) {
			if(bScrollNumUp){bScrollNumUp = false;}	//滚动结束标记
			if(bScrollNumDown){bScrollNumDown = false;}
			//重设所有数字坐标和添加数字
			resetAllNum();


			iScrollNum = 100;//标记恢复初始状态
			posNum = 100;
			posArrNum = 100;
			//设映射数字
			setParentNum(getBteNum());
			scrollCount = 0;//恢复
			scrollSpd = 15;//恢复
		}
	}
	
	/**
	 * 重设所有下注数字
	 */
	public void resetAllNum() {
		int frameid = 0;
		// Downward scroll: the bottom sprite moves to the top slot and the others shift one row
		// down, so old row 1 becomes the middle; the moved sprite gets the middle digit minus 2,
		// e.g. middle 0 gives 8.
		if (posArrNum == 1) {//向下滚动
			Sprite temp = num[iScrollNum][4];
			for (int i = 4; i >= 0; i --) {
				if (i > 0) {
					num[iScrollNum][i] = num[iScrollNum][i-1];
				}
			}
			num[iScrollNum][0] = temp;//转移两端的数字
			num[iScrollNum][0].setX(iScrollNum * 44 + 99 + 10);
			num[iScrollNum][0].setY(32);//设定坐标
			frameid = num[iScrollNum][2].getFrameID() - 2;
			//转移数字
			if (frameid > 9) {
				frameid -= 10;
			}
			else if (frameid < 0) {
				frameid += 10;
			}
			num[iScrollNum][0].setFrame(frameid);//设定frameid
		}
		else {
			// Upward scroll: the top sprite moves to the bottom slot, old row 3 becomes the
			// middle, and the moved sprite gets the middle digit plus 2, e.g. middle 9 gives 1.
			Sprite temp = num[iScrollNum][0];
			for (int i = 0; i < 5; i ++) {
				if (i < 4) {
					num[iScrollNum][i] = num[iScrollNum][i+1];
				}
			}
			num[iScrollNum][4] = temp;
			num[iScrollNum][4].setX(iScrollNum * 44 + 99 + 10);
			num[iScrollNum][4].setY(212);
			frameid = num[iScrollNum][2].getFrameID() + 2;
			//转移数字
			if (frameid > 9) {
				frameid -= 10;
			}
			else if (frameid < 0) {
				frameid += 10;
			}
			num[iScrollNum][4].setFrame(frameid);
		}
		// Snaps the whole column to the initNum grid, undoing the pixel offsets scrollNum applied.
		for (int j = 0; j < 5; j ++) {
			num[iScrollNum][j].setX(iScrollNum * 44 + 99 + 10);
			num[iScrollNum][j].setY(j * 45 + 22 + 10);
		}
	}
	/**
	 * 标记数据的映射
	 * @param num
	 */
	public void setParentNum(long num) {
		// Only raises the flag; the passed value is not stored here.
		bSetParentNum = true;
	}
	boolean bSetParentNum = false;

	/**
	 * 初始化下注数字上下调节箭头的图片
	 */
	public void initArrow() {
		for (int i = 0; i < 5; i ++) {
			// Indexes 0-4 are up arrows above each column and 5-9 down arrows below it, so index %
			// 5 in arrowDown gives the column.
			arrow[i] = new PicButton(ct, R.drawable.arrow_2, 2, i * 45 + 99, 34, 0);//up
			bm.append(arrow[i]);
			lm.append(arrow[i], sdep ++);
		}
		for (int i = 5; i < 10; i ++) {
			arrow[i] = new PicButton(ct, R.drawable.arrow_0, 2, (i-5) * 45 + 99, 209, 0);//down
			bm.append(arrow[i]);
			lm.append(arrow[i], sdep ++);
		}	
	}

	/**
	 * 判断并处理按下箭头按钮，滚动下注数字
	 * @param x 按下的X坐标
	 * @param y 按下的Y坐标
	 * @param bteNum 具体的下注数字值
	 * @param k 判断是否第一次接触，0为第一次接触，1为移动滑动时连续按下
	 */
	public void judgeArrowDown(float x, float y, double bteNum, int k) {
		for (int i = 0; i < arrow.length; i ++) {
			if (cm.judgeTouch(x, y, arrow[i])) {
				// Sound plays only on first contact (k 0), not on each move event; arrows not
				// under the touch are set back to action 0.
				if (k == 0) {
					MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
				}
				arrowDown(i, bteNum);
			}
			else {
				arrow[i].changeAction(0);
			}
		}
	}

	/**
	 * 判断箭头按钮的初步状态设置（上下是否已滚动完毕），滚动数字
	 * @param anum
	 * @param bteNum
	 */
	public void arrowDown(int anum, double bteNum) {
		//判断数字所在列数
		int lieNum = anum % 5;
		//判断状态，如果之前滚动已经结束则可以开始新的滚动动作
		if (bScrollNumUp == false && bScrollNumDown == false) {
			// Ignored while a scroll is running, so a held or dragged touch cannot start a second
			// scroll on top of the first.
			if (anum < 5) {
				scrollNumUp(lieNum);
			}
			else {
				scrollNumDown(lieNum, bteNum);
			}			
		}			
	}

	/**
	 * 放开时释放所有箭头按钮
	 */
	public void arrowUp(float x, float y) {
		for (int i = 0; i < arrow.length; i ++) {
			//放开时释放箭头按钮

			arrow[i].release(x, y);
		}
	}

	/**
	 * 获取当前所有下注数字的值
	 * @return 当前所有下注数字的值
	 */
	public long getBteNum() {
		long temp=0;
		// Reads the middle row as decimal digits with column 0 most significant; e.g. frames
		// 0,1,2,3,4 give 1234.
		temp = (long)num[0][2].getFrameID() * 10000;
		temp += num[1][2].getFrameID() * 1000;
		temp += num[2][2].getFrameID() * 100;
		temp += num[3][2].getFrameID() * 10;
		temp += num[4][2].getFrameID();
		return temp;
	}
	/**
	 * 下注界面内各组件隐藏
	 */
	public void disable() {
		for(int i = 0; i < 5; i ++) {
			for(int j = 0; j < 5; j ++) {
				num[i][j].hide();
			}
		}
		for (int k = 0; k < 10; k ++) {
			arrow[k].hide();
		}
		back.hide();
		bg.hide();
		ok.hide();
		max.hide();
		clear.hide();
	}
	/**
	 * 下注界面内各组件显示
	 */
	public void enable() {
		for(int i = 0; i < 5; i ++) {
			for(int j = 0; j < 5; j ++) {
				num[i][j].show();
			}
		}
		for (int k = 0; k < 10; k ++) {
			arrow[k].show();
		}
		back.show();
		bg.show();
		ok.show();
		max.show();
		clear.show();
	}
	/**
	 * 直接设定下注数字
	 */
	public void setNum(double num) {
		// Values above 99999 are capped; others are truncated toward zero by the int cast, e.g.
		// 12.7 becomes 12.
		if(num > 99999)
			initBteNum(99999);
		else
			initBteNum((int)num);
	}

}
