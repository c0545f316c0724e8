/*
 * Two-component float vector with degree and radian conversion, length, normalizing and
 * arithmetic. The one-argument operators change this vector and return it for chaining. The
 * two-argument forms read only their arguments and return a new vector, or a float for the dot
 * product.
 */
package RDC05.GameEngine.BasicData;

public class Vector2D
{
	public float x;
	public float y;
	
	final float pi = 3.1415927f;
	/**
	 * These constants are not used by any method.
	 */
	final float g = -32.174f;	
	final float rho = 0.0023769f;
	final float tol = 1.0e-15f;
	
	/**
	 * Example: 90 degrees gives 3.1415927 * 90 / 180, about 1.5708.
	 */
	public float DegreesToRadians(float Degree)
	{

		return pi * Degree / 180.0f;
	}
	
	public float RadiansToDegrees(float Radian)
	{

		return 180.0f * Radian / pi;
	}
	
	public float Magnitude()
	{

		return (float) Math.sqrt(x*x+y*y);
	}

	/**
	 * A length at or below tol is replaced by 1, so a zero vector is left unchanged instead of
	 * becoming NaN; components that end up smaller than tol are snapped to 0.
	 */
	public void Normalize()
	{

		float m = (float) Math.sqrt(x*x+y*y);		
		if (m <= tol) m = 1.0f;		
		x /= m;
		y /= m;		
		if (Math.abs(x) < tol) x = 0.0f;		
		if (Math.abs(y) < tol) y = 0.0f;		
	}

	public void Reverse()
	{

		x = -x;
		y = -y;
	}

	public Vector2D Operator_Add(Vector2D v)
	{
		x = x + v.x;
		y = y + v.y;		
		return this;
	}

	public Vector2D Operator_Sub( Vector2D v)
	{
		x = x - v.x;
		y = y - v.y;		
		return this;
	}
	
	public Vector2D Operator_Mul(float s)
	{
		x = x * s;
		y = y * s;		
		return this;
	}

	/**
	 * A zero divisor gives infinity or NaN, because float division does not throw.
	 */
	public Vector2D Operator_Div(float s)
	{
		x = x / s;
		y = y / s;		
		return this;
	}

	public Vector2D(float xi, float yi)
	{

		x = xi;
		y = yi;
	}
	
	public Vector2D()
	{

		x = 0.0f;
		y = 0.0f;
	}

	public Vector2D GetReverse()
	{
		
		return new Vector2D(-x,-y);
	}
	
	public Vector2D Operator_Add(Vector2D u, Vector2D v)
	{
		
		return new Vector2D(u.x+v.x,u.y+v.y);
	}
	
	public Vector2D Operator_Sub(Vector2D u, Vector2D v)
	{		
		
		return new Vector2D(u.x-v.x,u.y-v.y);
	}
	
	/**
	 * Dot product, not a vector: (1, 2) and (3, 4) give 1*3 + 2*4 = 11.
	 */
	public float Operator_Mul(Vector2D u, Vector2D v)
	{

		return u.x*v.x+u.y*v.y;
	}
	
	public Vector2D Operator_Mul(Vector2D u, float s)
	{

		return new Vector2D(u.x*s,u.y*s);
	}
	
	public Vector2D Get_Operator_Div(Vector2D u, float s)
	{		
		
		return new Vector2D(u.x/s,u.y/s);
	}
}
