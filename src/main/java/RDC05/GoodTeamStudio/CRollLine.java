/*
 * Runs one slot reel of 17 items spaced 62 px apart in a column chosen by scrollNum, driven by run
 * as a state machine. While scrolling, items move 31 px per call, and every 62 px the array is
 * rotated so that indices match rest positions again. scrollStop makes the next run snap the items
 * to rest, then shake for five frames and settle in the result state.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;

import android.content.Context;

/*卷轴*/
public class CRollLine {
	
	//各个状态数值
	public final static int MAX_SHOW_Y 	= 204;
	public final static int MIN_SHOW_Y 	= -30;
	public final static int MID_LINE_Y 	= 116;
	public final static int TIMER_SHINE	= 5;
	
	//各个状态名称
	public final static int LINE_STATE_INIT	= 1;
	public final static int LINE_STATE_SCROLL	= 2;
	public final static int LINE_STATE_STOP	= 3;
	public final static int LINE_STATE_SHAKE	= 4;
	public final static int LINE_STATE_RESULT	= 5;

	public CRollItem[]	spItem;
	public Context 		ct;
	public SpriteData	spd;
	public LayerManager	lm;
	public int			sdep;
	
	public int	[]		sortArr 				= new int[17];
	
	public int			initx 					= 0;
	public int			inity 					= 0;
	public int			jiange 					= 0;
	public int			scrollSpd 				= 1;
	public int			iScrolled = 0;
	
	public int			lineState 	= LINE_STATE_INIT;//状态为初始化
	public int			shakeDirect	= 0;
	public int			shakeOffset	= 5;
	
	public int			iTimer		= 0;
	
	public CRollLine(Context context, SpriteData spData, LayerManager slm, int dep, int []sArr, int scrollNum){
		spItem = new CRollItem[17];
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
		for(int i=0; i<17; i++)
			this.sortArr[i] = sArr[i];
		if (scrollNum == 0)
		{
			initx = 150;
			inity = 26;
		}
		else if (scrollNum == 1)
		{
			initx = 228;
			inity = 26;
		}
		else if (scrollNum == 2)
		{
			initx = 308;
			inity = 26;
		}
		jiange = 62;
		// This is half the spacing, so two scrollDown calls advance exactly one slot.
		scrollSpd = jiange / 2 ;
	}
	
	public void init(){
		
		for(int i=0; i<17; i++)
		{
			spItem[i] = new CRollItem(ct, spd, lm,sdep++);
			// The rest y is inity - 62 + 62*i: with inity 26, item 0 sits at -36 (hidden), items 1
			// to 3 at 26, 88 and 150 form the visible window, and item 4 at 212 is hidden.
			sdep = spItem[i].init(initx, inity - jiange + jiange * i, sortArr[i]);
		}
	}
	
	public void release(){
		for (int i=0; i<17; i++)
		{
			spItem[i].release();
		}
	}
	
	public void setX(int x){
		for (int i=0; i<17; i++)
		{
			spItem[i].setX(x);
		}
	}
	
	public void setY(int y){
		for (int i=0; i<17; i++)
		{
			spItem[i].setY(jiange * i + y);
		}
	}
	
	public int getY(){
		return spItem[0].getY();
	}
	
	public void scrollDown(){
		for (int i=0; i<17; i++)
		{
			spItem[i].setY(spItem[i].y + scrollSpd);
		}
		
		iScrolled += scrollSpd;
		// After two steps of 31, each item has moved one slot, e.g. from 26 to 88, so the array is
		// rotated and the positions are snapped.
		if (iScrolled >= jiange)
		{
			resetAllItem();
			iScrolled = 0;
		}
	}
	
	public void scrollOver(){
	    int i;
	    int pointerOffset = spItem[2].y + spItem[2].sp.getHeight()/2 -MID_LINE_Y;
	    //计算设置位置
	    for(i = 16; i>=0; i--){
	    	spItem[i].setY(inity - jiange + jiange * i);
	    }
	    //状态转为抖动
	    lineState = LINE_STATE_SHAKE;//状态切换后这框架自然就会处理抖动
	}
	
	public void scrollShake(){
		//得到tmpY
		int tmpy = 0;
		switch(shakeDirect){
		case 0:
			tmpy = spItem[0].y - shakeOffset;
			shakeDirect = 1;//下次就该向下抖动
			break;

		case 1:
			tmpy = spItem[0].y + shakeOffset;
			shakeDirect = 0;//下次就该向上抖动
			break;

		default:
			break;
		}
		//设置坐标
	    for(int i = 0; i<17; i++){
	    	// Sets sprite y directly, skipping CRollItem.setY's clipping, so each item's y field
	    	// stays at rest and gives a stable base for tmpy.
	    	spItem[i].sp.setY(jiange * i +  tmpy);
	    }
	    // Offsets shrink 5, 4, 3, 2, 1 with alternating direction, so the shake lasts five frames.
	    shakeOffset--;
	    if(shakeOffset <= 0){
	    	//抖完就该结束了…
	    	shakeOffset = 5;
	    	lineState = LINE_STATE_RESULT;//状态转为Result
	    }
	}

	public void scrollStop(){
		lineState = LINE_STATE_STOP;	
	}
	
	public void resetAllItem(){
		// The bottom item wraps to the top (index 0, y inity - 62) and every other item moves one
		// index down.
		CRollItem temp = spItem[16];
		for(int i =16;i>=0;i--)
		{
			if(i>0)
			{
				spItem[i]=spItem[i-1];
				spItem[i].setY(inity - jiange + jiange * i);
			}					
		}
		spItem[0] = temp;
		spItem[0].setY(inity - jiange);		
	}
	
	public void rollShine()
	{
		iTimer++;
		// Toggles only on every fifth call, giving a blink; only rows 1 to 3, the visible window,
		// are checked.
		if (iTimer >= TIMER_SHINE)
		{
			iTimer = 0;
		}
		else
		{
			return;
		}
		for (int i=1; i<4; i++)
		{
			if (spItem[i].state == CRollItem.ITEM_STATE_SHINE)
			{
				if (spItem[i].sp.isVisible())//可见，则隐藏
				{
					spItem[i].sp.hide();
				}
				else
				{
					spItem[i].sp.show();
				}
			}
		}
	}
	
	public void run(){
        switch(lineState){
        case LINE_STATE_SCROLL:
        	scrollDown();
        	break;
        case LINE_STATE_STOP:
        	scrollOver();
        break;
        case LINE_STATE_SHAKE:
        	scrollShake();	
        	break;
        }
	}
}
