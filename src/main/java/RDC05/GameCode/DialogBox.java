/*
 * Builds a dialog frame from a top sprite, a column of middle sprites and a bottom sprite, stacked
 * down from or up to an anchor point. The middle column holds the text rows (at least one) plus
 * rows reserved for up to two buttons. SetContent, AddButton and RemoveButton rebuild that column,
 * and SetPos then lays out every sprite, re-centres the text and buttons, and refreshes the touch
 * rectangle. SetPos reads mBox_M.get(0), so the column must exist before it runs. Touch checks
 * combine that rectangle with the text-row and button bounds.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Tools.StringShow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/*
 *    Dialogbox仅提供一种框
 * No.1    添加按钮后 会自动增加一排 并根据按钮实际大小自动调整背景大小 文字框位置一般不变 但是如果添加进文字量太大的话可以再次重置位置
 * No.2    去除全部按钮后 会自动消减按钮所占的行
 */

public class DialogBox {
	final int MaxRow=5;
	
	Sprite mBox_U;
	List<Sprite> mBox_M;
	Sprite mBox_D;
	Sprite mBoxM;
	
	//Sprite 对应的按钮
	List<Sprite> mButton;
	/**
	 * Middle rows reserved under the text for buttons; it is 0 while there are no buttons.
	 */
	int mButtonRowNumber=0;
	
	int mRangeX;
	/**
	 * Text row count, at least 1; the first mCurRowNumber entries of mBox_M belong to the text and
	 * the rest to buttons.
	 */
	int mCurRowNumber;
	
	/**
	 * The anchor is kept so that ChangeContent, AddButton and RemoveButton can lay the box out
	 * again at the same spot.
	 */
	float mx,my;
	float mCenterX_ButtonL,mCenterX_ButtonR,mCenterY_Button;
	float mCenterX_font,mCenterY_font;
	//弹出方向 从上到下还是从下到上
	boolean mUpToBotton;
	
	//框的所有内容
	StringShow mContent;
	String mCurContent;
	
	
	//相应触摸的范围
	Rect mRect;
	
	
	Paint mPaint;
	
	//Based on pos.init the background
	public DialogBox(String text,int rangeX,float x,float y,boolean uptobotton)
	{
		mUpToBotton=uptobotton;
		mRect=new Rect();
		
		mPaint=new Paint();
		mPaint.setAntiAlias(true);
	    mPaint.setSubpixelText(true);
	    
		mPaint.setTextSize(14);
		mPaint.setColor(Color.WHITE);
		
		mButton=new ArrayList<Sprite>(2);
		
		mBox_U=new Sprite(GameMain.res.mDialogBox_U);
		mBoxM=new Sprite(GameMain.res.mDialogBox_M);
		mBox_D=new Sprite(GameMain.res.mDialogBox_D);
		//init
		SetContent(text, rangeX);
		
		// SetPos needs the mBox_M list that SetContent builds, so this order is required.
		SetPos(x, y,uptobotton);
		
	}
	
	//界面显示
	public void Paint(Canvas canvas,boolean trans)
	{
		mBox_U.Paint(canvas, trans);
		
		for(int i=0;i<mBox_M.size();i++)
		{
			mBox_M.get(i).Paint(canvas, trans);
		}
		
		mBox_D.Paint(canvas, trans);
		
		// The text is drawn after the frame so it lies on top of it, and the buttons are drawn
		// last.
		StringShow.ShowString(mCurContent, 0, mCenterX_font, mCenterY_font,mRangeX, 5, canvas, mPaint);
		
		for(int i=0;i<mButton.size();i++)
		{
			mButton.get(i).Paint(canvas, trans);
		}
	}
	
	public void SetContent(String text,int rangeX)
	{
		mCurContent=text;
		mRangeX=rangeX;
		mCurRowNumber=GetRowNumber(mCurContent, mRangeX);  //曲直求行
		
		if(mCurRowNumber==0)
		{
			mCurRowNumber+=1;        //至少保留一行 防止因字少而导致的M行消失
		}
		// The column size is text rows plus button rows; for example, 3 text rows and 2 button
		// rows give 5 middle sprites. Nothing is repositioned here, so callers must call SetPos
		// afterwards, as ChangeContent does.
		if(mBox_M!=null && mBox_M.size()>0)
		{
			mBox_M.clear();
			mBox_M=null;
		}
		
		mBox_M=new ArrayList<Sprite>(mCurRowNumber+mButtonRowNumber);
		for(int i=0;i<mCurRowNumber+mButtonRowNumber;i++)
		{
			Sprite mtemp=new Sprite(GameMain.res.mDialogBox_M);
			mBox_M.add(mtemp);
		}
		
	}
	
