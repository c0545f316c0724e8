/*
 * Runs a double-up card round: five cards with distinct ranks are dealt from a 52-value deck, then
 * sorted so the computer's card, poker[2], has the middle rank; the player taps another card and
 * wins when its rank is higher. init builds the sprites and must run before start or hideAllPoker.
 * Both of those refill the deck from allpoker_back and redeal. Each computerChoose call moves the
 * frame, and after needTurnCount calls it settles on poker[2]. showResult and IsWin keep the win
 * streak in winCount.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/**
 * @brief A class for double Up machine
 *
 */
public class CDoubleUp  {
	CPoker[]	poker = new CPoker[5];
	Sprite	spPay;
	Sprite	spWord;
	Sprite	spWin;
	Sprite	spWinPad;
	Sprite	spFrame;
	/**
	 * Wins in a row; start resets it, but hideAllPoker keeps it, and IsWin shows it as frame
	 * winCount-1.
	 */
	int		winCount = 0;
	/**
	 * Rank (0 to 12) of the computer's middle card; 100 is the reset value, outside every rank.
	 */
	int		computerNum = 100;
	int		chooseNum = 100;
	/**
	 * Deck of card values; changePoker overwrites each drawn slot with 100, and the length stays
	 * 52.
	 */
	public int[]	allpoker = new int[]
	{
	  0,1,2,3,4,5,6,7,8,9,10,11,12,
	  13,14,15,16,17,18,19,20,21,22,23,24,25,
	  26,27,28,29,30,31,32,33,34,35,36,
	  37,38,39,40,41,42,43,44,45,46,47,48,49,
	  50,51,
	};
	/**
	 * Unchanged copy used to refill allpoker before each new deal.
	 */
	public int[]	allpoker_back = new int[]
	{
	  0,1,2,3,4,5,6,7,8,9,10,11,12,
	  13,14,15,16,17,18,19,20,21,22,23,24,25,
	  26,27,28,29,30,31,32,33,34,35,36,
	  37,38,39,40,41,42,43,44,45,46,47,48,49,
	  50,51,
	};

	public Random		rd = new Random();
	/**
	 * Index of the card the frame sits on while computerChoose moves it around.
	 */
	int	chooseID = 0;
	int	computerTurnCount = 0;
	/**
	 * Number of computerChoose calls before it stops on poker[2]; chooseMid sets it.
	 */
	int	needTurnCount = 0;
	boolean	bComputerChoosed = false;
	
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
	public CDoubleUp(	Context		context,
										SpriteData spData,
										LayerManager slm,
										int dep){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}
	
	/**
	 * @brief initialize
	 */
	public void init(){
		spPay = new Sprite(ct, R.drawable.vp_pay_0, 3, 310, 212, 0, spd.bte);
		spWord = new Sprite(ct, R.drawable.vp_word, 1, 10, 10, 0, spd.desk);
		spWin = new Sprite(ct, R.drawable.vp_win_0, 5, 70, 212, 0, spd.dbwinhint);
		spWinPad = new Sprite(ct, R.drawable.vp_winpad_0, 2, 0, 0, 0, spd.sound);
		spFrame = new Sprite(ct, R.drawable.vp_frame, 1, 25, 98, 0, spd.desk);
		lm.append(spPay, sdep++);
		lm.append(spWord, 50);
		lm.append(spWin, sdep++);
		for (int i=0;i<5;i++){
			poker[i] = new CPoker(ct, spd, lm, sdep++,0);
			// Cards are spaced 85 pixels apart from x 34, so card i sits at 34 + 85*i, with y 107.
			poker[i].init((i*85 +10+19+5), 82+25, i,false);
			poker[i].setX(poker[i].sx);
		}
		// Deal only after all five cards exist, because the rank check in changePoker reads every
		// card's num.
		for (int j=0;j<5;j++){
			changePoker(poker[j]);
		}
		winCount = 0;
		chooseID = 0;
		lm.append(spFrame, sdep++);
		lm.append(spWinPad, sdep++);
	}

