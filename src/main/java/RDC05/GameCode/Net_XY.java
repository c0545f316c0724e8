package RDC05.GameCode;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One network mission (UI_NetUpDate.ACT_Type_*), run off the game thread. When it ends MissionOK
 * tells the result, then ConectFinish turns true, also after a timeout or an error.
 * A mission is one GET of URL_Mission?act=&mid=&name=&cash=&debt=&add=; the server answers
 * "1$bank$cash" (a refresh adds "$rank$change") or "-1", and the values go into SaveDate.
 */
public class Net_XY {
	static final String URL_Mission = "http://www.rankboard.example:8080/webgame/slot_net.php";
	/**
	 * Used for both the connect and the read timeout, in ms.
	 */
	static final int TimeOut = 10000;

	public volatile boolean ConectFinish;
	public volatile boolean MissionOK;
	Context mContext;

	public Net_XY(Context context) {
		mContext = context;
		ConectFinish = false;
		MissionOK = false;
	}

	public void StartMission(final int type) {
		new Thread() {
			@Override
			public void run() {
				try {
					// A network error, or an answer that is too short or not numeric, ends here as
					// a failed mission.
					MissionOK = Mission(type);
				} catch (Exception e) {
					MissionOK = false;
				}
				// Set after MissionOK, so a reader that sees ConectFinish true also sees the
				// result; both are volatile.
				ConectFinish = true;
			}
		}.start();
	}

	boolean Mission(int type) throws Exception {
		String url = URL_Mission + "?act=" + type + "&mid=" + Net.GetJiaMi()
				+ "&name=" + URLEncoder.encode(SaveDate.mName_Local, "UTF-8")
				+ "&cash=" + SaveDate.mMoney_Local + "&debt=" + SaveDate.mDebt
				+ "&add=" + SaveDate.mMoney_AddToNetBank;
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(TimeOut);
		c.setReadTimeout(TimeOut);
		String answer;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			answer = in.readLine();
			in.close();
		} finally {
			c.disconnect();
		}
		// An answer with no line at all fails the "1" check below.
		String[] t = answer == null ? new String[] { "" } : answer.trim().split("\\$");
		if (!t[0].equals("1"))
			return false;
		SaveDate.mMoney_NetBank = Integer.parseInt(t[1]);
		SaveDate.SetCurMoney(Integer.parseInt(t[2]));
		// Only a refresh answer carries the rank fields; the local and net rank both take the
		// server's rank.
		if (t.length > 4) {
			SaveDate.mRankNum_Net = SaveDate.mRankNum_Local = Integer.parseInt(t[3]);
			SaveDate.mRankChange = Integer.parseInt(t[4]);
		}
		// Written only once every field has parsed; a "-1" answer leaves SaveDate as it was.
		SaveDate.SaveMatchDate(mContext);
		return true;
	}
}