	public void SetPos(float x,float y,boolean uptobotton)
	{
		int mBox_M_size=mBox_M.size();
		
		float curboxy=y;
		
		// Downward: y is the top edge. With a top height of 20, a middle height of 16, 3 rows and
		// y=100, the rows sit at 120, 136 and 152, and the bottom sprite sits at 168.
		if(uptobotton)
		{
			mBox_U.SetPos(x, curboxy);
			curboxy+=mBox_U.GetSizeH();
			
			if(mBox_M_size>0){
				float ty=0;
				for (int i = 0; i < mBox_M_size; i++) {
					
					ty = curboxy + i
							* mBox_M.get(0).GetSizeH();
					mBox_M.get(i).SetPos(x, ty);
				}
				curboxy=ty+mBox_M.get(0).GetSizeH();
			}
			mBox_D.SetPos(x, curboxy);
		}
		else
		{
			// Upward: y is the lower edge of the bottom sprite. With y=200, bottom and top heights
			// of 20, a middle height of 16 and 3 rows, the bottom sits at 180, the rows at 164,
			// 148 and 132, and the top at 112.
			curboxy-=mBox_D.GetSizeH();
			mBox_D.SetPos(x, curboxy);
			float ty=0;
			if(mBox_M_size>0){
				
				curboxy -= mBox_M.get(0).GetSizeH();
				for (int i = mBox_M_size - 1; i >= 0; i--) {
					ty = curboxy - (mBox_M_size - 1 - i)
							* mBox_M.get(0).GetSizeH();
					mBox_M.get(i).SetPos(x, ty);
				}
			}
			curboxy = ty - mBox_U.GetSizeH();
			mBox_U.SetPos(x, curboxy);
		}
		mUpToBotton=uptobotton;
		mx=x;
		my=y;
		
		//同时计算下文字大概中心位置
		mCenterX_font=mBox_U.GetCenterX();
		// The text centre is the midpoint from the top of the first middle row to the bottom of
		// the last text row; rows at 120, 136 and 152 of height 16 give 120+(168-120)/2=144.
		mCenterY_font=mBox_M.get(0).GetPosY()+(mBox_M.get(mCurRowNumber-1).GetPosY()+mBox_M.get(mCurRowNumber-1).GetSizeH()-mBox_M.get(0).GetPosY())/2;
		
		//如果有按钮同时也调整按钮的位置  正中间
		if(mButtonRowNumber>0)
		{
			float UY=mBox_M.get(mBox_M.size()-mButtonRowNumber).GetPosY();
			float DY=mBox_D.GetPosY();
			
			// Buttons are centred vertically between the top of the first button row and the top
			// of the bottom sprite.
			mCenterY_Button=UY+(DY-UY)/2;
			for(int i=0;i<mButton.size();i++)
			{
				mButton.get(i).SetCenterPosY(mCenterY_Button);
			}
			
			if(mButton.size()==1)
			{
				mCenterX_ButtonL=mBox_D.GetCenterX();
				mButton.get(0).SetCenterPosX(mCenterX_ButtonL);
			}
			else
			{
				// Two buttons sit at one quarter and three quarters of the bottom sprite's width;
				// x=0 and a width of 200 give centres at 50 and 150.
				mCenterX_ButtonL=mBox_D.GetPosX()+mBox_D.GetSizeW()/4;
				mCenterX_ButtonR=mBox_D.GetPosX()+mBox_D.GetSizeW()/4*3;
				
				mButton.get(0).SetCenterPosX(mCenterX_ButtonL);
				mButton.get(1).SetCenterPosX(mCenterX_ButtonR);
			}
		}
		
		// The rectangle takes its width from the top sprite and runs down to the lower edge of the
		// bottom sprite.
		mRect.set((int)mBox_U.GetPosX(),(int)mBox_U.GetPosY(),(int)mBox_U.GetPosX()+(int)mBox_U.GetSizeW(),(int)(mBox_D.GetPosY()+mBox_D.GetSizeH()));
	}
	
	public void ChangeContent(String text,int rangeX)
	{
		SetContent(text, rangeX);
		SetPos(mx, my, mUpToBotton);
	}
	
