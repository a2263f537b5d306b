/*
 * Sends the generic events that DataReportUtil.Event queues. A message with what 1 carries an
 * EventInfo, which handleMessage turns into a signed parameter map and posts to "Event", logging
 * success or failure under tag "TCI"; other what values are ignored.
 */
package com.obnorel.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.info.EventInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

class PostHandler extends Handler {
	
	/**
	 * Binds to the Looper of the constructing thread; the other constructor takes an explicit
	 * Looper.
	 */
	public PostHandler() {

	}
	
	public PostHandler(Looper l) {
		super(l);
	}

	// 处理事件上报消息
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if(msg.what == 1){
			Log.i("TCI", "Start Post Event");
			Map<String, String> params = new HashMap<String, String>();
			// A message with what 1 must carry an EventInfo, or this cast throws
			// ClassCastException.
			EventInfo event = (EventInfo) msg.obj;
			params.put("appId",TCISDK.getAppId());
			if(!Util.isNullOrEmpty(event.serverId)){
				params.put("serverId", event.serverId);
				params.put("roleId", event.roleId);
			}		
			params.put("level", event.level);	
			params.put("os","1");
			params.put("eventId", event.eventId);
			params.put("time", Long.toString(System.currentTimeMillis() / 1000L));
			params.put("deviceId",TCISDK.getDeviceId());
			params.put("data",event.data);
			params.put("supplierName", TCISDK.USType);
			if(!Util.isNullOrEmpty(event.uin)){
				params.put("uin", event.uin);
			}				
			// Signed after all fields, so uin is covered only when present.
			params.put("sign", Util.MD5(Util.GetSignStr(params,
					TCISDK.getAppKey())));
			
			try{
				TwitterRestClient.post("Event", params,
						new TextHttpResponseHandler() {
							public void onSuccess(int statusCode, Header[] headers,
									String responseString) {
								Log.i("TCI", "Post Success");
							}

							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								Log.i("TCI", "Post Failure");
							}
						});
			}catch(Exception excep){
			}
		}
	}
}
