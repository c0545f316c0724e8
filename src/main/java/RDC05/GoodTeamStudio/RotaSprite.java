/*
 * Draws a bitmap spun around a fixed pivot by a RotateAnimation that is stepped by hand rather
 * than attached to the view. setAnimation builds the animation and sets the radius r, and
 * startAnimation arms it and asks the view to redraw. Each drawAnimation call reads the transform
 * for the current uptime, draws under that matrix and invalidates again while frames remain. Once
 * the animation ends it is dropped, and later calls draw with the last transform and set
 * bRotateOver.
 */
package RDC05.GoodTeamStudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class RotaSprite
{
	public Animation mCurrentAnimation = null;   //动画的使用
	public Animation anim = null; 
	public Transformation mTransformation = new Transformation(); //监视动画  
	public Context context;
	public View vi;
	public Bitmap bmp;
	public int spx;
	public int spy;
	public int rotax;
	public int rotay;
	public int rotaCount = 5;//动画旋转圈数
	public Paint mPaint = new Paint();
	public boolean bStart = false;
	public int r = 0;
	public boolean bRotateOver = false;	

	public RotaSprite(Context ct, View view, int res,int px,int py, int rx, int ry)
	{
		context = ct;
		vi=view;
		spx = px;
		spy = py;
		rotax = rx;
		rotay = ry;
		bmp =BitmapFactory.decodeResource(vi.getContext().getResources(),res);
	}
	/**
	 * Math.sin and Math.cos take radians, and r is set only by setAnimation, being 0 before that.
	 * With r 100 and angle 0, spx = rotax and spy = rotay - 100, straight above the pivot.
	 */
	public void setInitAngel(int angel){
		double sinOffset=Math.sin(angel)*r;
		double cosOffset=Math.cos(angel)*r;
		spx = rotax + (int)sinOffset;
		spy = rotay -(int)cosOffset;
	}
	public void setPos(int x, int y){
		this.spx = x;
		this.spy = y;
	}
	public void setAnimation(boolean zhengmian, int rin)//旋转动画
	{
		r = rin;
		// rotaCount 5 gives 1800 degrees either way around the absolute pivot, which over 15000 ms
		// is 120 degrees a second.
		if(zhengmian)
			anim = new RotateAnimation(0, rotaCount*360, rotax, rotay);//旋转 +
		else
			anim = new RotateAnimation(rotaCount*360, 0, rotax, rotay);//旋转 -
		anim.setRepeatCount(0);//设置重复数
		anim.setDuration(15000);//设置旋转的时间
	}

	public void startAnimation()
	{
		// setAnimation must run before this, because anim is dereferenced here.
		// START_ON_FIRST_FRAME makes the clock start at the first getTransformation call rather
		// than now.
		anim.setStartTime(Animation.START_ON_FIRST_FRAME);
		mCurrentAnimation = anim;
		if(anim != null)
			anim.reset();
		bStart = true;
		vi.invalidate();
	}

	public void drawAnimation(Canvas canvas,boolean bdraw)
	{
		// No animation running: draw with the stored transform, which is the identity if none has
		// run, and mark the rotation over.
		if(mCurrentAnimation==null)
		{
			final Matrix savedMatrix = canvas.getMatrix();
			canvas.setMatrix(mTransformation.getMatrix());
			if(bdraw)
				canvas.drawBitmap(bmp, spx,spy, mPaint);// 在变换矩阵下绘制，之后恢复原矩阵
			canvas.setMatrix(savedMatrix);
			bRotateOver = true;
		}
		else
		{
			long curTime = SystemClock.uptimeMillis();
			// initialize gets the bitmap size as the object size and the view size as the parent
			// size.
			if(!mCurrentAnimation.isInitialized())
				mCurrentAnimation.initialize(bmp.getWidth(), bmp.getHeight(), vi.getWidth(), vi.getHeight());// 首次使用前初始化动画

			// getTransformation fills mTransformation for the current time and returns false once
			// the end has been reached.
			boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
			if(more)
			{
				final Matrix savedMatrix = canvas.getMatrix();
				canvas.setMatrix(mTransformation.getMatrix());
				if(bdraw)
					canvas.drawBitmap(bmp, spx,spy,mPaint);// 在变换矩阵下绘制，之后恢复原矩阵
				canvas.setMatrix(savedMatrix);
				// Requesting another redraw keeps frames coming until the animation ends.
				vi.invalidate();
			}
			else
			{
				// Final frame: the animation is dropped so the next call takes the idle branch and
				// sets bRotateOver; no further redraw is requested here.
				bStart = false;
				mCurrentAnimation = null;
				final Matrix savedMatrix = canvas.getMatrix();
				canvas.setMatrix(mTransformation.getMatrix());
				if(bdraw)
					canvas.drawBitmap(bmp, spx,spy, mPaint);// 在变换矩阵下绘制，之后恢复原矩阵
				canvas.setMatrix(savedMatrix);
			}
		}
	}
}
