/*
 * Stores a circle as a centre and radius in public fields that Collide reads directly; the
 * no-argument constructor makes a radius-1 circle at the origin.
 */
package RDC05.GameEngine.Collide;

public class CA_C extends CA {

	public float mCenterX;//圓心
	public float mCenterY;//圓心
	public float mR;//半徑
	
	public CA_C() {
		
		mCenterX = 0;
		mCenterY = 0;
		mR = 1;
	}
	
	public CA_C(float pCenterX, float pCenterY, float pR) {		

		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mR = pR;
	}
	
	public void SetCircularity(float pCenterX, float pCenterY, float pR) {

		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mR = pR;
	}
}
