/*
 * Small working replacement for the SDK vendor's server, on 127.0.0.1: for each form post it
 * checks the sign (values ordered by key, empty ones skipped, each followed by '#', the app key
 * last, MD5 in upper-case hex), keeps the report, and answers; user/GetVersion answers the latest
 * version code and download url it was started with.
 */
package sdkvendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VendorServer {

	/** One post: its endpoint, its fields and whether its sign held. */
	public static class Report {
		public final String endpoint;
		public final Map<String, String> fields;
		public final boolean signOk;

		Report(String endpoint, Map<String, String> fields, boolean signOk) {
			this.endpoint = endpoint;
			this.fields = fields;
			this.signOk = signOk;
		}

		@Override
		public String toString() {
			return endpoint + (signOk ? " sign ok " : " sign BAD ") + fields;
		}
	}

	public final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
	public volatile int latestCode;
	public volatile String downloadUrl;
	private final String appKey;
	private HttpServer server;

	public VendorServer(String appKey, int latestCode, String downloadUrl) {
		this.appKey = appKey;
		this.latestCode = latestCode;
		this.downloadUrl = downloadUrl;
	}

	/** Starts on a free loopback port and returns the server root, ending in '/'. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new TreeMap<String, String>();
		for (String pair : read(exchange.getRequestBody()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String endpoint = exchange.getRequestURI().getPath().substring(1);
		boolean signOk = sign(fields).equals(fields.get("sign"));
		reports.add(new Report(endpoint, fields, signOk));
		JSONObject answer = new JSONObject();
		try {
			if (!signOk) {
				answer.put("code", -1).put("msg", "sign error");
			} else if (endpoint.equals("user/GetVersion")) {
				answer.put("code", latestCode).put("url", downloadUrl);
			} else {
				answer.put("code", 0).put("msg", "ok");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String sign(Map<String, String> fields) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (!field.getKey().equals("sign") && !field.getValue().isEmpty()) {
				text.append(field.getValue()).append('#');
			}
		}
		text.append(appKey);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
