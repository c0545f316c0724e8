/*
 * Makes a second copy of a button sprite's image that starts transparent. Each
 * ShowEffect_ScaleWithAlpha call snaps the copy to the button's current frame and position, then
 * lets it grow while fading out. Paint draws only the copy, not the button.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Graphics.G2D.Sprite;

import android.graphics.Canvas;

public class ButtonEffect {
	//作用对象
	Sprite mOC;
	
	//效果精灵
	Sprite mSP_Effect;
	
	public ButtonEffect(Sprite obclass)
	{
		mOC=obclass;
		if(mOC.GetImageType()==0)
		{
			mSP_Effect=new Sprite(obclass.GetImageBitmap());
		}
		else
		{
			mSP_Effect=new Sprite(obclass.GetImageDrawable());
		}
		mSP_Effect.setAlpha(0);
	}
	
	//按钮渐淡型 放大并渐隐 第一个变量为倍数 第二个变量为放大速度 第三个变量为渐隐速度
	public void ShowEffect_ScaleWithAlpha(float sv,float scalesp,float alphasp)
	{
		mSP_Effect.setCurFrameID(mOC.getCurFrameID());
		mSP_Effect.SetPos(mOC.GetPosX(), mOC.GetPosY());
		// Running auto-alpha and auto-scale are stopped before the reset, so a new call restarts
		// the effect cleanly even while the previous one is still playing.
		mSP_Effect.EndAutoAlpha();
		mSP_Effect.EndAutoScale();
		mSP_Effect.SetScale(1, 1);
		mSP_Effect.setAlpha(255);
		mSP_Effect.SetAutoScaleWithAceSpeed(sv,sv, scalesp, scalesp);
		mSP_Effect.SetAutoAlpha(0, alphasp);
		
	}
	
	public void Paint(Canvas canvas,boolean rotortrans)
	{
		mSP_Effect.Paint(canvas, rotortrans);
	}
}
