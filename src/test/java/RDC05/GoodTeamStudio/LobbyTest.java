package RDC05.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import server.StandInServer;

/** The casino lobby program (Logo, MainMenu and its screens), run by the host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyTest {
	/**
	 * The host writes its log here through an auto-flushing stream, so a test can search
	 * out.toString() for a line, such as a started intent, as soon as it is printed.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * JUnit builds a new LobbyTest for each test method, so every test gets its own Host and
	 * server.
	 */
	final Host host = new Host(new PrintStream(out, true), new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	static SharedPreferences saved() {
		// Opens the same preferences file the lobby reads; mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MySaveFile1", 0);
	}

	/** The lobby of Alice, who has been here before, with CASH; the splash is left out. */
	static MainMenu lobby(Host host, String cash) {
		// FirstGame is 1 here, unlike the empty preferences of the first-start tests, which end on
		// InputName; commit() writes synchronously, so the MainMenu launched next reads these
		// values.
		saved().edit().putInt("FirstGame", 1).putString("userName", "Alice").putString("machineID", "test_midAlice")
				.putString("curMoney", cash).putInt("Sound", 1).putInt("SoundBg", 1).commit();
		// Starting the casino program and finishing its first activity at once skips the splash;
		// MainMenu is then launched by an explicit intent.
		host.start("casino").activity().finish();
		host.launch(new Intent(RuntimeEnvironment.getApplication(), MainMenu.class));
		host.waitMs(2200);
		return (MainMenu) host.activity();
	}

	/** Taps the refresh button and lets the lobby wait for the server. */
	void refresh(MainMenu m) {
		host.tap(351, 29);
		// Stops as soon as bLoading clears, or after 10000 ms of frames; a request that never ends
		// returns quietly and leaves the failure to the test's assertions.
		for (int t = 0; t < 10000 && m.bLoading; t += Host.FRAME)
			host.frame();
	}

	StandInServer.Player account(long bank) {
		StandInServer.Player p = new StandInServer.Player();
		p.mid = "test_midAlice";
		p.name = "Alice";
		p.bank = bank;
		// Keyed by the same machine ID that lobby() saves, so the server matches the lobby's
		// requests to this record; the live record is returned so a test can read its bank after a
		// transfer.
		host.server.lobby.put(p.mid, p);
		return p;
	}

	String text(int id) {
		return ((TextView) host.activity().findViewById(id)).getText().toString();
	}

	@Test
	public void splashShowsBothLogosThenTheLobbyAsksForAName() {
		host.start("casino");
		Logo logo = (Logo) host.activity();
		boolean second = false;
		// The second logo is checked on every frame, not once at the end, because it only needs to
		// have shown at some point; the loop ends when the activity changes or after 15 s.
		for (int t = 0; t < 15000 && host.activity() == logo; t += Host.FRAME) {
			host.frame();
			second |= logo.sLogo2.isVisible();
		}
		assertTrue(second);
		assertTrue(host.activity() instanceof MainMenu);
		// With no saved profile, the lobby moves on to the name screen.
		host.waitMs(2000);
		assertTrue(host.activity() instanceof InputName);
	}

	@Test
	public void firstStartKeepsOnlyAGoodNameThenTheIntroOffersTheOptions() throws Exception {
		host.start("casino").activity().finish();
		host.launch(new Intent(RuntimeEnvironment.getApplication(), MainMenu.class));
		host.waitMs(2000);
		InputName in = (InputName) host.activity();
		in.aMenuButton[0].performClick();
		// The first menu button only starts an animation on the text view; it neither opens a
		// dialog nor finishes the screen.
		assertNotNull(in.mTextView1.getAnimation());
		assertTrue(host.dialog() == null && !in.isFinishing());
		// "a b!" is refused, and the positive button of the error dialog empties the field.
		host.step("type a b!");
		host.step("click button1");
		assertTrue(host.lastLine.contains("Invalid name"));
		host.step("button positive");
		assertEquals("", in.mTextView1.getText().toString());
		host.step("type Alice");
		host.step("click button1");
		assertEquals("Alice", saved().getString("userName", ""));
		// Three positive answers step through the intro dialogs to the question about the
		// settings.
		for (int i = 0; i < 3; i++)
			host.step("button positive");
		assertTrue(host.lastLine.contains("Open the settings now?"));
		host.step("button positive");
		assertTrue(host.activity() instanceof Option);
		// A first start grants 500 cash.
		assertEquals("500", saved().getString("curMoney", ""));
	}

	@Test
	public void refreshRegistersTheFirstContactKeepsTheLocalNameAndShowsServerErrors() throws Exception {
		MainMenu m = lobby(host, "500");
		// The first refresh registers the player on the server, which ranks the player 1 and sets
		// bReadNet.
		refresh(m);
		assertEquals("Alice", host.server.lobby.get("test_midAlice").name);
		assertEquals(1, MainMenu.sdata.rank);
		assertTrue(m.bReadNet);
		// A new local name followed by a refresh is sent to the server; the local name is kept,
		// not replaced by the server's.
		saved().edit().putString("userName", "Bob").commit();
		refresh(m);
		assertEquals("Bob", saved().getString("userName", ""));
		assertEquals("Bob", host.server.lobby.get("test_midAlice").name);
		// A name with '&' must still reach the server whole.
		saved().edit().putString("userName", "Bob&Co").commit();
		refresh(m);
		assertEquals("Bob&Co", host.server.lobby.get("test_midAlice").name);
		host.server.stop();
		refresh(m);
		// The wait gives the failed request time to raise its error dialog.
		host.step("wait 100");
		assertTrue(host.lastLine.contains("Cannot connect to the server. | Stop | Retry"));
	}

	@Test
	public void optionsKeepTheSettingsChangeTheNameAndResetAll() throws Exception {
		lobby(host, "500");
		// Opens the options; the two items switch the background music off and auto refresh on,
		// and BACK saves them.
		host.step("tap 279 229");
		host.step("item Back Ground Music");
		host.step("item Refresh Data");
		host.step("key BACK");
		assertEquals(0, saved().getInt("SoundBg", 1));
		assertEquals(1, saved().getInt("AutoRefresh", 0));
		host.step("tap 279 229");
		host.step("item Change your name");
		// "Bo b" is refused; after the error dialog, "Bob" is accepted.
		host.step("type Bo b");
		host.step("click button1");
		host.step("button positive");
		host.step("type Bob");
		host.step("click button1");
		assertEquals("Bob", saved().getString("userName", ""));
		host.step("item Change your name");
		host.step("type Carl");
		// button2 cancels, so the saved name stays as it was.
		host.step("click button2");
		assertEquals("Bob", saved().getString("userName", ""));
		host.step("item Reset all settings");
		host.step("button positive");
		// Reset puts music back on (1) and auto refresh off (0); after BACK, AutoHold is 1 both in
		// preferences and in the static MainMenu.bAutoHold.
		assertEquals(1, saved().getInt("SoundBg", 0));
		assertEquals(0, saved().getInt("AutoRefresh", 1));
		host.step("key BACK");
		assertEquals(1, saved().getInt("AutoHold", 0));
		assertTrue(MainMenu.bAutoHold);
	}

	@Test
	public void rankShowsThisPlayersTopPageWithItsProgressAndExits() {
		MainMenu m = lobby(host, "500");
		host.tap(209, 229);
		WebView w = host.visible(WebView.class).get(0);
		// The rank page is loaded with this player's machine ID in its query.
		assertEquals("http://www.gamehub.example/G03_Top.jsp?mid=test_midAlice", shadowOf(w).getLastLoadedUrl());
		// Calls the web view's chrome client directly to report 40 % progress, which the lobby
		// mirrors on its loading bar.
		shadowOf(w).getWebChromeClient().onProgressChanged(w, 40);
		ProgressBar bar = m.findViewById(R.id.loadingbar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		host.click("linkweb_exit");
		assertNotNull(m.findViewById(R.id.mainmenu_id));
		// After leaving the web page, the menu's layer list again holds exactly btnCount entries.
		assertEquals(m.btnCount, m.bm.layersList.size());
	}

	@Test
	public void bankKeepsATransferOnlyWhenTheServerTakesIt() {
		lobby(host, "500");
		StandInServer.Player p = account(5000);
		host.tap(446, 20);
		host.waitMs(500);
		assertEquals("5000", text(R.id.bank_money_show));
		host.click("bank_get_btn");
		// split("") gives "2", "0", "0", "0", so each digit is entered by clicking its own key.
		for (String k : "2000".split(""))
			host.click("num_" + k + "_btn");
		host.click("num_sure_btn");
		host.waitMs(500);
		// Worked numbers: bank 5000 and cash 500; a withdrawal of 2000 leaves bank 3000 and cash
		// 2500.
		assertEquals(3000, p.bank);
		assertEquals("2500", saved().getString("curMoney", ""));
		assertEquals("3000", text(R.id.bank_money_show));
		// With the server stopped, a deposit of 1000 must change neither the static sdata nor the
		// saved cash.
		host.server.stop();
		host.click("bank_save_btn");
		host.type("1000");
		host.click("num_sure_btn");
		host.waitMs(500);
		assertEquals(3000, MainMenu.sdata.ibankMoney);
		assertEquals(2500, MainMenu.sdata.icurMoney);
		assertEquals("2500", saved().getString("curMoney", ""));
	}

	@Test
	public void eachServerReplyReachesItsOwnScreen() throws Exception {
		MainMenu m = lobby(host, "2500");
		StandInServer.Player p = account(0);
		host.tap(446, 20);
		host.waitMs(500);
		// the server answers the deposit before the lobby goes on past its log line
		ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
			@Override
			public void println(String s) {
				if (s.contains("ok sure input 2"))
					try {
						m.tServerListener.join(5000);
					} catch (InterruptedException e) {
					}
			}
		};
		host.click("bank_save_btn");
		host.type("1000");
		host.click("num_sure_btn");
		host.waitMs(500);
		// Null sets the log output back.
		ShadowLog.stream = null;
		// Cash 2500 and bank 0; a deposit of 1000 gives bank 1000 and cash 1500.
		assertEquals(1000, p.bank);
		assertEquals("1500", saved().getString("curMoney", ""));
		host.click("bank_exit_btn");
		host.waitMs(2500);
		// a tap on refresh whose answer is in before the next frame
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			m.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 351, 29, 0));
		// The touch events go straight to the activity with no frame between them. Joining the
		// listener makes sure the reply is in before the next frame, which must then clear
		// bLoading.
		m.tServerListener.join(5000);
		host.waitMs(100);
		assertTrue(!m.bLoading);
	}

	@Test
	public void bankChecksRefuseEachBadAmountAndTheKeysFillAndTrimIt() throws Exception {
		MainMenu m = lobby(host, "1000");
		account(9999999899L);
		host.tap(446, 20);
		host.waitMs(500);
		// Each case is a button, an amount and the name of the string resource expected in the
		// dialog; cash is 1000 and bank 9999999899 throughout.
		String[][] cases = { { "bank_save_btn", "600", "bank_snumout" }, { "bank_save_btn", "200", "d_get_money_out" },
				{ "bank_get_btn", "9999999900", "bank_gnumout" }, { "bank_get_btn", "9999999000", "bank_gnum_big" } };
		for (String[] c : cases) {
			host.click(c[0]);
			host.type(c[1]);
			host.step("click num_sure_btn");
			// The expected text is looked up by resource name at run time, so the check follows
			// the current resource text.
			assertTrue(c[2], host.lastLine.contains(m.getString(m.getResources().getIdentifier(c[2], "string", m.getPackageName()))));
			host.step("button positive");
			assertEquals(1000, MainMenu.sdata.icurMoney);
			assertEquals(9999999899L, MainMenu.sdata.ibankMoney);
			host.click("num_exit_btn");
			host.waitMs(500);
		}
		host.click("bank_save_btn");
		// Clear shows "100", and the j key then trims it to "10".
		host.click("num_clear_btn");
		assertEquals("100", text(R.id.num_text));
		host.click("num_j_btn");
		assertEquals("10", text(R.id.num_text));
	}

	@Test
	public void aStartWithNoCashOffersTheFreeMoney() {
		MainMenu m = lobby(host, "0");
		// With no cash, the lobby opens the free money page; accepting it gives 100.
		host.click("free_m_ok");
		assertEquals("100", saved().getString("curMoney", ""));
		assertNotNull(m.findViewById(R.id.mainmenu_id));
	}

	@Test
	public void moreGamesOpensTheBrowserAndBackAsksBeforeLeaving() throws Exception {
		MainMenu m = lobby(host, "500");
		host.tap(349, 229);
		// The browser intent is not opened; the host only logs it to out, where the test finds it.
		assertTrue(out.toString().contains("-> intent android.intent.action.VIEW http://www.gamehub.example/GameList.jsp"));
		host.step("key BACK");
		assertTrue(host.lastLine.contains("Leave the casino?"));
		// Answering no to the leave question keeps the lobby; the second BACK answered yes
		// finishes it.
		host.step("button negative");
		host.step("key BACK");
		host.step("button positive");
		host.waitMs(1000);
		assertTrue(m.isFinishing());
	}
}
