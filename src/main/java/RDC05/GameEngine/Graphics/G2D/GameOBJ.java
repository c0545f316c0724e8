package RDC05.GameEngine.Graphics.G2D;

/**
 * Base of the game objects.
 */
public class GameOBJ {
}
