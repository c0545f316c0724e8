/*
 * Plays CGameFive, reached through LobbyTest.lobby and the lobby's slot button. The tests tap
 * coordinates of the bet menu, line button and stop buttons, and drag the lever. They read
 * CGameFive's static gameState and instance fields directly. For payouts, one test sets the reel
 * symbols by hand and calls getResult(), so no random spin is involved. shown() turns a
 * CNumberManager's digit sprites back into a number, so the screen can be compared with the stored
 * totals.
 */
package RDC05.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The casino's slot game (CGameFive with its lever CBar), started from the lobby's slot button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotGameTest {
	/**
	 * Logs to standard output; these tests check only lastLine, never the log text.
	 */
	final Host host = new Host(System.out, new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	CGameFive game(String cash) {
		LobbyTest.lobby(host, cash);
		host.tap(139, 229);
		// 900 ms lets the game activity open on its bet menu.
		host.waitMs(900);
		return (CGameFive) host.activity();
	}

	/** The bet menu's tens wheel up TENS times, then OK. */
	void bet(int tens) {
		// Each tap adds 10 to the bet per line, so bet(2) stakes 20; the last tap is OK.
		for (int i = 0; i < tens; i++)
			host.tap(255, 54);
		host.tap(394, 184);
	}

	void spin() {
		// Pulls the lever, then stops the three reels left to right with short pauses, and waits
		// for the result.
		host.drag(445, 140, 445, 200);
		host.waitMs(300);
		host.tap(171, 233);
		host.waitMs(200);
		host.tap(252, 233);
		host.waitMs(200);
		host.tap(333, 233);
		host.waitMs(500);
	}

	static long shown(CNumberManager n) {
		long v = 0;
		for (int i = 0; i < n.numCount; i++)
			v = v * 10 + n.spNum[i].getFrameID();
		return v;
	}

	@Test
	public void slotButtonOpensTheBetMenuWhoseButtonsSetTheLineBet() throws Exception {
		CGameFive g = game("500");
		assertEquals(4, CGameFive.gameState);
		// Six taps on the hundreds wheel push the bet past the 500 cash; the dialog leaves the bet
		// at 500.
		for (int i = 0; i < 6; i++)
			host.step("tap 211 54");
		assertTrue(host.lastLine.contains("Your bet is more than your money."));
		host.step("button positive");
		assertEquals(500, g.cb_bteMenu.getBteNum());
		// This tap sets the bet to 0, and the next one sets it to all 500; the tap at 126 then
		// clears it again before bet(2).
		host.tap(397, 126);
		assertEquals(0, g.cb_bteMenu.getBteNum());
		host.tap(397, 77);
		assertEquals(500, g.i_bte);
		host.tap(397, 126);
		bet(2);
		assertEquals(20, g.cur_bte);
		assertEquals(20, g.i_bte);
		assertEquals(1, CGameFive.gameState);
	}

	@Test
	public void lineButtonCyclesOneThreeFiveLinesWithTheirLamps() {
		CGameFive g = game("500");
		bet(1);
		// With 10 per line, each tap moves to 3 lines (30), 5 lines (50) and back to 1 line (10);
		// the lamp strings list lamps 0 to 4.
		int[] stakes = { 30, 50, 10 };
		String[] lamps = { "01110", "11111", "00100" };
		for (int i = 0; i < 3; i++) {
			host.tap(48, 234);
			assertEquals(stakes[i], g.i_bte);
			String lit = "";
			for (int j = 0; j < 5; j++)
				lit += g.spLight[j].isVisible() ? "1" : "0";
			assertEquals(lamps[i], lit);
		}
	}

	@Test
	public void leverSpinsOnlyWithABetAndTheStopButtonsSettleTheSpin() {
		CGameFive g = game("500");
		bet(0);
		// With a bet of 0, the lever drag leaves the first reel in state 1 rather than spinning.
		host.drag(445, 140, 445, 200);
		assertEquals(1, g.scrollItem[0].lineState);
		host.tap(442, 79);
		bet(1);
		host.drag(445, 140, 445, 200);
		// After a real bet, all three reels spin (state 2); each stop button settles only its own
		// reel.
		for (CRollLine r : g.scrollItem)
			assertEquals(2, r.lineState);
		host.tap(171, 233);
		assertTrue(g.scrollItem[0].lineState > 2);
		assertEquals(2, g.scrollItem[1].lineState);
		host.tap(252, 233);
		host.tap(333, 233);
		host.waitMs(500);
		assertEquals(3, CGameFive.gameState);
		// Cash 500 minus the 10 stake plus whatever the spin won.
		assertEquals(490 + g.i_win, g.i_total);
		assertEquals(String.valueOf(g.i_total), LobbyTest.saved().getString("curMoney", ""));
		assertEquals(g.i_total, shown(g.cn_total));
	}

	@Test
	public void everyLitLineOfThreeEqualSymbolsPaysItsMultipleAndBlinks() {
		CGameFive g = game("500");
		bet(1);
		for (CRollLine r : g.scrollItem)
			r.spItem[2].style = 1;
		g.getResult();
		assertEquals(300, g.i_win);
		assertEquals(790, g.i_total);
		assertEquals(790, shown(g.cn_total));
		host.tap(48, 234);
		host.tap(48, 234);
		// With 5 lines (stake 50), these two symbols complete the diagonal through rows 3, 2 and
		// 1. Two winning lines give 600, so the total is 790 - 50 + 600.
		g.scrollItem[0].spItem[3].style = 1;
		g.scrollItem[2].spItem[1].style = 1;
		g.getResult();
		assertEquals(600, g.i_win);
		assertEquals(790 - 50 + 600, g.i_total);
		assertEquals(5, g.shineCount);
	}

	@Test
	public void pauseMenuResumesShowsTheHelpAndTheSettingsAndGoesBackToTheLobby() {
		game("500");
		host.tap(433, 15);
		assertTrue(host.activity() instanceof MenuList);
		host.click("btn_resum");
		assertEquals(4, CGameFive.gameState);
		// The menu key reopens the pause menu after resume.
		host.key(android.view.KeyEvent.KEYCODE_MENU);
		host.click("btn_help");
		assertTrue(host.visible(TextView.class).get(0).getText().toString().startsWith("SLOT MACHINE"));
		host.key(android.view.KeyEvent.KEYCODE_BACK);
		host.click("btn_set");
		assertTrue(host.activity() instanceof Option);
		host.key(android.view.KeyEvent.KEYCODE_BACK);
		host.click("btn_back");
		host.waitMs(2000);
		assertTrue(host.activity() instanceof MainMenu);
	}

	@Test
	public void leavingAsksFirstAndTheLobbyShowsTheNewCash() throws Exception {
		CGameFive g = game("500");
		bet(1);
		spin();
		host.step("tap 31 270");
		assertTrue(host.lastLine.contains("Leave this game and go back to the lobby?"));
		host.step("button negative");
		// Declining keeps the game in its settled state 3.
		assertEquals(3, CGameFive.gameState);
		host.key(android.view.KeyEvent.KEYCODE_BACK);
		host.button("positive");
		host.waitMs(3000);
		MainMenu m = (MainMenu) host.activity();
		// The lobby's cash display must show the total the game finished with.
		assertEquals(g.i_total, shown(m.cn_cash));
	}

	@Test
	public void losingAllTheCashReturnsToTheLobbysFreeMoneyPage() throws Exception {
		CGameFive g = game("500");
		// Bets all 500 cash on one line, then spins.
		host.tap(397, 77);
		host.tap(394, 184);
		spin();
		assertEquals(0, g.i_total);
		host.step("wait 100");
		// The out-of-money dialog must belong to CGameFive, before the move to the lobby.
		assertTrue(host.lastLine.contains("activity=CGameFive") && host.lastLine.contains("You have run out of money."));
		host.button("positive");
		host.waitMs(5000);
		assertNotNull(host.activity().findViewById(R.id.free_m_ok));
		assertFalse(host.activity() instanceof CGameFive);
	}
}
