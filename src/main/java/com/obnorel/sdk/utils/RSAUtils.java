package com.obnorel.sdk.utils;

import android.content.Context;

/**
 * The channel config (GameAppId, CPID) is kept encoded so that a reader can't see it; this
 * project decodes none of it, so every value reads as missing (null).
 */
public class RSAUtils {

	public static void GetTCIData(Context context) {
	}

	public static String getDataString(String key) {
		return null;
	}
}
