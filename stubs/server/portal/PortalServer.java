/*
 * Stand-in for the news portal's API and its ad server, which this machine can't reach. It listens
 * on 127.0.0.1, on a free port, and answers the proxy-form requests that Java's HTTP sends once
 * proxyHttp() has pointed it here, whatever host the URL names. Every answer is computed from the
 * data file it is given and the request's query:
 *   /api/subscribe/get/?limit=L[&channel_id=C][&offset=O]  the articles of channel C (all for 0),
 *                                                          newest first, from O, at most L
 *   /api/photo/get/?channel_id=C&limit=L                   the albums of channel C
 *   /api/video/get/?limit=L                                the videos
 *   /images/NAME                                           the file NAME beside the data file
 *   /avw.php?zoneid=Z                                      the image of ad zone Z
 */
package portal;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {
	private final JsonObject data;
	private final File images;
	private final HttpServer server;

	public PortalServer(File dataFile) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			data = Json.parse(reader).asObject();
		}
		images = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Points Java's HTTP at this server. */
	public void proxyHttp() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
		}
		int channel = Integer.parseInt(query.getOrDefault("channel_id", "0"));
		int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
		int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
		byte[] body = null;
		String type = "application/json; charset=UTF-8";
		if (path.equals("/api/subscribe/get/")) {
			List<JsonValue> articles = select("articles", channel);
			articles.sort(Comparator.comparingLong(article -> -article.asObject().get("published").asLong()));
			body = page("article", articles, offset, limit);
		} else if (path.equals("/api/photo/get/")) {
			body = page("gallery", select("albums", channel), offset, limit);
		} else if (path.equals("/api/video/get/")) {
			body = page("gallery", select("videos", channel), offset, limit);
		} else {
			String name = path.startsWith("/images/") ? path.substring("/images/".length()) : "";
			if (path.equals("/avw.php")) {
				name = data.get("ads").asObject().getString(query.getOrDefault("zoneid", ""), "");
			}
			File image = new File(images, name);
			if (!name.isEmpty() && image.isFile()) {
				body = Files.readAllBytes(image.toPath());
				type = "image/png";
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The entries under key whose "channel" is the given one; every entry for channel 0. */
	private List<JsonValue> select(String key, int channel) {
		List<JsonValue> entries = new ArrayList<JsonValue>();
		for (JsonValue entry : data.get(key).asArray()) {
			if (channel == 0 || entry.asObject().getInt("channel", 0) == channel) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/** {"channel":{name:[at most limit entries from offset]}} */
	private static byte[] page(String name, List<JsonValue> entries, int offset, int limit) {
		JsonArray page = new JsonArray();
		for (int i = offset; i < Math.min(entries.size(), offset + limit); i++) {
			page.add(entries.get(i));
		}
		return new JsonObject().add("channel", new JsonObject().add(name, page)).toString()
				.getBytes(StandardCharsets.UTF_8);
	}
}
