// Stand-in for the two programs' game servers, which cannot be had: a plain HTTP server on 127.0.0.1
// that keeps the players in memory and answers from that data. The slot machine's missions and rank
// page (www.rankboard.example:8080/webgame/...) and the casino lobby's G03_ calls (www.gamehub.example)
// reach it unchanged through the JVM's proxy setting (http.proxyHost/http.proxyPort), which start() sets.
// The wire format is described in README.md.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	public static class Player {
		public String mid, name = "";
		public long cash, bank, debt;
		/** the rank last reported to this player (0: none yet) */
		public int lastRank;
	}

	/** the slot machine's players and the casino lobby's accounts (bank = submitted score), by mid */
	public final Map<String, Player> slot = new LinkedHashMap<>(), lobby = new LinkedHashMap<>();
	/** where each request and its answer are written, when set */
	public PrintStream log;
	HttpServer http;
	int port;

	/** Starts on 127.0.0.1 on a free port and points the JVM's http proxy setting at it. */
	public StandInServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		port = http.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return this;
	}

	/** Stops answering; the proxy setting keeps pointing at the closed port, so requests fail on this machine. */
	public void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	public int port() {
		return port;
	}

	/** 1 + the number of players with more in the bank */
	static int rank(Map<String, Player> players, Player p) {
		int r = 1;
		for (Player o : players.values())
			if (o.bank > p.bank)
				r++;
		return r;
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		String path = ex.getRequestURI().getPath(), mid = q.getOrDefault("mid", "");
		String body;
		int code = 200;
		try {
			switch (path) {
			case "/webgame/slot_net.php": body = slot(Integer.parseInt(q.get("act")), mid, q); break;
			case "/webgame/score_rank.php": body = page("RDC SlotMachine rank", slot, mid); break;
			case "/G03_GetUserInfo": {
				Player p = lobby.get(mid);
				body = p == null ? "-1" : rank(lobby, p) + "$" + p.bank + "$" + p.name;
				break;
			}
			case "/G03_SubmitScore": {
				long score = Long.parseLong(q.get("score"));
				Player p = lobby.computeIfAbsent(mid, m -> new Player());
				p.mid = mid;
				p.bank = score;
				p.name = q.getOrDefault("name", "");
				body = "1";
				break;
			}
			case "/G03_Top.jsp": body = page("Top players", lobby, mid); break;
			default: code = 404; body = "not found";
			}
		} catch (RuntimeException e) {
			body = "-2";
		}
		if (log != null)
			log.println("  -> server " + ex.getRequestURI() + " : " + (body.startsWith("<html>") ? "(page)" : body));
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (body.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	/** The slot machine's missions (UI_NetUpDate.ACT_Type_*): "1$bank$cash" (refresh adds "$rank$change") or "-1". */
	String slot(int act, String mid, Map<String, String> q) {
		Player p = slot.get(mid);
		long cash = Long.parseLong(q.get("cash")), add = Long.parseLong(q.getOrDefault("add", "0"));
		if (act == 0) {
			if (p == null) {
				p = new Player();
				p.mid = mid;
				slot.put(mid, p);
			}
			p.name = q.get("name");
		} else if (p == null || act == 4 && add < 0 || act == 5 && (add > 0 || p.bank + add < 0)) {
			return "-1";
		}
		p.cash = cash;
		if (act == 1)
			p.debt = Long.parseLong(q.get("debt"));
		if (act == 2)
			p.name = q.get("name");
		if (act == 4 || act == 5)
			p.bank += add;
		String s = "1$" + p.bank + "$" + p.cash;
		if (act == 1) {
			int r = rank(slot, p);
			s += "$" + r + "$" + (p.lastRank == 0 ? 0 : p.lastRank - r);
			p.lastRank = r;
		}
		return s;
	}

	/** A plain HTML list of names and balances, best first; the asking player's row in bold. */
	static String page(String title, Map<String, Player> players, String mid) {
		List<Player> l = new ArrayList<>(players.values());
		l.sort((a, b) -> Long.compare(b.bank, a.bank));
		StringBuilder s = new StringBuilder("<html><body><h3>" + title + "</h3><ol>");
		for (Player p : l)
			s.append(p.mid.equals(mid) ? "<li><b>" : "<li>").append(p.name).append(" $").append(p.bank)
					.append(p.mid.equals(mid) ? "</b>" : "").append("</li>");
		return s.append("</ol></body></html>").toString();
	}
}
