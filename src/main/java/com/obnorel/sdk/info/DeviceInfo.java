package com.obnorel.sdk.info;

import android.content.Context;

import com.obnorel.sdk.utils.LogUtil;
import com.obnorel.sdk.utils.Util;

import org.json.JSONObject;

/**
 * 设备信息, read once at application start.
 */
public class DeviceInfo {

	private static JSONObject device = new JSONObject();

	public static void Init(Context context) {
		// Without READ_PHONE_STATE the phone details throw; the device is then kept as empty.
		try {
			device = Util.getDeviceJSON(context);
		} catch (SecurityException e) {
			LogUtil.logError("DeviceInfo - Init, e: " + e);
		}
	}
}
