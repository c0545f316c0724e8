/*
 * Holds every image and sound the game uses. Each screen group is loaded and dropped by a paired
 * Loading_* and Release* method, built on the Resource base's res, mContext, LoadImage_Bitmap and
 * LoadImage_Drawable. Fields are public so drawing code reads them directly; a group's image
 * fields stay null until its loading method runs and return to null after its release method.
 * Background music goes through one MediaPlayer in mBGM, which the play, pause and stop calls
 * leave alone until BGMLoadMusic creates it. Sound effects take one of two routes: clips preloaded
 * into HardWare_SFX_Player by slot number, or a new MediaPlayer per play, kept in a list that
 * UpdateSFXPlayer prunes, with SaveDate's sound and music switches gating most playback.
 */
package RDC05.GameCode;

import RDC05.GameEngine.Frame.Resource;
import RDC05.GameEngine.Graphics.G2D.Font;
import RDC05.GameEngine.Graphics.G2D.ScreenInfo;
import RDC05.GameEngine.Sound.HardWare_SFX_Player;
import RDC05.GoodTeamStudio.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GR extends Resource{				//! This class used for Managing All the Resource
	
	//***** Game_BGM  *****
	public static int			BGM_GAME			=0;
	/**
	 * The single background player: null until BGMLoadMusic runs, and null again after BGMRelease.
	 */
	MediaPlayer					mBGM;
	
	//***** Game_SFX  *****
	public static int			SFX_BTN				=0;
	public static int			SFX_STRICK_PULL		=1;
	public static int			SFX_SLOT_STOP		=2;
	public static int			SFX_WIN				=3;
	public static int			SFX_LOSE			=4;
	public static int			SFX_BET				=5;
	
	//***** Fades *****
	public Bitmap				mFadeWhite;
	public Bitmap				mFadeBlack;
	//***** Logo  *****
	public Drawable				mLogo;
	//***** All Font *****
	public Bitmap []					mFont_I					=new Bitmap[Font.mFont_Rect_I.length];
	public Bitmap []					mFont_II				=new Bitmap[Font.mFont_Rect_II.length];
	public Bitmap []					mNumber_I				=new Bitmap[Font.mNumer_Rect_I.length];
	public Bitmap []					mNumber_II				=new Bitmap[Font.mNumer_Rect_II.length];
	public Bitmap []					mNumber_III				=new Bitmap[Font.mNumer_Rect_III.length];
	public Bitmap []					mNumber_IV				=new Bitmap[Font.mNumer_Rect_IV.length];
	//***** Menu *****
	public Bitmap				mMenu_Main_BG;
	public Bitmap				mMenu_Logo;
	public Bitmap []					mMenu_Main_BT			=new Bitmap[5];
	public Bitmap []					mMenu_Rank_Arrow		=new Bitmap[2];
	public Bitmap				mMenu_Option_BG;
	public Bitmap				mMenu_Option_Icon_Sound;
	public Bitmap				mMenu_Option_Icon_Hand;
	public Bitmap				mMenu_Option_Icon_Vidrator;
	public Bitmap				mMenu_Option_Icon_Refrsh;
	public Bitmap []					mMenu_Option_BT_Switch_On	=new Bitmap[2];
	public Bitmap []					mMenu_Option_BT_Switch_Off	=new Bitmap[2];
	public Bitmap []					mMenu_Option_BT_Left		=new Bitmap[2];
	public Bitmap []					mMenu_Option_BT_Right		=new Bitmap[2];
	public Bitmap				mMenu_Option_BT_Help;
	public Bitmap				mMenu_Option_BT_Back;
	public Bitmap				mMenu_Option_Name;
	public Bitmap				mMenu_Option_About;
	public Bitmap				mRefreshBT;
	public Drawable				mRefreshIcon;
	
	public Bitmap				mBank_Lcd;
	public Bitmap				mBank_BT_OK;
	public Bitmap				mBank_BT_Deposit;
	public Bitmap				mBank_BT_Withdraw;
	/**
	 * Twelve keypad images in the order of the baninput list in Loading_Bank: bank_0 to bank_9 at
	 * indices 0 to 9, bank_c at 10 and bank_max at 11.
	 */
	public Bitmap []					mBank_BT_Input		=new Bitmap[12];
	
	public Bitmap				mMachine_Menu;
	
	//***** Item in Game  *****
	public Bitmap				mMachine_BG_U;
	public Bitmap				mMachine_BG_M;
	public Bitmap				mMachine_BG_B;
	public Bitmap []					mMachine_BT_Bet		=new Bitmap[3];
	public Bitmap []					mMachine_BT_BetMax	=new Bitmap[3];
	public Bitmap []					mMachine_BT_Press	=new Bitmap[3];
	public Bitmap []					mMachine_BT_Back	=new Bitmap[2];
	//***** Slot Machine *****
	public Bitmap				mMachine_SlotBG;
	public Bitmap				mMachine_Light_LineMode;
	public Bitmap				mMachine_Strick_Head;
	public Bitmap				mMachine_Strick_Body;
	public Bitmap				mMachine_Strick_Botton;
	/**
	 * Six images indexed in the order slot_icon_00 to slot_icon_05 in Loading_Menu_Playing.
	 */
	public Bitmap []					mMachine_SlotIcon	=new Bitmap[6];
	public Bitmap				mMachine_Cashout_U;
	public Bitmap				mMachine_Cashout_B;
	public Bitmap				mMachine_CashGold;
	
	//***** Dialog Box *****
	public Bitmap				mDialogBox_U;
	public Bitmap				mDialogBox_M;
	public Bitmap				mDialogBox_D;
	public Bitmap				mDialog_Yes;
	public Bitmap				mDialog_No;
	
	//***** Girl  ****
	public Bitmap				mGirl;
	
	//********** Music and Sound Effect ********** //
	public final int []			music = { R.raw.sd_bg2};
	/**
	 * Raw resource ids indexed by the SFX_* values; only PlaySFX_MediaPlayer reads this table.
	 */
	public final int []			mSfx =  { R.raw.sd_btn, R.raw.sd_lhj_pull, R.raw.sd_lhj_stop, R.raw.sd_win, R.raw.sd_lost, R.raw.sd_bet};
	/**
	 * Player for preloaded clips; only the constructor creates it, and ReleaseAllSFX sets it to
	 * null.
	 */
	HardWare_SFX_Player							mSFX_Player;
	/**
	 * Players started by PlaySFX_MediaPlayer stay here until UpdateSFXPlayer or
	 * ReleaseAllSFX_MediaPlayer releases them; null after the latter until the next play recreates
	 * it.
	 */
	List<MediaPlayer>			mSFX;
	
	/**
	 * Creates both effect holders but loads nothing; images and sounds arrive only through the
	 * Loading_* methods, LoadSFX and BGMLoadMusic.
	 */
	public GR(Context context) {
		super(context);
		mSFX_Player	= new HardWare_SFX_Player(context);
		mSFX		= new ArrayList<MediaPlayer>(16);
	}
	
	//******************************* Loading Methods *************************//
	public void Loading_Fade() {			// Init the Fade Inout //
		// ScreenInfo.SCREEN_W and SCREEN_H must already hold the screen size; one int per pixel,
		// so a 480 by 800 screen needs 384000 entries.
		int[] mColor=new int[ScreenInfo.SCREEN_W*ScreenInfo.SCREEN_H];
		for(int j=0;j<ScreenInfo.SCREEN_W*ScreenInfo.SCREEN_H;j++)
			mColor[j]=Color.argb(255, 255, 255, 255);
		// The same color array is refilled with black below once the white bitmap has been built
		// from it.
		mFadeWhite								= Bitmap.createBitmap(mColor,ScreenInfo.SCREEN_W, ScreenInfo.SCREEN_H, Bitmap.Config.ARGB_8888);
		for(int j=0;j<ScreenInfo.SCREEN_W*ScreenInfo.SCREEN_H;j++)
			mColor[j]=Color.argb(255, 0, 0, 0);
		mFadeBlack								= Bitmap.createBitmap(mColor,ScreenInfo.SCREEN_W, ScreenInfo.SCREEN_H, Bitmap.Config.ARGB_8888);
	}
	public void Loading_Logo() {
		mLogo 									= LoadImage_Drawable(R.drawable.goodteam);
	}
	/**
	 * Decodes each sheet once and cuts glyphs out with Font's rectangle tables. The two font
	 * tables pass x, y, width and height straight through, while number rectangles have their
	 * width and height derived from their edges.
	 */
	public void Loading_Font() {			// ***** Loading for Fonts and Numbers *****
		Bitmap bitmap;
		//----------------------------------------------------------------------
		bitmap = BitmapFactory.decodeResource(res, R.drawable.font_1 );
		for(int i=0;i<Font.mFont_Rect_I.length;i++)
			mFont_I[i]							= Bitmap.createBitmap(bitmap,Font.mFont_Rect_I[i][0],Font.mFont_Rect_I[i][1],Font.mFont_Rect_I[i][2], Font.mFont_Rect_I[i][3]);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.font_2 );
		for(int i=0;i<Font.mFont_Rect_II.length;i++)
			mFont_II[i]							= Bitmap.createBitmap(bitmap,Font.mFont_Rect_II[i][0],Font.mFont_Rect_II[i][1],Font.mFont_Rect_II[i][2], Font.mFont_Rect_II[i][3]);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.n );
		// number rects hold left, top, right, bottom
		for(int i=0;i<Font.mNumer_Rect_I.length;i++)
			mNumber_I[i]							= Bitmap.createBitmap(bitmap,Font.mNumer_Rect_I[i][0],Font.mNumer_Rect_I[i][1],Font.mNumer_Rect_I[i][2]-Font.mNumer_Rect_I[i][0], Font.mNumer_Rect_I[i][3]-Font.mNumer_Rect_I[i][1]);
		for(int i=0;i<Font.mNumer_Rect_II.length;i++)
			mNumber_II[i]							= Bitmap.createBitmap(bitmap,Font.mNumer_Rect_II[i][0],Font.mNumer_Rect_II[i][1],Font.mNumer_Rect_II[i][2]-Font.mNumer_Rect_II[i][0], Font.mNumer_Rect_II[i][3]-Font.mNumer_Rect_II[i][1]);
		for(int i=0;i<Font.mNumer_Rect_III.length;i++)
			mNumber_III[i]							= Bitmap.createBitmap(bitmap,Font.mNumer_Rect_III[i][0],Font.mNumer_Rect_III[i][1],Font.mNumer_Rect_III[i][2]-Font.mNumer_Rect_III[i][0], Font.mNumer_Rect_III[i][3]-Font.mNumer_Rect_III[i][1]);
		for(int i=0;i<Font.mNumer_Rect_IV.length;i++)
			mNumber_IV[i]							= Bitmap.createBitmap(bitmap,Font.mNumer_Rect_IV[i][0],Font.mNumer_Rect_IV[i][1],Font.mNumer_Rect_IV[i][2]-Font.mNumer_Rect_IV[i][0], Font.mNumer_Rect_IV[i][3]-Font.mNumer_Rect_IV[i][1]);
		// The number sheet is recycled only after all four number tables have been cut from it.
		bitmap.recycle();
	}
	/**
	 * Empty; ReleaseImage_Menu_Splash is its empty counterpart.
	 */
	public void Loading_Menu_Splash() {		// ***** Loading for Splash Screen *****
		// No Loading More for This Resource
	}
	public void Loading_Menu_Main() {	// ***** Loading for Main Menu *****
		mMenu_Main_BG							= LoadImage_Bitmap(R.drawable.menu_bg);
		mMenu_Logo								= LoadImage_Bitmap(R.drawable.logo);
		mMenu_Main_BT[0]						= LoadImage_Bitmap(R.drawable.menu_button_004);
		mMenu_Main_BT[1]						= LoadImage_Bitmap(R.drawable.menu_button_013);
		mMenu_Main_BT[2]						= LoadImage_Bitmap(R.drawable.menu_button_011);
		mMenu_Main_BT[3]						= LoadImage_Bitmap(R.drawable.menu_button_010);
		mMenu_Main_BT[4]						= LoadImage_Bitmap(R.drawable.menu_button_012);
		mMenu_Rank_Arrow[0]						= LoadImage_Bitmap(R.drawable.state01);
		mMenu_Rank_Arrow[1]						= LoadImage_Bitmap(R.drawable.state02);
	}
	public void Loading_Option() {
		mMenu_Option_BG							= LoadImage_Bitmap(R.drawable.bank_bg);
		mMenu_Option_Icon_Sound					= LoadImage_Bitmap(R.drawable.setting_sound);
		mMenu_Option_Name						= LoadImage_Bitmap(R.drawable.name);
		mMenu_Option_Icon_Hand					= LoadImage_Bitmap(R.drawable.setting_hand);
		mMenu_Option_Icon_Vidrator				= LoadImage_Bitmap(R.drawable.setting_vidrator);
		mMenu_Option_Icon_Refrsh				= LoadImage_Bitmap(R.drawable.setting_refresh);
		mMenu_Option_BT_Switch_On [0]			= LoadImage_Bitmap(R.drawable.but_on_1);
		mMenu_Option_BT_Switch_On [1]			= LoadImage_Bitmap(R.drawable.but_on_2);
		mMenu_Option_BT_Switch_Off[0]			= LoadImage_Bitmap(R.drawable.but_off_1);
		mMenu_Option_BT_Switch_Off[1]			= LoadImage_Bitmap(R.drawable.but_off_2);
		mMenu_Option_BT_Left[0]					= LoadImage_Bitmap(R.drawable.but_left_1);
		mMenu_Option_BT_Left[1]					= LoadImage_Bitmap(R.drawable.but_left_2);
		mMenu_Option_BT_Right[0]				= LoadImage_Bitmap(R.drawable.but_right_3);
		mMenu_Option_BT_Right[1]				= LoadImage_Bitmap(R.drawable.but_right_4);
		mMenu_Option_About						= LoadImage_Bitmap(R.drawable.setting_about);
		mMenu_Option_BT_Back					= LoadImage_Bitmap(R.drawable.but_back);
		mMenu_Option_BT_Help					= LoadImage_Bitmap(R.drawable.but_help);
		mRefreshBT								= LoadImage_Bitmap(R.drawable.loading_00);
		// Kept as a Drawable, as with mLogo, while the other option images are Bitmaps.
		mRefreshIcon							= LoadImage_Drawable(R.drawable.loading_j1);
	}
	public void Loading_Bank() {
		mBank_Lcd								= LoadImage_Bitmap(R.drawable.bank_h);
		mBank_BT_OK								= LoadImage_Bitmap(R.drawable.but_ok);
		mBank_BT_Deposit						= LoadImage_Bitmap(R.drawable.but_deposit);
		mBank_BT_Withdraw						= LoadImage_Bitmap(R.drawable.but_withdraw);
		// The order of this list sets each image's index in mBank_BT_Input.
		final int []baninput = {R.drawable.bank_0, R.drawable.bank_1, R.drawable.bank_2, R.drawable.bank_3, R.drawable.bank_4,
								R.drawable.bank_5, R.drawable.bank_6, R.drawable.bank_7, R.drawable.bank_8, R.drawable.bank_9, 
								R.drawable.bank_c, R.drawable.bank_max};
		for(int i=0;i<baninput.length;i++)
			mBank_BT_Input[i]					= LoadImage_Bitmap(baninput[i]);
	}
	public void Loading_Menu_Playing() {	// ***** Loading for Menu Playing *****
		mMachine_Menu							= LoadImage_Bitmap(R.drawable.sound0);
		Bitmap cutImage;
		// The source image must be at least 480 rows tall, because the last strip starts at row
		// 279 and is 201 rows high; a shorter image makes createBitmap throw
		// IllegalArgumentException.
		cutImage								= BitmapFactory.decodeResource(this.res, R.drawable.bg);
		// Strips are full width and stacked: rows 0 to 97, 98 to 278, then 279 to 479.
		mMachine_BG_U							= Bitmap.createBitmap(cutImage, 0  , 0  , cutImage.getWidth(), 98  );
		mMachine_BG_M							= Bitmap.createBitmap(cutImage, 0  , 98 , cutImage.getWidth(), 181 );
		mMachine_BG_B							= Bitmap.createBitmap(cutImage, 0  , 279, cutImage.getWidth(), 201 );
		// The decoded source is recycled once all three strips have been cut from it.
		cutImage.recycle();
		// load all [*_Icon] relative to [Item]
		mMachine_BT_Bet[0]						= LoadImage_Bitmap(R.drawable.slot_bet_01);
		mMachine_BT_Bet[1]						= LoadImage_Bitmap(R.drawable.slot_bet_02);
		mMachine_BT_Bet[2]						= LoadImage_Bitmap(R.drawable.slot_bet_03);
		mMachine_BT_BetMax[0]					= LoadImage_Bitmap(R.drawable.slot_betmax_01);
		mMachine_BT_BetMax[1]					= LoadImage_Bitmap(R.drawable.slot_betmax_02);
		mMachine_BT_BetMax[2]					= LoadImage_Bitmap(R.drawable.slot_betmax_03);
		mMachine_BT_Press[0]					= LoadImage_Bitmap(R.drawable.slot_press_01);
		mMachine_BT_Press[1]					= LoadImage_Bitmap(R.drawable.slot_press_02);
		mMachine_BT_Press[2]					= LoadImage_Bitmap(R.drawable.slot_press_03);
		mMachine_BT_Back[0]						= LoadImage_Bitmap(R.drawable.exit01);
		mMachine_BT_Back[1]						= LoadImage_Bitmap(R.drawable.exit02);
		mMachine_SlotBG							= LoadImage_Bitmap(R.drawable.slot_bg_02);
		mMachine_Light_LineMode					= LoadImage_Bitmap(R.drawable.slot_light);
		mMachine_Strick_Head					= LoadImage_Bitmap(R.drawable.slot_bashou_1);
		mMachine_Strick_Body					= LoadImage_Bitmap(R.drawable.slot_bashou_2);
		mMachine_Strick_Botton					= LoadImage_Bitmap(R.drawable.slot_bashou_3);
		// The list order fixes each icon's index in mMachine_SlotIcon.
		final int []icon = {R.drawable.slot_icon_00, R.drawable.slot_icon_01, R.drawable.slot_icon_02, R.drawable.slot_icon_03,
							R.drawable.slot_icon_04, R.drawable.slot_icon_05};
		for(int i=0;i<icon.length;i++)
			mMachine_SlotIcon[i]				= LoadImage_Bitmap(icon[i]);
		mMachine_Cashout_U						= LoadImage_Bitmap(R.drawable.cashout01);
		mMachine_Cashout_B						= LoadImage_Bitmap(R.drawable.cashout02);
		mMachine_CashGold						= LoadImage_Bitmap(R.drawable.gold);
	}
	public void Loading_DialogBox() {		// ***** Loading for Dialog Box *****
		mDialogBox_U							= LoadImage_Bitmap(R.drawable.talkbar_01);
		mDialogBox_M							= LoadImage_Bitmap(R.drawable.talkbar_02);
		mDialogBox_D							= LoadImage_Bitmap(R.drawable.talkbar_03);
		mDialog_Yes								= LoadImage_Bitmap(R.drawable.but_yes);
		mDialog_No								= LoadImage_Bitmap(R.drawable.but_no);
	}
	public void Loading_Girl() {			// ***** Loading for Girl *****
		mGirl									= LoadImage_Bitmap(R.drawable.girl002);
	}
	
	//******************************* Release Methods *************************//
	public void ReleaseImage_Fade() {
		// The release methods only drop references and never call recycle, so the pixel memory is
		// freed by garbage collection once nothing else holds the bitmap.
		mFadeWhite=null;
		mFadeBlack=null;
	}
	public void ReleaseImage_Logo() {
		mLogo=null;
	}
	public void ReleaseImage_Font() {			// ***** Release Fonts and Numbers *****
		for(int i=0;i<mFont_I.length;i++)
			mFont_I[i]							= null;
		for(int i=0;i<mFont_II.length;i++)
			mFont_II[i]							= null;
		for(int i=0;i<mNumber_I.length;i++)
			mNumber_I[i]						= null;
		for(int i=0;i<mNumber_II.length;i++)
			mNumber_II[i]						= null;
		for(int i=0;i<mNumber_III.length;i++)
			mNumber_III[i]						= null;
		for(int i=0;i<mNumber_IV.length;i++)
			mNumber_IV[i]						= null;
	}
	public void ReleaseImage_Menu_Splash() {	// ***** Release Splash Screen *****
	}
	public void ReleaseImage_Menu_Main() {		// ***** Release Main Menu *****
		mMenu_Main_BG							= null;
		mMenu_Logo								= null;
		mMenu_Main_BT[0]						= null;
		mMenu_Main_BT[1]						= null;
		mMenu_Main_BT[2]						= null;
		mMenu_Main_BT[3]						= null;
		mMenu_Main_BT[4]						= null;
		mMenu_Rank_Arrow[0]						= null;
		mMenu_Rank_Arrow[1]						= null;
	}
	public void ReleaseImage_Option() {
		mMenu_Option_BG							= null;
		mMenu_Option_Name						= null;
		mMenu_Option_Icon_Sound					= null;
		mMenu_Option_Icon_Hand					= null;
		mMenu_Option_Icon_Vidrator				= null;
		mMenu_Option_Icon_Refrsh				= null;
		mMenu_Option_BT_Switch_On [0]			= null;
		mMenu_Option_BT_Switch_On [1]			= null;
		mMenu_Option_BT_Switch_Off[0]			= null;
		mMenu_Option_BT_Switch_Off[1]			= null;
		mMenu_Option_BT_Left[0]					= null;
		mMenu_Option_BT_Left[1]					= null;
		mMenu_Option_BT_Right[0]				= null;
		mMenu_Option_BT_Right[1]				= null;
		mMenu_Option_About						= null;
		mMenu_Option_BT_Back					= null;
		mMenu_Option_BT_Help					= null;
		mRefreshIcon							= null;
		mRefreshBT								= null;
	}
	public void Release_Bank() {
		mBank_Lcd								= null;
		mBank_BT_OK								= null;
		mBank_BT_Deposit						= null;
		mBank_BT_Withdraw						= null;
		for(int i=0;i<mBank_BT_Input.length;i++)
			mBank_BT_Input[i]					= null;
	}
	public void ReleaseImage_Menu_Playing() {	// ***** Release Menu Playing *****
		mMachine_Menu							= null;
		
		mMachine_BG_U							= null;
		mMachine_BG_M							= null;
		mMachine_BG_B							= null;
		mMachine_BT_Bet[0]						= null;
		mMachine_BT_Bet[1]						= null;
		mMachine_BT_Bet[2]						= null;
		mMachine_BT_BetMax[0]					= null;
		mMachine_BT_BetMax[1]					= null;
		mMachine_BT_BetMax[2]					= null;
		mMachine_BT_Press[0]					= null;
		mMachine_BT_Press[1]					= null;
		mMachine_BT_Press[2]					= null;
		mMachine_BT_Back[0]						= null;
		mMachine_BT_Back[1]						= null;
		mMachine_SlotBG							= null;
		mMachine_Light_LineMode					= null;
		mMachine_Strick_Head					= null;
		mMachine_Strick_Body					= null;
		mMachine_Strick_Botton					= null;
		for(int i=0;i<mMachine_SlotIcon.length;i++)
			mMachine_SlotIcon[i]				= null;
		mMachine_Cashout_U						= null;
		mMachine_Cashout_B						= null;
		mMachine_CashGold						= null;
	}
	public void ReleaseImage_DialogBox() {		// ***** Release Dialog Box *****
		mDialogBox_U							= null;
		mDialogBox_M							= null;
		mDialogBox_D							= null;
		mDialog_Yes								= null;
		mDialog_No								= null;
	}
	public void ReleaseImage_Girl() {			// ***** Release Girl *****
		mGirl=null;
	}
	/**
	 * Runs each listed group's release, then asks the runtime to collect garbage.
	 */
	public void RealseAllImage() {				// Release All the Resource
		ReleaseImage_Fade();
		ReleaseImage_Logo();
		ReleaseImage_Font();
		ReleaseImage_Menu_Splash();
		ReleaseImage_Menu_Playing();
		ReleaseImage_DialogBox();
		ReleaseImage_Girl();
		ReleaseImage_Option();
		// Only a request; the runtime decides when or whether collection happens.
		System.gc();
	}
		//********** Music *********
	public void BGMLoadMusic(int _id){
		if(mBGM==null){
			mBGM = MediaPlayer.create(mContext, music[_id]);
			mBGM.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}else{
			mBGM.release();
			mBGM = null;
			mBGM = MediaPlayer.create(mContext, music[_id]);
			mBGM.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
	}
	/**
	 * Starts looping playback only when SaveDate reports music on; the Force variants below act
	 * regardless of that setting.
	 */
	public void BGMPlay(){
		if(SaveDate.IsMusicOn()&&mBGM!=null){	
			mBGM.setLooping(true);
			mBGM.start();
		}
	}
	public void BGMPlayForce(){
		if(mBGM!=null){
			mBGM.setLooping(true);
			mBGM.start();
		}
	}
	public void BGMPause(){
		// The isPlaying check keeps pause from being called on a player that is not playing.
		if(SaveDate.IsMusicOn()&&mBGM!=null&&mBGM.isPlaying()){	
			mBGM.pause();
		}
	}
	public void BGMPauseForce(){
		if(mBGM!=null&&mBGM.isPlaying()){	
			mBGM.pause();
		}
	}
	public void BGMUnPause(){
		if(SaveDate.IsMusicOn()&&mBGM!=null){	
			mBGM.start();
		}
	}
	public void BGMUnPauseForce(){
		if(mBGM!=null){	
			mBGM.start();
		}
	}	
	/**
	 * After stop, the player must be prepared again before start works, which BGMReset does.
	 */
	public void BGMStop(){
		if(SaveDate.IsMusicOn()&&mBGM!=null){	
			mBGM.stop();
		}
	}
	/**
	 * Stop and prepare run in this order. Prepare errors are only printed, so callers carry on even
	 * if the player is not ready.
	 */
	public void BGMReset(){ 
		if(mBGM!=null){
			mBGM.stop();
			try {
				mBGM.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Frees the native player and nulls the field, so later play, pause and stop calls do nothing
	 * until BGMLoadMusic creates a new one.
	 */
	public void BGMRelease(){ 
			if(mBGM!=null){
				mBGM.release();
				mBGM = null;
			}
	}
	// Clamps the level to the music stream's maximum volume and scales it to the player's 0..1
	public void BGMSetValue(int VolumeLevel){ 	
		// Reads the music stream's maximum on every call. mBGM must already be loaded here,
		// because it is used below without a null check.
		AudioManager mgrAudio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int max = mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if(VolumeLevel>max)VolumeLevel = max;
		// With a maximum of 15, a level of 20 is clamped to 15 and gives 1.0, and a level of 6
		// gives 6/15 = 0.4 for both channels.
		mBGM.setVolume((float)VolumeLevel/max, (float)VolumeLevel/max);
	}
		//********** Sound *********
	public void LoadSFX(){
		 mSFX_Player.loadSfx(R.raw.sd_btn, SFX_BTN);
		 mSFX_Player.loadSfx(R.raw.sd_lhj_pull, SFX_STRICK_PULL);
		 mSFX_Player.loadSfx(R.raw.sd_lhj_stop, SFX_SLOT_STOP);
		 mSFX_Player.loadSfx(R.raw.sd_win, SFX_WIN);
		 mSFX_Player.loadSfx(R.raw.sd_lost, SFX_LOSE);
		 mSFX_Player.loadSfx(R.raw.sd_bet, SFX_BET);
	}
	/**
	 * Plays only when SaveDate reports sound on; sfxId is one of the SFX_* slot numbers loaded by
	 * LoadSFX.
	 */
	public void PlaySFX(int sfxId){
		if(SaveDate.IsSoundOn())
			mSFX_Player.play(sfxId, 0);
	}
	/**
	 * Afterwards mSFX_Player is null, and only the constructor creates it, so LoadSFX and PlaySFX
	 * need a new GR instance after this.
	 */
	public void ReleaseAllSFX(){
		mSFX_Player.Release();
		mSFX_Player = null;
		System.gc();
	}
	//---------------------------------------------------------//
	// MediaPlayer based sound effects
	public void LoadSFX_MediaPlayer(){
	}
	
	/**
	 * Each call creates its own player, so overlapping effects play side by side. When create
	 * returns null the call does nothing. Started players accumulate in mSFX, so UpdateSFXPlayer
	 * must run regularly to release finished ones.
	 */
	public void PlaySFX_MediaPlayer(int sfxId){
		if(SaveDate.IsSoundOn()){
			// Recreates the list if ReleaseAllSFX_MediaPlayer set it to null.
			if(mSFX==null)mSFX = new ArrayList<MediaPlayer>(16);
			MediaPlayer mplayer = MediaPlayer.create(mContext, mSfx[sfxId]);
			if(mplayer!=null){
				mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mplayer.setLooping(false);
				mplayer.start();
				mSFX.add(mplayer);
			}
		}
		
	}
	/**
	 * Releases and removes every player that is no longer playing.
	 */
	public void UpdateSFXPlayer(){
		if(mSFX==null||mSFX.isEmpty()||mSFX.size()<=0)
			return;
		// Walks backwards so that remove(i) shifts only entries already visited. With three
		// players where 0 and 2 have finished, i=2 is removed, i=1 is kept and i=0 is removed,
		// leaving the old player 1 at index 0.
		for(int i=mSFX.size()-1;i>=0;i--){
			if(!mSFX.get(i).isPlaying()){
				mSFX.get(i).release();
				mSFX.remove(i);
			}
		}
	}
	/**
	 * Releases every tracked player whether or not it is still playing, then clears and nulls the
	 * list; the next PlaySFX_MediaPlayer builds a fresh one.
	 */
	public void ReleaseAllSFX_MediaPlayer(){
		if(mSFX!=null && !mSFX.isEmpty() && mSFX.size()>0){
			for(int i=0;i<mSFX.size();i++){
				mSFX.get(i).release();
			}
		}
		if(mSFX!=null)mSFX.clear();
		mSFX = null;
		System.gc();
	}
}
