/*
 * Wraps the menu character's sprites. Only mBody is created here, from GameMain.res.mGirl, and it
 * alone is positioned, moved and painted. Show and Hide fade its alpha, and the Check_ methods
 * report when a fade has finished. DoAction plays one action's frame range once on the body and
 * face players.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Graphics.G2D.Sprite;

import android.graphics.Canvas;

public class Girl 
{
	Sprite mBody;	
	Sprite mFace;
	Sprite mClothing;

	final int Action_Normal = 0;
	final int Action_Small  = 1;
	final int Action_Cry    = 2;
	final int Action_Sex    = 3;
	final int Action_Speak  = 4;
	
	
	/**
	 * Each row gives the first and last frame for one action, indexed by the Action_ constants;
	 * e.g. Action_Cry (2) plays frames 6 to 8.
	 */
	final int[][] Act_Face =
 	{
		new int[]{0,2},
		new int[]{3,5},
		new int[]{6,8},
		new int[]{9,11},
		new int[]{12,14}
	};
	
	final int[][] Act_Body =
	{
			new int[]{0,2},
			new int[]{3,5},
			new int[]{6,8},
			new int[]{9,11},
			new int[]{12,14}
	};
	
	
	
	public Girl()
	{
		mBody = new Sprite(GameMain.res.mGirl);
	}
	
	public void SetPos(float x,float y)
	{
		mBody.SetPos(x,y);
	}
	
	public void SetAutoAlpha(float a,float s)
	{
		mBody.SetAutoAlpha(a, s);
		mClothing.SetAutoAlpha(a, s);
		mFace.SetAutoAlpha(a, s);
	}
	public void SetAutoMove(float dx,float dy,float sx,float sy)
	{
		mBody.SetAutoMove(dx, dy, sx, sy);
	}
	
	
	public void Show()
	{
		mBody.setVisible(true);
		// Show always starts at alpha 0 and Hide at 255, so each fade covers its full range even
		// if an earlier fade stopped partway.
		mBody.setAlpha(0);
		mBody.SetAutoAlpha(255, 20);
	}
	
	public void Hide()
	{
		mBody.setVisible(true);
		mBody.setAlpha(255);
		mBody.SetAutoAlpha(0, 20);
	}
	
	public boolean Check_IsShowEnd()
	{
		// A fade counts as finished only when alpha has reached its target and no automatic fade
		// is still running.
		return  mBody.getAlpha() == 255 &&
				!mBody.GetIsAutoAlpha();
  	}
	
	public boolean Check_IsHideEnd()
	{
		return  mBody.getAlpha() == 0 &&
				!mBody.GetIsAutoAlpha();
  	}
	public void Update(boolean isHaveControl)
	{
		
	}
	
	public void Paint(Canvas c,boolean isEffect)
	{
		mBody.Paint(c,isEffect);
	}
	
	public void DoAction(int actID)
	{
		mBody.setCurFrameID(Act_Body[actID][0]);
		mFace.setCurFrameID(Act_Face[actID][0]);
		
		mBody.GetPlayer().SetPlayID(Act_Body[actID][0],Act_Body[actID][1]);
		mFace.GetPlayer().SetPlayID(Act_Face[actID][0],Act_Face[actID][1]);
		
		// Both players are reset and set to loop once, so the action plays its range a single time
		// from its first frame.
		mBody.GetPlayer().Reset();
		mFace.GetPlayer().Reset();
	
		mBody.GetPlayer().setLoopTime(1);
		mFace.GetPlayer().setLoopTime(1);
		
		mBody.GetPlayer().setPlaying(true);
		mFace.GetPlayer().setPlaying(true);
		
		switch(actID)
		{
			case Action_Normal:
						
			break;
			case Action_Small:
	
			break;
			case Action_Cry:

			break;
			case Action_Speak:
				
			break;
			case Action_Sex:
				
			break;
		}
		
	}
	
	
	public void Say(String words)
	{
		
	}
}
