/*
 * A plain stand-in for the FD backend (sign-in, orders, analytics, updates), written for this
 * project's tests and start. It is not the real service. It serves the addresses that
 * fd_developer_config.properties and its own /fd/urls answer name, on 127.0.0.1 only, and keeps
 * its users, tokens and identifications in memory.
 */
package fdbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FDBackend {

	private static final String CONFIG = "src/main/assets/fd_developer_config.properties";
	private static final byte[] APK = new byte[200 * 1024];   // the "new version" download

	private static FDBackend instance;

	private final HttpServer server;
	private final ExecutorService executor;
	private final String base;     // http://127.0.0.1:<port>
	private final String appKey;

	/** One recorded request: its path and its decoded query and form parameters. */
	private final List<Map.Entry<String, Map<String, String>>> log = new ArrayList<>();

	/** A user of the server, by userID. */
	private static class User {
		String token = UUID.randomUUID().toString().replace("-", "");
		boolean identified;
		boolean adult;
	}

	private final Map<String, Integer> userIds = new HashMap<>();   // "channelID/uid" -> userID
	private final Map<Integer, User> users = new HashMap<>();
	private final Map<String, String> loginUids = new HashMap<>();  // login name -> uid
	private int orderSeq;

	// test knobs
	private boolean paid;
	private int packetVersion;
	private boolean forceUpdate;
	private boolean isAuth, forceAuth, isSwitch = true;
	private int time1 = 3600, time2 = 5400;
	private LocalDate date;   // null: today
	private final Set<String> failing = new HashSet<>();

	private FDBackend() throws IOException {
		Properties p = new Properties();
		try (Reader r = Files.newBufferedReader(Paths.get(CONFIG), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		URL fdUrl = new URL(p.getProperty("FD_URL"));
		int port = fdUrl.getPort() != -1 ? fdUrl.getPort() : fdUrl.getDefaultPort();
		base = "http://127.0.0.1:" + port;
		appKey = p.getProperty("FD_APPKEY", "");
		packetVersion = Integer.parseInt(p.getProperty("PacketVersion", "1").trim());
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "FDBackend");
			t.setDaemon(true);
			return t;
		});
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts the server once; later calls return the running one. */
	public static synchronized FDBackend start() {
		if (instance == null) {
			try {
				instance = new FDBackend();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return instance;
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.server.stop(0);
			instance.executor.shutdownNow();
			instance = null;
		}
	}

	/** The parameters of every request made to that path so far, oldest first. */
	public synchronized List<Map<String, String>> requests(String path) {
		List<Map<String, String>> out = new ArrayList<>();
		log.stream().filter(e -> e.getKey().equals(path)).forEach(e -> out.add(new LinkedHashMap<>(e.getValue())));
		return out;
	}

	public synchronized void setPaid(boolean paid) { this.paid = paid; }

	public synchronized void setPacketVersion(int version, boolean force) { packetVersion = version; forceUpdate = force; }

	public synchronized void setIdentify(boolean isAuth, boolean forceAuth, boolean isSwitch) {
		this.isAuth = isAuth; this.forceAuth = forceAuth; this.isSwitch = isSwitch;
	}

	public synchronized void setTimes(int t1, int t2) { time1 = t1; time2 = t2; }

	/** The server's date, yyyy-MM-dd. */
	public synchronized void setDate(String yyyyMMdd) { date = LocalDate.parse(yyyyMMdd); }

	/** Makes that path answer errorCode 1 (server error) while on; "/fd/apk" makes downloads answer HTTP 500. */
	public synchronized void setFail(String path, boolean fail) {
		if (fail) { failing.add(path); } else { failing.remove(path); }
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(uri.getRawQuery(), params);
			try (InputStream in = ex.getRequestBody()) {
				parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
			}
			record(path, params);
			if (path.startsWith("/fd/apk/") && failing.contains("/fd/apk")) { ex.sendResponseHeaders(500, -1); return; }
			byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
			String type = "text/plain";
			if (path.startsWith("/fd/apk/")) {
				body = APK;
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/fd/")) {
				String json;
				try {
					json = answer(path, params).toString();
				} catch (JSONException e) {   // e.g. an extension that is not JSON
					json = "{\"errorCode\":1,\"msg\":\"bad request\"}";
				}
				body = json.getBytes(StandardCharsets.UTF_8);
				type = "application/json;charset=utf-8";
			}
			// The JDK's HttpServer always writes its own Date header (the real time); setDate reaches
			// the client through the identify answer's "date".
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
	}

	private synchronized void record(String path, Map<String, String> params) {
		log.add(Map.entry(path, params));
	}

	/** The JSON answer of one FD address. */
	private synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
		if (failing.contains(path)) {
			return fail("server error");
		}
		JSONObject data = new JSONObject();
		switch (path) {
			case "/fd/urls":
				String[][] urls = {{"FD_AUTH_URL", "auth"}, {"FD_SUBMIT_URL", "submit"},
						{"FD_UPDATE_URL", "update"}, {"FD_ORDER_URL", "order"}, {"FD_IDENTIFY_URL", "identify"},
						{"FD_ANTIADDTION_URL", "antiaddiction"}, {"FD_LOGIN_URL", "login"}, {"FD_PAY_URL", "pay"}};
				for (String[] u : urls) {
					data.put(u[0], base + "/fd/" + u[1]);
				}
				return ok(data);
			case "/fd/ad":
			case "/fd/device":
				return ok(data);
			case "/fd/auth":
				return auth(p);
			case "/fd/submit":
				return signOk(p) ? ok(data) : fail("bad sign");
			case "/fd/update":
				return ok(data.put("packetVersion", packetVersion).put("forceStatus", forceUpdate ? 1 : 0)
						.put("downloadUrl", base + "/fd/apk/game_" + packetVersion + ".apk"));
			case "/fd/order":
				return order(p);
			case "/fd/identify": {
				User u = user(p);
				if (u == null) {
					return fail("unknown user or token");
				}
				return ok(data.put("isAuth", isAuth).put("forceAuth", forceAuth).put("createTime", u.identified)
						.put("isAdult", u.adult).put("isSwitch", isSwitch).put("date", today().toString())
						.put("times", new JSONArray().put(time1).put(time2)));
			}
			case "/fd/antiaddiction":
				return antiAddiction(p);
			case "/fd/login": {
				String name = p.getOrDefault("name", "");
				if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
					return fail("name and password are required");
				}
				return ok(data.put("uid", loginUids.computeIfAbsent(name, n -> String.valueOf(loginUids.size() + 1)))
						.put("name", name));
			}
			case "/fd/pay":
				if (!paid) {
					return fail("not paid");
				}
				data.put("orderId", "FD" + (++orderSeq));
				for (String k : new String[] {"productName", "payAccount", "money"}) {
					data.put(k, p.getOrDefault(k, ""));
				}
				return ok(data);
			default:
				return fail("unknown address " + path);
		}
	}

	/** FDVerify's sign: appID, channelID and the (once URL-encoded) extension, then the app key. */
	private JSONObject auth(Map<String, String> p) throws JSONException {
		String ext = p.getOrDefault("extension", "");
		String sign = md5("appID=" + p.get("appID") + "&channelID=" + p.get("channelID") + "&extension=" + ext + appKey);
		if (!sign.equals(p.get("sign"))) {
			return fail("bad sign");
		}
		String uid = "", name = "";
		String extension = URLDecoder.decode(ext, StandardCharsets.UTF_8);
		if (extension.trim().startsWith("{")) {   // the default login's answer
			JSONObject d = new JSONObject(extension).optJSONObject("data");
			if (d != null) {
				uid = d.optString("uid");
				name = d.optString("name");
			}
		} else {                                  // uid=..&username=..&token=..
			for (String pair : extension.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.startsWith("uid=")) {
					uid = pair.substring(eq + 1);
				} else if (eq > 0 && pair.startsWith("username=")) {
					name = pair.substring(eq + 1);
				}
			}
		}
		if (uid.isEmpty()) {
			return fail("no uid");
		}
		String key = p.get("channelID") + "/" + uid;
		boolean register = !userIds.containsKey(key);
		int userID = userIds.computeIfAbsent(key, k -> 10001 + userIds.size());
		User u = users.computeIfAbsent(userID, id -> new User());
		return ok(new JSONObject().put("userID", userID).put("sdkUserID", uid).put("sdkUserName", name)
				.put("username", name).put("token", u.token).put("extension", "").put("isRegister", register ? "1" : "0"));
	}

	private JSONObject order(Map<String, String> p) throws JSONException {
		if (!signOk(p)) {
			return fail("bad sign");
		}
		if (userOf(p) == null) {
			return fail("unknown user");
		}
		if (!p.getOrDefault("price", "").trim().matches("0*[1-9]\\d*")) {   // price <= 0 or not a number
			return fail("bad price");
		}
		return ok(new JSONObject().put("orderID", "FD" + (++orderSeq)).put("extension", p.getOrDefault("extension", "")));
	}

	private JSONObject antiAddiction(Map<String, String> p) throws JSONException {
		User u = user(p);
		if (u == null) {
			return fail("unknown user or token");
		}
		if (p.getOrDefault("name", "").trim().isEmpty()) {
			return fail("请输入姓名");
		}
		String id = p.getOrDefault("idCard", "").trim();
		LocalDate birth = null;
		try {
			birth = id.matches("\\d{17}[\\dX]") ? LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE) : null;
		} catch (DateTimeParseException e) {   // no such day
		}
		if (birth == null || birth.isAfter(today())) {
			return fail("身份证号码无效");
		}
		u.identified = true;
		u.adult = !birth.plusYears(18).isAfter(today());
		return ok(new JSONObject().put("isAdult", u.adult));
	}

	/** The user named by userID, or null when the server does not know it. */
	private User userOf(Map<String, String> p) {
		try {
			return users.get(Integer.valueOf(p.getOrDefault("userID", "").trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The user named by userID when the token is the one the server gave it, else null. */
	private User user(Map<String, String> p) {
		User u = userOf(p);
		return u != null && u.token.equals(p.get("token")) ? u : null;
	}

	private LocalDate today() {
		return date != null ? date : LocalDate.now();
	}

	/** FDJsonUtils.reqDataMD5 on the server side: every parameter but sign, sorted by key. */
	private boolean signOk(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return md5(sb + appKey).equals(p.get("sign"));
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		return new JSONObject().put("errorCode", 0).put("data", data);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("errorCode", 1).put("msg", msg);
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new java.math.BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
