/*
 * Integer identifiers for game states, passed to GameMain.SetGameState to pick the next screen;
 * the eleven values run from 0 to 10 with no gaps or repeats.
 */
package RDC05.GameCode;

public class GS_Define {
	public final static int GS_LOAD_LOGO				= 0;
	public final static int GS_LOGO						= 1;
	public final static int GS_LOAD_Splash				= 2;
	public final static int GS_Splash					= 3;
	public final static int GS_Menu_Main				= 4;
	public final static int GS_Match					= 5;
	public final static int GS_Introduce				= 6;
	public final static int GS_Win						= 7;
	public final static int GS_Fail						= 8;
	public final static int GS_Thanks					= 9;
	public final static int GS_Test						= 10;
}
