/*
 * Static geometry helpers for CA_C circles: overlap tests against a point, a rectangle or another
 * circle, centre distances, and, for two circles, an angle, a separated position and a bounced
 * speed. GetDegree, GetReboundPos and GetReboundSpeed all pick a quadrant with the same four
 * strict comparisons of circle1's centre against circle2's, in screen coordinates where smaller y
 * is higher. A GetDegree result for a pair can therefore be passed to GetReboundPos for the same
 * pair. When the centres share an x or a y, no quadrant matches and each method returns its zero
 * or unsigned default.
 */
package RDC05.GameEngine.Collide;

import android.graphics.PointF;
import android.graphics.RectF;

public class Collide {
	
	/**
	 * A point exactly on the rim counts as inside, because the test uses <=.
	 */
	public static boolean Check_IsCollide(CA_C pCA_C, float pX, float pY) {	
		
		boolean result = false;
		
		float disx = Math.abs(pX - pCA_C.mCenterX);
		
		// 得到縱方向距離
		float disy = Math.abs(pY - pCA_C.mCenterY);
		
		// 得到點與圓心距離
		double disCenter = disx * disx + disy * disy;
		disCenter = Math.sqrt(disCenter);
		// 如果小於圓半徑
		if(disCenter <= pCA_C.mR) {
			
			// 則回傳true
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Strict bounds: x exactly at the centre plus or minus mR returns false; Check_IsInCollideY
	 * does the same on y.
	 */
	public static boolean Check_IsInCollideX(CA_C pCA_C, float pX) {
		
		boolean result = false;
				
		// 如果點在橫方向圓的範圍內
		if(pX < pCA_C.mCenterX + pCA_C.mR && pX > pCA_C.mCenterX - pCA_C.mR) {
			// 則回傳true
			result = true;
		}
		
		
		return result;
	}
	
	public static boolean Check_IsInCollideY(CA_C pCA_C, float pY) {
		
		boolean result = false;
				
		// 如果點在縱方向圓的範圍內
		if(pY < pCA_C.mCenterY + pCA_C.mR && pY > pCA_C.mCenterY - pCA_C.mR) {
			// 則回傳true
			result = true;
		}
		
		
		return result;
	}
	
	/**
	 * Reports a hit when the centre lies in the rect or is within mR of all four edge lines.
	 * Example: a rect with left 0, top 0, right 8 and bottom 6 and a radius-10 circle at (4, -3)
	 * give distances 4, 3, 4 and 9. All are within 10, so this is a hit even though the centre is
	 * outside the rect.
	 */
	public static boolean Check_IsCollide(CA_C pCircle, RectF pDesRect) {
		
		
		// 定義是否沒有碰撞
		boolean isNotCollide;

		// 取得圓心至矩形上下左右的距離
		float disL = Math.abs(pCircle.mCenterX - pDesRect.left);
		float disT = Math.abs(pCircle.mCenterY - pDesRect.top);
		float disR = Math.abs(pCircle.mCenterX - pDesRect.right);
		float disB = Math.abs(pCircle.mCenterY - pDesRect.bottom);
		
		// 如果這四個距離,有任一個大於圓半徑,表示沒有碰撞
		// 如果圓心在矩形內也算碰撞
		isNotCollide = (disL > pCircle.mR || disT > pCircle.mR || disR > pCircle.mR || disB > pCircle.mR)
						&& !pDesRect.contains(pCircle.mCenterX, pCircle.mCenterY);
		
		// 回傳結果
		
		return !isNotCollide;
	}

	/**
	 * Circles that only touch, with the centre distance equal to the radius sum, do not count,
	 * because the test is strict, unlike the point test.
	 */
	public static boolean Check_IsCollide(CA_C pCA_C1, CA_C pCA_C2) {
		
		boolean result = false;
		
		// 得到橫方向距離
		float disx = Math.abs(pCA_C2.mCenterX - pCA_C1.mCenterX);
		
		// 得到縱方向距離
		float disy = Math.abs(pCA_C2.mCenterY - pCA_C1.mCenterY);
		
		// 得到圓心距離
		double disCenter = disx * disx + disy * disy;
		disCenter = Math.sqrt(disCenter);
		// 如果小於兩圓半徑和
		if(disCenter < pCA_C1.mR + pCA_C2.mR) {
			
			// 則回傳true
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Distance from the point to the centre, not to the rim.
	 */
	public static double Get_Distance(CA_C pCA_C, float pX, float pY) {	
		
		
		float disx = Math.abs(pX - pCA_C.mCenterX);
		
		// 得到縱方向距離
		float disy = Math.abs(pY - pCA_C.mCenterY);
		
		// 得到點與圓心距離
		double disCenter = disx * disx + disy * disy;
		return Math.sqrt(disCenter);

	}

	public static double Get_Distance(CA_C pCA_C1, CA_C pCA_C2) {
		
		
		// 得到橫方向距離
		float disx = Math.abs(pCA_C2.mCenterX - pCA_C1.mCenterX);
		
		// 得到縱方向距離
		float disy = Math.abs(pCA_C2.mCenterY - pCA_C1.mCenterY);
		
		// 得到圓心距離
		double disCenter = disx * disx + disy * disy;
		return Math.sqrt(disCenter);

	}
	
	/**
	 * Angle in degrees, from 0 to 360, of circle1's centre as seen from circle2's, counted from +x
	 * toward the top of the screen. Example: circle2 at (10, 10) and circle1 at (13, 6) give dx 3
	 * and dy 4 in the upper right, and atan(4/3) is about 53.13.
	 */
	public static float GetDegree(CA_C pCircle1, CA_C pCircle2)
	{
		float degree = 0;
		
		// 如果角色一在右上
		if(pCircle1.mCenterX > pCircle2.mCenterX && pCircle1.mCenterY < pCircle2.mCenterY)
		{
			float disx, disy;
			// 得到橫方向距離
			disx = Math.abs(pCircle1.mCenterX - pCircle2.mCenterX);
			
			// 得到縱方向距離
			disy = Math.abs(pCircle1.mCenterY - pCircle2.mCenterY);
			
			float rad;
			
			rad = (float)Math.atan(disy / disx);
			
			degree = (float)Math.toDegrees(rad);
		}
		
		// 如果角色一在左上
		if(pCircle1.mCenterX < pCircle2.mCenterX && pCircle1.mCenterY < pCircle2.mCenterY)
		{
			float disx, disy;
			// 得到橫方向距離
			disx = Math.abs(pCircle1.mCenterX - pCircle2.mCenterX);
			
			// 得到縱方向距離
			disy = Math.abs(pCircle1.mCenterY - pCircle2.mCenterY);
			
			float rad;
			
			// In the upper left and lower right the ratio is dx/dy, measuring from the vertical
			// axis, so adding 90 or 270 keeps the angle counting the same way round.
			rad = (float)Math.atan(disx / disy);
			
			degree = 90 + (float)Math.toDegrees(rad);
		}
		
		// 如果角色一在左下
		if(pCircle1.mCenterX < pCircle2.mCenterX && pCircle1.mCenterY > pCircle2.mCenterY)
		{
			float disx, disy;
			// 得到橫方向距離
			disx = Math.abs(pCircle1.mCenterX - pCircle2.mCenterX);
			
			// 得到縱方向距離
			disy = Math.abs(pCircle1.mCenterY - pCircle2.mCenterY);
			
			float rad;
					
			rad = (float)Math.atan(disy / disx);
			
			degree = 180 + (float)Math.toDegrees(rad);
		}
		
		// 如果角色一在右下
		if(pCircle1.mCenterX > pCircle2.mCenterX && pCircle1.mCenterY > pCircle2.mCenterY)
		{
			float disx, disy;
			// 得到橫方向距離
			disx = Math.abs(pCircle1.mCenterX - pCircle2.mCenterX);
			
			// 得到縱方向距離
			disy = Math.abs(pCircle1.mCenterY - pCircle2.mCenterY);
			
			float rad;
			
			rad = (float)Math.atan(disx / disy);
			
			degree = 270 + (float)Math.toDegrees(rad);
		}
		
		
		return degree;
	}
	
	
	/**
	 * Returns the point at distance r1 + r2 from circle2's centre in direction Degree, where
	 * circle1's centre would just touch circle2. In every quadrant the trig terms come to x =
	 * disc*cos(Degree) and y = -disc*sin(Degree); y is negated because screen y grows downward.
	 * Example: Degree 53.13 with radii 4 and 6 around (10, 10) gives x 6 and y -8, so the result
	 * is (16, 2).
	 */
	public static PointF GetReboundPos(float Degree, CA_C pCircle1, CA_C pCircle2) 
	{
		PointF mPointF = new PointF(0, 0);
		float x = 0, y = 0;
		
		float disc = pCircle1.mR + pCircle2.mR;
		
		// 如果角色一在右上
		if(pCircle1.mCenterX > pCircle2.mCenterX && pCircle1.mCenterY < pCircle2.mCenterY)
		{
			y = - disc * (float) Math.sin(Math.toRadians(Degree));
			x = disc * (float) Math.cos(Math.toRadians(Degree));
		}
		
		// 如果角色一在左上
		if(pCircle1.mCenterX < pCircle2.mCenterX && pCircle1.mCenterY < pCircle2.mCenterY)
		{
			y = - disc * (float) Math.cos(Math.toRadians(Degree - 90));
			x = - disc * (float) Math.sin(Math.toRadians(Degree - 90));
		}
		
		// 如果角色一在左下
		if(pCircle1.mCenterX < pCircle2.mCenterX && pCircle1.mCenterY > pCircle2.mCenterY)
		{
			y = disc * (float) Math.sin(Math.toRadians(Degree - 180));
			x = - disc * (float) Math.cos(Math.toRadians(Degree - 180));
		}
		
		// 如果角色一在右下
		if(pCircle1.mCenterX > pCircle2.mCenterX && pCircle1.mCenterY > pCircle2.mCenterY)
		{
			y = disc * (float) Math.cos(Math.toRadians(Degree - 270));
			x = disc * (float) Math.sin(Math.toRadians(Degree - 270));
		}
		
		mPointF.x = pCircle2.mCenterX + x;
		mPointF.y = pCircle2.mCenterY + y;
		
		return mPointF;		
	}
	
	/**
	 * Keeps the size of each speed component and gives it the sign that points away from circle2
	 * on that axis, so the lower right keeps both positive. Example: speed (-3, 5) with circle1
	 * upper left of circle2 gives (-3, -5).
	 */
	public static PointF GetReboundSpeed(float pSpeedX, float pSpeedY, CA_C pCircle1, CA_C pCircle2) 
	{
		PointF mPointF = new PointF(0, 0);
		
		mPointF.x = Math.abs(pSpeedX);
		mPointF.y = Math.abs(pSpeedY);
		
		// 如果角色一在右上
		if(pCircle1.mCenterX > pCircle2.mCenterX 
		&& pCircle1.mCenterY < pCircle2.mCenterY)
		{
			mPointF.y = -mPointF.y;
			
		}
		
		// 如果角色一在左上
		if(pCircle1.mCenterX < pCircle2.mCenterX 
		&& pCircle1.mCenterY < pCircle2.mCenterY)
		{
			mPointF.x = -mPointF.x;
			mPointF.y = -mPointF.y;
		}
		
		// 如果角色一在左下
		if(pCircle1.mCenterX < pCircle2.mCenterX 
		&& pCircle1.mCenterY > pCircle2.mCenterY)
		{
			mPointF.x = -mPointF.x;
			
		}
		
		// 如果角色一在右下
		if(pCircle1.mCenterX > pCircle2.mCenterX 
		&& pCircle1.mCenterY > pCircle2.mCenterY)
		{
			
			
		}
		
		return mPointF;		
	}
}
