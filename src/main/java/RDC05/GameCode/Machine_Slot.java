/*
 * Runs a three-reel slot machine screen on top of the engine's Machine loop, using the
 * running-phase paint, input and update hooks. Touches go to the bet buttons, the per-reel stop
 * buttons and the pull lever (Strick), and each update advances the reels and the lever. A
 * completed pull with a bet set calls Start. Each reel is stopped by its own press button, and
 * once no reel is rolling End scores the lit lines, writes and saves the balance through SaveDate,
 * and arms the coin-drop animation. mCurBet, mLineMode and the line lights are changed together,
 * and after each bet change the cash display shows balance minus bet.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.ControlManager;
import RDC05.GameEngine.Frame.GameMain;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Graphics.G2D.Font;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Time.Time;
import RDC05.GameEngine.Tools.StringSP;
import RDC05.GameEngine.Tools.Tools_Math;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public class Machine_Slot extends Machine {
	
	/**
	 * Payout per winning line, indexed by the frame ID of the matched icon; Slot_Order only holds
	 * IDs 0..5, so every entry can be reached, e.g. three frame-2 icons on a lit line add 15 to
	 * mWinBet.
	 */
	static final int[] Rate = new int[]{100, 30, 15, 10, 8, 5};
	
	static final int[] Pos_Info = new int[]{292,4};
	
	static final int[] Pos_Bet = new int[]{80, 382};
	static final int[] Pos_BetMax = new int[]{172, 382};
	/**
	 * Holds the x, the first y and the vertical step of the five line lights: light i is centred
	 * at (32, 96 + 47*i), so light 4 sits at y 284.
	 */
	static final int[] Pos_LineLight = new int[]{32, 96, 47}; 
	/**
	 * Stop-button positions, one per reel, sharing the x values of Pos_SlotBG so each button sits
	 * under its reel.
	 */
	static final int[][] Pos_Press = new int[][]{{52, 290}, {132, 290}, {212, 290}}; 
	/**
	 * Coin spout centre for each hand side, indexed by SaveDate.mHandL_R; the same index picks the
	 * lever side in the Pos_Strick arrays.
	 */
	static final int[][] Pos_CashGold = new int[][]{{292,375},{27,375}};
	
    static final int[] Pos_Exit = new int[2];
	
	/**
	 * The lever tables are indexed by side; both sides share their y values (292, 330, 339), so
	 * switching sides only changes x.
	 */
	static final int[][] Pos_StrickHead = new int[][]{{-10, 292}, {246, 292}};
	static final int[][] Pos_StrickBody = new int[][]{{16, 330}, {272, 330}};
	static final int[][] Pos_StrickBotton = new int[][]{{11, 339}, {267, 339}};
	
	
	static final int Pos_BGUY = 0;
	static final int Pos_BGMY = 98;
	/**
	 * Pos_BGBY also limits reel drawing: icons whose top is at or below it are updated but not
	 * painted.
	 */
	static final int Pos_BGBY = 279;
	
	static final int[][] Pos_SlotBG = new int[][]{{52, Pos_BGMY}, {132, Pos_BGMY}, {212, Pos_BGMY}};
	/**
	 * Centre of each reel's middle icon; 98 + 94 = 192 equals Slot.FixedPointY, so a stopped reel
	 * snaps its nearest icon onto this middle row.
	 */
	static final int[][] Pos_Slot = new int[][]{{83, Pos_BGMY + 94}, {163, Pos_BGMY + 94}, {243, Pos_BGMY + 94}};
	
	
	
	/**
	 * Loops use this count, but the Check_IsWin methods index reels 0, 1 and 2 directly and
	 * Slot_Order has three rows, so those must change with it.
	 */
	static final int SlotNumber = 3;
	
	Sprite[] mSlotBG;
	Sprite mBT_Bet;
	Sprite mBT_BetMax;
	Sprite[] mLineModeLight;
	Sprite mSettingIcon;
	Sprite[] mBT_Press;
	Sprite mCashOutGold;
	Sprite mCashOut_U;
	Sprite mCashOut_D;
	StringSP mCash;
	StringSP mShowBet;
	StringSP mShowWin;
	
	Strick mStrick;
	
	Sprite mBody_U;
	Sprite mBody_M;
	Sprite mBody_B;
	
	
	/**
	 * Set by Start and cleared in UpdateRunning after every reel has stopped, so End runs once per
	 * spin.
	 */
	boolean mIsStarting;
	/**
	 * Coin-drop state: armed by GetChashStart, mIsCashOut turns on once the coin starts falling,
	 * and mCurCashOutNumber counts drops up to mCashOutNumber, which is the win amount.
	 */
	boolean mIsReadyForCashOut;
	boolean mIsCashOut;
	long mCashOutTime;
	int mCashOutNumber;
	int mCurCashOutNumber;
	
	/**
	 * Kept in step with the line lights by ChangeLight; End decides which lines to score from
	 * light visibility, not from this array.
	 */
	boolean[] mIsBetInLine = new boolean[5];
    /**
     * Number of lines bet, 0..5, set equal to mCurBet after each bet change; BET_MODE_1 is 0, so
     * the initial state means no bet and a pull only shows the bet-first hint.
     */
    int mLineMode = BET_MODE_1;
    int mCurBet;
    int mWinBet;
	Slot[] mSlot;
	
	/**
	 * The cash layout carries its own first argument for GetStringPosFor at index 4, where the bet
	 * and win displays pass 2 directly.
	 */
	static final int[] Pos_ShowBet = new int[]{113, 363, 54, 0};
	static final int[] Pos_Cash = new int[]{158, 15, 100,-3, 0};
	static final int[] Pos_ShowWin = new int[]{204, 363, 54, 0};

	
	static final int BET_MODE_1 = 0;
	static final int BET_MODE_3 = 1;
	static final int BET_MODE_5 = 2;

	
	
	/**
	 * Codes passed to Do_HintEvent: the bet-first hint on a pull with no bet, and the over hint
	 * when End leaves the balance at or below zero.
	 */
	static final char HintEvent_Over = 1;
	static final char HintEvent_BetFirst = 0;
	
	
	/**
	 * One row of icon frame IDs per reel, read as a loop. Each row's length (17) sets how many
	 * icon sprites the reel builds, and SetFirstId rotates the row by a random start.
	 */
	static final int[][] Slot_Order = {
		{5, 0, 5, 4, 2, 2, 2, 1, 2, 3, 1, 3, 4, 5, 1, 5, 1},
		{5, 1, 4, 4, 5, 5, 2, 3, 5, 0, 5, 2, 5, 5, 5, 4, 3},
		{3, 4, 5, 0, 5, 3, 1, 5, 4, 5, 2, 4, 3, 5, 4, 4, 3}
	};
	
	
	public Machine_Slot(GameMain gm, GameState gs) {
		super(gm, gs);
	}

	/**
	 * Both checks return true unconditionally, and the opening and closing paint, input and update
	 * hooks below are empty.
	 */
	@Override
	protected boolean Check_IsClosedUI() {
		return true;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		return true;
	}

	@Override
	protected void InitImageRec() {
		CreatMachineUI();
	}

	/**
	 * Resets bet, win and cash-out counters; the sprites, lights and displays are built separately
	 * in CreatMachineUI.
	 */
	@Override
	protected void InitUI() {
		mLineMode = BET_MODE_1;
		mCurBet = 0;
		mWinBet = 0;
		mCashOutNumber = 0;
		mCurCashOutNumber = 0;
		mIsCashOut = false;
		mIsStarting = false;
	}

	@Override
	protected void PaintCloseing(Canvas c, boolean IsWorking) {

	}

	@Override
	protected void PaintOpening(Canvas c, boolean IsWorking) {
		
	}

	/**
	 * Draw order matters: the middle body goes first, then the reels, then the upper and lower
	 * body parts over them so icons outside the window are covered. Buttons and text come next,
	 * the coin is drawn between the two spout parts, and the lever is drawn last, on top.
	 */
	@Override
	protected void PaintRunning(Canvas c, boolean IsWorking) {

		mBody_M.Paint(c, IsWorking);
		for(int i = 0; i < SlotNumber; i++)
			mSlot[i].Paint(c, IsWorking);
		mBody_U.Paint(c, IsWorking);
		mBody_B.Paint(c, IsWorking);

		for(int i = 0; i < SlotNumber; i++)
			mSlotBG[i].Paint(c, IsWorking);
		
		for(int i = 0; i < SlotNumber; i++)
			mBT_Press[i].Paint(c, IsWorking);
		mBT_Bet.Paint(c, IsWorking);
		mBT_BetMax.Paint(c, IsWorking);
		for(int i = 0; i < 5; i++)
			mLineModeLight[i].Paint(c, IsWorking);
		mSettingIcon.Paint(c, IsWorking);

		mShowBet.ShowString(c, IsWorking);
		mShowWin.ShowString(c, IsWorking);
		mCash.ShowString(c, IsWorking);
		
		mCashOut_D.Paint(c, IsWorking);
		mCashOutGold.Paint(c, IsWorking);
		mCashOut_U.Paint(c, IsWorking);
		
		mStrick.Paint(c, IsWorking);
		
	}

	@Override
	protected void ProcControlCloseing(ControlManager cm, float x, float y) {

	}

	@Override
	protected void ProcControlOpening(ControlManager cm, float x, float y) {

	}

	@Override
	protected void ProcControlRunning(ControlManager cm, float x, float y) {
		
		// On press while idle, a bet button shows frame 1 only under the finger. While reels roll,
		// only the stop buttons react, and only a FixSlot that actually stopped a reel plays the
		// stop sound and sets the button back to frame 2.
		if(cm.mMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(!CheckIsRolling()) {
				if(mBT_Bet.getDesRect().contains((int)x,(int) y))
					mBT_Bet.setCurFrameID(1);
				else
					mBT_Bet.setCurFrameID(0);
				if(mBT_BetMax.getDesRect().contains((int)x,(int) y))
					mBT_BetMax.setCurFrameID(1);
				else
					mBT_BetMax.setCurFrameID(0);
			}
			else {
				for(int i = 0; i < SlotNumber; i++) {
					if(mBT_Press[i].GetBlockRect().contains((int)x, (int)y)) {
						// StopRoll returns false for a reel that is already stopped, so tapping
						// the same button again does nothing.
						if(FixSlot(i)) {
							GameMain.RunWithTime(25);
							GameMain.res.PlaySFX_MediaPlayer(GR.SFX_SLOT_STOP);
							mBT_Press[i].GetPlayer().setPlaying(false);
							mBT_Press[i].GetPlayer().SetPlayID(0, 2);
							mBT_Press[i].setCurFrameID(2);
						}
					}
				}
			}
		}
		else {
			// During a drag the pressed frame follows the finger on and off each bet button.
			if(cm.mMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				if(!CheckIsRolling()) {
					if(mBT_Bet.getDesRect().contains((int)x,(int) y))
						mBT_Bet.setCurFrameID(1);
					else
						mBT_Bet.setCurFrameID(0);
					if(mBT_BetMax.getDesRect().contains((int)x,(int) y))
						mBT_BetMax.setCurFrameID(1);
					else
						mBT_BetMax.setCurFrameID(0);
				}
			}
		}
		// A bet action fires only if the release happens over the button, so sliding off cancels
		// it. The settings icon is checked before the rolling test, so it also answers mid-spin.
		if(cm.mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			if(mSettingIcon.getDesRect().contains((int)x,(int) y)) {
				GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BTN);
				OpenSetting();
			}
			if(!CheckIsRolling()) {
				if(mBT_Bet.getDesRect().contains((int)x,(int) y)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BET);
					mBT_Bet.setCurFrameID(0);
					Action_Bet();
				}
				else
					mBT_Bet.setCurFrameID(0);
				if(mBT_BetMax.getDesRect().contains((int)x,(int) y)) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_BET);
					mBT_BetMax.setCurFrameID(0);
					Action_BetMax();
				}
				else
					mBT_BetMax.setCurFrameID(0);
			}
		}
		
		
		// The lever takes input only while it is not returning and no reel rolls, so it cannot be
		// pulled again during a spin.
		if(!mStrick.Check_IsBack() && !CheckIsRolling())
			mStrick.ProcControl(cm, x, y);
		
		cm.IsClick();
	}

	@Override
	protected void UpdateCloseing(boolean IsWorking) {

	}

	@Override
	protected void UpdateOpening(boolean IsWorking) {
		
	}

	/**
	 * Check_IsPullOK is true only on the update in which the head reaches bottom: that same
	 * Strick.Update calls Reset, and the next one clears mIsOk while mIsBack is set. As a result
	 * Start runs once per pull.
	 */
	@Override
	protected void UpdateRunning(boolean IsWorking) {
		for(int i = 0; i < SlotNumber; i++) {
			mSlot[i].Update(IsWorking);
		}
		
		mStrick.Update(IsWorking);
		if(mStrick.Check_IsPullOK()) {
			// A line mode above zero means a bet has been placed.
			if(mLineMode > 0) {
				Start();
				GameMain.res.PlaySFX_MediaPlayer(GR.SFX_STRICK_PULL);
			}
			else
				Do_HintEvent(HintEvent_BetFirst);
		}
		// The rolling test turns false one update after the last StopRoll, when UpdateStop runs;
		// the mIsStarting guard then lets End run once.
		if(mIsStarting && !CheckIsRolling()) {
			mIsStarting = false;
			GameMain.RunWithTime(35);
			End();
		}
		
		UpdateCashOut();
	}
	
	/**
	 * Each reel begins at a random offset into its Slot_Order row, and its icons are stacked
	 * around the Pos_Slot centre.
	 */
	private void CreatMachineUI() {
		mSlot = new Slot[SlotNumber];

		for(int i = 0; i < SlotNumber; i++) {
			int idC = Tools_Math.Roll(0, Slot_Order[i].length - 1);
			mSlot[i] = new Slot(Slot_Order[i].length, Slot_Order[i], idC);
			mSlot[i].SetPos(Pos_Slot[i][0], Pos_Slot[i][1]);
		}
		mBody_U = new Sprite(GameMain.res.mMachine_BG_U);
		mBody_M = new Sprite(GameMain.res.mMachine_BG_M);
		mBody_M.SetPosY(Pos_BGMY);
		mBody_B = new Sprite(GameMain.res.mMachine_BG_B);
		mBody_B.SetPosY(Pos_BGBY);
		
		mSlotBG = new Sprite[SlotNumber];
		for(int i = 0; i < SlotNumber; i++) {
			mSlotBG[i] = new Sprite(GameMain.res.mMachine_SlotBG);
			mSlotBG[i].SetPos(Pos_SlotBG[i][0], Pos_SlotBG[i][1]);
		}
		mBT_Bet = new Sprite(GameMain.res.mMachine_BT_Bet);
		mBT_Bet.SetPos(Pos_Bet[0], Pos_Bet[1]);
		mBT_Bet.GetPlayer().setPlaying(false);
		mBT_Bet.GetPlayer().setDelayFrame(4);
		
		mBT_BetMax = new Sprite(GameMain.res.mMachine_BT_BetMax);
		mBT_BetMax.SetPos(Pos_BetMax[0], Pos_BetMax[1]);
		mBT_BetMax.GetPlayer().setPlaying(false);
		mBT_BetMax.GetPlayer().setDelayFrame(2);
		mBT_BetMax.GetPlayer().setLoopTime(3);
		mLineModeLight = new Sprite[5];
		for(int i = 0; i < 5; i++) {
			mLineModeLight[i] = new Sprite(GameMain.res.mMachine_Light_LineMode);
			mLineModeLight[i].SetCenterPos(Pos_LineLight[0], Pos_LineLight[1] + Pos_LineLight[2] * i);
			mLineModeLight[i].setVisible(false);
		}
		mBT_Press = new Sprite[SlotNumber];
		for(int i = 0; i < SlotNumber; i++) {
			mBT_Press[i] = new Sprite(GameMain.res.mMachine_BT_Press);
			mBT_Press[i].SetPos(Pos_Press[i][0], Pos_Press[i][1]);
			
			// Stop buttons are hit-tested with GetBlockRect, which this SetBlock call shapes,
			// instead of getDesRect.
			mBT_Press[i].SetBlock(0, 0, 0, 10);
			mBT_Press[i].GetPlayer().setPlaying(false);
			mBT_Press[i].GetPlayer().setDelayFrame(4);
			// Frame 2 is the stop button's resting frame; Start plays the button animation, and
			// End and each stop restore frame 2.
			mBT_Press[i].setCurFrameID(2);
		}
		
		mCashOut_U = new Sprite(GameMain.res.mMachine_Cashout_U);
		mCashOut_D = new Sprite(GameMain.res.mMachine_Cashout_B);
		mCashOutGold = new Sprite(GameMain.res.mMachine_CashGold);
		// The spout top is centred on the side's coin spot, its lower part is placed directly
		// below it, and the coin starts at that same centre.
		mCashOut_U.SetCenterPos(Pos_CashGold[SaveDate.mHandL_R][0], Pos_CashGold[SaveDate.mHandL_R][1]);
		mCashOut_D.SetPos(mCashOut_U.GetPosX(), mCashOut_U.GetPosY() + mCashOut_U.GetSizeH());
		mCashOutGold.SetCenterPos(Pos_CashGold[SaveDate.mHandL_R][0], Pos_CashGold[SaveDate.mHandL_R][1]);
		
		mSettingIcon = new Sprite(GameMain.res.mMachine_Menu);
		mSettingIcon.SetPos(259, 5);
		
		// The cash display starts at the full balance because no bet is set yet.
		mCash = new StringSP(String.valueOf(SaveDate.mMoney_Local), GameMain.res.mNumber_II, Font.mNumer_CharList_II);
		mCash.SetEachCharPos(mCash.GetStringPosFor(Pos_Cash[4], Pos_Cash[0], Pos_Cash[1], Pos_Cash[2], Pos_Cash[3], 0));
		
		mShowBet = new StringSP("0", GameMain.res.mNumber_III, Font.mNumer_CharList_III);
		mShowWin = new StringSP("0", GameMain.res.mNumber_III, Font.mNumer_CharList_III);
		mShowBet.SetEachCharPos(mShowBet.GetStringPosFor(2, Pos_ShowBet[0], Pos_ShowBet[1], Pos_ShowBet[2], Pos_ShowBet[3], 0));
		mShowWin.SetEachCharPos(mShowWin.GetStringPosFor(2, Pos_ShowWin[0], Pos_ShowWin[1], Pos_ShowWin[2], Pos_ShowWin[3], 0));
		
		mStrick = new Strick(SaveDate.mHandL_R);
	}
	
	/**
	 * Row index 0 is the icon above the middle, 1 the middle and 2 the one below. The results are
	 * only meaningful after every reel has stopped, since StartRoll sets them to -1.
	 */
	public int Check_IsWin_U() {
		if(mSlot[0].mFixedType[0] == mSlot[1].mFixedType[0] && mSlot[1].mFixedType[0] == mSlot[2].mFixedType[0])
			return Rate[mSlot[0].mFixedType[0]];
		return 0;
	}
	public int Check_IsWin_M() {
		if(mSlot[0].mFixedType[1] == mSlot[1].mFixedType[1] && mSlot[1].mFixedType[1] == mSlot[2].mFixedType[1])
			return Rate[mSlot[0].mFixedType[1]];
		return 0;
	}
	public int Check_IsWin_D() {
		if(mSlot[0].mFixedType[2] == mSlot[1].mFixedType[2] && mSlot[1].mFixedType[2] == mSlot[2].mFixedType[2])
			return Rate[mSlot[0].mFixedType[2]];
		return 0;
	}
	/**
	 * Rising diagonal: reel 0 top, reel 1 middle, reel 2 bottom; the falling diagonal below uses
	 * reel 0 bottom, reel 1 middle, reel 2 top.
	 */
	public int Check_IsWin_UR() {
		if(mSlot[0].mFixedType[0] == mSlot[1].mFixedType[1] && mSlot[1].mFixedType[1] == mSlot[2].mFixedType[2])
			return Rate[mSlot[0].mFixedType[0]];
		return 0;
	}
	public int Check_IsWin_DR() {
		if(mSlot[0].mFixedType[2] == mSlot[1].mFixedType[1] && mSlot[1].mFixedType[1] == mSlot[2].mFixedType[0])
			return Rate[mSlot[0].mFixedType[2]];
		return 0;
	}
	
	/**
	 * A reel is a cyclic column of icon sprites moved by sprite Y speed while rolling. Icons
	 * passing the bottom bound wrap to the top, and stopping snaps the nearest icon onto
	 * FixedPointY and records the three visible frames.
	 */
	class Slot {
		static final int IconType_TongBi = 0;
		static final int IconType_FaCai = 1;
		static final int IconType_ShuZi = 2;
		static final int IconType_XiGua = 3;
		static final int IconType_LingDang = 4;
		static final int IconType_YingTao = 5;
		 
		/**
		 * Icons are spaced by their height plus this gap, both in SetPos and in the wrap bounds.
		 */
		final int Offset_y = 10;
		final int FixedPointY = 192;
		
		/**
		 * Y speed given to every icon by StartRoll; StopRoll sets it back to 0.
		 */
		int RollSpeed = 20;
		int mHight;
		int mTopPosY;
		int mBottonPosY;
		boolean mIsRolling;
		boolean mIsStoping;
		boolean mFixed;
		
		/**
		 * Frames of the top, middle and bottom visible icons after a stop, or -1 while rolling.
		 */
		int[] mFixedType = new int[]{-1,-1,-1};
		int mIconNumber;
		Sprite[] mIcon;
		
		/**
		 * Index of the snapped middle icon; End flashes indices one above and one below it,
		 * wrapping at the ends of the array.
		 */
		int mMidIDFixed;
		
		public Slot(int num, int[] order, int id) {
			mIconNumber = num;
			mIsRolling = false;
			mIsStoping = false;
			mFixed = false;

			mIcon = new Sprite[mIconNumber];
			for(int i = 0; i < mIconNumber; i++) {
				mIcon[i] = new Sprite(GameMain.res.mMachine_SlotIcon);
				mIcon[i].GetPlayer().setPlaying(false);
			}
			// Uses icon 0's height for every icon, since all are built from the same image, giving
			// e.g. 17 * (h + 10).
			mHight = (int) (mIconNumber * (mIcon[0].GetSizeH() + Offset_y));
			
			SetFirstId(order, id);
		}
		
		/**
		 * Runs on the update after StopRoll, so mIsRolling and CheckIsRolling stay true for one
		 * more frame.
		 */
		public void UpdateStop() {
			mIsRolling = false;
			mIsStoping = false;
			mFixed = true;
		}
		
		public void Update(boolean IsWorking) {
			if(mIsRolling) {
				if(mIsStoping) {
					UpdateStop();
				}
				else {
					// icons that scrolled past the bottom wrap back to the top
					for(int i = 0; i < mIconNumber; i++) {
						// Adding the overshoot past the bottom keeps spacing exact: an icon 5 past
						// mBottonPosY lands at mTopPosY + 5.
						if(mIcon[i].GetPosY() >= mBottonPosY)
								mIcon[i].SetPosY(mTopPosY + (mIcon[i].GetPosY() - mBottonPosY));
					}
				}
			}
		}
		/**
		 * Icons at or below Pos_BGBY are not painted but still get Update, so their sprite state
		 * keeps advancing while hidden.
		 */
		public void Paint(Canvas c, boolean IsWorking) {
			for(int i = 0; i < mIconNumber; i++) {
				if(mIcon[i].GetPosY() < Pos_BGBY)
					mIcon[i].Paint(c, IsWorking);
				else
					mIcon[i].Update(IsWorking);
			}
		}
		
		/**
		 * Has no effect on a reel already rolling; otherwise it clears the previous result and
		 * sets every icon moving.
		 */
		public void StartRoll() {
			if(!mIsRolling) {
				mFixed = false;
				mFixedType[0] = -1;
				mFixedType[1] = -1;
				mFixedType[2] = -1;
				mIsRolling = true;
				mIsStoping = false;
				for(int i = 0; i < mIconNumber; i++)
					mIcon[i].SetSpeedY(RollSpeed);
			}
		}
		/**
		 * Finds the icon whose centre is nearest FixedPointY, starting from a 1000 bound, then
		 * shifts all icons by that signed distance so it sits exactly on 192; a nearest centre of
		 * 200 moves every icon up by 8. Neighbours wrap because the column is cyclic: when the
		 * middle is icon 0, the top is the last icon. Returns true only if the reel was rolling.
		 */
		public boolean StopRoll() {
			if(mIsRolling) {
				float dis = 1000.0f;
				int id = 0;
				for(int i = 0; i < mIconNumber; i++) {
					mIcon[i].SetSpeedY(0);
					if(Math.abs(mIcon[i].GetCenterY() - FixedPointY) < Math.abs(dis)) {
						dis = mIcon[i].GetCenterY() - FixedPointY;
						id = i;
					}
				}
				
				for(int i = 0; i < mIconNumber; i++)
					mIcon[i].SetPosY(mIcon[i].GetPosY() - dis);
				
				mIsStoping = true;
				mFixedType[0] = mIcon[(id - 1) < 0 ? (mIconNumber - 1) : (id - 1)].getCurFrameID();
				mFixedType[1] = mIcon[id].getCurFrameID();
				mFixedType[2] = mIcon[((id + 1) >= (mIconNumber)) ? 0 : (id + 1)].getCurFrameID();
				
				mMidIDFixed = id;
				
				for(int i = 0; i < mIconNumber; i++)
					mIcon[i].ShakeFix(0.0f, 2.0f, 4);
				return true;
			}
			return false;
		}
		
		public boolean Check_Fixed() {
			return (!mIsRolling) && mFixed;
		}

		public int[] GetResult() {
			return mFixedType;
		}
		
		/**
		 * Icon i shows order[(id + i) % n]; with id 15 and n 17, icon 0 shows order[15] and icon 2
		 * shows order[0].
		 */
		public void SetFirstId(int[] order, int id) {
			for(int i = 0; i < mIconNumber; i++)
				mIcon[i].setCurFrameID((order[(id + i) % (mIconNumber)]));
		}
		
		/**
		 * Centres icon n/2 (8 for 17 icons) at (x, y) and stacks the rest at steps of height + 10
		 * above and below. The bottom bound is where one more icon would start, so one wrap cycle
		 * is n * (height + 10).
		 */
		public void SetPos(int x, int y) {
			int mID = mIconNumber / 2;
			mIcon[mID].SetCenterPos(x, y);
			for(int i = mID + 1; i < mIconNumber; i++) {	
				mIcon[i].SetCenterPos(x, y + (mIcon[0].GetSizeH() + Offset_y) * (i - mID));
			}
			
			for(int i = mID - 1; i >= 0; i--) {
				mIcon[i].SetCenterPos(x, y - (mIcon[0].GetSizeH() + Offset_y) * (mID - i));
			}
			
			mTopPosY = (int)mIcon[0].GetPosY();
			mBottonPosY = (int)mIcon[mIconNumber - 1].GetPosY() + (int)mIcon[0].GetSizeH() + Offset_y;
		}
	}
	
	/**
	 * The pull lever: its head can be dragged down or flung. Reaching Head_Pos_B_Y marks the pull
	 * complete and sends the head back up, its Y speed lowered by mFackPower each update until it
	 * rests at Head_Pos_U_Y.
	 */
	class Strick {
		/**
		 * The constructor overwrites these start values; the bottom limit ends up 100 below the
		 * rest line.
		 */
		int Pos_X = 430;
		int Head_Pos_U_Y = 180;
		int Head_Pos_B_Y = 250;
		// Set on the head at its rest position for the hand side, as the drag path grabs it.
		final Rect mFlingRect = new Rect();
		
		/**
		 * mIsOk marks a completed pull, mIsHold a finger holding the head, and mIsBack the return
		 * trip.
		 */
		boolean mIsOk = false;
		boolean mIsHold;
		boolean mIsBack;
		int mSide;
		
		Sprite mStrickHead;
		Sprite mStrickBody;
		Sprite mStrickBotton;
		
		/**
		 * Subtracted from the head's Y speed on each update while it is not held or is returning;
		 * it is 1.0 normally and 0.5 after a fling.
		 */
		float mFackPower;
		
		public Strick(int side) {
			mSide = side;
			mIsBack = false;
			mIsOk = false;
			mFackPower = 1.0f;
			mStrickHead = new Sprite(GameMain.res.mMachine_Strick_Head);
			mStrickHead.SetPos(Pos_StrickHead[side][0], Pos_StrickHead[side][1]);
			mStrickHead.SetBlock(0, 0, 0, -57);
			
			mStrickBody = new Sprite(GameMain.res.mMachine_Strick_Body);
			mStrickBody.SetPos(Pos_StrickBody[side][0], Pos_StrickBody[side][1]);
			
			mStrickBotton = new Sprite(GameMain.res.mMachine_Strick_Botton);
			mStrickBotton.SetPos(Pos_StrickBotton[side][0], Pos_StrickBotton[side][1]);
			
			Pos_X = Pos_StrickHead[side][0];
			// The rest line is the head's centre at its rest position: top 292 plus half the head
			// height.
			Head_Pos_U_Y = (int) (Pos_StrickHead[side][1] + mStrickHead.GetSizeH() / 2.0f);
			mFlingRect.set(GetHeadRect());
			Head_Pos_B_Y = Head_Pos_U_Y + 100;
		}
		
		/**
		 * Only x positions change, because both sides share their y values, so the rest and bottom
		 * limits stay valid.
		 */
		public void ChangSide(int side) {
			mStrickHead.SetPosX(Pos_StrickHead[side][0]);
			mStrickBody.SetPosX(Pos_StrickBody[side][0]);
			mStrickBotton.SetPosX(Pos_StrickBotton[side][0]);
			
			Pos_X = Pos_StrickHead[side][0];
			Head_Pos_U_Y = (int) (Pos_StrickHead[side][1] + mStrickHead.GetSizeH() / 2.0f);
			mFlingRect.offsetTo(Pos_X, mFlingRect.top);
		}

		public boolean Check_IsPullOK() {
			return mIsOk;
		}
		
		public Rect GetHeadRect() {
			return mStrickHead.GetBlockRect();
		}
		
		public boolean Check_IsBack() {
			return mIsBack;
		}
		
		/**
		 * Releases the hold, halves the return pull and sends the head down at the given speed; a
		 * fling speed of 3000 arrives here as 3.
		 */
		public void Pull_Fling(float power) {
			mIsHold = false;
			mFackPower = 0.5f;
			mStrickHead.SetSpeedY(power);
		}
		
		public void Pull_Scroll(float py) {
			mStrickHead.SetCenterPosY(mStrickHead.GetCenterY() + py);
		}
		
		/**
		 * Starts the return trip with the normal pull of 1.0.
		 */
		public void Reset() {
			mIsBack = true;
			mFackPower = 1.0f;
		}
		
		public boolean Check_IsHold() {
			return mIsHold;
		}
		
		/**
		 * The two clamps test the next position, so the head never steps past its limits. Reaching
		 * the top ends the return, and reaching the bottom marks the pull complete and starts the
		 * return. The body follows at half the head's travel, so a head 40 below rest puts the
		 * body 20 below its base.
		 */
		public void Update(boolean IsWorking) {
			if(mIsBack) {
				mIsOk = false;
			}
			
			if(mStrickHead.GetCenterY() + mStrickHead.GetSpeedY() <= Head_Pos_U_Y) {
				mStrickHead.SetSpeedY(0);
				mStrickHead.SetAccelerationY(0);
				mStrickHead.SetCenterPosY(Head_Pos_U_Y);
				mIsBack = false;
			}
			if(mStrickHead.GetCenterY() + mStrickHead.GetSpeedY() >= Head_Pos_B_Y) {
				mStrickHead.SetSpeedY(0);
				mStrickHead.SetAccelerationY(0);
				mStrickHead.SetCenterPosY(Head_Pos_B_Y);
				mIsHold = false;
				mIsOk = true;
				if(!mIsBack)
					Reset();
			}
			
			mStrickBody.SetPosY(Pos_StrickBody[mSide][1] + (mStrickHead.GetPosY() - Pos_StrickHead[mSide][1]) / 2.0f);
			
			if(!mIsHold || mIsBack) {
				mStrickHead.SetSpeedY(mStrickHead.GetSpeedY() - mFackPower);
			}
		}
		
		public void Paint(Canvas c, boolean IsWorking) {
			mStrickBotton.Paint(c, IsWorking);
			mStrickBody.Paint(c, IsWorking);
			mStrickHead.Paint(c, IsWorking);
		}
		
		/**
		 * A press inside the head grabs it, and a release lets go. While held, a move pulls the
		 * head centre down to the finger but never up. A downward fling that starts inside the
		 * head's rest rectangle launches it without a grab.
		 */
		public void ProcControl(ControlManager cm, float x, float y) {
			if(cm.mMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				if(GetHeadRect().contains((int)x,(int) y)) {
					mIsHold = true;
				}
			}
			else {
				if(cm.mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
					mIsHold = false;
				}
			} 
			if(cm.mMotionEvent.getAction() == MotionEvent.ACTION_MOVE && mIsHold) {
				if(y > GetHeadRect().centerY()) {
					GameMain.RunWithTime(25);
					mStrickHead.SetCenterPosY(mStrickHead.GetCenterY() + y - GetHeadRect().centerY());
				}
			}
			
			if(cm.IsFling()) {
				if(cm.GetFlingSpeedY() > 0 && mFlingRect.contains((int)cm.GetFlingStartX(),(int) cm.GetFlingStartY())) {
					Pull_Fling(cm.GetFlingSpeedY() / 1000.0f);
					GameMain.RunWithTime((long)(cm.GetFlingSpeedY() / 100.0f));
				}
			}
		}
	}
	
	public boolean FixSlot(int id) {
		return mSlot[id].StopRoll();
	}
	
	/**
	 * Also true in the frame between StopRoll and UpdateStop.
	 */
	public boolean CheckIsRolling() {
		for(int i = 0; i < SlotNumber; i++)
			if(mSlot[i].mIsRolling)
				return true;
		return false;
	}
	
	/**
	 * The bet is not deducted here; End deducts it. Start clears the win display, stops icon
	 * flashing left from the last spin and cancels any coin drop still running.
	 */
	public void Start() {
		for(int i = 0; i < SlotNumber; i++)
			mSlot[i].StartRoll();
		
		mBT_Bet.setCurFrameID(2);
		mBT_BetMax.setCurFrameID(2);
		for(int i = 0; i < SlotNumber; i++) {
			mBT_Press[i].GetPlayer().setPlaying(true);
			mBT_Press[i].GetPlayer().SetPlayID(0, 1);
		}
		mIsStarting = true;
		mIsReadyForCashOut = false;
		mIsCashOut = false;
		GameMain.RunWithTime(50);
		mWinBet = 0;
		mShowWin.ChangeStringContent(String.valueOf(mWinBet));
		mShowWin.SetEachCharPos(mShowWin.GetStringPosFor(2, Pos_ShowWin[0], Pos_ShowWin[1], Pos_ShowWin[2], Pos_ShowWin[3], 0));
		
		for(int id = 0; id < SlotNumber; id++) {
			for(int i = 0; i < mSlot[id].mIconNumber; i++) {
				mSlot[id].mIcon[i].EndFlash();
			}
		}
		GetCashEnd();
	}
	
	// mLineMode is the number of bet lines (1..5) that get lit
	private void ChangeLight() {
		if(mLineMode == 1) {
			mLineModeLight[0].setVisible(false);
			mLineModeLight[1].setVisible(false);
			mLineModeLight[2].setVisible(true);
			mLineModeLight[3].setVisible(false);
			mLineModeLight[4].setVisible(false);
			
			mIsBetInLine[0] = false;
			mIsBetInLine[1] = false;
			mIsBetInLine[2] = true;
			mIsBetInLine[3] = false;
			mIsBetInLine[4] = false;
		}
		else if(mLineMode == 2){
			mLineModeLight[0].setVisible(false);
			mLineModeLight[1].setVisible(true);
			mLineModeLight[2].setVisible(true);
			mLineModeLight[3].setVisible(false);
			mLineModeLight[4].setVisible(false);
			
			mIsBetInLine[0] = false;
			mIsBetInLine[1] = true;
			mIsBetInLine[2] = true;
			mIsBetInLine[3] = false;
			mIsBetInLine[4] = false;
		}
		else if(mLineMode == 3) {
			mLineModeLight[0].setVisible(false);
			mLineModeLight[1].setVisible(true);
			mLineModeLight[2].setVisible(true);
			mLineModeLight[3].setVisible(true);
			mLineModeLight[4].setVisible(false);
			
			mIsBetInLine[0] = false;
			mIsBetInLine[1] = true;
			mIsBetInLine[2] = true;
			mIsBetInLine[3] = true;
			mIsBetInLine[4] = false;
		}
		else if(mLineMode == 4) {
			mLineModeLight[0].setVisible(true);
			mLineModeLight[1].setVisible(true);
			mLineModeLight[2].setVisible(true);
			mLineModeLight[3].setVisible(true);
			mLineModeLight[4].setVisible(false);
			
			mIsBetInLine[0] = true;
			mIsBetInLine[1] = true;
			mIsBetInLine[2] = true;
			mIsBetInLine[3] = true;
			mIsBetInLine[4] = false;
		}
		else if(mLineMode == 5){
			mLineModeLight[0].setVisible(true);
			mLineModeLight[1].setVisible(true);
			mLineModeLight[2].setVisible(true);
			mLineModeLight[3].setVisible(true);
			mLineModeLight[4].setVisible(true);
			
			mIsBetInLine[0] = true;
			mIsBetInLine[1] = true;
			mIsBetInLine[2] = true;
			mIsBetInLine[3] = true;
			mIsBetInLine[4] = true;
		}
	}
	
	/**
	 * The bet cycles through 1..5, or through 1 up to the available money when that is less, so
	 * with no money it becomes 0. The bet shown is one coin per line, and the cash display shows
	 * the balance minus the bet before anything is actually deducted.
	 */
	public void Action_Bet() {
		mCurBet ++;
		if(mCurBet > 5 || mCurBet > SaveDate.mMoney_Local)
			mCurBet = 1;
		if(SaveDate.mMoney_Local < mCurBet)
			mCurBet = SaveDate.mMoney_Local;
		mLineMode = mCurBet;
		ChangeLight();
		mShowBet.ChangeStringContent(String.valueOf(mCurBet));
		mShowBet.SetEachCharPos(mShowBet.GetStringPosFor(2, Pos_ShowBet[0], Pos_ShowBet[1], Pos_ShowBet[2], Pos_ShowBet[3], 0));
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local - mCurBet));
		mCash.SetEachCharPos(mCash.GetStringPosFor(Pos_Cash[4], Pos_Cash[0], Pos_Cash[1], Pos_Cash[2], Pos_Cash[3], 0));
	}
	
	/**
	 * Sets the bet to 5, capped at the balance, so with 3 coins left it becomes 3.
	 */
	public void Action_BetMax() {
		mCurBet = 5;
		if(SaveDate.mMoney_Local < mCurBet)
			mCurBet = SaveDate.mMoney_Local;
		mLineMode = mCurBet;
		ChangeLight();
		mShowBet.ChangeStringContent(String.valueOf(mCurBet));
		mShowBet.SetEachCharPos(mShowBet.GetStringPosFor(2, Pos_ShowBet[0], Pos_ShowBet[1], Pos_ShowBet[2], Pos_ShowBet[3], 0));
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local - mCurBet));
		mCash.SetEachCharPos(mCash.GetStringPosFor(Pos_Cash[4], Pos_Cash[0], Pos_Cash[1], Pos_Cash[2], Pos_Cash[3], 0));
	}
	
	/**
	 * Each lit line that matches adds its Rate to mWinBet and flashes its three icons. The balance
	 * then loses the bet and gains the win before saving. For example, a bet of 3 (top, middle,
	 * bottom) on a balance of 20 with three frame-2 icons in the middle row gives 20 - 3 + 15 =
	 * 32. The bet is then capped to the new balance.
	 */
	public void End() {
		mBT_Bet.setCurFrameID(0);
		mBT_BetMax.setCurFrameID(0);
		for(int i = 0; i < SlotNumber; i++) {
			mBT_Press[i].GetPlayer().setPlaying(false);
			mBT_Press[i].GetPlayer().SetPlayID(0, 2);
			mBT_Press[i].setCurFrameID(2);
		}
		
		int win = 0;
		if(mLineModeLight[0].isVisible()) {
			win = Check_IsWin_UR();
			if(win > 0) {
				mWinBet += win;
				mSlot[0].mIcon[((mSlot[0].mMidIDFixed - 1) < 0) ? (mSlot[0].mIconNumber - 1) : (mSlot[0].mMidIDFixed - 1)].SetFlashFix(10, 0, true);
				mSlot[1].mIcon[mSlot[1].mMidIDFixed].SetFlashFix(10, 0, true);
				mSlot[2].mIcon[((mSlot[2].mMidIDFixed + 1) >= (mSlot[2].mIconNumber)) ? 0 : (mSlot[2].mMidIDFixed + 1)].SetFlashFix(10, 0, true);
		
			}
		}
		
		if(mLineModeLight[1].isVisible()) {
			win = Check_IsWin_U();
			if(win > 0) {
				mWinBet += win;
				mSlot[0].mIcon[((mSlot[0].mMidIDFixed - 1) < 0) ? (mSlot[0].mIconNumber - 1) : (mSlot[0].mMidIDFixed - 1)].SetFlashFix(10, 0, true);
				mSlot[1].mIcon[((mSlot[1].mMidIDFixed - 1) < 0) ? (mSlot[1].mIconNumber - 1) : (mSlot[1].mMidIDFixed - 1)].SetFlashFix(10, 0, true);
				mSlot[2].mIcon[((mSlot[2].mMidIDFixed - 1) < 0) ? (mSlot[2].mIconNumber - 1) : (mSlot[2].mMidIDFixed - 1)].SetFlashFix(10, 0, true);
			}
		}
		if(mLineModeLight[2].isVisible()) {
			win = Check_IsWin_M();
			if(win > 0) {
				mWinBet += win;
				mSlot[0].mIcon[mSlot[0].mMidIDFixed].SetFlashFix(10, 0, true);
				mSlot[1].mIcon[mSlot[1].mMidIDFixed].SetFlashFix(10, 0, true);
				mSlot[2].mIcon[mSlot[2].mMidIDFixed].SetFlashFix(10, 0, true);
			}
		}
		if(mLineModeLight[3].isVisible()) {
			win = Check_IsWin_D();
			if(win > 0) {
				mWinBet += win;
				mSlot[0].mIcon[((mSlot[0].mMidIDFixed + 1) >= (mSlot[0].mIconNumber)) ? 0 : (mSlot[0].mMidIDFixed + 1)].SetFlashFix(10, 0, true);
				mSlot[1].mIcon[((mSlot[1].mMidIDFixed + 1) >= (mSlot[1].mIconNumber)) ? 0 : (mSlot[1].mMidIDFixed + 1)].SetFlashFix(10, 0, true);
				mSlot[2].mIcon[((mSlot[2].mMidIDFixed + 1) >= (mSlot[2].mIconNumber)) ? 0 : (mSlot[2].mMidIDFixed + 1)].SetFlashFix(10, 0, true);
			}
		}
		if(mLineModeLight[4].isVisible()) {
			win = Check_IsWin_DR();
			if(win > 0) {
				mWinBet += win;
				mSlot[2].mIcon[((mSlot[2].mMidIDFixed - 1) < 0) ? (mSlot[2].mIconNumber - 1) : (mSlot[2].mMidIDFixed - 1)].SetFlashFix(10, 0, true);
				mSlot[1].mIcon[mSlot[1].mMidIDFixed].SetFlashFix(10, 0, true);
				mSlot[0].mIcon[((mSlot[0].mMidIDFixed + 1) >= (mSlot[0].mIconNumber)) ? 0 : (mSlot[0].mMidIDFixed + 1)].SetFlashFix(10, 0, true);
			}
		}
		
		SaveDate.SetCurMoney(SaveDate.mMoney_Local - mCurBet);
		if(mWinBet > 0) {
			mShowWin.ChangeStringContent(String.valueOf(mWinBet));
			mShowWin.SetEachCharPos(mShowWin.GetStringPosFor(2, Pos_ShowWin[0], Pos_ShowWin[1], Pos_ShowWin[2], Pos_ShowWin[3], 0));
			SaveDate.SetCurMoney(SaveDate.mMoney_Local + mWinBet);
			GetChashStart();
		}
		else
			GameMain.res.PlaySFX_MediaPlayer(GR.SFX_LOSE);
		SaveDate.SaveMatchDate(mGameState.GetContext());
		
		if(SaveDate.mMoney_Local < mCurBet)
			mCurBet = SaveDate.mMoney_Local;
		mLineMode = mCurBet;
		
		ChangeLight();
		
		mShowBet.ChangeStringContent(String.valueOf(mCurBet));
		mShowBet.SetEachCharPos(mShowBet.GetStringPosFor(2, Pos_ShowBet[0], Pos_ShowBet[1], Pos_ShowBet[2], Pos_ShowBet[3], 0));
		mCash.ChangeStringContent(String.valueOf(SaveDate.mMoney_Local - mCurBet));
		mCash.SetEachCharPos(mCash.GetStringPosFor(Pos_Cash[4], Pos_Cash[0], Pos_Cash[1], Pos_Cash[2], Pos_Cash[3], 0));
		
		if(SaveDate.mMoney_Local <= 0) {
			Do_HintEvent(HintEvent_Over);
		}
	}
	
	/**
	 * Arms the coin drop: one coin falls per unit won, timed from now.
	 */
	public void GetChashStart() {
		mIsReadyForCashOut = true;
		mIsCashOut = false;
		mCashOutNumber = mWinBet;
		mCurCashOutNumber = 0;
		mCashOutTime = Time.GetCurrentMilliSceond();
	}

	/**
	 * More than 10 ms after arming, the coin gets a downward acceleration of 5. Each time it
	 * passes y 430, it plays the win sound, counts one and returns to the spout with zero speed,
	 * while the acceleration keeps it falling again. A win of 15 therefore drops 15 coins before
	 * GetCashEnd.
	 */
	public void UpdateCashOut() {
		if(mIsReadyForCashOut) {
			if(!mIsCashOut) {
				if(Time.GetCurrentMilliSceond() - mCashOutTime > 10) {
					mCashOutGold.SetAccelerationY(5.0f);
					mIsCashOut = true;
				}
			}
			else {
				if(mCashOutGold.GetPosY() > 430) {
					GameMain.res.PlaySFX_MediaPlayer(GR.SFX_WIN);
					mCurCashOutNumber ++;
					mCashOutGold.SetCenterPos(Pos_CashGold[SaveDate.mHandL_R][0], Pos_CashGold[SaveDate.mHandL_R][1]);
					mCashOutGold.SetSpeedY(0);
				}
				if(mCurCashOutNumber >= mCashOutNumber) {
					GetCashEnd();
				}
			}
		}
	}
	
	/**
	 * Stops any drop and parks the coin at the spout with no motion; Start also calls this.
	 */
	public void GetCashEnd() {
		mIsReadyForCashOut = false;
		mIsCashOut = false;
		mCashOutNumber = 0;
		mCurCashOutNumber = 0;
		mCashOutGold.SetCenterPos(Pos_CashGold[SaveDate.mHandL_R][0], Pos_CashGold[SaveDate.mHandL_R][1]);
		mCashOutGold.SetAccelerationY(0.0f);
		mCashOutGold.SetSpeedY(0);
	}
	
	
	public void OpenSetting() {
		
	}
	
	/**
	 * Moves the spout, coin and lever to the other side by x only, since both sides share their y
	 * values.
	 */
	public void ChangeSideTo(int side) {
		mCashOut_U.SetCenterPosX(Pos_CashGold[side][0]);
		mCashOut_D.SetPosX(mCashOut_U.GetPosX());
		mCashOutGold.SetCenterPosX(Pos_CashGold[side][0]);
		mStrick.ChangSide(side);
	}
}