	/**
	 * @brief start
	 */
	public void start(){
		spPay.show();
		spWord.show();
		spWin.show();
		for (int i=0;i<5;i++){
			poker[i].enable();
			poker[i].hide();
			poker[i].rehold();
		}
		// Refill the deck first, or slots marked 100 in the last round would keep being rejected.
		for(int i=0;i<allpoker_back.length;i++){
			allpoker[i] = allpoker_back[i];
		}
		for (int j=0;j<5;j++){
			changePoker(poker[j]);
		}
		spFrame.show();
		winCount = 0;
		chooseID = 0;
		// Sorting must follow the deal so that poker[2] holds the median rank.
		chooseMid();
		IsWin();
		bComputerChoosed = false;
		chooseNum = 100;
		chooseID = 0;
	}
	/**
	 * @brief end
	 */
	public void end(){
		spPay.hide();
		spWord.hide();
		spWin.hide();
		for (int i=0;i<5;i++){
			poker[i].disable();
			poker[i].redealer();
		}
		spFrame.hide();
		spWinPad.hide();
	}

	/**
	 * @brief release all
	 */
	public void release(){
		for(int i=0;i<5;i++){
			poker[i].release();
			poker[i] = null;
		}
		lm.remove(spFrame);
		spFrame.release();
		spFrame = null;
		
		lm.remove(spWord);
		spWord.release();
		spWord = null;
		
		spPay.release();
		lm.remove(spPay);
		spPay = null;
		
		spWin.release();
		lm.remove(spWin);
		spWin = null;
		
		spWinPad.release();
		lm.remove(spWinPad);
		spWinPad = null;
	}
	
	/**
	 * @brief exit to normal
	 */
	public void exit(){
		chooseID = 0;
		computerNum = 100;
		bComputerChoosed = false;
		chooseNum = 100;
		end();
	}
	
	/**
	 * @brief hide all poker
	 */
	public void hideAllPoker(){
		// Redeals like start, but also hides the result pad and leaves winCount unchanged, so the
		// streak carries into the next round.
		hideResult();
		spPay.show();
		spWord.show();
		spWin.show();
		for (int i=0;i<5;i++){
			poker[i].enable();
			poker[i].hide();
			poker[i].rehold();
			poker[i].redealer();
		}
		for(int i=0;i<allpoker_back.length;i++){
			allpoker[i] = allpoker_back[i];
		}
		for (int j=0;j<5;j++){
			changePoker(poker[j]);
		}
		spFrame.show();
		chooseID = 0;
		chooseMid();
		IsWin();
		bComputerChoosed = false;
		chooseNum = 100;
		chooseID = 0;
	}
	
	/**
	 * @brief show the win count sprite, or hide it when nothing is won
	 */
	public void IsWin(){
		// Example: winCount 3 shows frame 2, and a reset to 0 hides the sprite.
		if (winCount>0){
			if(!spWin.isVisible()){
				spWin.show();
			}
			spWin.setFrame(winCount-1);
		}else{
			spWin.hide();
		}
	}

	/**
	 * @brief let computer choose it's result
	 */
	public void computerChoose(){
		// The frame first jumps to the card chosen last time, then a new index different from it
		// is drawn.
		spFrame.setX(poker[chooseID].getX() - 9);
		// The remainder lies in -4..4, so abs gives an index from 0 to 4.
		int tmp = Math.abs(rd.nextInt() % 5);
		while(tmp == chooseID){
			tmp = Math.abs(rd.nextInt() % 5);
		}
		chooseID = tmp;
		Log.i("computer choose", "needTurnCount:"+needTurnCount);
		computerTurnCount++;
		// Once the count is reached, the frame lands on poker[2], the median card held by
		// chooseMid, and the counter resets for the next round.
		if (computerTurnCount>=needTurnCount){
			computerTurnCount = 0;
			poker[2].show();
			spFrame.setX(poker[2].getX() - 9);
			bComputerChoosed = true;
			poker[2].dealer();
		}
	}

