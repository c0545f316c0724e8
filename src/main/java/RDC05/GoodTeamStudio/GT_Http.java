/*
 * Sends a GET to the given URL, allowing 10 seconds to connect and 10 to read, and returns the
 * body decoded as UTF-8 with surrounding whitespace trimmed. Connection failures and HTTP error
 * replies surface as exceptions, and the finally block disconnects in every case.
 */
package RDC05.GoodTeamStudio;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET to the game server; returns the trimmed body of the reply.
 */
public class GT_Http {
	public static String sendToServer(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		try {
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8").trim();
		} finally {
			con.disconnect();
		}
	}
}
