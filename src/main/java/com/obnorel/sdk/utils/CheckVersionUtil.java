/*
 * Checks a server for a newer app version and prompts the user to download it. check stores the
 * activity and runs networkTask on a new thread, which posts signed parameters to user/GetVersion
 * and passes the raw response to handler in a Message bundle under "result". handler runs on the
 * Looper of the thread that built this object, parses the JSON and, when the server code is higher
 * than the local version code, shows a dialog whose only button opens the download url.
 */
package com.obnorel.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionUtil {

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");

			try {
				JSONObject json = new JSONObject(result);
				final int serverCode = json.getInt("code");
				final String url = json.getString("url");
				// versioncode is written by networkTask before the message is sent; with local 5,
				// a server code of 6 shows the dialog, while 5 or lower does nothing. A response
				// missing "code" or "url" ends in the JSONException catch with no prompt.
				if (serverCode > versioncode) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("版本升级");
					builder.setMessage("检测到最新版本，请及时更新!");
					// Not cancelable, so back cannot close it; the button is the only way out, and
					// it also finishes the activity.
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@SuppressLint("NewApi")
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									
									//跳转系统浏览器进行下载安装包
									Intent it = new Intent();
									it.setAction("android.intent.action.VIEW");

									it.setData(Uri.parse(url));
									it.setClassName("com.android.browser","com.android.browser.BrowserActivity");// 这个是再系统中注册的包名和类名
									// Without that browser, whatever views the url opens it.
									if (activity.getPackageManager().resolveActivity(it, 0) == null) {
										it.setComponent(null);
									}

									activity.startActivity(it);
									activity.finish();
								}
							});
					builder.show();
				}

			} catch (JSONException e) {
			}
		}
	};

	Runnable networkTask = new Runnable() {

		@Override
		public void run() {
			// 在这里进行 http request.网络请求相关操作
			versioncode = Util.getVersionCode(activity);
			String type = Util.getMetaData(activity, "USType");
			String tciappId = Util.getAppid(activity);
			String tciappkey = Util.getAppkey(activity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("appid", tciappId);
			params.put("deviceId", Util.GetDeviceId());
			params.put("supplier", type);
			
			params.put("channel",Util.getPlsubChid(activity));
			// The sign is an MD5 of the string built from the four params and the app key, so it
			// must be added last and is not part of its own input.
			params.put("sign", Util.MD5(Util.GetSignStr(params, tciappkey)));
			
			String result = PostUtil.PostData(TwitterRestClient.getAbsoluteUrl("user/GetVersion"), params, "utf-8");

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("result", result);
			msg.setData(data);
			handler.sendMessage(msg);

		}
	};
	private int versioncode;
	private Activity activity;

	public void check(Activity ac) {
		activity = ac;
		// activity must be set before the thread starts, because networkTask and handler both read
		// it.
		new Thread(networkTask).start();
	}


	// 安装下载后的Apk文件
	// context, 上下文， uri， Apk文件的Uri
	private void installApk(Context context, Uri uri) {
		
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	    Uri apkUri = uri;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			apkUri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".fileprovider", 
					new File(uri.getPath()));
	        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	    }

	    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
	    context.startActivity(intent);
	}
}