	public int GetRowNumber(String text,int rangeX)
	{
		return StringShow.GetRowNumber(text, rangeX, mPaint);
	}
	//添加按钮
	public void AddButton(Sprite button)
	{
		// At most two buttons are kept, and later calls do nothing.
		if(mButton.size()<2){
			
			Sprite tb;
			// Set the Button to the bitmap
			if (button.GetImageType() == 0) {
				tb = new Sprite(button.GetImageBitmap());
				tb.GetPlayer().setPlaying(false);
				tb.GetPlayer().setLoopTime(1);
				tb.GetPlayer().setDelayFrame(4);
			} else {
				tb = new Sprite(button.GetImageDrawable());
				tb.GetPlayer().setPlaying(false);
				tb.GetPlayer().setLoopTime(1);
				tb.GetPlayer().setDelayFrame(4);
			}
			
			mButton.add(tb);
			//新加按钮后 重新计算行数 同时 根据按钮高度 添加相关背景
			int addNumber=1;
			// Rows = 1 + the truncated ratio of button height to middle height; a 40-tall button
			// with 16-tall rows gives 1+2=3. The latest button alone sets the value.
			addNumber+=(int)(tb.GetSizeH()/mBoxM.GetSizeH());
			mButtonRowNumber=addNumber;
			
			//重置框
			if(mBox_M!=null && mBox_M.size()>0)
			{
				mBox_M.clear();
				mBox_M=null;
			}
			
			mBox_M=new ArrayList<Sprite>(mCurRowNumber+addNumber);
			for(int i=0;i<mCurRowNumber+addNumber;i++)
			{
				Sprite mtemp=new Sprite(GameMain.res.mDialogBox_M);
				mBox_M.add(mtemp);
			}
			
			//然后需要调整坐标
			SetPos(mx, my, mUpToBotton);
		}
	}
	
	public void RemoveButton()
	{
		int size=mButton.size();
		if(size>0)
		{
			// The most recently added button is removed first, and the button rows stay reserved
			// until no button remains.
			mButton.remove(size-1);
			//重新处理一次位置
			if(mButton.size()==0)
			{
				mButtonRowNumber=0;
				//重置框
				if(mBox_M!=null && mBox_M.size()>0)
				{
					mBox_M.clear();
					mBox_M=null;
				}
				
				mBox_M=new ArrayList<Sprite>(mCurRowNumber+mButtonRowNumber);
				for(int i=0;i<mCurRowNumber+mButtonRowNumber;i++)
				{
					Sprite mtemp=new Sprite(GameMain.res.mDialogBox_M);
					mBox_M.add(mtemp);
				}
				
			}
			SetPos(mx, my, mUpToBotton);
		}
	}
	
	///////////////////////////////////////////////////////////////////
	//判断是否触碰相应区域 分为4个函数 框内  文字区域  左边按钮  右边按钮
	
	//判断触碰框
	public boolean Check_IsTouchInDiglogBox(float x,float y)
	{
		return mRect.contains((int)x, (int)y);
	}
	//判断触碰框内文字区域
	public boolean Check_IsTouchInFontArea(float x,float y)
	{
		boolean res=false;
		// Any point in the frame above the bottom of the last text row counts, including the top
		// sprite.
		if(Check_IsTouchInDiglogBox(x, y))
		{
			if(mBox_M.size()>0)
			{
				//根据最后1行mCurRowNumber-1  相应y与最后一个背景框的底边对比
				res=y<mBox_M.get(mCurRowNumber-1).GetPosY()+mBox_M.get(mCurRowNumber-1).GetSizeH();
			}
			else res=true;
		}
		
		return res;
	}
	//判断触碰按钮1
	public boolean Check_IsTouchInButton1Area(float x,float y)
	{
		// A hit also starts that button's animation, so calling this check has a visible side
		// effect.
		boolean res=false;
		if(Check_IsTouchInDiglogBox(x, y))
		{
			if(mButton.size()>0)
			{
				//根据按钮的位置来比较判断
				if(mButton.get(0).getDesRect().contains((int)x, (int)y))
				{
					res=true;
					//播放动画
					mButton.get(0).GetPlayer().setPlaying(true);
				}
			}
		}
		
		return res;
	}
	//判断触碰按钮2
	public boolean Check_IsTouchInButton2Area(float x,float y)
	{
		boolean res=false;
		if(Check_IsTouchInDiglogBox(x, y))
		{
			if(mButton.size()>1)
			{
				//根据按钮的位置来比较判断
				if(mButton.get(1).getDesRect().contains((int)x, (int)y))
				{
					res=true;
					//播放动画
					mButton.get(1).GetPlayer().setPlaying(true);
				}
			}
		}
		
		return res;
	}
	
	public void ProcControl(ControlManager controlfunc,float x,float y)
	{
		
	}
}
