/*
 * Manages one blackjack-style hand: eleven card sprites, a pad showing the point total, and bust
 * and blackjack badges, all laid out in init by game number and hand number. getPoker draws a card
 * and sets its per-frame speed. listener, called each frame, then drives movePoker until the card
 * reaches its slot, waits POKER_SHOW_TIME frames, reveals it, advances handed, and refreshes the
 * total and the blackjack state. getPokeNum sums the dealt cards and sets the bust flags as a side
 * effect. rebackHandPoker clears the hand for the next round, and init must run before any other
 * method because it creates every sprite.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.util.Log;

public class CHandPoker{
	public Context ct;//用來取得資源的context
	public SpriteData spd;//sprite type data
	public LayerManager lm;//LayerManager物件
	public int sdep;//sprite物件的深度編號
	public final static int POKER_SHOW_TIME = 8;	//牌到位後顯示前等待的幀數
	/**
	 * Used both as the number of pixels a card travels per frame in getMoveSpd and as an x offset
	 * for the point pad of hand 2 in resetHintNum.
	 */
	public final static int HAND_2_OFFSET = 50;
	
	//bj
	Sprite spBj;
	//bust
	Sprite spBust;
	//numpad
	Sprite spNumPad;
	CNumberManager cn_point;
	
	//手牌物件
	CPoker[] poker = new CPoker[11];
	/**
	 * Upper bound checked by getPoker; it equals the length of poker, so handed never indexes past
	 * the array.
	 */
	int pokeCount = 11 ;
	//牌的速度
	public static double moveSpdx = 0 ;
	/**
	 * These speeds and moveSpdx are static, so all hands share them and movePoker steps by
	 * whatever the last getMoveSpd call stored; both are absolute values, so a card only moves
	 * rightward and downward.
	 */
	public static double moveSpdy = 0 ;
	
	//發牌端點
	int initx = 0 ;
	int inity = 0 ;
	
	int x = 0 ;
	int y = 0 ;
	
	//點數背景初始座標
	int padx = 0 ;
	int pady = 0 ;
	
	//現在發到第幾張牌
	int handed = 0;	
	
	//是否可以開始發下一張牌
	boolean bGetedPoker = true ;
	
	//手牌點數
	int pokeNum = 0 ;
	int gameNum = 0 ;	//第幾個遊戲
	int handNum = 0 ;	//第幾個手牌
	
	boolean bBust = false ;
	boolean bBlackJack = false ;
	
	//結束發牌
	boolean bOver = false ;
	
	//牌移動一定距離之後就播動畫
	boolean bMoveOk = false ;
	/**
	 * Counts frames after the card lands and is reset to 0 once it reaches POKER_SHOW_TIME.
	 */
	int iTimer = 0 ;
	double iBte = 0 ;
	
	/**
	 * Blackjack badge position, worked out in movePoker and applied later by showBlackJack.
	 */
	int bjx = 0;
	int bjy = 0;
	
	public CHandPoker(Context sct,SpriteData ssd,LayerManager slm,int isdep,int gn,int hn){
		ct = sct;//初始化記錄context的物件成員
		spd = ssd;//初始化記錄SpriteData物件的物件成員
		lm = slm;//初始化記錄LayerManger物件的物件成員
		sdep = isdep;//設定目前sdep值
		gameNum = gn;
		handNum = hn;
		
	}	
	//初始化
	public void init(){
		// Game 3 puts two hands side by side, starting at x 25 and x 306; other games place up to
		// four hands, and any other handNum keeps the start at 0,0.
		if( gameNum == 3 ) {
			//生成手牌
			switch(handNum){
			case 0 :
				initx = 0+25;
				inity = 40;
				break;
			case 1 :
				initx = 1*305+1;
				inity = 40;
				break;
			}
			padx = initx;
			pady = inity + 108;
		}else {
			//生成手牌
			switch(handNum){
			case 0 :
				initx = 9;
				inity = 9;
				break;
			case 1 :
				initx = 3*67;
				inity = 2*61;
				break;
			case 2 :
				initx = 3*72+1;
				inity = 1*55;
				break;
			case 3 :
				initx = 3*77+1;
				inity = 1*61;
				break;
			}
			padx = initx;
			pady = inity + 108;
		}
		
		// Each card takes the next depth, then sdep continues from the card's own counter so the
		// later sprites stack above all cards; cards are only positioned for games 2 and 3, fanned
		// 15 or 17 pixels apart.
		for(int i =0;i< poker.length;i++){
			poker[i] = new CPoker(ct,spd,lm,sdep++,gameNum);
			if( gameNum == 2 )
				poker[i].init(initx + i*15 ,inity, i , false );
			else if( gameNum == 3)
				poker[i].init(initx + i*17 ,inity, i , false );
			sdep = poker[i].sdep++;
		}
		
		
		spNumPad = new Sprite(ct, R.drawable.hand_pad, 1, padx, pady, 0, spd.desk);
		lm.append(spNumPad, sdep++);
		cn_point = new CNumberManager(ct, spd, lm, sdep++, (gameNum == 3) ? 1 : 2, R.drawable.num_00, padx + 8, pady + 2, 9, 0);
		cn_point.init(false);
		//bust
		spBust = new Sprite(ct, R.drawable.hand_bust, 1, padx, inity, 0, spd.desk);
		lm.append(spBust, sdep++);
		spBust.hide();
		spBj = new Sprite(ct, R.drawable.hand_bj, 1, padx, inity, 0, spd.desk);
		lm.append(spBj, sdep++);
		spBj.hide();
		
	}
	public void release() {
		for( int i =0 ; i< poker.length ;i++) {
			poker[i].release();
		}
		poker = null;
		lm.remove( spNumPad );
		spNumPad.release();
		cn_point.release();
		lm.remove(spBust);
		spBust.release();
		lm.remove(spBj);
		spBj.release();
	}
	/**
	 * Assigns consecutive depths from dep: the eleven cards, then the pad, the number and the two
	 * badges, so the badges draw on top.
	 */
	public void setDepth(int dep) {
		for(int i =0;i< poker.length;i++){
			poker[i].setDepth( dep++ );
		}
		spNumPad.changeDepths(dep++);
		cn_point.setDepth(dep++);
		spBust.changeDepths(dep++);
		spBj.changeDepths(dep++);
	}
	//牌回到一開始的位置
	public void rebackHandPoker() {
		for(int i =0;i< poker.length;i++){
			poker[i].hide();
		}
		// Moving the hand to -200,-200 parks it off screen; getPoker's special case for the second
		// card of hand 1 starts from this same point.
		this.setX(-200);
		this.setY(-200);
		spBust.hide();
		bBust = false;
		bOver = false;
		bBlackJack = false;
		spBj.hide();
				
		pokeNum = 0;
		bGetedPoker = true;
		handed = 0;
		iBte = 0;

	}	
	
	public void setX(int sx) {
		x = sx;
		padx =x;
		for(int i =0;i< poker.length;i++){
			poker[i].setX(x + i*9);
		}
		spNumPad.setX( padx );
		cn_point.setX(padx + 8 );
	}
	
	public void setY(int sy) {
		y = sy;
		pady = y + 108;
		for(int i =0;i< poker.length;i++){
			poker[i].setY(y);
		}
		spNumPad.setY(pady);
		cn_point.setY(pady + 2 );
	}
	
	//手牌遊戲流程
	public boolean listener() {
		// Returns true when no card is in flight or when the current card has just finished, and
		// false while it is moving or waiting.
		if( bGetedPoker != true )
			return movePoker();
		else
			return true;
	}
	
	
	//從ax,ay => bx,by 設定 moveSpd
	public static double getMoveSpd(int  ax , int ay , int bx ,int by , CPoker pk){
		// t is the distance divided by 50, so the card covers 50 pixels per frame along its path;
		// for example, from 0,0 to 300,400 the distance is 500 and t is 10, giving speeds of 30
		// and 40 and a return value of 35.
		double a = bx -  ax;
		double b = ay - by;
		double c = Math.sqrt( (a*a) + (b*b) );
		double t = c / HAND_2_OFFSET;
		moveSpdx = Math.abs( a/t );
		moveSpdy = Math.abs( b/t );
		pk.spdx = moveSpdx;
		pk.spdy = moveSpdy;
		
		return ( moveSpdx + moveSpdy )/2.0 ;
	}	
	
	//移動目前所發的牌
	public boolean movePoker() {
		boolean xok = false ; 
		boolean yok = false ; 
		// Phase one steps the card until it lands; phase two, once bMoveOk is set, waits
		// POKER_SHOW_TIME frames before finishing.
		double posx = poker[this.handed].getX() + moveSpdx ;
		double posy = poker[this.handed].getY() + moveSpdy ;
		//牌移動到預訂位置
		if( bMoveOk != true ) {
			//posx
			if( poker[this.handed].getX() < poker[this.handed].sx ) {
				// An overshoot on an axis snaps the card to the target, and a card that starts at
				// or past the target on an axis counts as already there.
				if( posx  > poker[this.handed].sx) {
					xok = true;
					poker[handed].setX(poker[handed].sx);
				}
				else {
					poker[handed].setX((int)posx);
				}
			}else {
				xok = true;
				poker[handed].setX(poker[handed].sx);
			}
			//posy
			if( poker[this.handed].getY() < poker[this.handed].sy ) {
				if( posy  > poker[this.handed].sy) {
					yok = true;
					poker[this.handed].setY(poker[this.handed].sy);
				}
				else {
					poker[this.handed].setY((int)posy);
				}
			}else {
				yok = true;
				poker[this.handed].setY(poker[this.handed].sy);
			}
			// Landing on either axis ends the move, and the snap in the wait phase puts the card
			// exactly on its slot.
			if( xok == true ||yok == true ) {
				bMoveOk = true;
				MainMenu.sfSfxManager.play(MainMenu.SD_POKER_SEND, 0);
			}
		}else {
			iTimer++;
			if( iTimer >= POKER_SHOW_TIME ) {
				iTimer = 0;
				poker[handed].setX(poker[handed].sx);
				poker[handed].setY(poker[handed].sy);
				bGetedPoker = true;
				
				//給下一張牌
				if( gameNum == 2 ) {
					// In game 2, only the first card of hand 0 skips show and its flip sound;
					// every other card in games 2 and 3 is shown.
					if( handNum != 0 ) {
						poker[handed].show();
						MainMenu.sfSfxManager.play(MainMenu.SD_POKER_FLIP, 0);
					}else {
						if( this.handed != 0 ) {
							poker[handed].show();
							MainMenu.sfSfxManager.play(MainMenu.SD_POKER_FLIP, 0);
						}
					}
				}
				else if( gameNum == 3 ) {
					poker[handed].show();
					MainMenu.sfSfxManager.play(MainMenu.SD_POKER_FLIP, 0);
				}
				handed++;
				
				
					// The displayed total counts only cards that are not hidden, while the
					// blackjack check below counts all of them.
					pokeNum = this.getPokeNum( false );
					this.resetHintNum(0 , 0 , pokeNum );
				
				
				//拿到blackjack
				if( this.IsBlackJack( getPokeNum(true)) ==true ) {
					bOver = true;
					bBlackJack = true;
					// Centres the badge over the span from the first card's left edge to the last
					// card's right edge; for example, cards at x 9 and x 24 with width 70 span 85,
					// so the badge centre sits 42 pixels right of x 9.
					int tmx  = ((  poker[handed -1 ].getX() - poker[0].getX()  + poker[handed -1 ].sp.getWidth() )/2 - spBj.getWidth()/2 ) + poker[0].getX();
					int tmy = (( poker[handed -1 ].getY() - poker[0].getY() + poker[handed -1 ].sp.getHeight() )/2 - spBj.getHeight()/2 ) + poker[0].getY();
					switch( handNum ) {
					case 2:
						spBj.setX( tmx );
						spBj.setY( 72 );
						bjx = tmx;
						bjy = 72;
						break;
					case 3 :
						spBj.setX( tmx );
						spBj.setY( 80 );
						bjx = tmx;
						bjy = 80;
						break;
					default :
						spBj.setX(tmx);
						spBj.setY(tmy);
						bjx = tmx;
						bjy = tmy;
						break;
					}
				}

				return true;
			}
		}
		return false ;
	}
	public void showBlackJack() {
		spBj.show();
		spBj.setX(bjx);
		spBj.setY(bjy);
	}
	
	//取得點數
	// bDealer = false的話， 不會算到背面牌
	public int getPokeNum(boolean bDealer ) {
		int tmp = 0;
		for(int i = 0 ; i<this.handed ; i++) {
			//dealer
			if( bDealer == false ) {
				//這邊為false 為人類的回合
				if( poker[i].bHide != true ) {
					// num 0 to 8 scores num+2 (2 to 10), num 9 to 11 scores 10, and num 12 scores
					// 11.
					if( poker[i].num <= 8 )
						tmp += ( poker[i].num + 2 );
					else if(poker[i].num <12)
						tmp += 10;
					else
						tmp += 11;
				}
			}
			//是否需要計算背面的牌
			else {
				if( poker[i].num <= 8 )
					tmp += ( poker[i].num + 2 );
				else if(poker[i].num <12)
					tmp += 10;
				else
					tmp += 11;
			}
			
		}
		// Each counted card with num 12 drops from 11 to 1 while the total is over 21. Hidden ones
		// are reduced only in the full count (bDealer).
		if( tmp > 21 ) {
			// For example, cards 12, 12 and 7 give 11+11+9 = 31; the first 12 drops the total to
			// 21, the loop stops, and the second 12 stays at 11.
			for(int i =0 ; i<this.handed && tmp > 21 ; i++ ) {
				if( poker[i].num == 12 ) {
					if( poker[i].bHide ==false || bDealer )
						tmp -= 10;
				}
				
			}
		}
		// The bust flags are set here even when the call only displays a total, and they stay set
		// until rebackHandPoker.
		if( tmp > 21 ) { 
			bOver = true;
			bBust = true;
		}
		if( gameNum == 3 ) {
			// Game 3 keeps only the last digit, so 17 becomes 7.
			tmp = tmp % 10;
		}
		return tmp;
	}
	
	
	public void showBust() {
		// Needs at least one dealt card because it reads poker[handed-1]; x is centred the same
		// way as the blackjack badge.
		int midx = ((  poker[handed -1 ].getX() - poker[0].getX()  + poker[handed -1 ].sp.getWidth() )/2 - spBust.getWidth()/2 ) + poker[0].getX();
		int midy = (( poker[handed -1 ].getY() - poker[0].getY() + poker[handed -1 ].sp.getHeight() )/2 - spBust.getHeight()/2 ) + poker[0].getY();
		spBust.show();
		
		switch( handNum ) {
		case 2: 
			spBust.setY(72);
			break;
		case 3:
			spBust.setY(80);
			break;
		default: 
			spBust.setY(midy);
			break;
		}
		spBust.setX(midx);
		 
	}
	
	//判斷是否有blackjack
	public boolean IsBlackJack( int num ) {
		// num 8 and above scores 10 or 11, so two such cards totalling 21 means a 10-valued card
		// plus a num 12; only hands 0 and 1 can get blackjack.
		if( num == 21 
			&& this.handed == 2 
			&& poker[0].num  >= 8  && poker[1].num >= 8
			&& ( handNum == 0 || handNum == 1 ) 
		){
			return true;
		}
		else
			return false;
	}
	
	
	
	//重新設定数字的座標與數字
	public void resetHintNum(int x , int y ,int num ) {
		// x and y only matter in game 2 for hands other than 2 and 3, and only when both are
		// non-zero; movePoker passes 0,0, so those pads stay where init, setX or setY put them.
		if( gameNum == 2 ) {
			switch( handNum ) {
			case 2 :
				//card2
				spNumPad.setX( HAND_2_OFFSET + 120 );
				spNumPad.setY( 70 + 8 );
				cn_point.setX( HAND_2_OFFSET + 128 );
				cn_point.setY( 72 + 8 );
				break;
			case 3 :
				//card3
				spNumPad.setX( 77 + 108 );
				spNumPad.setY( 53 + 30 );
				cn_point.setX( 77 + 116 );
				cn_point.setY( 55 + 30 );
				break;
			default :
				if( x != 0 && y != 0 ) {
					spNumPad.setX( x );
					spNumPad.setY( y );
					cn_point.setX( x + 8 );
					cn_point.setY( y + 2 );
				}
				break;
			}
		}else if( gameNum == 3 ) {
			if( handNum == 0 ) {
				spNumPad.setX( initx  );
				spNumPad.setY( inity + 108 );
				cn_point.setX( initx + 8  );
				cn_point.setY( inity + 110  );
			}else {
				spNumPad.setX( initx + 95 );
				spNumPad.setY( inity + 108 );
				cn_point.setX( initx + 8 + 95  );
				cn_point.setY( inity + 110  );				
			}
		}
		
		//數字複位
		cn_point.numChange(num, cn_point.spNum );
	}
	
	//發一張新手牌
	public void getPoker(){
		if( handed < pokeCount ) {
			bGetedPoker = false ;
			bMoveOk = false;
			int frameid = CGameTwo.randomPoker(0, 13, handNum , this.handed , CGameTwo.curPokerNum);
			CGameTwo.curPokerNum++;
			// Frame ids hold 13 cards per style, so num is frameid mod 13; for example, frame 27
			// is style 2, num 1.
			int style =(int) Math.floor( frameid/ 13 );
			int num = frameid - style*13;
			boolean bWhile = false;
			//防止人類拿到A
			if( handNum == 0) {
				// The second card of hand 0 is redrawn while its num is 12.
				if( handed == 1 &&  ( num == 12 )) {
					bWhile = true;
				}
			}
			
			while ( bWhile ) {
				frameid = CGameTwo.randomPoker(0, 13, handNum , this.handed , CGameTwo.curPokerNum);
				CGameTwo.curPokerNum++;
				style =(int) Math.floor( frameid/ 13 );
				num = frameid - style*13;
				//防丟出陣列
				if( CGameTwo.curPokerNum >= 52 ) {
					bWhile = false;
					Log.e("GameTwoHandPoker","getPoker pokerNum >= 52" );
					CGameTwo.rebackPokeArr();
				}
				if( handNum == 0 && handed == 1 && ( num == 12  )) {
					Log.i("while in","bWhile:"+bWhile);
					bWhile = true;
				}else {
					bWhile = false;
					
				}
				
			}
			poker[handed].style = style;
			poker[handed].num = num;
			poker[handed].sp.setFrame(frameid);
			// The second card of hand 1 gets its speed as if it started from the parked point
			// -200,-200 rather than from its current position.
			if( handNum == 1 && handed == 1 ){
				this.getMoveSpd( -200 , -200 , poker[this.handed].sx , poker[this.handed].sy, poker[this.handed] );	
			}
			else {
				this.getMoveSpd( poker[handed].getX() , poker[handed].getY(), poker[handed].sx, poker[handed].sy ,poker[handed]);
			}

		}else {
			Log.i("error","return getPoker");
		}
		
		

	}
	
	
	
}
