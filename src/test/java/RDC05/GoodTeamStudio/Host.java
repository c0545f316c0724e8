/*
 * Runs a program as a stack of ActivityControllers that works like a back stack. launch pauses and
 * stops the top activity, creates the next one and gives any self-drawing SurfaceView a
 * bitmap-backed holder. follow turns started intents and finishing activities into launches and
 * pops. Each frame advances the main looper by 33 ms, fetches new WebView loads over HTTP, waits
 * for the game thread's frame counter to move and redraws a View-drawn window. Input goes to an
 * open dialog first, else the activity, and is followed by two frames. step parses one script line
 * and report logs state read by reflection and from the saved preferences; close stops the server
 * and the game thread.
 */
package RDC05.GoodTeamStudio;

import static org.robolectric.Shadows.shadowOf;

import RDC05.GameCode.SaveDate;
import RDC05.GameEngine.Frame.GameView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import server.StandInServer;

/**
 * The host's part when the app runs in Robolectric (the start command and the tests). It starts a
 * program's Activity on a screen of that program's size and plays what a device would: the display
 * surface (a SurfaceHolder whose canvas is a bitmap), the media decoder, the main looper and the
 * clock. It carries out script steps and logs what the program shows after each one.
 */
public class Host {
	/**
	 * Length of one frame in ms; waitMs(100) runs 4 frames (t = 0, 33, 66, 99).
	 */
	static final long FRAME = 33;

	final PrintStream log;
	final File shots;
	/**
	 * The head of the deque is the foreground activity.
	 */
	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/**
	 * surface is what the game thread draws into, front is a copy of the last posted frame, and
	 * window is the screen of a program that draws through Views.
	 */
	Bitmap surface, front, window;
	/**
	 * Kept from ACTION_DOWN so every event of a gesture carries the same down time.
	 */
	long downTime;
	String lastLine = "";
	/** the programs' servers (stubs/server), started with the program */
	public final StandInServer server = new StandInServer();
	/**
	 * Weak keys let WebViews of destroyed activities drop out. webLoads holds the last URL string
	 * fetched for each WebView and webPages that page's text.
	 */
	final Map<WebView, String> webLoads = new WeakHashMap<>(), webPages = new WeakHashMap<>();

	public Host(PrintStream log, File shots) {
		this.log = log;
		this.shots = shots;
	}

