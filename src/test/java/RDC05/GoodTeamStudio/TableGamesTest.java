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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Blackjack (CGameTwo), baccarat (CGameThree) and roulette (CGameFour, CTurnPad), started from the lobby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableGamesTest {
	/**
	 * Negative x values are the lobby buttons that lie off-screen.
	 */
	static final int BLACKJACK = -69, ROULETTE = -19, BACCARAT = -9;
	final Host host = new Host(System.out, new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	/** The game whose off-screen lobby button lies at x; the lobby is Alice's with 500. */
	Object game(int x) {
		LobbyTest.lobby(host, "500");
		return enter(x);
	}

	Object enter(int x) {
		host.tap(x, 229);
		host.waitMs(1500);
		return host.activity();
	}

	void until(BooleanSupplier done) {
		// This wait is bounded by 30 s of frame time.
		for (int t = 0; t < 30000 && !done.getAsBoolean(); t += Host.FRAME)
			host.frame();
		assertTrue(done.getAsBoolean());
	}

	/** The no-money dialog is open over the game, and its OK is pressed. */
	void noMoneyOk() throws Exception {
		host.step("wait 100");
		// The dialog must appear while still at the table, before any return to MainMenu.
		assertTrue(host.lastLine.contains("You have run out of money.") && !(host.activity() instanceof MainMenu));
		host.button("positive");
	}

	/** The next cards dealt from the shuffled deck (CGameTwo's, shared by both card tables): frame = suit * 13 + rank. */
	static void stack(int... cards) {
		// Only the first cards.length slots are overwritten, and the deal restarts at slot 0. Call
		// this just before the deal tap. Rank index 8 is a 10 and 12 is an ace, e.g. 13 + 12 is
		// the ace of the second suit.
		for (int i = 0; i < cards.length; i++)
			CGameTwo.allpoker[i] = cards[i];
		CGameTwo.curPokerNum = 0;
	}

	@Test
	public void blackjackDealsWithTheHoleCardHiddenAndPlaysHitSplitDoubleAndStand() {
		CGameTwo g = (CGameTwo) game(BLACKJACK);
		host.tap(434, 183);
		assertEquals(3, CGameTwo.gameState);
		host.tap(256, 54);
		// dealer 10, player A, dealer 6, player A; then 9 and 2
		stack(8, 12, 13 + 4, 13 + 12, 26 + 7, 39);
		host.tap(394, 184);
		until(() -> CGameTwo.gameState == 4);
		assertTrue(g.handPoker[0].poker[0].bHide);
		assertEquals(6, g.handPoker[0].pokeNum);
		assertEquals(12, g.handPoker[1].pokeNum);
		// Two aces form a pair, so SPLIT is offered.
		assertTrue(g.bt_split.bEnable);
		// HIT: A + A + 9 is 21, which closes the hand; the dealer shows 16 and draws the 2
		host.tap(434, 183);
		until(() -> CGameTwo.gameState == 20);
		assertEquals(21, g.handPoker[1].pokeNum);
		assertFalse(g.handPoker[0].poker[0].bHide);
		// The dealer's 10 + 6 = 16 must draw; the 2 makes 18.
		assertEquals(18, g.handPoker[0].pokeNum);
		assertEquals(1, g.cw[0].getFrameID());
		// The bet of 10 pays even money: 500 + 10 = 510.
		assertEquals(510, g.i_total);
		assertEquals("510", LobbyTest.saved().getString("curMoney", ""));
		// round 2: dealer 10 and 7, player 8 and 8: SPLIT (3 to hand 1, 10 to hand 2), DOUBLE hand 1 (10), STAND
		host.tap(434, 183);
		stack(8, 6, 13 + 5, 13 + 6, 26 + 1, 39 + 8, 26 + 8);
		host.tap(394, 184);
		until(() -> CGameTwo.gameState == 4);
		host.tap(434, 143);
		until(() -> CGameTwo.gameState == 4);
		assertEquals(11, g.handPoker[1].pokeNum);
		// Hand 1 is 8 + 3 = 11 and hand 2 is 8 + 10 = 18.
		assertEquals(18, g.handPoker[2].pokeNum);
		host.tap(434, 103);
		until(() -> CGameTwo.gameState == 4);
		assertEquals(21, g.handPoker[1].pokeNum);
		assertEquals(20.0, g.handPoker[1].iBte, 0);
		host.tap(434, 63);
		until(() -> CGameTwo.gameState == 20);
		assertEquals(17, g.handPoker[0].pokeNum);
		assertEquals(1, g.cw[0].getFrameID());
		assertEquals(1, g.cw[1].getFrameID());
		// The dealer stands on 17. The doubled 21 wins 20 and the 18 wins 10: 510 + 30 = 540.
		assertEquals(540, g.i_total);
	}

	@Test
	public void blackjackRefusesASplitOrADoubleThatTheCashCannotCover() throws Exception {
		CGameTwo g = (CGameTwo) game(BLACKJACK);
		// bet 200, dealer 10 and 7, player 8 and 8: SPLIT (3 to hand 1, 10 to hand 2) stakes 400 of the 500
		host.tap(434, 183);
		host.tap(211, 54);
		host.tap(211, 54);
		stack(8, 6, 13 + 5, 13 + 6, 26 + 1, 39 + 8);
		host.tap(394, 184);
		until(() -> CGameTwo.gameState == 4);
		host.tap(434, 143);
		until(() -> CGameTwo.gameState == 4);
		// 500 - 200 bet - 200 split = 100.
		assertEquals("100", LobbyTest.saved().getString("curMoney", ""));
		// DOUBLE on hand 1 would stake 600: refused
		host.step("tap 434 103");
		assertTrue(host.lastLine.contains("Your bet is more than your money."));
		host.button("positive");
		assertEquals(200.0, g.handPoker[1].iBte, 0);
		assertEquals("100", LobbyTest.saved().getString("curMoney", ""));
		host.tap(434, 63);
		host.tap(434, 63);
		until(() -> CGameTwo.gameState == 20);
		// The 11 loses 200 and the 18 wins 200 against 17, so the total is back to 500.
		assertEquals(500, g.i_total);
		// bet 300 on 8 and 8: SPLIT would stake 600: refused, the hand stays whole
		host.tap(434, 183);
		// The last bet of 200 stays, and this tap adds 100, for 300.
		host.tap(211, 54);
		stack(8, 6, 13 + 5, 13 + 6);
		host.tap(394, 184);
		until(() -> CGameTwo.gameState == 4);
		host.step("tap 434 143");
		assertTrue(host.lastLine.contains("Your bet is more than your money."));
		host.button("positive");
		// The dealer's hand plus one player hand.
		assertEquals(2, g.currentHandCount);
		assertEquals("200", LobbyTest.saved().getString("curMoney", ""));
	}

	@Test
	public void baccaratFollowsTheThirdCardRulesAndPaysATieEightToOne() {
		CGameThree g = (CGameThree) game(BACCARAT);
		host.tap(235, 210);
		assertEquals(3, g.gameState);
		host.tap(256, 54);
		// player 2, banker 10, player 3, banker 4: the player draws on 5 (a 4, 9); the banker draws on 4 against a
		// third card of 4 (a 5, 9)
		stack(0, 8, 13 + 1, 13 + 2, 26 + 2, 26 + 3);
		host.tap(394, 184);
		until(() -> g.gameState == 11);
		assertEquals(3, g.handPoker[0].handed);
		assertEquals(3, g.handPoker[1].handed);
		// Player 2 + 3 = 5 draws a 4 for 9; banker 10 + 4 = 4 draws a 5 for 9.
		assertEquals(9, g.handPoker[0].pokeNum);
		assertEquals(9, g.handPoker[1].pokeNum);
		// The tie on a bet of 10 pays 8 to 1: 80.
		assertEquals(80, g.i_win);
		assertEquals(1, g.cw.getFrameID());
		host.tap(395, 223);
		// 500 - 10 + 80 + the returned 10 = 580.
		assertEquals(580, g.i_total);
		assertEquals("580", LobbyTest.saved().getString("curMoney", ""));
	}

	void betOn(int x, int y) {
		host.tap(x, y);
		host.tap(256, 54);
		host.tap(394, 184);
	}

	@Test
	public void rouletteZoomsDragsTakesBetsSpinsTheWheelAndPaysEachBetItsOdds() {
		CGameFour g = (CGameFour) game(ROULETTE);
		host.tap(60, 40);
		assertEquals(5, g.gameState);
		// Zoomed the table is 1100 wide; unzoomed it is 480.
		assertEquals(1100, g.bg.getWidth());
		host.drag(300, 150, 200, 100);
		assertTrue(g.bg.getX() < 0 && g.bg.getY() < 0);
		host.tap(220, 227);
		assertEquals(1, g.gameState);
		assertEquals(480, g.bg.getWidth());
		host.tap(60, 40);
		assertEquals(0, g.bg.getX());
		betOn(133, 96);
		betOn(167, 156);
		betOn(133, 35);
		// Each betOn places 10, so three spots make 30.
		assertEquals(30, g.i_bte);
		host.tap(390, 227);
		// Set after the spin starts, so the ball lands on 3.
		CGameFour.chooseNum = 3;
		until(() -> host.activity() instanceof CTurnPad && ((CTurnPad) host.activity()).sTurnState == CTurnPad.TURN_STATE_END);
		host.tap(240, 160);
		until(() -> host.activity() == g && g.gameState == 8);
		host.waitMs(1000);
		// single 3 x36, corner 2-3-5-6 x9, street 1-2-3 x12
		assertEquals(360 + 90 + 120, g.i_win);
		assertEquals(46, g.spShowNum.getX());
		assertEquals(15, g.spShowNum.getY());
		host.tap(390, 227);
		// 500 - 30 + 570 = 1040.
		assertEquals(1040, g.i_total);
		// The last bets stay on the table until 120,227 clears them.
		assertEquals(30, g.i_bte);
		host.tap(120, 227);
		assertEquals(0, g.i_bte);
		assertEquals("1040", LobbyTest.saved().getString("curMoney", ""));
		// Back in a spot's bet menu takes that spot's bet off the total
		host.tap(60, 40);
		betOn(133, 96);
		betOn(167, 156);
		host.tap(133, 96);
		host.key(KeyEvent.KEYCODE_BACK);
		// Taking off one spot's 10 leaves 20 - 10 = 10.
		assertEquals(10, g.i_bte);
	}

	@Test
	public void eachTableHasThePauseMenuWithItsHelpPageAndTheExitQuestion() throws Exception {
		LobbyTest.lobby(host, "500");
		int[] games = { BLACKJACK, BACCARAT, ROULETTE };
		// Kept in the same order as games.
		String[] help = { "BLACKJACK", "BACCARAT", "ROULETTE" };
		for (int i = 0; i < 3; i++) {
			enter(games[i]);
			host.waitMs(1000);
			host.step("tap 31 270");
			assertTrue(host.lastLine.contains("Leave this game and go back to the lobby?"));
			host.step("button negative");
			host.key(KeyEvent.KEYCODE_MENU);
			assertTrue(host.activity() instanceof MenuList);
			host.click("btn_help");
			assertTrue(host.visible(TextView.class).get(0).getText().toString().startsWith(help[i]));
			host.key(KeyEvent.KEYCODE_BACK);
			host.click("btn_set");
			assertTrue(host.activity() instanceof Option);
			host.key(KeyEvent.KEYCODE_BACK);
			host.click("btn_back");
			host.waitMs(3000);
			assertTrue(host.activity() instanceof MainMenu);
		}
	}

	@Test
	public void losingAllTheCashAtATableFadesToTheLobbysFreeMoneyPage() throws Exception {
		LobbyTest.lobby(host, "500");
		// blackjack: all in, 16 against the dealer's 19
		CGameTwo bj = (CGameTwo) enter(BLACKJACK);
		host.tap(434, 183);
		host.tap(397, 77);
		// Dealer 10 and 9 makes 19; player 10 and 6 makes 16. The player stands at 63.
		stack(8, 13 + 8, 7, 13 + 4);
		host.tap(394, 184);
		until(() -> CGameTwo.gameState == 4);
		host.tap(434, 63);
		until(() -> bj.i_total == 0);
		noMoneyOk();
		host.waitMs(6000);
		assertNotNull(host.activity().findViewById(R.id.free_m_ok));
		host.click("free_m_ok");
		host.waitMs(2500);
		// baccarat: all on the tie, the player's natural 9 against 2
		CGameThree bjl = (CGameThree) enter(BACCARAT);
		host.tap(235, 210);
		host.tap(397, 77);
		// Player 9 + 10 = 9 is a natural against the banker's 2 + 10 = 2, so the tie bet loses.
		stack(7, 0, 13 + 8, 13 + 8);
		host.tap(394, 184);
		until(() -> bjl.gameState == 11);
		assertEquals(0, bjl.i_total);
		noMoneyOk();
		host.waitMs(6000);
		assertNotNull(host.activity().findViewById(R.id.free_m_ok));
		host.click("free_m_ok");
		host.waitMs(2500);
		// roulette: all on 3, the ball drops on 5
		CGameFour dlp = (CGameFour) enter(ROULETTE);
		host.tap(60, 40);
		host.tap(133, 96);
		host.tap(397, 77);
		host.tap(394, 184);
		host.tap(390, 227);
		CGameFour.chooseNum = 5;
		until(() -> host.activity() == dlp && dlp.gameState == 8);
		assertEquals(0, dlp.i_win);
		noMoneyOk();
		host.waitMs(6000);
		assertNotNull(host.activity().findViewById(R.id.free_m_ok));
		assertEquals("0", LobbyTest.saved().getString("curMoney", ""));
	}

	@Test
	public void everyCardCanBeShuffledToTheTopAndTwoBlackjacksPush() {
		// the shuffle swaps slots 0-25 with 25-51: the last card (the ace of the fourth suit) moves too
		boolean moved = false;
		// The shuffle is random, so it is retried up to 200 times until the last card leaves slot
		// 51.
		for (int i = 0; i < 200 && !moved; i++) {
			CGameTwo.rebackPokeArr();
			moved = CGameTwo.allpoker[51] != 51;
		}
		assertTrue(moved);
		// dealer A (hidden) and K, player A and K: both blackjacks, a push that keeps the bet
		CGameTwo g = (CGameTwo) game(BLACKJACK);
		host.tap(434, 183);
		host.tap(256, 54);
		// Dealer A and K, player A and K, in deal order.
		stack(12, 13 + 12, 11, 13 + 11);
		host.tap(394, 184);
		until(() -> CGameTwo.gameState == 20);
		assertTrue(g.handPoker[0].bBlackJack && g.handPoker[1].bBlackJack);
		assertEquals(2, g.cw[0].getFrameID());
		// The push leaves the total at 500.
		assertEquals(500, g.i_total);
	}
}
