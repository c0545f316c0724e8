/*
 * Abstract panel base that adds an empty hint-event hook for subclasses to override.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.GameUI.GameUI;

public abstract class Machine extends GameUI 
{

	public Machine(GameMain gm,GameState gs) {
		super(gm,gs);
	}
	
	public  void Do_HintEvent(int hintID)
	{
	}

}
