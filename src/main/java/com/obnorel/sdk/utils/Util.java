/*
 * Static Android helpers for an SDK that read manifest meta-data and channel configuration,
 * collect device and network details, hash a device identifier, and build signature and query
 * strings. The meta-data readers fetch ApplicationInfo with GET_META_DATA, catch any failure, and
 * return a default instead of throwing. getDeviceJSON calls getMac and getIP to fill its address
 * fields. SetDeviceId hashes its inputs through MD5 and caches the result in a static field that
 * GetDeviceId reads, so it must run before GetDeviceId returns anything but null. The
 * getMETADATATo* overloads use the debug flag to choose between manifest meta-data and RSAUtils.
 */
package com.obnorel.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * Picks the source for the getMETADATATo* methods: true reads the manifest meta-data directly,
	 * false asks RSAUtils for the value.
	 */
	private static boolean debug = false;

	//隐藏底部导航栏
	@SuppressLint("NewApi")
	public static void hideBottomUIMenu(Activity act) {
			//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			// Covers API levels above 11 and below 19, which hide the navigation bar and go
			// fullscreen without immersive mode; API 11 and lower fall through both branches and
			// nothing changes.
			View v = act.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			View decorView = act.getWindow().getDecorView();
			// IMMERSIVE_STICKY keeps the bars hidden after the user swipes them back in; the flag
			// only exists from KitKat on.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * 导入图片转成Drawable
	 * 
	 * @param fileName
	 * @param context
	 * @return
	 */
	public static Drawable getDrawable(String fileName, Context context) {
		// Stays null and is returned as null when the asset can't be opened or decoded, because
		// every exception is caught below.
		Drawable drawable = null;
		AssetManager am = context.getApplicationContext().getAssets();
		InputStream ins = null;
		try {
			ins = am.open(fileName);
			if (ins != null) {
				if (fileName.endsWith(".9.png")) {
					// 如果是点九图
					Bitmap bmp = BitmapFactory.decodeStream(ins);
					ins.close();
					if (bmp == null) {
						return null;
					}
					// The chunk read from the decoded bitmap tells NinePatchDrawable how to
					// stretch it; the empty Rect means no padding.
					drawable = new NinePatchDrawable(bmp,
							bmp.getNinePatchChunk(), new Rect(), null);
				} else {
					// 如果是普通的图片
					drawable = Drawable.createFromStream(ins, fileName);
					ins.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// Returned as 0 when the package lookup fails.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * return true if param is null or blank
	 */
	public static boolean isNullOrEmpty(final String param) {
		// Whitespace-only input counts as empty, so "  " gives true.
		return param == null || param.trim().length() == 0;
	}

	public static JSONObject getDeviceJSON(Context ctx) {
		// Every string field is normalized to "" when empty or null, so the JSON always holds each
		// key, except that mac is stored as returned by getMac.
		JSONObject jsonDevice = new JSONObject();
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String info = mTelephonyMgr.getDeviceId();
			if(TextUtils.isEmpty(info)){
				info = "";
			}
			jsonDevice.put("imei", info);
			info = mTelephonyMgr.getSubscriberId();
			if(TextUtils.isEmpty(info)){
				info = "";
			}
			jsonDevice.put("imsi", info);
			info = Build.MODEL;
			if(TextUtils.isEmpty(info)){
				info = "";
			}
			jsonDevice.put("model", info);
			
			info = Build.VERSION.RELEASE;
			if(TextUtils.isEmpty(info)){
				info = "";
			}
			jsonDevice.put("osversion", info);
			
			info = Build.MANUFACTURER;
			if(TextUtils.isEmpty(info)){
				info = "";
			}
			jsonDevice.put("manufacturer", info);
			jsonDevice.put("mac", getMac(ctx));
			jsonDevice.put("ip", getIP(ctx));
			
			info = mTelephonyMgr.getLine1Number();
			if(TextUtils.isEmpty(info)){
				info = "";
			}
			jsonDevice.put("mobile", info);
			ConnectivityManager connectMgr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
			// Default when there is no active network; a mobile connection is named from the
			// telephony network type through HttpUtil, and any other connection uses the
			// NetworkInfo type name.
			info = "UNKNOWN";
			if (netInfo != null) {
				if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					info = HttpUtil
							.getNetworkTypeName(mTelephonyMgr.getNetworkType());
				} else {
					info = netInfo.getTypeName();
				}
			}
			jsonDevice.put("network", info);
		} catch (JSONException e) {
			// Only JSONException is caught here, so other exceptions from the system services
			// reach the caller.
			LogUtil
					.logError("Util - getDeviceJSON,  e: " + e);
		}
		return jsonDevice;
	}

	/**
	 * 获取APPID
	 * 
	 * @param activity
	 * @return
	 */
	public static String getAppid(Context activity) {
		try {
			ApplicationInfo appinfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key, so an absent USAppId yields "0"; a null
			// metaData Bundle throws and the method returns null.
			return appinfo.metaData.getInt("USAppId") + "";
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("Util - getAppid, e:" + e);
		} catch (Exception e) {
			LogUtil.logError("Util - getAppid, e:" + e);
		}
		return null;
	}

	/**
	 * 获取AppKey
	 * 
	 * @param activity
	 * @return
	 */
	public static String getAppkey(Context activity) {
		try {
			ApplicationInfo appinfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing key gives null from getString, the same result as a failed lookup.
			return appinfo.metaData.getString("USAppKey");
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("Util - getAppkey, e:" + e);
		} catch (Exception e) {
			LogUtil.logError("Util - getAppid, e:" + e);
		}
		return null;
	}

	/*
	 * 获取平台子渠道标识
	 * */
	public static String getPlsubChid(Context context) {
		// Stays "" only when the lookup throws; a missing key still sets it to null through
		// getString.
		String USSubChannelId = "";
		try {
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			USSubChannelId = appinfo.metaData.getString("USSubChannelId");
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("Util - getAppkey, e:" + e);
		} catch (Exception e) {
			LogUtil.logError("Util - getAppid, e:" + e);
		}
		return USSubChannelId;
	}

	public static int getsplash(Context context) {

		// Returned as 0 when the key is missing or the lookup fails.
		int splashvis = 0;
		try {
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			splashvis = appinfo.metaData.getInt("USSplash");
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("Util - getAppkey, e:" + e);
		} catch (Exception e) {
			LogUtil.logError("Util - getAppid, e:" + e);
		}
		return splashvis;
	}

	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context/* 上下文对象 */) {
		try {
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 0);
			// Concatenating with "" turns the CharSequence label into a String.
			return "" + appinfo.loadLabel(context.getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("Util - getAppkey, e:" + e);
		} catch (Exception e) {
			LogUtil.logError("Util - getAppid, e:" + e);
		}
		return null;
	}

	/**
	 * 获得mac地址
	 */
	public static String getMac(Context ctx) {

		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	public static String getIP(Context context) {
		// 获取wifi管理器
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		byte[] ipBytes = new byte[] { (byte) (ipAddress & 0xff),
				(byte) (ipAddress >> 8 & 0xff),
				(byte) (ipAddress >> 16 & 0xff), (byte) (ipAddress >> 24 & 0xff) };
		String netIP = "";
		try {
			netIP = InetAddress.getByAddress(ipBytes).getHostAddress();
		} catch (UnknownHostException e) {
			LogUtil.logError("Util   GetIp   e:" + e.toString());
		}
		return netIP;

	}

	/**
	 * 获取配置
	 * 
	 * @param ctx
	 * @param Key
	 * @return
	 */
	public static String getMetaData(Context ctx, String Key) {
		// Example: meta-data value 5 is read as null by getString but is present, so the second
		// block returns "5"; a missing key returns null from the first block.
		String result = null;
		try {
			ApplicationInfo appinfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			result = appinfo.metaData.getString(Key);
			// A number in the manifest is kept as an int, which getString reads as null.
			if (result != null || !appinfo.metaData.containsKey(Key))
				return result;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}
		// Reached only when the key exists with a non-string value or the first lookup threw; a
		// null metaData makes both blocks throw, giving null.
		try {
			ApplicationInfo appinfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			result = String.valueOf(appinfo.metaData.getInt(Key));
			return result;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 获取渠道配置信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getMETADATAToString(Activity activity,
                                             String AttributeName) {
		// GetTCIData is called with the activity before each getDataString read; the debug branch
		// returns null if the lookup throws.
		String STR = null;
		if (debug) {
			try {
				ApplicationInfo appinfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				STR = appinfo.metaData.getString(AttributeName);
				return STR;
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("Util - getChannelConfig, e:" + e);
			} catch (Exception e) {
				LogUtil.logError("Util - getChannelConfig, e:" + e);
			}
		} else {
			RSAUtils.GetTCIData(activity);
			STR = RSAUtils.getDataString(AttributeName);
		}
		return STR;
	}

	/**
	 * 获取渠道配置信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getMETADATAToString(Context activity,
                                             String AttributeName) {
		String STR = null;
		if (debug) {
			try {
				ApplicationInfo appinfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				STR = appinfo.metaData.getString(AttributeName);
				return STR;
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("Util - getChannelConfig, e:" + e);
			} catch (Exception e) {
				LogUtil.logError("Util - getChannelConfig, e:" + e);
			}
		} else {
			// Same order as the Activity overload: GetTCIData first, then the named value from
			// RSAUtils.
			RSAUtils.GetTCIData(activity);
			STR = RSAUtils.getDataString(AttributeName);
		}
		return STR;
	}

	/**
	 * 获取渠道配置信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getMETADATAToInt(Context activity, String AttributeName) {
		String STR = null;
		if (debug) {
			try {
				ApplicationInfo appinfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				// Missing int keys read as 0, giving "0" rather than null.
				STR = appinfo.metaData.getInt(AttributeName) + "";
				return STR;
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("Util - getAppid, e:" + e);
			} catch (Exception e) {
				LogUtil.logError("Util - getAppid, e:" + e);
			}
		} else {
			// In non-debug mode the value is read with getDataString like the string variant, so
			// no int conversion is applied here.
			RSAUtils.GetTCIData(activity);
			STR = RSAUtils.getDataString(AttributeName);
		}
		return STR;
	}

	/**
	 * 获取渠道配置信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getMETADATAToInt(Activity activity,
                                          String AttributeName) {
		String STR = null;
		if (debug) {
			try {
				ApplicationInfo appinfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				STR = appinfo.metaData.getInt(AttributeName) + "";
				return STR;
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("Util - getAppid, e:" + e);
			} catch (Exception e) {
				LogUtil.logError("Util - getAppid, e:" + e);
			}
		} else {
			RSAUtils.GetTCIData(activity);
			STR = RSAUtils.getDataString(AttributeName);
		}
		return STR;
	}

	/**
	 * 获取渠道配置信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getMETADATAToLong(Activity activity,
                                           String AttributeName) {
		String STR = null;
		if (debug) {
			try {
				ApplicationInfo appinfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				// Bundle.getLong returns 0 for a missing key, giving "0".
				STR = appinfo.metaData.getLong(AttributeName) + "";
				return STR;
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("Util - getAppid, e:" + e);
			} catch (Exception e) {
				LogUtil.logError("Util - getAppid, e:" + e);
			}
		} else {
			RSAUtils.GetTCIData(activity);
			STR = RSAUtils.getDataString(AttributeName);
		}
		return STR;
	}

	/**
	 * Cached hash set by SetDeviceId; null until that method has run.
	 */
	private static String deviceId = null;

	public static String GetDeviceId() {
		return deviceId;

	}

	public static String SetDeviceId(Context mContext) {

		/**
		 * 得到DeviceId
		 */
		TelephonyManager TelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String m_szImei = TelephonyMgr.getDeviceId();
		// Requires Permission: READ_PHONE_STATE

		String m_szDevIDShort = "35"
				+ (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 位

		String m_szAndroidID = Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

		BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // Local Bluetooth adapter
		// Null on a device without Bluetooth.
		String m_szBTMAC = m_BluetoothAdapter == null ? null : m_BluetoothAdapter.getAddress();

		// String concatenation turns any null part into the text "null", so a missing IMEI, MAC or
		// Bluetooth address still changes the hash input rather than failing.
		String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID
				+ m_szWLANMAC + m_szBTMAC;
		// compute md5
		deviceId = MD5(m_szLongID);
		return deviceId;

	}

	/**
	 * 计算md5
	 * 
	 * @param s
	 *            md5数据源
	 * @return md5后的字符串
	 */
	public static final String MD5(String s) {
		// Uppercase digits, so the result is 32 uppercase hex characters for the 16-byte digest.
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {

			// A null input throws here; the catch below then returns null.
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Byte widens to int with sign extension, but masking after the shift keeps only
				// the high nibble: byte 0xF3 (-13) gives index 15 then 3, writing "F3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Entries are sorted by key, empty or null values are skipped, and each remaining value is
	 * followed by "#" before the key is appended. Example: {b="2", a="1", c=""} with key "K" gives
	 * "1#2#K"; a null map throws.
	 */
	public static String GetSignStr(Map<String, String> maps, String Key) {
		String signstr = "";
		List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(maps.entrySet());
		Collections.sort(mappingList,
				new Comparator<Map.Entry<String, String>>() {
					public int compare(Map.Entry<String, String> mapping1,
							Map.Entry<String, String> mapping2) {
						return mapping1.getKey().compareTo(mapping2.getKey());
					}
				});
		for (Map.Entry<String, String> mapping : mappingList) {
			if (mapping.getValue() != null && mapping.getValue().length() > 0) {
				signstr += mapping.getValue() + "#";
			}
		}
		signstr += Key;
		return signstr;
	}

	/**
	 * Joins the parameters into a query string, using "&" between pairs.
	 * 
	 * @param params
	 *            the parameters to join
	 * @param isencoder
	 *            whether names and values are URL-encoded
	 * @return the joined string, or "" if there are no parameters
	 */
	public static String encodeUrl(List<NameValuePair> params, boolean isencoder) {
		return encodeUrl(params, isencoder, "&");
	}

	public static String encodeUrl(List<NameValuePair> params,
                                   boolean isencoder, String connector) {
		// Null or empty lists give "" before any separator is written.
		if (params == null || params.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Skips the connector before the first pair only, so n pairs get n-1 connectors.
		boolean flag = true;
		for (int j = 0, size = params.size(); j < size; j++) {
			if (flag) {
				flag = false;
			} else {
				sb.append(connector);
			}
			if (isencoder) {
				// Empty or whitespace-only values are written as the literal text null, e.g. name
				// "tag" with value "  " gives "tag=null"; other values are trimmed before
				// encoding.
				if (TextUtils.isEmpty(params.get(j).getValue())
						|| TextUtils.isEmpty(params.get(j).getValue()
								.trim())) {
					sb.append(URLEncoder.encode(params.get(j).getName()))
							.append("=").append("null");
					continue;
				}

				sb.append(URLEncoder.encode(params.get(j).getName()))
						.append("=")
						.append(URLEncoder.encode(params.get(j).getValue()
								.trim()));
			} else {
				if (TextUtils.isEmpty(params.get(j).getValue())
						|| TextUtils.isEmpty(params.get(j).getValue()
								.trim())) {
					sb.append(params.get(j).getName()).append("=")
							.append("null");
					continue;
				}
				sb.append(params.get(j).getName()).append("=")
						.append(params.get(j).getValue().trim());
			}
		}
		return sb.toString();
	}

	/**
	 * Writes only the trimmed values, no names; a connector is still appended before each entry
	 * after the first even when its value is left out, so "a", "", "c" with "|" can give "a||c".
	 */
	public static String connect(List<NameValuePair> params, String connector) {
		if (params == null || params.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean flag = true;
		for (int j = 0, size = params.size(); j < size; j++) {
			if (flag) {
				flag = false;
			} else {
				sb.append(connector);
			}
			if (!TextUtils.isEmpty(params.get(j).getValue().trim())
					|| params.get(j).getName() != "channel") {
				sb.append(params.get(j).getValue().trim());
			}
		}
		return sb.toString();
	}

	public static boolean showSlash = false;

}