	/** slot: ACT_RDC05 on 320x480 portrait; casino: Logo on 480x320 landscape. */
	public Host start(String program) {
		boolean slot = program.equals("slot");
		try {
			server.log = log;
			server.start();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		RuntimeEnvironment.setQualifiers(slot ? "w320dp-h480dp-port-mdpi" : "w480dp-h320dp-land-mdpi");
		// Registers a duration for each raw resource under its android.resource URI, so the shadow
		// player can prepare it.
		for (Field f : R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://RDC05.GoodTeamStudio/" + f.getInt(null)),
						// the looping music (the lobby's sd_bg, the slot machine's sd_bg2) lasts an hour: Robolectric schedules two events at each loop's end
						new ShadowMediaPlayer.MediaInfo(f.getName().startsWith("sd_bg") ? 3600000 : 200, 0));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "RDC05.GoodTeamStudio." + (slot ? "ACT_RDC05" : "Logo")));
		report("start " + program);
		return this;
	}

	public Activity activity() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	void launch(Intent intent) {
		if (!stack.isEmpty())
			stack.peek().pause().stop();
		// A top activity that is finishing is destroyed instead of kept on the stack.
		if (!stack.isEmpty() && stack.peek().get().isFinishing())
			stack.pop().destroy();
		// setup takes the new activity through create, start, resume and becoming visible.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(classOf(intent), intent).setup();
		stack.push(c);
		SurfaceView sv = find(c.get().getWindow().getDecorView(), SurfaceView.class);
		// Only a SurfaceView that is its own callback gets the display; its layout params' width
		// and height size the bitmaps.
		if (sv instanceof SurfaceHolder.Callback) {
			SurfaceHolder h = holder(sv.getLayoutParams().width, sv.getLayoutParams().height);
			((SurfaceHolder.Callback) sv).surfaceCreated(h);
			((SurfaceHolder.Callback) sv).surfaceChanged(h, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
		}
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The display: a SurfaceHolder whose canvas draws into a bitmap; a posted frame is copied to the front. */
	SurfaceHolder holder(final int w, final int h) {
		surface = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		return new SurfaceHolder() {
			// Each lock wraps the same bitmap, so a frame draws over the previous one's pixels.
			public Canvas lockCanvas() { return new Canvas(surface); }
			public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
			public void unlockCanvasAndPost(Canvas canvas) {
				// Locked on Host, as in shot, so a screenshot never reads front while it is half
				// copied.
				synchronized (Host.this) {
					new Canvas(front).drawBitmap(surface, 0, 0, null);
				}
			}
			public Rect getSurfaceFrame() { return new Rect(0, 0, w, h); }
			public Surface getSurface() { return null; }
			public boolean isCreating() { return false; }
			public void addCallback(Callback callback) {}
			public void removeCallback(Callback callback) {}
			public void setType(int type) {}
			public void setFixedSize(int width, int height) {}
			public void setSizeFromLayout() {}
			public void setFormat(int format) {}
			public void setKeepScreenOn(boolean screenOn) {}
		};
	}

	long gameFrame() {
		// Returns -1 when no game thread is running, which makes frame skip its wait.
		return GameView.mGameLoop == null || !GameView.mGameLoop.isAlive() ? -1 : GameView.mGameLoop.mGameMain.mCurFrame;
	}

	/** One frame of the clock: the main looper runs what is due, and the game thread draws its next frame. */
	public void frame() {
		long f = gameFrame();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
		web();
		// Sleeps 1 ms at a time, up to 3000 times, until the game thread's frame counter changes.
		for (int i = 0; f >= 0 && gameFrame() == f && i < 3000; i++)
			sleep(1);
		drawWindow();
	}

	/** A program that draws from its Views' onDraw (the casino lobby): the display draws the foreground window each frame. */
	void drawWindow() {
		// Programs with a SurfaceView draw themselves; only View-drawn programs are redrawn here.
		if (activity() == null || find(activity().getWindow().getDecorView(), SurfaceView.class) != null)
			return;
		// Follows started and finished activities first, so the window drawn is the current
		// foreground.
		follow();
		View root = activity() == null ? null : activity().getWindow().getDecorView();
		if (root == null || root.getWidth() == 0)
			return;
		// The bitmap is reallocated only when the root's size changes.
		if (window == null || window.getWidth() != root.getWidth() || window.getHeight() != root.getHeight())
			window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(window));
	}

	/**
	 * The WebView's part: after a loadUrl (a new URL string) it fetches the URL through the proxy
	 * setting and reports the progress up to 100, or onReceivedError when the page cannot be had.
	 */
	void web() {
		if (activity() == null)
			return;
		for (WebView w : all(activity().getWindow().getDecorView(), WebView.class, new java.util.ArrayList<>())) {
			String url = shadowOf(w).getLastLoadedUrl();
			// The comparison is by reference, so loadUrl with a new string of equal text fetches
			// again, while the same string object is skipped.
			if (url == null || url == webLoads.get(w))
				continue;
			webLoads.put(w, url);
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(3000);
				c.setReadTimeout(3000);
				int code = c.getResponseCode();
				// A status under 400 reads the body; otherwise the error stream, which may be null
				// and then gives empty text.
				InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
				// li, h3, br and p tags become line breaks and all other tags are removed, giving
				// the lines that shot draws.
				String text = in == null ? "" : new String(in.readAllBytes(), "UTF-8").replaceAll("<(li|h3|br|p)>", "\n").replaceAll("<[^>]*>", "").trim();
				webPages.put(w, text);
				log.println("  -> web " + code + " " + url + " : " + text.replace("\n", " | "));
				// The chrome client sees progress 10 and then 100.
				if (shadowOf(w).getWebChromeClient() != null)
					for (int p : new int[] { 10, 100 })
						shadowOf(w).getWebChromeClient().onProgressChanged(w, p);
			} catch (java.io.IOException e) {
				log.println("  -> web error " + url + " : " + e);
				// A failed fetch reaches the WebViewClient as a connect error.
				if (shadowOf(w).getWebViewClient() != null)
					shadowOf(w).getWebViewClient().onReceivedError(w, WebViewClient.ERROR_CONNECT, e.toString(), url);
			}
		}
	}

	public void waitMs(long ms) {
		for (long t = 0; t < ms; t += FRAME)
			frame();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		// Every event of the gesture uses the down time saved above.
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		Dialog d = dialog();
		if (d != null) {
			// an open dialog takes the touches, as on a device; its window is centred (as shot draws it)
			View root = activity().getWindow().getDecorView(), dv = d.getWindow().getDecorView();
			// The dialog is centred, so the point is shifted by half the size difference; on a
			// 480-wide screen with a 300-wide dialog, x 200 becomes 110.
			e.offsetLocation(-(root.getWidth() - dv.getWidth()) / 2f, -(root.getHeight() - dv.getHeight()) / 2f);
			d.dispatchTouchEvent(e);
		} else
			activity().dispatchTouchEvent(e);
		e.recycle();
		// Two frames let the looper and the game thread react before the next step.
		frame();
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Eight moves at eighths of the path; the last one lands on the end point.
		for (int i = 1; i <= 8; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int code) {
		Dialog d = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent e = new KeyEvent(action, code);
			if (d != null)
				d.dispatchKeyEvent(e);
			else
				activity().dispatchKeyEvent(e);
			frame();
			frame();
		}
	}

	public void type(String text) {
		// Only the first visible EditText gets the text.
		for (EditText e : visible(EditText.class)) {
			e.setText(text);
			return;
		}
		throw new IllegalStateException("no EditText is visible");
	}

	public void click(String id) {
		int res = activity().getResources().getIdentifier(id, "id", activity().getPackageName());
		Dialog d = dialog();
		// A view with this id in the open dialog is preferred over the activity's view.
		View v = d != null && d.findViewById(res) != null ? d.findViewById(res) : activity().findViewById(res);
		v.performClick();
		frame();
	}

	/** Clicks the row titled TEXT of the visible list (a setting of the lobby's Option screen). */
	public void item(String text) {
		// Only Preference rows are matched, by their title.
		for (android.widget.ListView l : visible(android.widget.ListView.class))
			for (int i = 0; i < l.getCount(); i++)
				if (l.getItemAtPosition(i) instanceof android.preference.Preference
						&& text.equals(String.valueOf(((android.preference.Preference) l.getItemAtPosition(i)).getTitle()))) {
					l.performItemClick(null, i, l.getItemIdAtPosition(i));
					frame();
					return;
				}
		throw new IllegalStateException("no row " + text);
	}

	public void button(String which) {
		AlertDialog d = (AlertDialog) dialog();
		d.getButton(which.equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		frame();
	}

	Dialog dialog() {
		// The latest dialog counts only while it is still showing.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** A PNG of the whole screen: the game surface, then the visible views over it, then an open dialog. */
	public File shot(String name) throws Exception {
		View root = activity().getWindow().getDecorView();
		Bitmap out = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		SurfaceView sv = find(root, SurfaceView.class);
		// For surface programs the last posted frame goes at the SurfaceView's position, and its
		// visible siblings are drawn over it.
		if (sv != null && front != null) {
			synchronized (this) {
				c.drawBitmap(front, sv.getLeft(), sv.getTop(), null);
			}
			ViewGroup layout = (ViewGroup) sv.getParent();
			for (int i = 0; i < layout.getChildCount(); i++) {
				View v = layout.getChildAt(i);
				if (v != sv && v.getVisibility() == View.VISIBLE) {
					c.save();
					c.translate(v.getLeft(), v.getTop());
					v.draw(c);
					if (v instanceof WebView && webPages.containsKey(v)) {
						// Robolectric's WebView gets no frame and draws nothing: the page it loaded, as lines
						// of text, where its AbsoluteLayout params put it
						android.graphics.Paint p = new android.graphics.Paint();
						if (v.getLayoutParams() instanceof android.widget.AbsoluteLayout.LayoutParams)
							c.translate(((android.widget.AbsoluteLayout.LayoutParams) v.getLayoutParams()).x,
									((android.widget.AbsoluteLayout.LayoutParams) v.getLayoutParams()).y);
						p.setColor(0xFFFFFFFF);
						c.drawRect(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight(), p);
						p.setColor(0xFF000000);
						p.setTextSize(14);
						p.setAntiAlias(true);
						String[] lines = webPages.get(v).split("\n");
						for (int l = 0; l < lines.length; l++)
							c.drawText(lines[l], 8, 20 + 18 * l, p);
					}
					c.restore();
				}
			}
		} else {
			root.draw(c);
		}
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			c.save();
			// The dialog is drawn centred, matching the offset that touch applies.
			c.translate((out.getWidth() - dv.getWidth()) / 2f, (out.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
			c.restore();
		}
		shots.mkdirs();
		File f = new File(shots, name + ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			out.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		log.println("  shot " + f);
		return f;
	}

	/** Carries out one script step, then follows the program and logs what it shows. */
	public void step(String line) throws Exception {
		// The first word is the command and the rest is split on whitespace; type and item take
		// the rest as one string, so it may contain spaces.
		String[] a = line.trim().split("\\s+", 2);
		String[] n = a.length > 1 ? a[1].split("\\s+") : new String[0];
		switch (a[0]) {
		case "wait": waitMs(Long.parseLong(n[0])); break;
		case "tap": tap(Float.parseFloat(n[0]), Float.parseFloat(n[1])); break;
		case "drag": drag(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3])); break;
		case "key": key(n[0].equals("BACK") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
		case "type": type(a.length > 1 ? a[1] : ""); break;
		case "click": click(n[0]); break;
		case "button": button(n[0]); break;
		case "shot": shot(n[0]); break;
		case "item": item(a[1]); break;
		case "server": server(n); break;
		// Sets the local money and saves it through SaveDate.
		case "cash": SaveDate.SetCurMoney(Integer.parseInt(n[0])); SaveDate.SaveMatchDate(activity()); break;
		// Blank lines and lines starting with # are accepted and still reported.
		default: if (!a[0].isEmpty() && !a[0].startsWith("#")) throw new IllegalArgumentException("unknown step: " + line);
		}
		report(line.trim());
	}

	/** server stop | server start | server player NAME BANK (another player, mid NAME, on the slot machine's server)
	 *  | server lobby MID BANK (the bank balance of the lobby's account MID) */
	void server(String[] n) throws java.io.IOException {
		if (n[0].equals("stop"))
			server.stop();
		else if (n[0].equals("start"))
			server.start();
		else if (n[0].equals("lobby"))
			synchronized (server) {
				// computeIfAbsent creates an unknown account; the change is made under the
				// server's lock.
				StandInServer.Player p = server.lobby.computeIfAbsent(n[1], m -> new StandInServer.Player());
				p.mid = n[1];
				p.bank = Long.parseLong(n[2]);
			}
		else
			synchronized (server) {
				StandInServer.Player p = server.slot.computeIfAbsent(n[1], m -> new StandInServer.Player());
				p.mid = p.name = n[1];
				p.bank = Long.parseLong(n[2]);
			}
	}

	void follow() {
		// Handles at most 10 launches or pops per call.
		for (int guard = 0; guard < 10 && activity() != null; guard++) {
			Intent i = shadowOf(activity()).getNextStartedActivity();
			if (i != null) {
				// Intents for this package are launched; any other intent is only logged.
				if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity().getPackageName())) {
					log.println("  -> starts " + i.getComponent().getShortClassName());
					launch(i);
				} else {
					log.println("  -> intent " + i.getAction() + " " + i.getDataString());
				}
			} else if (activity().isFinishing()) {
				log.println("  -> finishes " + activity().getLocalClassName());
				// Like Back: the finished activity is destroyed and the one below is restarted and
				// resumed.
				stack.pop().destroy();
				if (!stack.isEmpty())
					stack.peek().restart().resume();
			} else {
				break;
			}
		}
	}

	/** Logs the foreground Activity, the game state, visible views, an open dialog, WebView URLs and the saved money and name. */
	void report(String step) {
		follow();
		StringBuilder s = new StringBuilder();
		if (ShadowProcess.wasKilled(android.os.Process.myPid()))
			s.append(" process=ended");
		Activity act = activity();
		s.append(" activity=").append(act == null ? "-" : act.getLocalClassName());
		// The slot program reports its game state; other activities report whichever of these
		// fields they declare, and missing ones are skipped.
		if (GameView.mGameLoop != null && act instanceof ACT_RDC05)
			s.append(" state=").append(GameView.mGameLoop.mGameMain.mCurGameStateInt);
		if (act != null && !(act instanceof ACT_RDC05))
			for (String f : new String[] { "gameState", "iBteLine", "cur_bte", "i_bte", "i_total", "i_win" })
				try {
					Field g = act.getClass().getDeclaredField(f);
					g.setAccessible(true);
					s.append(' ').append(f).append('=').append(g.get(act));
				} catch (ReflectiveOperationException e) {
				}
		if (act != null) {
			s.append(" views=[");
			for (View v : visible(View.class))
				if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f)
					s.append(act.getResources().getResourceEntryName(v.getId())).append(' ');
			s.append(']');
			for (WebView w : visible(WebView.class))
				s.append(" web=").append(shadowOf(w).getLastLoadedUrl());
		}
		Dialog d = dialog();
		if (d != null) {
			s.append(" dialog=\"");
			for (TextView t : all(d.getWindow().getDecorView(), TextView.class, new java.util.ArrayList<>()))
				if (t.isShown() && t.getText().length() > 0)
					s.append(t.getText()).append(" | ");
			s.append('"');
		}
		s.append(" money=").append(SaveDate.mMoney_Local).append(" name=").append(SaveDate.mName_Local);
		if (act instanceof ACT_RDC05)
			s.append(" bank=").append(SaveDate.mMoney_NetBank).append(" rank=").append(SaveDate.mRankNum_Local)
					.append(" change=").append(SaveDate.mRankChange).append(" debt=").append(SaveDate.mDebt);
		// The lobby's saved data, logged only once curMoney has been written.
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("MySaveFile1", 0);
		if (p.contains("curMoney"))
			s.append(" lobby money=").append(p.getString("curMoney", "")).append(" name=").append(p.getString("userName", ""));
		if (p.contains("curMoney") && MainMenu.sdata != null)
			s.append(" bank=").append(MainMenu.sdata.ibankMoney).append(" rank=").append(MainMenu.sdata.rank)
					.append(" music,sfx,shake,refresh=").append(p.getInt("SoundBg", 0)).append(p.getInt("Sound", 0))
					.append(p.getInt("Shake", 0)).append(p.getInt("AutoRefresh", 0));
		if (act instanceof android.preference.PreferenceActivity)
			for (android.widget.CheckBox c : visible(android.widget.CheckBox.class))
				s.append(c.isChecked() ? " [x]" : " [ ]");
		lastLine = s.toString();
		log.println("[" + step + "]" + lastLine);
	}

	<T extends View> java.util.List<T> visible(Class<T> type) {
		java.util.List<T> out = new java.util.ArrayList<>();
		for (T v : all(activity().getWindow().getDecorView(), type, new java.util.ArrayList<>()))
			if (v.isShown())
				out.add(v);
		return out;
	}

	/**
	 * Depth-first in preorder, so a parent comes before its children.
	 */
	static <T extends View> java.util.List<T> all(View v, Class<T> type, java.util.List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	static <T extends View> T find(View v, Class<T> type) {
		java.util.List<T> l = all(v, type, new java.util.ArrayList<>());
		return l.isEmpty() ? null : l.get(0);
	}

	/** The process ends: the game thread stops, as it would with the process. */
	public void close() {
		server.stop();
		if (GameView.mGameLoop != null) {
			// Stops the loop and waits up to 3 s for it; nulling mGameLoop makes gameFrame return
			// -1 afterwards.
			GameView.mGameLoop.SetRunable(false);
			try {
				GameView.mGameLoop.join(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			GameView.mGameLoop = null;
		}
	}
}
