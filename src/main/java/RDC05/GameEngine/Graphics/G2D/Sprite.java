/*
 * Holds a 2D sprite with one or more frames, kept as Bitmaps or as Drawables, along with its
 * position, size, speed and per-frame effects. Paint calls Update once per frame and then draws
 * the current SP_Player frame into desRect, rotating and scaling the canvas around the sprite's
 * center. Update moves the sprite by its speed and steps each effect in a fixed order: timed
 * display, flash, fade, auto-move, rotate, alpha, scale, animation, shake and screen wrap. The
 * position setters keep x/y, centerX/centerY and desRect in step. When followScreen is set,
 * desRect is shifted by Screen.coordinate_Current.
 */
package RDC05.GameEngine.Graphics.G2D;

import RDC05.GameEngine.Graphics.SpriteAction.Action_Fluctuate;
import RDC05.GameEngine.Graphics.SpriteAction.Action_Shake;
import RDC05.GameEngine.Tools.Tools_Math;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Sprite extends GameOBJ
{
	/* xy */
	protected float x;
	protected float y;
	protected float centerX;
	protected float centerY;
	protected int w;
	protected int h;
	/**
	 * Holds the part of the current bitmap that UpdateLoopForScreen finds hanging past the right
	 * screen edge, and the place at the left edge where that part is drawn again. Both rects are
	 * emptied when nothing wraps.
	 */
	Rect LoopCutSrcRect = new Rect();
	Rect LoopCutDesRect = new Rect();
	/**
	 * These are shared return objects. GetSize fills pos, while GetSpeed, GetSpeedMax,
	 * GetAcceleration, GetPos and GetCenterPos all fill the same posf. Each call therefore
	 * overwrites what an earlier call returned, so copy the values if two results are needed at
	 * once.
	 */
	Point pos; //return for w h
	PointF posf; //return for x y
	
	protected float speedX;
	protected float speedY;
	protected float accelerationX;
	protected float accelerationY;
	protected float speedX_Max;
	protected float speedY_Max;
	
	protected float autoMoveSpeedX; //auto move speed
	protected float autoMoveSpeedY;
	
	/**
	 * Multipliers for Screen.coordinate_Offset in Process_Roll. Init sets both to 1, so the sprite
	 * shifts by the whole offset.
	 */
	private float rollScale_x;
	private float rollScale_y;
	protected boolean followScreen;
	
	private float targetX;
	private float targetY;
	
	private boolean visible;
	
	private float scale_x;
	private float scale_y;
	
	private float scale_Center_X;
	private float scale_Center_Y;

	private float degrees;

	private float rotate_Center_X;
	private float rotate_Center_Y;
	
	protected float alpha;
 
    protected Paint mPaint;
    protected Rect desRect;
    protected Rect srcRect;
 	/**
 	 * Holds margins that GetBlockRect adds around the drawn box, not a rectangle in screen space.
 	 */
 	private Rect block;

	boolean IsLoopForScreen;
	private boolean autoMove;

	/**
	 * A value of 0 draws from mBitmap and 1 draws from mDrawable. The constructors set the other
	 * array to null.
	 */
	protected int mImageType;
	protected Bitmap[] mBitmap;
	protected Drawable[] mDrawable;

	/**
	 * showFrame is -1 when no timed display runs. Otherwise it is the number of visible updates
	 * after which UpdataShow hides the sprite.
	 */
	private int showFrame;
	private int showFrameCount;
	
	boolean isFadeIn;
	boolean isFadeOut;
	float fadeSpeed;
	
	/**
	 * A flashType of -1 means no flash is running, 0 means a fixed toggle interval, and 1 means an
	 * interval re-rolled after each toggle.
	 */
	int flashType;
	int flashFrame;
	int flashSpeed;
	int flashSpeedMax;
	int flashSpeedMin;
	int flashFrameCounter;
	int flashFrameEachCounter;
	boolean flashStateVisible;
	
	boolean isRotate;
	float degreeTarget;
	float rotateSpeed;
	
	boolean isAlpha;
	float alphaTarget;
	float alphaSpeed;

	boolean isScale;
	float scaleTarget_x;
	float scaleTarget_y;
	float scaleSpeed_x;
	float scaleSpeed_y;
	float scaleAce_x;
	float scaleAce_y;
	
	protected SP_Player mPlayer;
	
	//shake
	float mShake_LastX;
	float mShake_LastY;
	float mShake_InitX;
	float mShake_InitY;
	/**
	 * A mShakeType of 0 picks a random offset each update, and 1 alternates between +range and
	 * -range. The Last fields hold the offset currently applied to the center.
	 */
	int mShakeType;
	long mShakeFrame;
	int mShakeFrameConter;
	float mShakeRingeX;
	float mShakeRingeY;
	boolean mIsShake;
	

	/**
	 * Order matters here. SetImage needs mPlayer and the rects, and it sizes the sprite before
	 * Init runs. Init's SetPos(0,0) then puts the top-left corner at the origin using the new w
	 * and h.
	 */
	public Sprite(Bitmap bitmap)
	{
		Bitmap[] b = new Bitmap[] { bitmap };
		pos=new Point(0,0);
		posf=new PointF(0.0f,0.0f);
		mPaint=new Paint();
		
		desRect=new Rect();
		srcRect=new Rect();
		block=new Rect();
		
		mPlayer=new SP_Player();
		
		SetImage(b,false);

		mImageType=0;
		Init();
		mDrawable=null;
	}
	public Sprite(Drawable drawable)
	{
		Drawable[] d = new Drawable[] { drawable };
		pos=new Point(0,0);
		posf=new PointF(0.0f,0.0f);
		mPaint=new Paint();
		
		desRect=new Rect();
		srcRect=new Rect();
		block=new Rect();
		
		mPlayer=new SP_Player();
		
		SetImage(d,false);
		mImageType=1;
		Init();
		mBitmap=null;
	}
	public Sprite(Bitmap[] bitmap)
	{
		pos=new Point(0,0);
		posf=new PointF(0.0f,0.0f);
		mPaint=new Paint();
		
		desRect=new Rect();
		srcRect=new Rect();
		block=new Rect();
		
		mPlayer=new SP_Player();
		
		SetImage(bitmap,false);

		mImageType=0;
		Init();
		mDrawable=null;
	}
	public Sprite(Drawable[] drawable)
	{
		pos=new Point(0,0);
		posf=new PointF(0.0f,0.0f);
		mPaint=new Paint();
		
		desRect=new Rect();
		srcRect=new Rect();
		block=new Rect();
		
		mPlayer=new SP_Player();
		
		SetImage(drawable,false);
		mImageType=1;
		Init();
		mBitmap=null;		
	}
	/**
	 * SetSpeed runs before SetSpeedMax while both maxima are still 0. The zero speeds are clamped
	 * to 0 and stay 0.
	 */
	private void Init()
	{
		/*first show*/
		SetSpeed(0, 0);
		SetAcceleration(0, 0);
		SetSpeedMax(50, 50);
		SetPos(0, 0);
		setVisible(true);
		
		scale_x = 1;
		scale_y = 1;

		scale_Center_X = 0;
		scale_Center_Y = 0;

		degrees = 0;

		rotate_Center_X = 0;
		rotate_Center_Y = 0;

		
		showFrameCount = 0;
		showFrame = -1;

		alpha = 255;

		rollScale_x = 1;
		rollScale_y = 1;

		followScreen = false;

		isFadeIn = false;
		isFadeOut = false;
		fadeSpeed = 0;
		
		flashType = -1;
		flashFrame = 0;
		flashSpeed = 0;
		flashSpeedMax = 0;
		flashFrameCounter = 0;
		flashFrameEachCounter = 0;
		flashStateVisible = false;
		
		IsLoopForScreen=false;
		
	}
  /**
   * Update checks followScreen as well, so turning followScreen on later stops wrapping without
   * clearing IsLoopForScreen.
   */
  public void SetLoopForScreen(boolean is)
  {
	  if(!followScreen)
		  IsLoopForScreen=is;
  }
	/**
	 * Speed is updated before position, so acceleration takes effect in the same frame. Shake runs
	 * after all movement and offsets the final position. Wrapping runs last, so it wraps wherever
	 * the sprite ended up. While paused, nothing advances.
	 */
	public void Update(boolean isPause)
	{
		if (!isPause)
		{
			UpdataSpeed();
			UpdataPos();
			UpdataShow();
			UpdateFlash();
			UpdateFade();
			UpdataAutoMove();

			UpdateAutoRotate();
			UpdateAutoAlpha();
			UpdateAutoScale();

			UpdataAnimation();
			UpdateShake();
			if(!followScreen&&IsLoopForScreen)
			{
				UpdateLoopForScreen();
			}
		}
	}

	/**
	 * Paint still draws when isPause is true; only the update step is skipped.
	 */
	public void Paint(Canvas canvas, boolean isPause)
	{
		Update(isPause);

		if (mPlayer == null)
			return;
		// An alpha of 1 or less is treated as invisible and skips drawing entirely.
		if (isVisible() && alpha > 1)
		{

			// Canvas state is saved only when a transform is needed. Rotation is applied before
			// scaling, and each pivots on the center plus its own stored offset. restoreToCount
			// undoes both transforms, so they do not leak into other sprites.
			if (degrees != 0 || scale_x != 1 || scale_y != 1)
			{
				int sc = canvas.save();
				if (degrees != 0)
				{
					if (!followScreen)
					{
						canvas.rotate(
							degrees,
							GetCenterPos().x + rotate_Center_X,
							GetCenterPos().y + rotate_Center_Y);

					}
					else
					{
						// desRect holds screen coordinates when following the screen, so the pivot
						// must be shifted by the camera position as well.
						canvas.rotate(
							degrees,
							GetCenterPos().x - Screen.coordinate_Current.x + rotate_Center_X,
							GetCenterPos().y - Screen.coordinate_Current.y + rotate_Center_Y);
					}

				}
				if (scale_x != 1 || scale_y != 1)
				{
					if (!followScreen)
					{
						canvas.scale(
							scale_x,
							scale_y,
							GetCenterPos().x + scale_Center_X,
							GetCenterPos().y + scale_Center_Y);
					}
					else
					{
						canvas.scale(scale_x, scale_y, GetCenterPos().x - Screen.coordinate_Current.x
							+ scale_Center_X, GetCenterPos().y - Screen.coordinate_Current.y + scale_Center_Y);
					}
				}
				paint(canvas);
				canvas.restoreToCount(sc);
			}
			else
			{
				paint(canvas);
			}
		}

	}

	/**
	 * Reads the current frame from mPlayer and draws it into desRect. A frame ID outside
	 * 0..frameCount-1 is reset to 0 and nothing is drawn this frame.
	 */
	protected void paint(Canvas canvas)
	{
		
		int tempcurframe=mPlayer.getCurFrameID();
		if(0==mImageType)
		{
			if(tempcurframe<0||tempcurframe>mPlayer.getFrameNumbers()-1)
			{
				setCurFrameID(0);
				return;
			}
			if (mBitmap[tempcurframe] == null)
				return;
			
			
			if (alpha != 255)
			{
				canvas.drawBitmap(mBitmap[tempcurframe], srcRect, desRect, mPaint);
				if(!followScreen&&IsLoopForScreen)
					canvas.drawBitmap(mBitmap[tempcurframe], LoopCutSrcRect, LoopCutDesRect, mPaint);
					
			}
			else
			{
				// At full alpha the bitmap is drawn without a Paint. The wrapped copy still uses
				// mPaint, whose alpha setAlpha keeps at the same value.
				canvas.drawBitmap(mBitmap[tempcurframe], srcRect, desRect, null);
				if(!followScreen&&IsLoopForScreen)
					canvas.drawBitmap(mBitmap[tempcurframe], LoopCutSrcRect, LoopCutDesRect, mPaint);
			
			}
			
		}
		else if(1==mImageType)
		{
	
			if(tempcurframe<0||tempcurframe>mPlayer.getFrameNumbers()-1)
			{
				setCurFrameID(0);
				return;
			}
			if (mDrawable[tempcurframe] == null)
				return;
			// Bounds and alpha are pushed into the Drawable on every draw, because setAlpha only
			// changes mPaint. The wrap rects are drawn only in the bitmap branch.
			mDrawable[tempcurframe].setBounds(desRect);
			mDrawable[tempcurframe].setAlpha((int) (alpha));
			mDrawable[tempcurframe].draw(canvas);
			

		}

	}
	
	// wraps x around the screen width and sets up the part drawn again on the left side
	protected void UpdateLoopForScreen()
	{
		// This branch handles a sprite no wider than the screen. For example, with SCREEN_W 480
		// and w 100, r is 380. At x=450, temppx is 450, cutrange is 70, and source columns 30..100
		// are drawn again at screen columns 0..70.
		if(w<=ScreenInfo.SCREEN_W)
		{
			int r=ScreenInfo.SCREEN_W-w;
			float temppx=0;
			if(x>0)
			{   
				temppx=x%ScreenInfo.SCREEN_W;  
			}
			else if(x<0)
			{
				 // Java's % keeps the sign of x. So x=-30 gives -30, and 480-30 puts the sprite at
				 // 450.
				 temppx=ScreenInfo.SCREEN_W+x%ScreenInfo.SCREEN_W;

			}
			this.SetPosX(temppx);
			
			if(temppx>r)
			{
				int cutrange=(int)temppx-r;
				LoopCutSrcRect.set(w-cutrange, 0, w, h);
				LoopCutDesRect.set(0, (int)y,cutrange,(int)y+h);
			}
			else
			{
				LoopCutSrcRect.setEmpty();
				LoopCutDesRect.setEmpty();
			}
		}
		else
		{
			// This branch handles a sprite wider than the screen, where l is negative. With
			// SCREEN_W 480 and w 600, l is -120. Any x from -120 to 0 is left as is, and temppx
			// stays 0.
			int l=ScreenInfo.SCREEN_W-w;
			int r=0;
			float temppx=0;
			if(x>0)
			{   
				temppx=x%w;
				this.SetPosX(temppx);
			}
			else if(x<l)
			{
				 // For example, x=-150 becomes 480-(-120+150)=450, which equals w+x.
				 temppx=ScreenInfo.SCREEN_W-(l-x);
				 this.SetPosX(temppx);
			}
			// The right part of the image that slid past x=0 is drawn again at the left edge. With
			// w 600 and temppx 50, source columns 550..600 are drawn at screen columns 0..50.
			if(temppx>r)
			{
				int cutrange=(int)temppx-r;
				LoopCutSrcRect.set(w-cutrange, 0, w, h);
				LoopCutDesRect.set(0, (int)y,cutrange,(int)y+h);
			}
			else
			{
				LoopCutSrcRect.setEmpty();
				LoopCutDesRect.setEmpty();
			}
		}
		
	}

	/**
	 * Acceleration is added and then clamped by SetSpeed. For example, a speedX of 48 plus 5 with
	 * a max of 50 becomes 50.
	 */
	protected void UpdataSpeed()
	{
		SetSpeed(speedX + accelerationX, speedY + accelerationY);
	}

	protected void UpdataPos()
	{
		SetPos(x + speedX, y + speedY);
	}

	/**
	 * Process_Roll is not called by Update, so the caller must run it. It moves the sprite against
	 * Screen.coordinate_Offset scaled by rollScale, and leaves it alone when both offsets are 0.
	 */
	public void Process_Roll()
	{
		if (Screen.coordinate_Offset.x != 0 || Screen.coordinate_Offset.y != 0)
		{
			float shouldRollx;
			float shouldRolly;
			shouldRollx = Screen.coordinate_Offset.x * rollScale_x;
			shouldRolly = Screen.coordinate_Offset.y * rollScale_y;
			SetPos(x - shouldRollx, y - shouldRolly);
		}

	}

	protected void UpdataAnimation()
	{
		if (mPlayer != null)
			mPlayer.UpdataAnimation();
	}

	/**
	 * The count only advances while the sprite is visible, so a flash that hides it pauses the
	 * timer. After SetShowTime(3), the third counted Update hides the sprite and sets showFrame
	 * back to -1.
	 */
	protected void UpdataShow()
	{
		if (showFrame >= 0 && isVisible() == true)
		{
			showFrameCount++;
			if (showFrameCount >= showFrame)
			{
				showFrameCount = 0;
				showFrame = -1;
				setVisible(false);
			}
		}
	}

	protected void UpdataFadeIn()
	{
		if (showFrame >= 0 && isVisible() == true)
		{
			showFrameCount++;
			if (showFrameCount >= showFrame)
			{
				showFrameCount = 0;
				showFrame = -1;
				setVisible(false);
			}
		}
	}

	/**
	 * Steps x and y toward the target by the auto-move speeds. These speeds are used as
	 * magnitudes, and the direction comes from comparing the position with the target. UpdataPos
	 * runs first, so any speed and acceleration still add their own motion.
	 */
	protected void UpdataAutoMove()
	{
		if (autoMove == false)
			return;
		// Arrival is only detected on the update after both axes reach the target. For example,
		// x=0, target 10 and speed 4 give 4, 8, 10, and the following update clears autoMove.
		if (x == targetX && y == targetY)
		{
			autoMove = false;
			autoMoveSpeedX = 0;
			autoMoveSpeedY = 0;
			return;
		}
		// x
		if (x < targetX)
		{
			// A step that would reach or pass the target snaps onto it instead.
			if (x + (autoMoveSpeedX) < targetX)
			{
				x += autoMoveSpeedX;
			}
			else
			{
				x = targetX;
			}
		}
		else if (x > targetX)
		{
			if (x - (autoMoveSpeedX) > targetX)
			{
				x -= autoMoveSpeedX;
			}
			else
			{
				x = targetX;
			}
		}
		// y
		if (y < targetY)
		{
			if (y + (autoMoveSpeedY) < targetY)
			{
				y += autoMoveSpeedY;
			}
			else
			{
				y = targetY;
			}
		}
		else if (y > targetY)
		{
			if (y - (autoMoveSpeedY) > targetY)
			{
				y -= autoMoveSpeedY;
			}
			else
			{
				y = targetY;
			}
		}

		SetPos(x, y);
	}

	/**
	 * Reads the current frame's size. For bitmaps it also resets srcRect to the whole image;
	 * drawables ignore srcRect.
	 */
	protected void UpdataSize()
	{
		if(0==mImageType)
		{
			w = mBitmap[mPlayer.getCurFrameID()].getWidth();
			h = mBitmap[mPlayer.getCurFrameID()].getHeight();
			setSrcRect(0, 0, w, h);
		}
		else if (1==mImageType)
		{
			w = mDrawable[mPlayer.getCurFrameID()].getIntrinsicWidth();
			h = mDrawable[mPlayer.getCurFrameID()].getIntrinsicHeight();
		}
		// The center is kept fixed and x/y are recomputed from it, so frames of different sizes
		// stay centered on the same point.
		SetCenterPos(centerX, centerY);
	}

	/**
	 * Replaces the frame array and tells mPlayer the new frame count. UpdataSize then re-centers
	 * the sprite on the new first or current frame size.
	 */
	public void SetImage(Bitmap[] bitmap, boolean keepFrameID)
	{
		mBitmap = bitmap;
		mImageType=0;
		mPlayer.setFrameNumbers(bitmap.length);
		// When keepFrameID is false, the play range starts at frame 0. When it is true, the
		// current frame ID is passed as the start instead.
		if (keepFrameID == false)
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers() - 1);
		else
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers() - 1);
		UpdataSize();

	}

	public void SetImage(Bitmap bitmap, boolean keepFrameID)
	{
		mBitmap = new Bitmap[] { bitmap };
		mImageType=0;
		mPlayer.setFrameNumbers(mBitmap.length);
		if (keepFrameID == false)
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers() - 1);
		else
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers() - 1);
		UpdataSize();

	}
	public void SetImage(Drawable[] drawable, boolean keepFrameID)
	{
		mDrawable = drawable;
		mImageType=1;
		mPlayer.setFrameNumbers(drawable.length);
		if (keepFrameID == false)
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers() - 1);
		else
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers() - 1);
		UpdataSize();

	}
	public void SetImage(Drawable drawable, boolean keepFrameID)
	{
		mDrawable = new Drawable[] { drawable };
		mImageType=1;
		mPlayer.setFrameNumbers(mDrawable.length);
		if (keepFrameID == false)
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers() - 1);
		else
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers() - 1);
		UpdataSize();

	}

	public int getCurFrameID()
	{
		return mPlayer.getCurFrameID();
	}

	/**
	 * Re-sizing happens only when the frame actually changes. This avoids needless recentring on
	 * every call with the same ID.
	 */
	public void setCurFrameID(int id)
	{
		if (mPlayer.getCurFrameID() == id)
			return;
		mPlayer.setCurFrameID(id);
		UpdataSize();

	}

	public void reflesh()
	{
		UpdataSize();
	}

	public SP_Player GetPlayer()
	{
		return mPlayer;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visiable)
	{
		this.visible = visiable;
	}

	/**
	 * Only w and h change here; center and desRect are updated by the next position setter.
	 */
	public void SetSize(int zx, int zy)
	{
		w = zx;
		h = zy;
	}

	public void ChangeBgSize(int zx, int zy)
	{

	}

	public void SetAutoMove(float tx, float ty, float speedx, float speedy)
	{
		this.targetX = tx;
		this.targetY = ty;
		autoMoveSpeedX = speedx;
		autoMoveSpeedY = speedy;
		autoMove = true;
	}

	/**
	 * The centered target uses integer halves. With w=101, w/2 is 50, so the target x is tcx-50.
	 */
	public void SetAutoMoveCenter(float tcx, float tcy, float speedx, float speedy)
	{
		targetX = tcx - w / 2;
		targetY = tcy - h / 2;
		autoMoveSpeedX = speedx;
		autoMoveSpeedY = speedy;
		autoMove = true;
	}

	public boolean GetAutoMove()
	{
		return autoMove;
	}

	/**
	 * The center is derived with integer division of w and h. For example, x=10 and w=101 give
	 * centerX 60.
	 */
	public void SetPos(float px, float py)
	{
		x = px;
		y = py;
		centerX = x + this.w / 2;
		centerY = y + this.h / 2;
		AmendDesRect(followScreen);
	}
	public void SetPosX(float px)
	{
		x = px;
		centerX = x + this.w / 2;
		AmendDesRect(followScreen);
	}
	public void SetPosY(float py)
	{
		y = py;
		centerY = y + this.h / 2;
		AmendDesRect(followScreen);
	}

	/**
	 * Takes the center as given and derives the top-left corner. With centerX 60 and w 101, x
	 * becomes 10.
	 */
	public void SetCenterPos(float px, float py)
	{

		centerX = px;
		centerY = py;
		x = centerX - w / 2;
		y = centerY - h / 2;
		AmendDesRect(followScreen);
	}
	public void SetCenterPosX(float px)
	{

		centerX = px;
		x = centerX - w / 2;
		AmendDesRect(followScreen);
	}
	public void SetCenterPosY(float py)
	{

		centerY = py;
		y = centerY - h / 2;
		AmendDesRect(followScreen);
	}

	
	/**
	 * Clamps each axis to ±max. For example, with a max of 50, -70 becomes -50.
	 */
	public void SetSpeed(float sx, float sy)
	{
		if (sx > speedX_Max)
			sx = speedX_Max;
		if (sx < -speedX_Max)
			sx = -speedX_Max;
		if (sy > speedY_Max)
			sy = speedY_Max;
		if (sy < -speedY_Max)
			sy = -speedY_Max;

		speedX = sx;
		speedY = sy;
	}

	public void SetSpeedMax(float sx, float sy)
	{
		speedX_Max = sx;
		speedY_Max = sy;
	}

	public void SetAcceleration(float ax, float ay)
	{
		accelerationX = ax;
		accelerationY = ay;
	}

	public PointF GetSpeed()
	{
		posf.x = speedX;
		posf.y = speedY;
		return posf;
	}

	public PointF GetSpeedMax()
	{
		posf.x = speedX_Max;
		posf.y = speedY_Max;
		return posf;
	}

	public PointF GetAcceleration()
	{
		posf.x = accelerationX;
		posf.y = accelerationY;
		return posf;
	}

	public Point GetSize()
	{
		pos.x = w;
		pos.y = h;
		return pos;
	}

	public PointF GetPos()
	{
		posf.x = x;
		posf.y = y;
		return posf;
	}

	public PointF GetCenterPos()
	{
		posf.x = centerX;
		posf.y = centerY;
		return posf;
	}

	public void SetShowTime(int frame)
	{
		showFrameCount = 0;
		showFrame = frame;
		setVisible(true);
	}

	
	public Bitmap GetCurBitmap()
	{
		return mBitmap[getCurFrameID()];
	}
	
	public Drawable GetCurDrawable()
	{
		return mDrawable[getCurFrameID()];
	}
	
	public Bitmap[] GetImageBitmap()
	{
		return mBitmap;
	}
	
	public Drawable[] GetImageDrawable()
	{
		return mDrawable;
	}
	
	
	public int GetImageType()
	{
		return mImageType;
	}
	/**
	 * Casts truncate toward zero. For example, x=10.7 with Screen.coordinate_Current.x=3 gives
	 * left 7 in follow mode and left 10 otherwise.
	 */
	public void AmendDesRect(boolean isFollowScreen)
	{
		if (isFollowScreen == true)
		{
			
			desRect.set((int) (x - Screen.coordinate_Current.x), (int) (y
				- Screen.coordinate_Current.y),
				(int) (x - Screen.coordinate_Current.x + w),
				(int) (y - Screen.coordinate_Current.y + h));

		}
		else
		{
			desRect.set((int) x, (int) y, (int) (x + w), (int) (y + h));

		}
	}

	public Rect getDesRect()
	{
		return desRect;
	}
	
	public void setDesRect(int left, int top, int right, int bottom)
	{
		desRect.set(left, top, right, bottom);
	}
	public Rect getSrcRect()
	{
		return srcRect;
	}

	public void setSrcRect(float left, float top, float right, float bottom)
	{
		srcRect.set((int) left, (int) top, (int) right, (int) bottom);
	}

	public float getAlpha()
	{
		return alpha;
	}

	/**
	 * Clamps alpha to 0..255. Only bitmap sprites copy it into mPaint here, because paint applies
	 * it to drawables itself.
	 */
	public void setAlpha(float alph)
	{
		if (alph > 255)
			alph = 255;
		if (alph < 0)
			alph = 0;
		this.alpha = alph;
		
		if(0==mImageType)
			mPaint.setAlpha((int) this.alpha);

	}

	/**
	 * The pivot values are offsets from the sprite's center, not absolute coordinates.
	 */
	public void SetScale(float sx, float sy, float px, float py)
	{
		scale_x = sx;
		scale_y = sy;
		scale_Center_X = px;
		scale_Center_Y = py;
	}

	public void SetScale(float sx, float sy)
	{
		scale_x = sx;
		scale_y = sy;
	}

	public float getScale_x()
	{
		return scale_x;
	}

	public void setScale_x(float scale_X)
	{
		scale_x = scale_X;
	}

	public float getScale_y()
	{
		return scale_y;
	}

	public void setScale_y(float scale_Y)
	{
		scale_y = scale_Y;
	}

	public float getScale_Center_X()
	{
		return scale_Center_X;
	}

	public void setScale_Center_X(float scale_Center_x)
	{
		scale_Center_X = scale_Center_x;
	}

	public float getScale_Center_Y()
	{
		return scale_Center_Y;
	}

	public void setScale_Center_Y(float scale_Center_y)
	{
		scale_Center_Y = scale_Center_y;
	}

	public void SetRotate(float nDegree, float px, float py)
	{
		this.degrees = nDegree;
		this.rotate_Center_X = px;
		this.rotate_Center_Y = py;
	}

	/**
	 * This overload also resets the pivot offset, so rotation is about the exact center.
	 */
	public void SetRotate(float nDegree)
	{
		this.degrees = nDegree;
		this.rotate_Center_X = 0;
		this.rotate_Center_Y = 0;
	}

	public float getDegrees()
	{
		return degrees;
	}

	public void setDegrees(float degree)
	{
		this.degrees = degree;
	}

	public float getRotate_Center_X()
	{
		return rotate_Center_X;
	}

	public void setRotate_Center_X(float rotate_Center_x)
	{
		rotate_Center_X = rotate_Center_x;
	}

	public float getRotate_Center_Y()
	{
		return rotate_Center_Y;
	}

	public void setRotate_Center_Y(float rotate_Center_y)
	{
		rotate_Center_Y = rotate_Center_y;
	}

	/**
	 * The AM_* adaptors below copy each animation's current value onto the sprite. They must be
	 * called every frame for the animation to show.
	 */
	public void SetRotateAnimation(AM_Rotate am)
	{
		setDegrees(am.getmCurrent());
		setRotate_Center_X(am.getmCenter_X());
		setRotate_Center_Y(am.getmCenter_Y());
	}

	public void SetScaleAnimation_X(AM_Scale am)
	{
		setScale_x(am.getCurScale());
		setScale_Center_X(am.getCenter());
	}
	public void SetScaleAnimation_Y(AM_Scale am)
	{
		setScale_y(am.getCurScale());
		setScale_Center_Y(am.getCenter());
	}

	public void SetAlphaAnimation(AM_Alpha am)
	{
		setAlpha((int) am.getcurrent());
	}

	/**
	 * desRect is not recomputed here. It changes to screen or world coordinates on the next
	 * position setter call.
	 */
	public void SetFollowScreen(boolean followscreen)
	{
		followScreen = followscreen;
	}

	public float GetSizeW()
	{
		return w;
	}
	public void SetSizeOfW(int sw)
	{
		w=sw;
	}

	public float GetSizeH()
	{
		return h;
	}
	public void SetSizeOfH(int sh)
	{
		h=sh;
	}

	
	public float GetPosX()
	{
		return x;
	}
	
	public float GetPosY()
	{
		return y;
	}

	public float GetCenterX()
	{
		return centerX;
	}

	
	public float GetCenterY()
	{
		return centerY;
	}

	public float GetSpeedX()
	{
		return speedX;
	}
	
	public void SetSpeedX(float sx)
	{
		if (sx > speedX_Max)
			sx = speedX_Max;
		if (sx < -speedX_Max)
			sx = -speedX_Max;
		speedX = sx;
	}

	public float GetSpeedY()
	{
		return speedY;
	}
	public void SetSpeedY(float sy)
	{
		if (sy > speedY_Max)
			sy = speedY_Max;
		if (sy < -speedY_Max)
			sy = -speedY_Max;
		speedY = sy;
	}

	public float GetAccelerationX()
	{
		return accelerationX;
	}
	
	public void SetAccelerationX(float ax)
	{
				
		accelerationX = ax;
	}

	public float GetAccelerationY()
	{
		return accelerationY;
	}
	public void SetAccelerationY(float ay)
	{
		accelerationY = ay;
	}

	public float GetSpeedX_Max()
	{
		return speedX_Max;
	}
	
	public void SetSpeedX_Max(float sxm)
	{
		speedX_Max = sxm;
	}

	public float GetSpeedY_Max()
	{
		return speedY_Max;
	}

	public void SetSpeedY_Max(float sym)
	{
		speedY_Max =sym;
	}
	
	public void setDelayTime(int delay)
	{
		mPlayer.setDelayFrame(delay);
	}
	
	public int getDelayTime()
	{
		return mPlayer.getDelayFrame();
	}
	
	public int getFrameNumbers()
	{
	  return mPlayer.getFrameNumbers();
	}
	
	public void SetBlock( int left,int top,int right,int  bottom)
	{
		block.set(left, top, right, bottom);
	}
	/**
	 * Block margins are added to the drawn box. For example, with x=10, w=20 and a block of
	 * (2,0,-2,0), the result spans 12..28. A new Rect is returned on each call.
	 */
	public Rect GetBlockRect()
	{
		return new Rect((int)(this.x+block.left),(int)(this.y+block.top), (int)(this.x+w+block.right),(int)( this.y+h+block.bottom));
	}
    /**
     * A fade-in ends once alpha passes 255, and a fade-out ends on the first update where alpha
     * drops below 0, which also hides the sprite. setAlpha keeps mPaint in step.
     */
    public  void UpdateFade()
    {
    	if(isFadeIn==true)
    	{
    		alpha+=fadeSpeed;
    		if(alpha>255)
    		{
    			alpha=255;
    			isFadeIn=false;
    		}
    		setAlpha(alpha);
    	}
    	if(isFadeOut==true)
    	{
    		alpha-=fadeSpeed;
    		if(alpha<0)
    		{
    			alpha=0;
    			isFadeOut=false;
    			visible=false;
    		}
    		setAlpha(alpha);
    	}
    	
    }
    /**
     * The fade starts from the current alpha, not from 0. fadeSpeed is 255/frames, so FadeIn(10)
     * adds 25.5 per update. A repeat call while fading in is ignored, but it still cancels any
     * fade-out.
     */
    public void FadeIn(float frames)
    {
    	if(isFadeIn==false)
    	{
    		visible=true;
    		fadeSpeed=255/frames;
    		isFadeIn=true;
    	}
    	isFadeOut=false;
    }
    public void FadeOut(float frames)
    {
    	if(isFadeOut==false)
    	{
    		visible=true;
    		fadeSpeed=255/frames;
    		isFadeOut=true;
    	}
    	isFadeIn=false;
    }
    public boolean IsFadeIn()
    {
    	return isFadeIn;
    }
    public boolean IsFadeOut()
    {
    	return isFadeOut;
    }
    /**
     * Starts a flash only when none is running. For example, SetFlashFix(5,30,true) toggles
     * visibility every 5 updates, and after 30 updates it stops with the sprite visible.
     */
    public void SetFlashFix(int speed,int frame,boolean endVisible)
    {
    	if(flashType==-1)
	    	{
	    	    flashType=0;
	    		flashSpeed=speed;
	    		flashFrame=frame;
	    		flashFrameCounter=0;
	    		flashFrameEachCounter=0;
	    		flashStateVisible=endVisible;
	    		visible=true;
	    	}
    }
    /**
     * The first interval is rolled from speedMax alone. Later intervals are rolled from speedMin
     * and speedMax in UpdateFlash.
     */
    public void SetFlashRom(int speedMin,int speedMax,int frame,boolean endVisible)
    {
    	if(flashType==-1)
	    	{
    		    flashType=1;
	    		flashSpeedMin=speedMin;
	    		flashSpeedMax=speedMax;
	    		flashSpeed=Tools_Math.Roll(flashSpeedMax);
	    		flashFrame=frame;
	    		flashFrameCounter=0;
	    		flashFrameEachCounter=0;
	    		flashStateVisible=endVisible;
	    		visible=true;
	    	}
     }
    /**
     * Counts total updates and updates since the last toggle. It flips visibility whenever the
     * per-toggle counter reaches flashSpeed.
     */
    protected void UpdateFlash()
    {
    	if(flashType>=0)
    	{
    		flashFrameCounter++;
    		// A flashFrame of 0 means the flash never ends on its own and must be stopped with
    		// EndFlash.
    		if(flashFrameCounter>=flashFrame&&flashFrame!=0)
    		{
	    		flashType=-1;
	    		visible=flashStateVisible;
    		}
    		else
    		{
    			flashFrameEachCounter++;
    		}
    		if(flashFrameEachCounter>=flashSpeed)
    		{
    			if(visible==true)
    			{
    				visible=false;
    			}
    			else
    			{
    				visible=true;
    			}
	    		flashFrameEachCounter=0;
	    		if(flashType==1)
	    		{
	    			flashSpeed=Tools_Math.Roll(flashSpeedMin,flashSpeedMax);
	    		}
    			
    		}
    	}
    }
    
    public boolean IsFlash()
    {
    	if(flashType==-1)
    	{
    		return false;
    	}
    	return true;
    }
    
    /**
     * Stopping early still applies the end visibility chosen when the flash started.
     */
    public void EndFlash()
    {
    	if(flashType!=-1)
    	{
    		flashType=-1;
    		visible=flashStateVisible;
    	}
    }
    public void Release()
	{
		
		
	}
    
    /**
     * Speed is the signed remaining angle divided by the frame count. For example, from 0 to 90
     * over 30 frames gives 3 degrees per update. The call is ignored while a rotation is running.
     */
    public void SetAutoRotate(float td,float frame)
    {
    	if(isRotate==false)
    	{
    		isRotate=true;
			degreeTarget=td;
			rotateSpeed=(degreeTarget-degrees)/frame;
    	}
    }
    /**
     * sp is used as a magnitude, and its sign is chosen toward the target. If the sprite is
     * already at the target, rotateSpeed keeps its old value, but the next update ends the
     * rotation.
     */
    public void SetAutoRotateWithFixSpeed(float td,float sp)
    {
    	if(isRotate==false)
    	{
    		isRotate=true;
			degreeTarget=td;
			if(degrees<degreeTarget)
			rotateSpeed=sp;
			if(degrees>degreeTarget)
			rotateSpeed=-sp;	
    	}
    }
    
    public boolean GetIsAutoRotate()
    {
    	return isRotate;
    }
    
    public float GetAutoRotateTarget()
    {
    	return degreeTarget;
    }
    
    public void EndAutoRotate()
    {
    	isRotate=false;
    }
    /**
     * Adds rotateSpeed and snaps to the target if it overshoots. isRotate clears on the update
     * after the target is reached.
     */
    public void UpdateAutoRotate()
    {
    	if(isRotate==true)
    	{
    		if(degrees!=degreeTarget)
    		{
	    		if(degrees<degreeTarget)
	    		{
	    			degrees+=rotateSpeed;
					if(degrees>degreeTarget)
					{
						degrees=degreeTarget;
					}
					
	    			
	    		}
	    		else
	    		{
	    			degrees+=rotateSpeed;
					if(degrees<degreeTarget)
					{
						degrees=degreeTarget;
					}
					
	    		}
    		}
    		else
    		{
				isRotate=false;	
    		}
    	}
    }
    
    
    
    public float GetAutoAlphaTarget()
    {
    	return alphaTarget;
    }
    
    /**
     * Speed is the signed alpha change divided by frames. For example, going from 255 to 0 over 51
     * frames gives -5 per update.
     */
    public void SetAutoAlpha(float td,float frame)
    {
    	if(isAlpha==false)
    	{
    		isAlpha=true;
    		alphaTarget=td;
    		alphaSpeed=(alphaTarget-alpha)/frame;
    	}
    }
    
    public boolean GetIsAutoAlpha()
    {
    	return isAlpha;
    }
    
   
    public void EndAutoAlpha()
    {
    	isAlpha=false;
    }
    /**
     * Unlike rotation, this ends in the same update that reaches the target. Each step goes
     * through setAlpha, so values are clamped to 0..255.
     */
    public void UpdateAutoAlpha()
    {
    	if(isAlpha==true)
    	{	
    		if(alpha<alphaTarget)
    		{
    			alpha+=alphaSpeed;
				if(alpha>alphaTarget)
				{
					alpha=alphaTarget;
				}
				setAlpha(alpha);
				
    		}
    		else
    		{
    			alpha+=alphaSpeed;
				if(alpha<alphaTarget)
				{
					alpha=alphaTarget;
				}
				setAlpha(alpha);
				
    		}
    		if(alpha==alphaTarget)
    		{
    		isAlpha=false;	
    		}
    		
    	}
    }

    
    /**
     * Each axis gets its own linear speed, (target-current)/frames, and acceleration is zeroed.
     * The call is ignored while a scale is running.
     */
    public void SetAutoScale(float tx,float ty,float framex,float framey)
    {
    	if(isScale==false)
    	{
    		isScale=true;
    		scaleTarget_x=tx;
    		scaleTarget_y=ty;
    		scaleSpeed_x=(scaleTarget_x-scale_x)/framex;
    		scaleSpeed_y=(scaleTarget_y-scale_y)/framey;
    		scaleAce_x=0;
    		scaleAce_y=0;
    	}
    }
    public void SetAutoScaleWithFixSpeed(float tx,float ty,float spx,float spy)
    {
    	if(isScale==false)
    	{
    		isScale=true;
    		scaleTarget_x=tx;
    		scaleTarget_y=ty;
    		if(scale_x<scaleTarget_x)
    		scaleSpeed_x=spx;
    		if(scale_x>scaleTarget_x)
    		scaleSpeed_x=-spx;
    		if(scale_y<scaleTarget_y)
    		scaleSpeed_y=spy;
    		if(scale_y>scaleTarget_y)
    		scaleSpeed_y=-spy;
    		scaleAce_x=0;
    		scaleAce_y=0;
    	}
    }
    /**
     * Speed starts at 0 and grows by the signed acceleration each update. For example, an
     * acceleration of 0.01 from scale 1 gives 1.01, 1.03, 1.06.
     */
    public void SetAutoScaleWithAceSpeed(float tx,float ty,float acex,float acey)
    {
    	if(isScale==false)
    	{
    		isScale=true;
    		scaleTarget_x=tx;
    		scaleTarget_y=ty;
    		if(scale_x<scaleTarget_x)
        		scaleAce_x=acex;
        		if(scale_x>scaleTarget_x)
        		scaleAce_x=-acex;
        		if(scale_y<scaleTarget_y)
        		scaleAce_y=acey;
        		if(scale_y>scaleTarget_y)
        		scaleAce_y=-acey;
    		scaleSpeed_x=0;
    		scaleSpeed_y=0;
    	}
    }
    
    public boolean GetIsAutoScale()
    {
    	return isScale;
    }
    
  
    /**
     * Acceleration is cleared, but scaleSpeed values remain until the next SetAutoScale call sets
     * them.
     */
    public void EndAutoScale()
    {
    	isScale=false;
    	scaleAce_x=0;
		scaleAce_y=0;
    }
    
    /**
     * Each axis adds acceleration to its speed, then speed to its scale, snapping to the target on
     * overshoot. An axis already at its target is left alone, and the scale ends once both axes
     * match.
     */
    public void UpdateAutoScale()
    {
    	if(isScale==true)
    	{	
    		if(scale_x!=scaleTarget_x)
    		{
				if(scale_x<scaleTarget_x)
	    		{
					scaleSpeed_x+=scaleAce_x;
					scale_x+=scaleSpeed_x;
					if(scale_x>scaleTarget_x)
					{
						scale_x=scaleTarget_x;
					}
					
					
	    		}
	    		else
	    		{
	    			scaleSpeed_x+=scaleAce_x;
					scale_x+=scaleSpeed_x;
					if(scale_x<scaleTarget_x)
					{
						scale_x=scaleTarget_x;
					}
					
					
	    		}
    		}
    		if(scale_y!=scaleTarget_y)
    		{
				if(scale_y<scaleTarget_y)
	    		{
					scaleSpeed_y+=scaleAce_y;
					scale_y+=scaleSpeed_y;
					if(scale_y>scaleTarget_y)
					{
						scale_y=scaleTarget_y;
					}
					
					
	    		}
	    		else
	    		{
	    			scaleSpeed_y+=scaleAce_y;
					scale_y+=scaleSpeed_y;
					if(scale_y<scaleTarget_y)
					{
						scale_y=scaleTarget_y;
					}
					
					
	    		}
    		}
    		if(scale_x==scaleTarget_x&&scale_y==scaleTarget_y)
    		{
    		isScale=false;	
    		scaleAce_x=0;
    		scaleAce_y=0;
    		}
    		
    	}
    }
	/**
	 * The Action_Update methods add the current offset of an external action to the position, once
	 * per call.
	 */
	public void Action_Update_Shake(Action_Shake shake)
	{
		SetPos(x+shake.GetOffset().x,y+shake.GetOffset().y);
	}
	
	public void Action_Update_FluctuateX( Action_Fluctuate fluctuate)
	{
		SetPosX(x+fluctuate.GetOffset());
	}
	public void Action_Update_FluctuateY( Action_Fluctuate fluctuate)
	{
		SetPosY(y+fluctuate.GetOffset());
	}
	/**
	 * Returns true while the box overlaps or touches the screen, in screen coordinates when
	 * following the screen. For example, with w=50, x=-50 counts as inside and x=-51 as outside.
	 * Check_IsInScreenW performs the same test.
	 */
	public boolean Check_IsInScreenH()
	{
		boolean isIn=false;
		if (followScreen)
		{
			float mx;
			float my;
			mx = x - Screen.coordinate_Current.x;
			my = y - Screen.coordinate_Current.y;

			if ((mx) < 0 - w)
				isIn = false;
			else if ((mx) > ScreenInfo.SCREEN_W)
				isIn = false;
			else if ((my) < 0 - h)
				isIn = false;
			else if ((my) > ScreenInfo.SCREEN_H)
				isIn = false;
			else
				isIn = true;
		}
		else
		{
			if (x < 0 - w)
				isIn = false;
			else if (x > ScreenInfo.SCREEN_W)
				isIn = false;
			else if (y < 0 - h)
				isIn = false;
			else if (y > ScreenInfo.SCREEN_H)
				isIn = false;
			else
				isIn = true;
		}
		return isIn;

	}
	public boolean Check_IsInScreenW()
	{
		boolean isIn=false;
		if (followScreen)
		{
			float mx;
			float my;
			mx = x - Screen.coordinate_Current.x;
			my = y - Screen.coordinate_Current.y;

			if ((mx) < 0 - w)
				isIn = false;
			else if ((mx) > ScreenInfo.SCREEN_W)
				isIn = false;
			else if ((my) < 0 - h)
				isIn = false;
			else if ((my) > ScreenInfo.SCREEN_H)
				isIn = false;
			else
				isIn = true;
		}
		else
		{
			if (x < 0 - w)
				isIn = false;
			else if (x > ScreenInfo.SCREEN_W)
				isIn = false;
			else if (y < 0 - h)
				isIn = false;
			else if (y > ScreenInfo.SCREEN_H)
				isIn = false;
			else
				isIn = true;
		}
		return isIn;

	}
	/**
	 * The x and y parameters are the maximum offsets from the center. A frame count of 0 shakes
	 * until the frame count is changed.
	 */
	public void Shake(float x, float y, int frame)
	{
		mShakeType = 0;
		mShakeRingeX = x;
		mShakeRingeY = y;
		mShakeFrame = frame;
		mShakeFrameConter = 0;
		mIsShake = true;
		mShake_LastX = 0;
		mShake_LastY = 0;
	}

	/**
	 * Alternates between +range and -range on each update instead of picking random offsets.
	 */
	public void ShakeFix(float x, float y, int frame)
	{
		mShakeType = 1;
		mShakeRingeX = x;
		mShakeRingeY = y;

		mShakeFrame = frame;
		mShakeFrameConter = 0;
		mIsShake = true;
		mShake_LastX = 0;
		mShake_LastY = 0;

	}

	/**
	 * Works on the center so that frame-size changes do not move the shake base.
	 */
	private void UpdateShake()
	{
		if (!mIsShake)
			return;
		// The un-shaken center is recovered by removing last update's offset. Any movement made by
		// other updates during the shake is therefore kept.
		mShake_InitX = GetCenterX() - mShake_LastX;
		mShake_InitY = GetCenterY() - mShake_LastY;
		// The counter runs from 0, so a frame count of 10 gives 11 shaken updates before the
		// center is restored.
		if (mShakeFrameConter > mShakeFrame && mShakeFrame != 0)
		{

			mIsShake = false;

			// 还原
			SetCenterPos(mShake_InitX, mShake_InitY);
			mShake_LastX = 0;
			mShake_LastY = 0;
			return;

		}

		if (mShakeFrameConter % 1 == 0)
		{
			 float x;
			 float y;
			if (mShakeType == 0)
			{
				if (Tools_Math.Roll(1) == 0)
					mShake_LastX = -Tools_Math.Roll(0, (int) (mShakeRingeX));
				else
					mShake_LastX = Tools_Math.Roll(0, (int) (mShakeRingeX));

				if (Tools_Math.Roll(1) == 0)
					mShake_LastY = -Tools_Math.Roll(0, (int) (mShakeRingeY));
				else
					mShake_LastY = Tools_Math.Roll(0, (int) (mShakeRingeY));

				x = mShake_InitX + mShake_LastX;
				y = mShake_InitY + mShake_LastY;
			}
			else
			{
				// The first update uses +range, and each later one negates it. A range of 4 gives
				// +4, -4, +4, and so on.
				if (mShake_LastX == 0)
				{
					mShake_LastX = mShakeRingeX;
				}
				else
				{
					mShake_LastX = -mShake_LastX;
				}
				if (mShake_LastY == 0)
				{
					mShake_LastY = mShakeRingeY;
				}
				else
				{
					mShake_LastY = -mShake_LastY;
				}
				x = mShake_InitX + mShake_LastX;
				y = mShake_InitY + mShake_LastY;

			}

			SetCenterPos(x, y);
		}

		mShakeFrameConter++;
	}


}
