/*
 * Builds a URL-encoded POST body from a map, sends it over HttpURLConnection, and reads the whole
 * reply as text in the same charset. submitPostData only forwards to PostData. Any exception and
 * any non-200 status both end as "", so callers can't tell an empty reply from a failed one.
 */
package com.obnorel.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking form posts; call them off the main thread.
 */
public class PostUtil {

	/**
	 * Posts params as a form and returns the response text, or "" when the post fails. Null
	 * values are left out.
	 */
	public static String PostData(String strUrl, Map<String, String> params, String encode) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				// Example: {a=1, b=null, c=x y} in UTF-8 gives a=1&c=x+y. The length check keeps a
				// leading & off even when the first entries were null.
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(URLEncoder.encode(entry.getKey(), encode)).append("=")
						.append(URLEncoder.encode(entry.getValue(), encode));
			}
			byte[] data = body.toString().getBytes(encode);
			HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
			// Connect and read each give up after 5 s; the timeout exception is caught below and
			// returns "".
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// Any other status, 201 included, returns "" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toString(encode);
		} catch (Exception e) {
			LogUtil.logError("PostUtil - PostData, e: " + e);
			return "";
		}
	}

	public static String submitPostData(String strUrl, Map<String, String> params, String encode) {
		return PostData(strUrl, params, encode);
	}
}
