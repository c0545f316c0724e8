package RDC05.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import RDC05.GameCode.Net;
import RDC05.GameCode.SaveDate;
import RDC05.GameEngine.Frame.GameView;
import RDC05.GameEngine.GameUI.GameUI;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The slot machine's server missions, bank and rank board, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotNetworkTest {
	final Host host = new Host(System.out, new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	/** A field of the running game state, by a dotted path (e.g. "mUI_Girl.IntroType"). */
	static Object get(String path) {
		// The walk starts at the current game state; each dotted segment is looked up on the
		// object's class and then its superclasses, so inherited and private fields both resolve.
		Object o = GameView.mGameLoop.mGameMain.mCurGameState;
		for (String name : path.split("\\.")) {
			try {
				Field f = null;
				for (Class<?> c = o.getClass(); f == null; c = c.getSuperclass())
					for (Field g : c.getDeclaredFields())
						if (g.getName().equals(name))
							f = g;
				f.setAccessible(true);
				o = f.get(o);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return o;
	}

	/**
	 * Panel states compared in this class: 0 for a closed panel and 3 for an open one.
	 */
	static int ui(String panel) {
		return ((GameUI) get(panel)).GetUIState();
	}

	static boolean girl(int type) {
		// Both parts must hold: the hostess panel is open (3) and her intro type matches, for
		// example 0x0f for a server failure.
		return ui("mUI_Girl") == 3 && (Integer) get("mUI_Girl.IntroType") == type;
	}

	/** No mission runs and the hostess is away: the menu and its panels take the touches. */
	static boolean idle() {
		return ui("mUI_NetUpDate") == 0 && ui("mUI_Girl") == 0;
	}

	/** Frames pass until the condition holds (at most 20 s of the clock). */
	void until(BooleanSupplier c) {
		// Polls before each frame, so a condition that already holds costs no frames; after 20000
		// ms of frames the final assert fails the test.
		for (int t = 0; t < 20000 && !c.getAsBoolean(); t += Host.FRAME)
			host.frame();
		assertTrue(c.getAsBoolean());
	}

	/** A player who has a name, CASH and BANK, known to the server; the program starts and the menu's refresh ends. */
	StandInServer.Player player(String name, int cash, int bank) {
		// Written before start so the program reads this name and cash as its saved profile.
		RuntimeEnvironment.getApplication().getSharedPreferences("SaveDate", 0).edit().putString("PhoneID", name)
				.putInt("FirstPlayGame", 0).putString("Name_Local", name).putInt("Money_Local", cash).commit();
		StandInServer.Player p = new StandInServer.Player();
		// The server key is the name's UTF-8 bytes in URL-safe Base64 without padding: "Ann"
		// becomes "QW5u".
		p.mid = Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
		p.name = name;
		p.bank = bank;
		host.server.slot.put(p.mid, p);
		host.start("slot");
		// With no cash the startup ends on hostess type 0x0e; otherwise the wait also needs either
		// a reported rank or refresh switched off, and then an idle menu.
		until(() -> GameView.mGameLoop.mGameMain.mCurGameStateInt == 4 && (cash <= 0 ? girl(0x0e) : (p.lastRank > 0 || !SaveDate.IsRefreshOn()) && idle()));
		return p;
	}

	/** Another player on the server. */
	StandInServer.Player other(String name, int bank) {
		// Holds the server's monitor so this record change does not interleave with other code
		// synchronized on the same server object.
		synchronized (host.server) {
			StandInServer.Player p = host.server.slot.computeIfAbsent(name, m -> new StandInServer.Player());
			// Unlike player, the key and mid are the raw name.
			p.mid = p.name = name;
			p.bank = bank;
			return p;
		}
	}

	/** Deposit (step 1) or withdraw (step 2) AMOUNT with the keypad and OK. */
	void bank(int step, String amount) {
		host.tap(160, step == 1 ? 160 : 240);
		until(() -> (Integer) get("mUI_Bank.mStep") == step);
		// Indexed by digit: 0 sits alone at (160,330), and 1 to 9 fill a three-by-three grid;
		// "200" taps (160,137), then (160,330) twice.
		int[][] keys = { { 160, 330 }, { 69, 137 }, { 160, 137 }, { 252, 137 }, { 69, 201 }, { 160, 201 }, { 252, 201 }, { 69, 266 },
				{ 160, 266 }, { 252, 266 } };
		for (char d : amount.toCharArray())
			host.tap(keys[d - '0'][0], keys[d - '0'][1]);
		host.tap(81, 409);
	}

	/** The hostess shows TEXT (a hint or a failure); a tap closes her. */
	void hint(String text) {
		// Waits for the open state, checks the text, then waits for the closed state so the next
		// tap reaches the panel beneath.
		until(() -> ui("mUI_Girl") == 3);
		assertEquals(text, get("mUI_Girl.mDig.mCurContent"));
		host.tap(160, 90);
		until(() -> ui("mUI_Girl") == 0);
	}

	@Test
	public void aFirstGoodNameCreatesThePlayerOnTheServer() {
		host.start("slot");
		until(() -> GameView.mGameLoop.mGameMain.mCurGameStateInt == 4 && girl(0) && ui("mUI_Option") == 3);
		host.tap(190, 250);
		until(() -> !host.visible(EditText.class).isEmpty() && ui("mUI_Girl") == 0);
		host.type("Ann");
		host.tap(300, 330);
		until(() -> girl(1));
		// The server's record is keyed by the game's own Net.GetJiaMi value, not by the typed
		// name.
		StandInServer.Player p = host.server.slot.get(Net.GetJiaMi());
		assertEquals("Ann", p.name);
		assertEquals(100, p.cash);
		host.tap(190, 250);
		host.waitMs(1500);
		host.key(KeyEvent.KEYCODE_BACK);
		until(() -> girl(0x14));
	}

	@Test
	public void refreshShowsTheBankCashRankAndChangeThatTheServerHolds() {
		StandInServer.Player ann = player("Ann", 300, 700);
		assertEquals("1", get("mUI_MenuMain.mRanking.mContent"));
		other("Bob", 900);
		host.tap(30, 118);
		// Bob's 900 outranks Ann's 700, so her rank falls from 1 to 2: mRankChange is -1, and the
		// menu shows a change of 1 with arrow frame 1.
		until(() -> SaveDate.mRankNum_Local == 2 && idle());
		assertEquals(-1, SaveDate.mRankChange);
		assertEquals(2, ann.lastRank);
		assertEquals("700", get("mUI_MenuMain.mDeposit.mContent"));
		assertEquals("300", get("mUI_MenuMain.mCash.mContent"));
		assertEquals("2", get("mUI_MenuMain.mRanking.mContent"));
		assertEquals("1", get("mUI_MenuMain.mRankChange.mContent"));
		assertEquals(1, ((RDC05.GameEngine.Graphics.G2D.Sprite) get("mUI_MenuMain.mRankArrow")).getCurFrameID());
	}

	@Test
	public void aRenameFromTheOptionsReachesTheServerAndTheRankPage() {
		StandInServer.Player ann = player("Ann", 300, 0);
		host.tap(195, 440);
		until(() -> ui("mUI_Option") == 3);
		host.tap(160, 50);
		until(() -> !host.visible(EditText.class).isEmpty());
		host.type("Anna");
		host.tap(300, 330);
		until(() -> "Anna".equals(ann.name) && idle());
		host.key(KeyEvent.KEYCODE_BACK);
		until(() -> ui("mUI_Option") == 0 && idle());
		host.tap(120, 440);
		until(() -> ACT_RDC05.mWebView.getVisibility() == View.VISIBLE);
		assertTrue(host.webPages.get(ACT_RDC05.mWebView).contains("Anna $0"));
	}

	@Test
	public void theBankDepositsAndWithdrawsOnBothSides() {
		StandInServer.Player ann = player("Ann", 1000, 0);
		host.tap(291, 71);
		until(() -> ui("mUI_Bank") == 3 && idle());
		bank(1, "200");
		// Deposit 200 from 1000 cash leaves 800 on both sides; mMoney_AddToNetBank back at 0 marks
		// the transfer as settled.
		until(() -> ann.bank == 200 && SaveDate.mMoney_AddToNetBank == 0 && idle());
		assertEquals(800, SaveDate.mMoney_Local);
		assertEquals(800, ann.cash);
		assertEquals(200, SaveDate.mMoney_NetBank);
		bank(2, "50");
		// Withdrawing 50 gives bank 150 and local cash 850.
		until(() -> ann.bank == 150 && SaveDate.mMoney_AddToNetBank == 0);
		assertEquals(850, SaveDate.mMoney_Local);
		assertEquals(0, SaveDate.mMoney_AddToNetBank);
	}

	@Test
	public void theRankButtonShowsThisPlayersRankPageAndBackHidesIt() {
		player("Ann", 300, 0);
		other("Bob", 500);
		host.tap(120, 440);
		until(() -> ACT_RDC05.mWebView.getVisibility() == View.VISIBLE);
		assertTrue(org.robolectric.Shadows.shadowOf(ACT_RDC05.mWebView).getLastLoadedUrl().contains("mid=" + Net.GetJiaMi() + "&"));
		assertTrue(host.webPages.get(ACT_RDC05.mWebView).contains("Bob $500\nAnn $0"));
		host.key(KeyEvent.KEYCODE_BACK);
		until(() -> ui("mUI_Rank") == 0);
		assertEquals(View.GONE, ACT_RDC05.mWebView.getVisibility());
	}

	@Test
	public void aPlayerWhoLostEveryChipReportsTheDebtWithTheNextRefresh() {
		// Zero cash makes player wait for hostess type 0x0e; the tap accepts the free chips, and
		// the server records 100 as debt.
		StandInServer.Player cid = player("Cid", 0, 0);
		host.tap(190, 250);
		until(() -> cid.debt == 100);
		assertEquals(100, cid.cash);
		assertEquals(100, SaveDate.mMoney_Local);
	}

	// faults and failure paths

	@Test
	public void aRefreshTheServerDoesNotAnswerAsksToTryAgainAndYesRetries() throws Exception {
		StandInServer.Player ann = player("Ann", 300, 0);
		// Stopped before Bob is added, so the refresh fails and the stored rank stays 1 until Yes
		// retries against the restarted server.
		host.server.stop();
		other("Bob", 900);
		host.tap(30, 118);
		until(() -> girl(0x0f));
		assertEquals("sorry dear,Server not respond,Try again?", get("mUI_Girl.mDig.mCurContent"));
		assertEquals(1, SaveDate.mRankNum_Local);
		host.server.start();
		host.tap(85, 360);
		until(() -> SaveDate.mRankNum_Local == 2 && ann.lastRank == 2);
	}

	@Test
	public void theBanksChecksBringTheirHintAndSendNothing() {
		StandInServer.Player ann = player("Ann", 1000, 300);
		host.tap(291, 71);
		until(() -> ui("mUI_Bank") == 3 && idle());
		// Each check uses cash 1000 and bank 300: 2000 exceeds the cash, 901 would leave 99 below
		// the $100 floor, and 301 exceeds the bank.
		bank(1, "2000");
		hint("Sorry! You have not enough cash");
		host.tap(238, 409);
		bank(1, "901");
		hint("Sorry! You Must Keep $100 Cash! ");
		host.tap(238, 409);
		bank(2, "301");
		hint("Sorry! You have not enough money in bank.");
		host.tap(238, 409);
		// 999999900 plus a 200 withdrawal is 1000000100, above the 999999999 cap.
		SaveDate.SetCurMoney(999999900);
		bank(2, "200");
		hint("Sorry! The maximum amount of cash you can carry is 999999999");
		// After the four refusals, cash, pending transfer and both server balances are unchanged.
		assertEquals(999999900, SaveDate.mMoney_Local);
		assertEquals(0, SaveDate.mMoney_AddToNetBank);
		assertEquals(300, ann.bank);
		assertEquals(1000, ann.cash);
	}

	@Test
	public void aDepositTheServerDoesNotAnswerRollsBack() {
		StandInServer.Player ann = player("Ann", 1000, 0);
		host.tap(291, 71);
		until(() -> ui("mUI_Bank") == 3 && idle());
		host.server.stop();
		bank(1, "200");
		until(() -> girl(0x0f));
		assertEquals("Sorry! The network is not connected! Please check it!", get("mUI_Girl.mDig.mCurContent"));
		// A failed deposit leaves the 1000 local cash and an empty pending amount.
		assertEquals(1000, SaveDate.mMoney_Local);
		assertEquals(0, SaveDate.mMoney_AddToNetBank);
		assertEquals(0, ann.bank);
	}

	@Test
	public void aRankPageThatFailsShowsTheConnectionError() {
		player("Ann", 300, 0);
		host.server.stop();
		host.tap(120, 440);
		until(() -> "CONNECTION ERROR: PLEASE CHECK SETTING.".equals(get("mUI_Rank.mLoadingSP.mContent")));
		assertEquals(View.GONE, ACT_RDC05.mWebView.getVisibility());
	}

	@Test
	public void theBanksProfileKeepsTheServersRankOnTheMenu() {
		// Written before start: refresh is off, so player's wait accepts an idle menu with no rank
		// report, and the stored rank 3 is what the menu shows.
		RuntimeEnvironment.getApplication().getSharedPreferences("SaveDate", 0).edit().putInt("RefreshSwitch", 0).putInt("RankNum_Net", 3).commit();
		player("Ann", 300, 700);
		assertEquals("3", get("mUI_MenuMain.mRanking.mContent"));
		host.tap(291, 71);
		until(() -> ui("mUI_Bank") == 3 && idle());
		assertEquals("700", get("mUI_MenuMain.mDeposit.mContent"));
		// Opening the bank shows the server's deposit of 700 while the menu keeps rank 3.
		assertEquals("3", get("mUI_MenuMain.mRanking.mContent"));
	}
}
