/*
 * Stand-in for the game's servers, for the tests and the example only: one plain HTTP server on
 * 127.0.0.1 serving just the paths the SDK calls (the cn.uc.gamesdk gateway; the login, pay,
 * start-up, zone, QQ group, cheat list, forum, data-collection and network-measurement addresses). Answers are computed
 * from the request and from data a caller registered; every request is recorded so a run can show
 * it. A pay answer is unpaid unless the caller's own markPaid(orderId) says otherwise.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServers {

	/** One request as the server received it. */
	public static class Request {
		public final String method, path, query, body;
		public final Map<String, String> headers = new HashMap<String, String>();

		Request(HttpExchange exchange, String body) {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			this.body = body;
			for (String name : exchange.getRequestHeaders().keySet()) {
				headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			}
		}

		@Override
		public String toString() {
			return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
		}
	}

	private final HttpServer server;
	private final List<Request> received = new ArrayList<Request>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final Set<String> paid = new HashSet<String>();
	private final Map<String, String> zones = new HashMap<String, String>();
	private final Map<String, String> qqGroups = new HashMap<String, String>();
	private final Map<String, List<String>> cheats = new HashMap<String, List<String>>();
	private int orderCounter;

	public StandInServers() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Request> received() {
		return new ArrayList<Request>(received);
	}

	/** The last request to a path, or null. */
	public synchronized Request last(String path) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (received.get(i).path.equals(path)) {
				return received.get(i);
			}
		}
		return null;
	}

	public synchronized void markPaid(String orderId) {
		paid.add(orderId);
	}

	public synchronized void setQQGroup(String gameId, String key) {
		qqGroups.put(gameId, key);
	}

	public synchronized void setCheats(String gameId, String... packages) {
		cheats.put(gameId, Arrays.asList(packages));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Request request = new Request(exchange, body);
		int status = 200;
		String type = "application/json";
		String answer;
		try {
			synchronized (this) {
				received.add(request);
				answer = answer(request);
			}
			if (answer == null) {
				status = 404;
				answer = "{\"detail\":\"no such path\",\"status\":404}";
			} else if (request.path.startsWith("/download/") || request.path.startsWith("/bbs/")) {
				type = "text/plain";
			}
		} catch (Exception e) {
			status = 400;
			answer = "{\"detail\":\"" + e.getClass().getSimpleName() + "\",\"status\":400}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(Request request) throws Exception {
		String path = request.path;
		Map<String, String> query = parseQuery(request.query);
		if (path.startsWith("/ng/client/")) {
			return gateway(request.body);
		}
		if (path.startsWith("/download/")) {
			char[] data = new char[Integer.parseInt(path.substring("/download/".length()))];
			Arrays.fill(data, 'x');
			return new String(data);
		}
		if (path.startsWith("/bbs/thread")) {
			return "thread " + query.get("tid") + " of game " + query.get("game_id");
		}
		if (path.equals("/net-detect")) {
			// a form post: game_id, udid, ntype, otype and data, the measurements as JSON
			String data = parseQuery(request.body).get("data");
			return new JSONObject().put("code", data == null ? -1 : 0).toString();
		}
		if (!path.startsWith("/service/") && !path.startsWith("/game/") && !path.equals("/data-collect.php")) {
			return null;
		}
		JSONObject in = request.body.isEmpty() ? new JSONObject() : new JSONObject(request.body);
		JSONObject out = new JSONObject().put("code", 0);
		switch (path) {
		case "/service/login":
			String gameId = in.optString("game_id");
			if (!gameId.matches("\\d+") || in.optString("channel_id").isEmpty()) {
				return out.put("code", -1).put("msg", "unknown game").toString();
			}
			String accid = "u" + Integer.toHexString((gameId + "|" + in.optString("imei") + "|"
					+ in.optString("mac")).hashCode() & 0x7fffffff);
			String token = Long.toHexString(System.nanoTime());
			return out.put("covert_accid", accid).put("token", token)
					.put("sign", Integer.toHexString((accid + token).hashCode()))
					.put("giant_entity", "entity-" + accid).toString();
		case "/service/create":
			String orderId = String.format("%s%06d", in.optString("game_id"), ++orderCounter);
			orders.put(orderId, in);
			return out.put("order_id", orderId).toString();
		case "/service/notify":
			String id = in.optString("order_id");
			if (!orders.containsKey(id)) {
				return out.put("code", -1).put("msg", "unknown order").toString();
			}
			return out.put("order_id", id).put("paid", paid.contains(id)).toString();
		case "/game/area-log":
			if ("POST".equals(request.method)) {
				zones.put(in.optString("game_id") + "/" + in.optString("zone_id"), in.optString("zone_name"));
				return out.toString();
			}
			String zoneName = zones.get(query.get("game_id") + "/" + query.get("zone_id"));
			if (zoneName == null) {
				return out.put("code", -1).put("msg", "unknown zone").toString();
			}
			return out.put("game_id", query.get("game_id")).put("zone_id", query.get("zone_id"))
					.put("zone_name", zoneName).toString();
		case "/game/qq-group":
			String key = qqGroups.get(query.get("game_id"));
			return key == null ? out.put("code", -1).put("msg", "no group").toString() : out.put("key", key).toString();
		case "/game/waigua":
			List<String> list = cheats.get(query.get("game_id"));
			return out.put("packages", new JSONArray(list == null ? new ArrayList<String>() : list)).toString();
		case "/game/startup":
		case "/data-collect.php":
			return out.toString();
		default:
			return null;
		}
	}

	/** Decrypts the request with the key it carries and answers code 1 with its data, under that key. */
	private String gateway(String body) throws Exception {
		byte[] raw = Base64.getDecoder().decode(body);
		SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(raw, 16), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(raw, 16, 32)));
		JSONObject request = new JSONObject(new String(cipher.doFinal(Arrays.copyOfRange(raw, 32, raw.length)),
				StandardCharsets.UTF_8));
		JSONObject reply = new JSONObject().put("state", new JSONObject().put("code", 1).put("msg", "ok"))
				.put("id", request.optLong("id")).put("data", String.valueOf(request.opt("data")));
		byte[] iv = new byte[16];
		new java.security.SecureRandom().nextBytes(iv);
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(reply.toString().getBytes(StandardCharsets.UTF_8));
		byte[] out = new byte[16 + encrypted.length];
		System.arraycopy(iv, 0, out, 0, 16);
		System.arraycopy(encrypted, 0, out, 16, encrypted.length);
		return Base64.getEncoder().encodeToString(out);
	}

	/** The pairs of a query string or of a form post. */
	public static Map<String, String> parseQuery(String query) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}
}
