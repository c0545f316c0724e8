/*
 * Robolectric tests drive the video poker screen from the lobby by tapping screen points, stepping
 * frames and reading the game's own fields and static state. game() stores the AutoHold
 * preference, opens the lobby and calls enter() to reach CGameOne. bet(), deal() and stand() then
 * run one hand in order: stake, five chosen cards, settle. until() advances frames until
 * CGameOne.gameState reaches the wanted value, so each step waits for the state the next one
 * needs.
 */
package RDC05.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Video poker (CGameOne with CDesk, CPoker, CLowyer, CWinHint, CDoubleUp and CNumber), from the lobby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPokerTest {
	final Host host = new Host(System.out, new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	/** The video poker button's own strip of the lobby (off screen, under the blackjack button). */
	CGameOne game(String cash, int autoHold) {
		// commit() writes synchronously, so the AutoHold value is stored before the lobby starts
		// and reads it.
		LobbyTest.saved().edit().putInt("AutoHold", autoHold).commit();
		LobbyTest.lobby(host, cash);
		return enter();
	}

	CGameOne enter() {
		host.tap(-29, 229);
		// The pause lets the activity switch finish before the cast; an earlier cast could still
		// see the lobby.
		host.waitMs(1500);
		return (CGameOne) host.activity();
	}

	void until(BooleanSupplier done) {
		// Simulated time is capped at 20000 ms in Host.FRAME steps; the assert after the loop
		// fails the test if the state never came.
		for (int t = 0; t < 20000 && !done.getAsBoolean(); t += Host.FRAME)
			host.frame();
		assertTrue(done.getAsBoolean());
	}

	/** BET, the tens wheel up TENS times, OK. */
	void bet(int tens) {
		host.tap(120, 227);
		// One tap of the tens wheel adds 10 to the stake, so bet(1) stakes 10.
		for (int i = 0; i < tens; i++)
			host.tap(256, 54);
		host.tap(394, 184);
	}

	/** DEAL; the five cards (frame = suit * 13 + rank) are set while they slide in. */
	void deal(CGameOne g, int... cards) {
		host.tap(360, 227);
		for (int i = 0; i < cards.length; i++) {
			// Forcing suit, rank and frame together keeps the evaluator and the picture in step,
			// e.g. 39 + 3 = 42 gives style 3, num 3, frame 42.
			g.poker[i].style = cards[i] / 13;
			g.poker[i].num = cards[i] % 13;
			g.poker[i].sp.setFrame(cards[i]);
		}
		until(() -> CGameOne.gameState == 6);
	}

	/** Holds all five cards and deals again: the hand is settled as it is. */
	void stand() {
		for (int i = 0; i < 5; i++)
			host.tap(69 + 85 * i, 160);
		host.tap(360, 227);
		until(() -> CGameOne.gameState == 7);
	}

	static String savedCash() {
		return LobbyTest.saved().getString("curMoney", "");
	}

	@Test
	public void betButtonOpensTheBetMenuAndDealTakesTheStakeForFiveCards() {
		CGameOne g = game("500", 0);
		assertEquals(2, g.desk.deal.getActionID());
		host.tap(120, 227);
		assertEquals(3, CGameOne.gameState);
		assertTrue(g.cb_bteMenu.ok.isVisible());
		host.tap(256, 54);
		host.tap(394, 184);
		assertEquals(10, g.i_bte);
		assertEquals(0, g.desk.deal.getActionID());
		host.tap(360, 227);
		// The stake leaves at DEAL, not at settlement: 500 - 10 = 490, and it is saved at once.
		assertEquals(490, g.i_total);
		assertEquals("490", savedCash());
		until(() -> CGameOne.gameState == 6);
		for (int i = 0; i < 5; i++) {
			assertFalse(g.poker[i].bHide);
			assertEquals(34 + 85 * i, g.poker[i].getX());
			// No two of the five dealt frames may match.
			for (int j = 0; j < i; j++)
				assertTrue(g.poker[i].sp.getFrameID() != g.poker[j].sp.getFrameID());
		}
	}

	@Test
	public void autoHoldHoldsTheScoringCardsTapsHoldOrReleaseAndDealReplacesTheOthers() {
		CGameOne g = game("500", 1);
		bet(1);
		// K K 2 5 9: the pair of kings scores
		deal(g, 11, 13 + 11, 26, 39 + 3, 7);
		assertTrue(g.poker[0].bHold && g.poker[1].bHold);
		assertTrue(g.shiner[0].isVisible() && g.shiner[1].isVisible());
		assertFalse(g.poker[2].bHold || g.poker[3].bHold || g.poker[4].bHold);
		// x 239 is card 2 (69 + 85 * 2), now held; x 69 releases card 0.
		host.tap(239, 160);
		host.tap(69, 160);
		assertTrue(g.poker[2].bHold);
		assertFalse(g.poker[0].bHold);
		assertFalse(g.shiner[0].isVisible());
		// the next cards of the deck go to the cards not held, left to right: A, 4, 6
		int next = CGameTwo.curPokerNum;
		// Cards 0, 3 and 4 are not held, so they take these three deck slots in that order, which
		// gives the expected frames below.
		CGameTwo.allpoker[next] = 12;
		CGameTwo.allpoker[next + 1] = 13 + 2;
		CGameTwo.allpoker[next + 2] = 26 + 4;
		host.tap(360, 227);
		until(() -> CGameOne.gameState == 7);
		int[] frames = { 12, 13 + 11, 26, 13 + 2, 26 + 4 };
		for (int i = 0; i < 5; i++)
			assertEquals(frames[i], g.poker[i].sp.getFrameID());
	}

	@Test
	public void theHandsRankLightsItsPayTableRowAndPaysTheBetTimesItsMultiple() {
		CGameOne g = game("500", 0);
		bet(1);
		// full house: 9 x 10
		deal(g, 1, 13 + 1, 26 + 1, 39 + 5, 5);
		stand();
		// Full house pays 9 x 10 = 90; 490 after the stake plus 90 gives 580.
		assertEquals(90, g.i_win);
		assertEquals(580, g.i_total);
		assertEquals("580", savedCash());
		assertTrue(g.winHint.spHint.isVisible());
		assertEquals(173, g.winHint.spHint.getX());
		assertEquals(17, g.winHint.spHint.getY());
		assertEquals(5, g.winHint.spShow.getFrameID());
		// two pair: 2 x 10
		deal(g, 1, 13 + 1, 26 + 6, 39 + 6, 11);
		stand();
		// 580 - 10 + 2 x 10 = 590.
		assertEquals(20, g.i_win);
		assertEquals(590, g.i_total);
		assertEquals(323, g.winHint.spHint.getX());
		assertEquals(39, g.winHint.spHint.getY());
		// no rank: the stake is lost
		deal(g, 11, 13 + 7, 26 + 5, 39 + 2, 0);
		stand();
		assertEquals(0, g.i_win);
		// Only the stake goes: 590 - 10 = 580.
		assertEquals(580, g.i_total);
		assertFalse(g.winHint.spHint.isVisible());
		assertEquals(9, g.winHint.spShow.getFrameID());
		assertEquals(2, g.desk.spDb.getActionID());
	}

	/** Taps the double-up card whose rank is higher (or lower) than the dealer's. */
	void pick(CGameOne g, boolean higher) {
		for (CPoker p : g.doubleUp.poker)
			if (higher ? p.num > g.doubleUp.computerNum : p.num < g.doubleUp.computerNum) {
				host.tap(p.sx + 35, 155);
				return;
			}
	}

	@Test
	public void doubleUpShowsTheDealersCardAndAHigherPickDoublesTheWinALowerOneLosesIt() {
		CGameOne g = game("500", 0);
		bet(1);
		deal(g, 1, 13 + 1, 26 + 6, 39 + 6, 11);
		stand();
		// 500 - 10 + 20 = 510.
		assertEquals(510, g.i_total);
		host.tap(240, 227);
		assertEquals(8, CGameOne.gameState);
		assertFalse(g.poker[0].sp.isVisible());
		until(() -> CGameOne.gameState == 9);
		assertFalse(g.doubleUp.poker[2].bHide);
		assertTrue(g.doubleUp.poker[2].spDealer.isVisible());
		pick(g, true);
		assertEquals(10, CGameOne.gameState);
		// The win of 20 doubles to 40 and the extra 20 is added to the total at once: 530.
		assertEquals(40, g.i_win);
		assertEquals(530, g.i_total);
		assertEquals(1, g.doubleUp.spWinPad.getFrameID());
		// double again: new cards; a lower pick loses the win and the table comes back
		host.tap(240, 227);
		until(() -> CGameOne.gameState == 9);
		pick(g, false);
		assertEquals(11, CGameOne.gameState);
		assertEquals(0, g.i_win);
		// The lost 40 leaves the total: 530 - 40 = 490.
		assertEquals(490, g.i_total);
		until(() -> CGameOne.gameState == 7);
		assertTrue(g.poker[0].sp.isVisible());
		// a third round: a higher pick, then COLLECT keeps the doubled win
		deal(g, 1, 13 + 1, 26 + 6, 39 + 6, 11);
		stand();
		host.tap(240, 227);
		until(() -> CGameOne.gameState == 9);
		pick(g, true);
		host.tap(360, 227);
		assertEquals(7, CGameOne.gameState);
		assertFalse(g.doubleUp.spPay.isVisible());
		// 490 - 10 + 20 = 500, then the doubled 40 replaces the 20: 520.
		assertEquals(520, g.i_total);
		assertEquals("520", savedCash());
	}

	@Test
	public void pauseMenuShowsHelpVpAndTheExitQuestionAndNoMoneyGoesToTheFreeMoneyPage() throws Exception {
		game("500", 0);
		host.tap(443, 15);
		assertTrue(host.activity() instanceof MenuList);
		host.click("btn_help");
		assertTrue(host.visible(TextView.class).get(0).getText().toString().startsWith("VIDEO POKER"));
		host.key(KeyEvent.KEYCODE_BACK);
		host.click("btn_set");
		assertTrue(host.activity() instanceof Option);
		host.key(KeyEvent.KEYCODE_BACK);
		host.click("btn_back");
		host.waitMs(3000);
		assertTrue(host.activity() instanceof MainMenu);
		CGameOne g = enter();
		// step() runs a text command, and lastLine holds what it printed.
		host.step("tap 31 270");
		assertTrue(host.lastLine.contains("Leave this game and go back to the lobby?"));
		host.step("button negative");
		// Answering no leaves the game in state 4.
		assertEquals(4, CGameOne.gameState);
		host.tap(120, 227);
		// This wheel tap sets a stake that the losing hand below turns into a balance of 0.
		host.tap(397, 77);
		host.tap(394, 184);
		deal(g, 11, 13 + 7, 26 + 5, 39 + 2, 0);
		for (int i = 0; i < 5; i++)
			host.tap(69 + 85 * i, 160);
		host.tap(360, 227);
		until(() -> CGameOne.gameState == 7);
		assertEquals(0, g.i_total);
		host.step("wait 100");
		assertTrue(host.lastLine.contains("activity=CGameOne") && host.lastLine.contains("You have run out of money."));
		host.button("positive");
		// The long wait covers the switch to the free money page after the positive answer.
		host.waitMs(6000);
		assertNotNull(host.activity().findViewById(R.id.free_m_ok));
		assertEquals("0", savedCash());
	}

	@Test
	public void royalFlushIsTenToAceAutoHoldSurvivesTheSettingsAndEveryDoubleUpStartsWithAFullDeck() {
		LobbyTest.saved().edit().putInt("AutoHold", 1).commit();
		LobbyTest.lobby(host, "500");
		host.tap(279, 229);
		assertTrue(host.activity() instanceof Option);
		host.key(KeyEvent.KEYCODE_BACK);
		// Leaving the settings keeps AutoHold on in both MainMenu and the stored preference.
		assertTrue(MainMenu.bAutoHold);
		assertEquals(1, LobbyTest.saved().getInt("AutoHold", 0));
		host.waitMs(1000);
		CGameOne g = enter();
		int[][] hands = { { 7, 8, 9, 10, 11 }, { 8, 9, 10, 11, 12 } };
		int[] ranks = { 9, 10 };
		for (int h = 0; h < 2; h++) {
			for (int i = 0; i < 5; i++) {
				g.poker[i].style = 2;
				g.poker[i].num = hands[h][i];
			}
			// getStyle must run before IsWin, which reads what it found.
			g.lowyer.getStyle(g.poker, g.shiner);
			// Suit 2 with ranks 7..11 is a straight flush (9); ranks 8..12 end on the ace and make
			// a royal flush (10).
			assertEquals(ranks[h], g.lowyer.IsWin(false));
		}
		String help = RuntimeEnvironment.getApplication().getString(R.string.help_vp_text);
		String[] names = { "Royal flush: ", "Straight flush: ", "Four of a kind: ", "Full house: ", "Flush: ", "Straight: ",
				"Three of a kind: ", "Two pair: ", "Jacks or better (a pair of J, Q, K or A): " };
		for (int i = 0; i < names.length; i++)
			assertTrue(names[i], help.contains(names[i] + CGameOne.PAY_TABLE[10 - i]));
		for (int round = 0; round < 12; round++) {
			g.doubleUp.start();
			int dealt = 0;
			// A card value of 100 marks a dealt card; exactly five per start over 12 rounds shows
			// each start refills the deck.
			for (int c : g.doubleUp.allpoker)
				if (c == 100)
					dealt++;
			assertEquals(5, dealt);
		}
	}
}
