/*
 * Stand-in for the two servers the game talks to and that cannot be had here: the online
 * ranking (GET /gameranking) and the "more apps" list (GET /hsmoreapp, logos under /logo/).
 * It is not the real service: the ranking lives in memory until the process ends, and the app
 * list comes from stubs/moreapp.txt with a generated solid-colour logo for each app.
 *
 * Start from the project root:  java stubs/GameServerStandIn.java PORT
 * and point the game at it:      -Dranking.host=127.0.0.1:PORT -Dmoreapp.host=127.0.0.1:PORT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GameServerStandIn {
	/** deviceid -> {name, best score} */
	static final Map<String, Object[]> best = new HashMap<String, Object[]>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/gameranking", GameServerStandIn::ranking);
		server.createContext("/hsmoreapp", GameServerStandIn::moreApp);
		server.createContext("/logo/", GameServerStandIn::logo);
		server.start();
		System.out.println("stand-in listening on 127.0.0.1:" + args[0]);
	}

	/** The form fields, from the query string (libGDX sends a GET's content there) and the body. */
	static Map<String, String> form(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawQuery() + "&"
				+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> f = new HashMap<String, String>();
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return f;
	}

	/** Keeps each device's best score under its latest name; answers all, best first. */
	static void ranking(HttpExchange ex) throws IOException {
		Map<String, String> f = form(ex);
		List<Object[]> rows;
		synchronized (best) {
			String device = f.get("deviceid");
			if (device != null && f.get("name") != null) {
				int score = 0;
				try {
					score = Integer.parseInt(f.get("score"));
				} catch (NumberFormatException e) {
				}
				Object[] old = best.get(device);
				best.put(device, new Object[] { f.get("name"), old == null ? score : Math.max(score, (Integer) old[1]) });
			}
			rows = new ArrayList<Object[]>(best.values());
		}
		rows.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
		StringBuilder json = new StringBuilder("[");
		for (Object[] r : rows) {
			if (json.length() > 1)
				json.append(',');
			json.append("{\"name\":\"").append(r[0].toString().replace("\\", "\\\\").replace("\"", "\\\""))
					.append("\",\"score\":").append(r[1]).append('}');
		}
		send(ex, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
	}

	static void moreApp(HttpExchange ex) throws IOException {
		String self = "http://" + ex.getRequestHeaders().getFirst("Host");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DATA><MOREAPP>\n");
		int i = 0;
		for (String line : Files.readAllLines(Paths.get("stubs", "moreapp.txt"), StandardCharsets.UTF_8)) {
			String[] app = line.split("\\|");
			if (line.startsWith("#") || app.length < 2)
				continue;
			xml.append("<APP><NAME>").append(escape(app[0])).append("</NAME><logolink>").append(self)
					.append("/logo/").append(i++).append(".png</logolink><linkdown>").append(escape(app[1]))
					.append("</linkdown></APP>\n");
		}
		send(ex, "application/xml", xml.append("</MOREAPP></DATA>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A 160x160 PNG of one colour per app number. */
	static void logo(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int n = Integer.parseInt(path.substring("/logo/".length(), path.length() - ".png".length()));
		BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(n * 0.618034f, 0.7f, 0.9f);
		for (int y = 0; y < 160; y++)
			for (int x = 0; x < 160; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, "image/png", png.toByteArray());
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
