package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.ButtonManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.PicButton;

import android.content.Context;

/**
 * One menu button: its style picks both the sprite's frame count and its fixed screen position.
 */
public class MenuBtn
{
	/**
	 * Style ids also act as switch cases in setStyle; the comments name the button colour.
	 */
	public final static int BTN_BLACK_JACK = 0;		//green
	public final static int BTN_VIDEO_POKER 	= 1;//red
	public final static int BTN_SLOT_MACHINE 	= 2;//blue
	public final static int BTN_ROULETTE 		= 3;//mirco
	public final static int BTN_BACCARAT 		= 4;//white
	public final static int BTN_MORE_GAME 		= 5;
	public final static int BTN_SETTING 		= 6;//option
	public final static int BTN_RANK			= 7;
	public final static int BTN_BANK			= 8;
	public final static int BTN_REFRESH			= 9;//refresh
	
	int style = 0;
	protected Context ct;
	protected SpriteData spd;
	private LayerManager lm;
	protected ButtonManager bm;
	protected int sdep;
	PicButton sp;

	public MenuBtn(Context context,SpriteData spData,LayerManager slm,ButtonManager sbm,int dep)
	{
		ct = context;							//Activity
		spd = spData;							//Sprite Manager
		lm = slm;								//Layer Manager
		bm = sbm;								//Button Manager
		sdep = dep;					//depth
	}
	public void init(int img, int st)
	{
		style = st;
		//load sprite
		if(style == BTN_REFRESH){
			// Only the refresh style (9) loads a sprite with 2 frames; all others load 1.
			sp = new PicButton(ct,img,2,0,0,0);
		}else{
			sp = new PicButton(ct,img,1,0,0,0);
		}
			
		
		// Registered with the button manager for input and the layer manager for drawing; release
		// removes it from both.
		bm.append(sp);		//add to button manager
		lm.append(sp,sdep);	//add to layer manager and set prio
		
		setStyle(style);
	}
	
	public void release()
	{
		sp.release();
		
		lm.remove(sp);
		bm.remove(sp);
		sp = null;
	}
	/**
	 * The switch reads the style field, not the argument; init sets the field first, so the two
	 * match there.
	 */
	public void setStyle(int st)
	{
		switch(style)
		{
		case BTN_VIDEO_POKER:	//red
				// The negative x places the game-select buttons off screen until moved.
				setPos(-104, 199);
				sp.setSmall();
			break;
		case BTN_BACCARAT:	//white
			setPos(-104, 199);
			sp.setSmall();
			break;
		case BTN_ROULETTE:	//mirco
			setPos(-104, 199);
			sp.setSmall();
			break;
		case BTN_SLOT_MACHINE:	//blue
			setPos(104, 199);
			sp.setSmall();
			break;
		case BTN_SETTING:
			setPos(244, 199);//新增按鈕用(ˇ)
			sp.setSmall();
			break;
		case BTN_REFRESH:
				setPos(331, 9);
				sp.setSmall();
				break;
		case BTN_RANK:
			setPos(174, 199);//新增按鈕用
			sp.setSmall();
			break;
		case BTN_BANK:
			setPos(421, 0);//新增按鈕用
			sp.setSmall();
			break;
		case BTN_MORE_GAME:	//more game
			setPos(314, 199);
			sp.setSmall();
			break;
		case BTN_BLACK_JACK:	//green
			// Has no break, but it falls through only to default, which does nothing.
			setPos(-104, 199);
			sp.setSmall();
		default:
			break;
		}
	}
	public void setPos(int x, int y)
	{
		sp.setX(x);
		sp.setY(y);
	}
	
}
