/*
 * Fades the screen with the spBlack sprite, and optionally a loading image, by stepping alpha once
 * per listener call and painting both onto the given canvas. FadeOut raises alpha, and once it
 * passes 255 listener returns the state number given to FadeOut. FadeIn lowers alpha and returns
 * 100 when done, and every other call returns 100 as well. stop makes listener return 100 without
 * painting. init must run first, because every other method uses the sprites.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;

/**
 * @brief Fade in and Fade out
 *
 */

public class CFade 
{
		private final static int	FADE_STYLE_NORMAL 		= 0;
		private final static int	FADE_STYLE_IN					= 1;
		private final static int	FADE_STYLE_OUT				= 2;
	
		Sprite	spBlack;
		Sprite	spLoading;
	
		int iFadeStyle     =   FADE_STYLE_NORMAL;
		int iAlpha = 255;
		int iFadeSpd = 25;			// 每帧透明度渐变的速度
		/**
		 * State that listener returns when a fade-out finishes; 100 means no pending state.
		 */
		int	posState = 100;
 		boolean bRun = true;
 		boolean bLoadGame = false;
 		
 		// 定义一套标准的上下文变量。
		protected Context		ct;
		protected SpriteData	spd;
		protected LayerManager	lm;
		protected int			sdep;
		
		/**
		 * @brief constructor
		 * @param Context context
		 * @param SpriteData spData
		 * @param LayerManager slm
		 * @param int dep
		 */
		public CFade(	Context		context,
		                 							 		  SpriteData  	spData,
		                 							 			LayerManager		slm,
		                 							 			int 				dep)
		{
			ct = context;
			spd = spData;
			lm = slm;
			sdep = dep;
		}
		
		/**
		 * @brief initialize
		 */
		 public void init(){
			 spBlack = new Sprite( ct, R.drawable.black, 1, 0, 0, 0, spd.desk );
			 lm.append(spBlack, 300);
			 spBlack.hide();
			 spLoading = new Sprite( ct, R.drawable.loading, 1, 0, 0, 0, spd.desk );
			 lm.append(spLoading, 300);
			 spLoading.setMiddle();
			 spLoading.hide();
		 }
		 
		 /**
		  * @brief release
		  */
		 public void release(){
			 spBlack.release();
			 lm.remove(spBlack);
			 spBlack = null;
			 spLoading.release();
			 lm.remove(spLoading);
			 spLoading = null;
		 }
		 
		/**
		 * @brief run
		 * @param Canvas OOCanvas 
		 */
		public int listener(Canvas OOCanvas){
			int result = 100;
			if( !bRun )return result;
			switch(iFadeStyle)
			{
				case FADE_STYLE_IN:
				{
					iAlpha -= iFadeSpd;
					if (bLoadGame)spLoading.show();
					// Starting at 254 in steps of 25, alpha is 4 after ten calls, and the eleventh
					// call ends the fade before setAlpha could receive a negative value.
					if( iAlpha <= 0 )//透明度为0时,黑屏完全透明
					{
						iAlpha = 0;
						posState = 100;
						result =  posState;
						return result;
					}
					// The loading image is hidden once alpha reaches 104, on the sixth call.
					if(iAlpha<=120 && spLoading.isVisible())
						spLoading.hide();
					spBlack.setAlpha(iAlpha);
				}
					break;
				case FADE_STYLE_OUT:
				{
					iAlpha += iFadeSpd;		
					// Starting at 1, alpha is 251 after ten calls, and the eleventh call returns
					// posState without painting; later calls keep returning it, since alpha only
					// grows.
					if( iAlpha >= 255 )
					{
						return posState;	
					}
					// The loading image appears at alpha 126, on the sixth call, and only when
					// FadeOut asked for it.
					if(iAlpha>=120 && bLoadGame && !spLoading.isVisible()){
						spLoading.show();
					}
					spBlack.setAlpha(iAlpha);
				}
					break;
			}
			if(spBlack.isVisible())
			spBlack.paint( OOCanvas );
			if(spLoading.isVisible())
				spLoading.paint(OOCanvas);
			return result;
		}
	
		/**
		 * @brief stop
		 */
		public void stop( )
		{
			bRun = false;
			iFadeStyle = FADE_STYLE_NORMAL;
			posState = 100;
		}
		
		/**
		 * @brief fade in
		 */
		public void FadeIn()
		{
			iFadeStyle = FADE_STYLE_IN;
			spBlack.show();
			spBlack.setAlpha(255);
			// The sprite starts fully opaque, and the first listener call sets alpha 229.
			iAlpha = 254;
			bRun = true;
		}
	
		/**
		 * @brief fade out
		 */
		public void FadeOut(int ps,boolean bLoad)
		{
			iFadeStyle = FADE_STYLE_OUT;
			bLoadGame = bLoad;
			spLoading.hide();
			spBlack.show();
			spBlack.setAlpha(0);
			// The first listener call sets alpha 26, and the sprite stays transparent until then.
			iAlpha = 1;
			posState = ps;
			bRun = true;
		}
}
