/*
 * Runs the second program ("slot") through its static game loop, GameView.mGameLoop. Tests read
 * the current state number and, by reflection through get(), gs(), ui() and girl(), private fields
 * of the current state's panels. until() advances frames until a condition holds, or fails with
 * the host's last dialog line. profile() writes a returning player into static SaveDate and saves
 * it. toMenu() then waits for menu state 4, and toMatch() goes on to match state 5. Several tests
 * restart the program, so they check what was saved, not only the static fields.
 */
package RDC05.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import RDC05.GameCode.SaveDate;
import RDC05.GameEngine.Frame.GameState;
import RDC05.GameEngine.Frame.GameView;
import RDC05.GameEngine.GameUI.GameUI;
import RDC05.GameEngine.Graphics.G2D.Sprite;
import RDC05.GameEngine.Windows.Window_SP_Fail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The slot machine program (ACT_RDC05), run from its Activity by the host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotMachineTest {
	final Host host = new Host(System.out, new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	static int state() {
		// The startup test sees states 0, 1 and 2 before menu state 4; a match is state 5.
		return GameView.mGameLoop.mGameMain.mCurGameStateInt;
	}

	/** A field of the game's objects, found by name along the class chain. */
	static Object get(Object o, String name) {
		// Fields may be declared in a superclass, so each class up the chain is tried; if none
		// declares the name, IllegalArgumentException names the missing field.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Lets private fields be read.
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	static Object gs(String field) {
		return get(GameView.mGameLoop.mGameMain.mCurGameState, field);
	}

	static int ui(String panel) {
		// The tests take 3 as a fully open panel and 0 as a closed one.
		return ((GameUI) gs(panel)).GetUIState();
	}

	static int girl() {
		// IntroType picks the hostess's message; the tests expect 0 on a first start, 5 and 6 for
		// the leave questions, 10 after a spin, 11 and 12 for bad names and 13 when the money is
		// gone.
		return (Integer) get(gs("mUI_Girl"), "IntroType");
	}

	void until(BooleanSupplier done, long ms) {
		// The condition is checked before each frame, so one that already holds returns without
		// advancing time.
		for (long t = 0; t < ms; t += Host.FRAME) {
			if (done.getAsBoolean())
				return;
			host.frame();
		}
		fail("still waiting after " + ms + " ms: " + host.lastLine);
	}

	/** A player who has played before: a name, cash, and the network refresh off. */
	static void profile(int money) {
		// mFirstPlayGame 0 makes IsFirstPlay() false; SaveMatchDate stores the fields so a started
		// program reads them back.
		SaveDate.mFirstPlayGame = 0;
		SaveDate.mName_Local = "Bob";
		SaveDate.mMoney_Local = money;
		SaveDate.mRefreshSwitch = 0;
		SaveDate.SaveMatchDate(RuntimeEnvironment.getApplication());
	}

	void toMenu() {
		host.start("slot");
		// On a first start the options panel opens by itself, so the wait also covers it; the cap
		// is 20 s.
		until(() -> state() == 4 && ui("mUI_MenuMain") == 3 && (ui("mUI_Option") == 3 || !SaveDate.IsFirstPlay()), 20000);
		host.waitMs(1000);
	}

	void toMatch() {
		toMenu();
		host.tap(45, 440);
		until(() -> state() == 5, 5000);
		host.waitMs(500);
	}

	boolean visible(String id) {
		// Views are found by resource name in the game's package, so the test needs no generated R
		// class of that package.
		return host.activity().findViewById(host.activity().getResources().getIdentifier(id, "id", "RDC05.GoodTeamStudio")).getVisibility() == View.VISIBLE;
	}

	@Test
	public void startsThroughTheLogoAndTheLoadingScreenToTheMainMenu() {
		host.start("slot");
		Set<Integer> seen = new LinkedHashSet<>();
		// LinkedHashSet keeps each state once, in the order first seen.
		for (int t = 0; t < 15000 && state() != 4; t += Host.FRAME) {
			host.frame();
			seen.add(state());
		}
		// Boxes -1 and removes that value, leaving only the states that count for the order.
		seen.remove(-1);
		assertEquals(Arrays.asList(0, 1, 2, 4), new ArrayList<>(seen));
	}

	@Test
	public void aFirstStartKeepsTheOptionsOpenUntilAGoodNameIsGiven() {
		toMenu();
		assertEquals(0, girl());
		// On a first start, BACK does not close the options panel.
		host.key(KeyEvent.KEYCODE_BACK);
		host.waitMs(1500);
		assertNotEquals(0, ui("mUI_Option"));
		// An empty name must give hostess message 11 and "bad name!" message 12; the second tap
		// dismisses her.
		for (String[] name : new String[][] { { "", "11" }, { "bad name!", "12" } }) {
			host.tap(160, 10);
			assertTrue(visible("Inputname"));
			host.type(name[0]);
			host.tap(160, 200);
			host.waitMs(500);
			assertEquals(Integer.parseInt(name[1]), girl());
			host.tap(160, 200);
			host.waitMs(1000);
		}
		assertTrue(SaveDate.IsFirstPlay());
		host.tap(160, 10);
		host.type("Alice");
		host.tap(160, 200);
		host.waitMs(500);
		assertFalse(visible("Inputname"));
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("SaveDate", Context.MODE_PRIVATE);
		assertEquals("Alice", saved.getString("Name_Local", null));
		assertEquals(0, saved.getInt("FirstPlayGame", 1));
	}

	@Test
	public void theOptionsSwitchAndSurviveARestart() {
		profile(100);
		toMenu();
		host.tap(195, 440);
		until(() -> ui("mUI_Option") == 3, 3000);
		host.waitMs(500);
		// These taps switch several options, including vibration; turning it on vibrates for 40
		// ms.
		host.tap(235, 114);
		host.tap(235, 205);
		host.tap(157, 252);
		host.tap(235, 159);
		host.tap(157, 159);
		assertTrue(SaveDate.IsVibrateOn());
		assertEquals(40, shadowOf((android.os.Vibrator) host.activity().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		host.tap(238, 409);
		host.waitMs(1000);
		assertTrue(visible("Help"));
		host.tap(160, 200);
		// The help page ignores BACK and closes only by its own button.
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(visible("Help"));
		host.tap(160, 409);
		host.waitMs(1000);
		assertFalse(visible("Help"));
		host.tap(81, 409);
		until(() -> ui("mUI_Option") == 0, 3000);
		host.close();
		// The statics are overwritten after closing, so the values checked after the restart must
		// come from the saved preferences: music off, lever on the right, refresh on.
		SaveDate.mMusicSwitch = SaveDate.mRefreshSwitch = 1;
		SaveDate.mHandL_R = 0;
		toMenu();
		assertEquals(Arrays.asList(false, false, true), Arrays.asList(SaveDate.IsMusicOn(), SaveDate.IsHandLeft(), SaveDate.IsRefreshOn()));
	}

	/** Drags the lever down, stops the three reels and waits for the settlement. */
	void spin() {
		// The lever sits at x 30 for a left hand and x 286 for a right hand.
		float x = SaveDate.IsHandLeft() ? 30 : 286;
		host.drag(x, 310, x, 460);
		host.waitMs(1000);
		for (int i = 0; i < 3; i++)
			host.tap(83 + 80 * i, 310);
		host.waitMs(300);
	}

	@Test
	public void aSpinPaysTheLitLinesWithThreeEqualIcons() {
		profile(100);
		toMatch();
		Object machine = gs("mMachine");
		spin();
		assertEquals(10, girl());
		host.tap(160, 200);
		host.waitMs(1000);
		int[] lit = { 1, 2, 3, 4, 5 };
		for (int bets = 0; bets < 5; bets++) {
			// The line button steps through 1 to 5 lines and then back to 1; the button at x 214
			// jumps straight to 5.
			host.tap(122, 404);
			assertEquals(lit[bets], get(machine, "mLineMode"));
		}
		host.tap(122, 404);
		assertEquals(1, get(machine, "mLineMode"));
		host.tap(214, 404);
		assertEquals(5, get(machine, "mLineMode"));
		spin();
		int[][] rows = new int[3][];
		for (int i = 0; i < 3; i++)
			rows[i] = (int[]) get(((Object[]) get(machine, "mSlot"))[i], "mFixedType");
		int[] rate = { 100, 30, 15, 10, 8, 5 };
		// Each line gives the position read on reels 0, 1 and 2, and rate is indexed by symbol
		// type. For example, type 2 on position 1 of all three reels adds 15 through line {1, 1,
		// 1}.
		int[][] lines = { { 0, 1, 2 }, { 0, 0, 0 }, { 1, 1, 1 }, { 2, 2, 2 }, { 2, 1, 0 } };
		int win = 0;
		for (int[] l : lines)
			if (rows[0][l[0]] == rows[1][l[1]] && rows[1][l[1]] == rows[2][l[2]])
				win += rate[rows[0][l[0]]];
		assertEquals(win, get(machine, "mWinBet"));
		// One chip per lit line, so five lines cost 5 of the 100.
		assertEquals(100 - 5 + win, RuntimeEnvironment.getApplication().getSharedPreferences("SaveDate", Context.MODE_PRIVATE).getInt("Money_Local", 0));
	}

	@Test
	public void losingEveryChipLeadsBackToTheMenuWithAHundredChipsOfDebt() {
		profile(1);
		toMatch();
		host.tap(122, 404);
		// One chip on one line per spin; up to 40 spins are allowed for the single chip to be
		// lost.
		for (int i = 0; i < 40 && SaveDate.mMoney_Local > 0; i++)
			spin();
		assertEquals(0, SaveDate.mMoney_Local);
		assertEquals(13, girl());
		host.tap(160, 200);
		until(() -> state() == 4, 5000);
		// Back on the menu, the player gets 100 money and a debt of 100.
		assertEquals(100, SaveDate.mMoney_Local);
		assertEquals(100, SaveDate.mDebt);
	}

	/** The match's settings icon, the lever's Right, Back. */
	void leverToTheRight() {
		host.tap(284, 20);
		until(() -> ui("mUI_Option") == 3, 3000);
		host.waitMs(500);
		host.tap(235, 205);
		host.tap(81, 409);
		until(() -> ui("mUI_Option") == 0, 3000);
	}

	@Test
	public void theLeverHandMovesTheLeverAndTheTrayInTheMatch() {
		profile(100);
		toMatch();
		leverToTheRight();
		Object lever = get(gs("mMachine"), "mStrick");
		// After the switch, the lever head sits at x 246 and the cash-out sprite is centred at x
		// 27.
		assertEquals(246f, ((RDC05.GameEngine.Graphics.G2D.Sprite) get(lever, "mStrickHead")).GetPosX(), 0);
		assertEquals(27f, ((RDC05.GameEngine.Graphics.G2D.Sprite) get(gs("mMachine"), "mCashOut_U")).GetCenterX(), 0);
	}

	@Test
	public void backInTheMatchAsksBeforeReturningToTheMenu() {
		profile(100);
		toMatch();
		host.key(KeyEvent.KEYCODE_BACK);
		host.waitMs(1000);
		assertEquals(6, girl());
		// Declining keeps the match; after the tap at the top-left, the hostess again shows
		// message 6, and the tap at x 86 leaves.
		host.tap(233, 361);
		host.waitMs(1000);
		assertEquals(5, state());
		host.tap(10, 10);
		host.waitMs(1000);
		assertEquals(6, girl());
		host.tap(86, 361);
		until(() -> state() == 4, 5000);
	}

	@Test
	public void backOnTheMenuAsksBeforeEndingTheProgram() {
		profile(100);
		toMenu();
		host.key(KeyEvent.KEYCODE_BACK);
		host.waitMs(1500);
		assertEquals(5, girl());
		host.tap(233, 361);
		host.waitMs(1000);
		// Declining closes the hostess panel; on the second question, confirming kills the
		// process, which ShadowProcess records.
		assertEquals(0, ui("mUI_Girl"));
		host.key(KeyEvent.KEYCODE_BACK);
		host.waitMs(1500);
		host.tap(86, 361);
		host.waitMs(1000);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	static Drawable box(int w, int h) {
		// Solid red, so painted pixels are easy to check, and sized to w by h so the sprite and
		// window take that size.
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.RED);
		d.setSize(w, h);
		return d;
	}

	/** A fail window opened on the menu is shown, and its button takes a tap whether the top window or every window takes touches. */
	@Test
	public void aWindowOnTheMenuIsShownAndItsButtonTakesATap() {
		profile(100);
		toMenu();
		GameState menu = GameView.mGameLoop.mGameMain.mCurGameState;
		assertFalse(menu.IsThereAnyWindows());
		int[] clicks = { 0 };
		// Control type 0 and then type 1; each pass opens a fail window whose ClickProc counts the
		// tap and closes the window.
		for (int type = 0; type < 2; type++) {
			menu.SetWindowsControlType(type);
			new Window_SP_Fail(menu, "fail", new Drawable[] { box(200, 120) }, new Drawable[] { box(80, 30) }, "") {
				public void ClickProc() {
					clicks[0]++;
					Close();
				}
			}.SetOpen();
			assertTrue(menu.IsThereAnyWindows());
			// The tap must hit the window's button; after both passes, no window is left open.
			host.tap(160, 265);
			assertEquals(type + 1, clicks[0]);
		}
		assertFalse(menu.IsThereAnyWindows());
	}

	/** A sprite on a frame past its images goes back to frame 0; one turned by SetRotate(degrees) turns about its own centre. */
	@Test
	public void spritesResetAFrameOutOfRangeAndTurnAboutTheirCentre() {
		Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		for (Sprite s : new Sprite[] { new Sprite(box(20, 20)), new Sprite(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)) }) {
			// Each sprite has a single image, so frame 1 is out of range and painting resets it to
			// 0.
			s.GetPlayer().setCurFrameID(1);
			s.Paint(canvas, false);
			assertEquals(0, s.GetPlayer().getCurFrameID());
		}
		Sprite turned = new Sprite(box(20, 20));
		turned.SetCenterPos(100, 100);
		turned.SetRotate(90);
		turned.Paint(canvas, false);
		// A 20 by 20 box turned about its centre still covers the centre pixel; turned about a
		// corner, the pixel could fall outside the box.
		assertEquals(Color.RED, screen.getPixel(100, 100));
	}

	@Test
	public void theMenuShowsTheSavedMoneyAndItsButtonsLeadOn() {
		SaveDate.mMoney_NetBank = 2500;
		SaveDate.mRankNum_Net = 7;
		profile(321);
		toMenu();
		Object menu = gs("mUI_MenuMain");
		// The menu's text fields must show the saved cash, bank deposit and rank as strings.
		assertEquals(Arrays.asList("321", "2500", "7"), Arrays.asList(get(get(menu, "mCash"), "mContent"), get(get(menu, "mDeposit"), "mContent"), get(get(menu, "mRanking"), "mContent")));
		host.tap(270, 440);
		Intent browser = shadowOf(host.activity()).getNextStartedActivity();
		assertTrue(browser.getDataString().startsWith("http://www.games.example/mobile.aspx?random="));
		host.tap(120, 440);
		until(() -> ui("mUI_Rank") == 3, 3000);
	}

	@Test
	public void theHostessDimsTheScreenBehindHerQuestion() {
		profile(100);
		toMenu();
		// The pixel is sampled before the question; with the hostess shown, its green channel must
		// fall below half.
		int logo = host.front.getPixel(160, 128);
		host.key(KeyEvent.KEYCODE_BACK);
		host.waitMs(1500);
		assertEquals(5, girl());
		assertTrue(android.graphics.Color.green(host.front.getPixel(160, 128)) < android.graphics.Color.green(logo) / 2);
	}

	/** A quick flick down from the lever's head: 150 px in 10 ms, with no drag between. */
	void fling(float x) {
		// No move events come between down and up, so only the lever's fling check can start the
		// spin.
		long t = android.os.SystemClock.uptimeMillis();
		host.activity().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 310, 0));
		host.frame();
		host.activity().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, 460, 0));
		host.frame();
	}

	@Test
	public void aFlingDownTheLeverSpinsTheReelsAtEitherHand() {
		profile(100);
		toMatch();
		Object machine = gs("mMachine");
		host.tap(122, 404);
		// Left hand first, then the lever is moved to the right; both flings must set mIsStarting,
		// and each spin is stopped before the next.
		for (float x : new float[] { 30, 286 }) {
			if (x > 160)
				leverToTheRight();
			fling(x);
			host.waitMs(300);
			assertTrue((Boolean) get(machine, "mIsStarting"));
			for (int i = 0; i < 3; i++)
				host.tap(83 + 80 * i, 310);
			host.waitMs(300);
		}
	}
}