	/**
	 * @brief let computer choose the middle pos poker
	 */
	public void chooseMid(){
		
		// Whenever a later card has a lower rank, the two swap, so index i ends with the smallest
		// remaining rank and the array becomes ascending; e.g. ranks 3,9,1,12,5 become 1,3,5,9,12,
		// and the computer gets 5.
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				if (poker[i].num>poker[j].num){
					if (j>i){
						CPoker temp = poker[i];
						poker[i] = poker[j];
						poker[j] = temp;
					}
				}
			}
		}
		// Gives 5 to 29 turns whenever Math.abs returns a non-negative value.
		needTurnCount = (Math.abs(rd.nextInt()) % 25 + 5);
		poker[2].bHold = true;
		computerNum = poker[2].num;
	}
	
	/**
	 * @brief retrieve player press
	 * @param float x
	 * @param float y
	 * @param CollideManager cm
	 */
	public void playerChoose(float x, float y,CollideManager cm){
		for (int i=0;i<5;i++){
			if (cm.judgeTouch(x, y, poker[i].sp)){
				// The computer's card is skipped, since with distinct ranks only it matches
				// computerNum; a later tap overwrites chooseNum, so the last touched card counts.
				if (poker[i].num!=computerNum){
					spFrame.show();
					spFrame.setX(poker[i].sx - 9);
					spFrame.setY(poker[i].sy - 9);
					chooseNum = poker[i].num;
					poker[i].show();
					poker[i].bHold = true;
				}
			}
		}
	}

	/**
	 * @brief is same number?
	 * @param double num
	 * @return boolean
	 */
public boolean 	IsSameNum(double num){
		// True if any card already holds this rank; negative nums are ignored.
		boolean IsSame = false;
		for (int i=0;i<poker.length;i++){
			if (poker[i].num>=0 && poker[i].num == num){
				IsSame = true;
				break;
			}
		}
		return IsSame;
	}
	
	/**
	 * @brief change poker
	 * @param CPoker pk
	 */
public void changePoker(CPoker pk){
	 // The remainder lies in -51..51, so abs keeps the index inside the array.
	 int arrPos = Math.abs(rd.nextInt() % allpoker.length);
	 int arrValue = allpoker[arrPos];
	 double frameid = arrValue;
	 // Value v maps to suit floor(v/13) and rank v mod 13; for example, 27 gives style 2 and num
	 // 1.
	 double style = Math.floor(frameid/ 13);
	 double num = frameid - style*13;
	 boolean bSameNum = IsSameNum(num);
	 // 100 marks a card already taken from the deck
	 while ( (arrValue == 100 || bSameNum )){ 
		 arrPos = Math.abs(rd.nextInt() % allpoker.length);
		 arrValue= allpoker[arrPos];
		 frameid = arrValue;
		 style = Math.floor(frameid/ 13);
		 num = frameid - style*13;
		 bSameNum = IsSameNum(num);
	 };
	 pk.style = (int)style;
	 pk.num = (int)num;
	 // The suit selects the sprite action, and the raw value selects the frame.
	 pk.sp.changeAction((int)style);
	 pk.sp.setFrame((int)frameid);
	 // Marking the slot keeps this card out of later draws in the same deal.
	 cutAllPoker(arrPos);
 }

public void cutAllPoker(int num){
	 allpoker[num] = 100;
 }

	
	/**
	 * @brief player win or not
	 * @return boolean
	 */
	public boolean IsRight(){
		boolean bRight;
		// Only a strictly higher rank wins; two dealt cards never tie.
		bRight = (chooseNum > computerNum)?true:false;
		return bRight;
	}
	
	/**
	 * @brief hide the Result
	 */
	public void hideResult(){
		if (spWinPad.isVisible()) spWinPad.hide();
	}

	/**
	 * @brief show the result
	 * @param boolean bWin
	 */
public void showResult(boolean bWin){
	  if(!spWinPad.isVisible()){
		    spWinPad.show();
	  }
		if (bWin){
			spWinPad.setFrame(1);
			// Only a win extends winCount, and IsWin below updates the sprite from it.
			winCount++;
			Log.i("play sfx", "win");
			MainMenu.sfSfxManager.play(MainMenu.SD_WIN, 0);
		}
		else{
			spWinPad.setFrame(0);
			Log.i("play sfx", "lost");
			MainMenu.sfSfxManager.play(MainMenu.SD_LOST, 0);
		}
		spWinPad.setMiddle();
		IsWin();
	}
	
	/**
	 * @brief set pay disable
	 */
	public void payDisable(){
		spPay.changeAction(2);
	}
	
	/**
	 * @brief set pay enable
	 */
	public void payEnable(){
		spPay.changeAction(0);
	}
	
	/**
	 * @brief push pay
	 */
	public void payDown(){
		spPay.changeAction(1);
	}
	
	/**
	 * @brief pay up
	 */
	public void payUp(){
		// Action 2 marks the button as disabled, so releasing it restores action 0 only when it is
		// still enabled.
		if (spPay.getActionID()!=2)
			spPay.changeAction(0);
	}
}
