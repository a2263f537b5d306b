/*
 * Sends form posts asynchronously through one shared AsyncHttpClient, delivering the reply to the
 * caller's handler.
 */
package com.obnorel.sdk.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Posts forms to the SDK server. The system property tci.server names another server root.
 */
public class TwitterRestClient {

	private static final String BASE_URL = "https://api.sdkvendor.example/sdk/";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, Map<String, String> params, AsyncHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), new RequestParams(params), responseHandler);
	}

	public static String getAbsoluteUrl(String relativeUrl) {
		// The property is read on every call, and no slash is inserted, so an override must end
		// with one itself.
		return System.getProperty("tci.server", BASE_URL) + relativeUrl;
	}
}
