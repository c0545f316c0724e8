package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * @brief A class for Bet chip
 *
 */

public class CFourBte 
{
		public Sprite	sp;					
		public long			iBte		=	0;					
		public int[]    iNumArr 	= 	new int[38];
		public int			numCount 	= 	0;		
		public long			iOdds			=		0;
		public int  spx = 0;
		public int  spy = 0;

		public Context		ct;
		public SpriteData	spd;
		public LayerManager		lm;
		public int			sdep;
		
		/**
		 * @brief constructor
		 * @param Context context
		 * @param SpriteData spData
		 * @param LayerManager slm
		 * @param int dep
		 */
		public CFourBte(	Context	context,
												SpriteData 	spData,
												LayerManager 	slm,
												int dep	)
		{
			ct = context;
			spd = spData;
			lm = slm;
			sdep = dep;
		}

		
		/**
		 * @brief initialize sprite
		 * @param int x
		 * @param int y
		 */
		public void init(int x, int y){
			spx = x;
			spy = y;
			sp = new Sprite( ct, R.drawable.dlp_money, 1, x, y, 0, spd.desk );
			// Each init takes the next layer depth, so calling init again appends another sprite
			// above the first.
			lm.append(sp, sdep++);
		}
		
		/**
		 * @brief release sprite
		 */
		public void release(){
			lm.remove(sp);
			sp.release();
			sp = null;
		}
		
		/**
		 * @brief set position
		 * @param int x
		 * @param int y
		 */
		public void setPos(int x ,int y){
			sp.setX(x);
			sp.setY(y);
		}
		/**
		 * @brief scale sprite
		 * @param float x
		 * @param float y
		 */
		public void resetScale(float x, float y){
			sp.setScale(x, y);
		}
		
		/**
		 * @brief hide sprite
		 */
		public void hide(){
			sp.hide();
		}
		
		/**
		 * @brief show sprite
		 */
		public void show(){
			sp.show();
		}
		
		/**
		 * @brief set number
		 * @param int arrNum
		 * @param CFourData data
		 */
public		void  setNum(int arrNum,CFourData data){
			// Copies at most 38 numbers; a posNum entry longer than iNumArr would throw.
			numCount = data.posNum[arrNum].length;
			for (int i=0;i<numCount;i++){
				iNumArr[i] = data.posNum[arrNum][i];
			}
		}

		/**
		 * @brief set the odds according to CFourData
		 * @param int arrNum according to CFourData num array
		 * @param CFourData data 
		 */
public 	void setOdds(int arrNum,CFourData data){
			iOdds = data.posOdds[arrNum];
		}

		/**
		 * @brief get the result according to winNum
		 * @param int winNum
		 * @return long
		 */
		public	long	getResult(int winNum){
			for (int i=0;i<numCount;i++){
				if (iNumArr[i] == winNum){
					// Pays bet times odds when winNum is among this chip's numbers, e.g. a bet of
					// 10 at odds 2 returns 20.
					return 	iBte * iOdds;
				}
			}
			// No match returns 0, as does a chip after clean, since numCount is then 0.
			return 0;
			
		}
		/**
		 * @brief clean up all setting
		 */
		public	void clean(){
			numCount = 0;
			iBte = 0;
			iOdds = 0;
			sp.hide();	
		}
}
