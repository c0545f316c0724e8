/*
 * Keeps the player's persistent state in static fields that both the game and the network code
 * read and write. LoadMatchDate fills the fields from the private "SaveDate" preferences, and a
 * default stands in for each absent key. SaveMatchDate writes them back in one commit. The setters
 * below change only memory, so nothing is stored until SaveMatchDate runs. Net_XY overwrites the
 * bank, cash and rank fields from a server answer and then saves them.
 */
package RDC05.GameCode;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The player's saved data: settings, name, money, rank and debt. LoadMatchDate and SaveMatchDate
 * read and write it with SharedPreferences. A new player has every switch on, no name yet and
 * the starting cash.
 */
public class SaveDate {
	static final String PrefsName = "SaveDate";

	// device identity, set by GameMain; a generated id stands in when the device gives none
	public static String mPhoneID;
	public static String mPhoneIMEI;

	public static String mName_Local = "";
	public static int mFirstPlayGame = 1;

	public static int mMoney_Local = GS_Menu_Main.Money_Init;
	public static int mMoney_NetBank;
	public static int mMoney_AddToNetBank;
	public static int mDebt;

	public static int mRankNum_Local;
	public static int mRankNum_Net;
	public static int mRankChange;

	// 0 lever left, 1 lever right
	public static int mHandL_R;
	public static int mMusicSwitch = 1;
	public static int mSoundSwitch = 1;
	public static int mVibrateSwitch = 1;
	public static int mRefreshSwitch = 1;

	public static void LoadMatchDate(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PrefsName, Context.MODE_PRIVATE);
		// Only when no id is set yet: a stored id is reused, else a random UUID is made and
		// committed at once. SaveMatchDate never writes PhoneID, so this is its only store, and
		// later runs send the same id through Net.GetJiaMi.
		if(mPhoneID == null) {
			mPhoneID = sp.getString("PhoneID", UUID.randomUUID().toString());
			sp.edit().putString("PhoneID", mPhoneID).commit();
		}
		mName_Local = sp.getString("Name_Local", "");
		mFirstPlayGame = sp.getInt("FirstPlayGame", 1);
		// The default matches the field's initial value, so a missing key starts the player with
		// the same cash as a fresh install.
		mMoney_Local = sp.getInt("Money_Local", GS_Menu_Main.Money_Init);
		mMoney_NetBank = sp.getInt("Money_NetBank", 0);
		mMoney_AddToNetBank = sp.getInt("Money_AddToNetBank", 0);
		mDebt = sp.getInt("Debt", 0);
		mRankNum_Local = sp.getInt("RankNum_Local", 0);
		mRankNum_Net = sp.getInt("RankNum_Net", 0);
		mRankChange = sp.getInt("RankChange", 0);
		mHandL_R = sp.getInt("HandL_R", 0);
		mMusicSwitch = sp.getInt("MusicSwitch", 1);
		mSoundSwitch = sp.getInt("SoundSwitch", 1);
		mVibrateSwitch = sp.getInt("VibrateSwitch", 1);
		mRefreshSwitch = sp.getInt("RefreshSwitch", 1);
	}

	/**
	 * Writes every field except the device ids. commit is synchronous and blocks the calling
	 * thread until the write ends.
	 */
	public static void SaveMatchDate(Context context) {
		context.getSharedPreferences(PrefsName, Context.MODE_PRIVATE).edit()
			.putString("Name_Local", mName_Local)
			.putInt("FirstPlayGame", mFirstPlayGame)
			.putInt("Money_Local", mMoney_Local)
			.putInt("Money_NetBank", mMoney_NetBank)
			.putInt("Money_AddToNetBank", mMoney_AddToNetBank)
			.putInt("Debt", mDebt)
			.putInt("RankNum_Local", mRankNum_Local)
			.putInt("RankNum_Net", mRankNum_Net)
			.putInt("RankChange", mRankChange)
			.putInt("HandL_R", mHandL_R)
			.putInt("MusicSwitch", mMusicSwitch)
			.putInt("SoundSwitch", mSoundSwitch)
			.putInt("VibrateSwitch", mVibrateSwitch)
			.putInt("RefreshSwitch", mRefreshSwitch)
			.commit();
	}

	public static String GetPlayerName() {
		return mName_Local;
	}

	public static boolean IsFirstPlay() {
		// Any nonzero value counts as true here and in the switch checks below. Only 0 turns a
		// switch off.
		return mFirstPlayGame != 0;
	}

	public static void SetCurMoney(int money) {
		// Changes memory only. Net_XY uses it for the cash the server returns and then calls
		// SaveMatchDate.
		mMoney_Local = money;
	}

	/**
	 * Cash handed out to a broke player, owed to the bank.
	 */
	public static void AddDebt(int money) {
		// Adds with no upper bound, so repeated calls accumulate in plain int arithmetic.
		mDebt += money;
	}

	public static void SetHand(int hand) {
		mHandL_R = hand;
	}

	public static boolean IsHandLeft() {
		// 0 means the lever is on the left; any other value counts as right.
		return mHandL_R == 0;
	}

	public static boolean IsMusicOn() {
		return mMusicSwitch != 0;
	}

	public static boolean IsSoundOn() {
		return mSoundSwitch != 0;
	}

	public static boolean IsVibrateOn() {
		return mVibrateSwitch != 0;
	}

	public static boolean IsRefreshOn() {
		return mRefreshSwitch != 0;
	}
}
