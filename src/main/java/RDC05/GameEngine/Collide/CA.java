/*
 * Empty base class with no state; CA_C extends it with a circle.
 */
package RDC05.GameEngine.Collide;

public class CA {
	
	public CA() {		
		
	}
}
