/*
 * Reports game analytics records (missions, generic events, purchases, item use and rewards) to
 * the server as signed form posts. Mission, Purchase, Use and Reward each build a parameter map
 * from their info object plus the TCISDK app id, device id and supplier name, sign it and post it
 * directly through TwitterRestClient, ignoring the response. Event instead wraps the EventInfo in
 * a Message with what 1 and hands it to the shared PostHandler, which builds and posts the request
 * itself. init must run before Event, because handler stays null until then.
 */
package com.obnorel.sdk.utils;

import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.info.EventInfo;
import com.obnorel.sdk.info.MissionInfo;
import com.obnorel.sdk.info.PurchaseInfo;
import com.obnorel.sdk.info.RewardInfo;
import com.obnorel.sdk.info.UseInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class DataReportUtil {

	/**
	 * Shared by every Event call; set by init and bound to the Looper of the thread that calls
	 * init.
	 */
	private static PostHandler handler = null;

	public static void init() {
		DataReportUtil.handler = new PostHandler();
	}

	/**
	 * 任务完成类型上传.
	 * 
	 * @param mission
	 *            任务上报类实例.
	 * @return None
	 */
	public static void Mission(MissionInfo mission) {		
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId",TCISDK.getAppId());
		// roleId is sent only together with a non-empty serverId; a record with a role but no
		// server omits both.
		if(!Util.isNullOrEmpty(mission.serverId)){
			params.put("serverId", mission.serverId);
			params.put("roleId", mission.roleId);
		}
		// Unix time in whole seconds: 1234567890 ms becomes "1234567".
		params.put("time", Long.toString(System.currentTimeMillis() / 1000L));
		params.put("level", mission.level); 
		params.put("missionId", mission.missionId);
		// The os field is "1" in every report built here.
		params.put("os","1");
		params.put("deviceId",TCISDK.getDeviceId()); 
		params.put("type",mission.type);
		params.put("supplierName", TCISDK.USType);
		params.put("taskId", mission.taskId);
		// Mission omits data when it is null; Purchase, Use and Reward put it unconditionally.
		if(mission.data!=null){
			params.put("data",mission.data);
		}
		// uin is optional: it is added only when non-empty, so the sign covers it only when
		// present.
		if(!Util.isNullOrEmpty(mission.uin)){
			params.put("uin", mission.uin);
		}
		// Signing comes after every other put, since GetSignStr only sees the fields already in
		// the map.
		params.put("sign", Util.MD5(Util.GetSignStr(params, TCISDK.getAppKey())));	
		// Any exception thrown by the post call is caught and dropped here, so Mission does not
		// throw from sending; Purchase, Use and Reward have no such catch.
		try{
		TwitterRestClient.post("Mission", params, new TextHttpResponseHandler(){
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
				}
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				}
			});
		}catch(Exception e){
		}
	}

	/**
	 * 通用数据上传接口.
	 * 
	 * @param event
	 *            事件类.
	 * @return None
	 */
	public static void Event(EventInfo event) {
		// what 1 is the only code PostHandler acts on; the event's fields are read when the
		// message is handled, not here.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = event;
		// Throws NullPointerException if init has not been called.
		DataReportUtil.handler.sendMessage(msg);
	}

	/**
	 * 充值类型上传.
	 * 
	 * @param purchase
	 *            充值类
	 * @return None
	 */
	public static void Purchase(PurchaseInfo purchase) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId",TCISDK.getAppId());
		if(!Util.isNullOrEmpty(purchase.serverId)){
			params.put("serverId", purchase.serverId);
			params.put("roleId",purchase.roleId);
		}	
		params.put("time", Long.toString(System.currentTimeMillis() / 1000L));
		params.put("data",purchase.data);
		params.put("level", purchase.level);
		params.put("os","1");
		params.put("deviceId",TCISDK.getDeviceId()); 
		params.put("quantity",String.valueOf(purchase.quantity));
		params.put("itemId", purchase.itemId);
		// amount and balance are sent as text under "amount" and "amount1".
		params.put("amount", ""+purchase.amount);
		params.put("amount1", ""+purchase.balance);
		params.put("supplierName", TCISDK.USType);
		if(!Util.isNullOrEmpty(purchase.uin)){
			params.put("uin", purchase.uin);
		}		
		params.put("sign", Util.MD5(Util.GetSignStr(params, TCISDK.getAppKey())));	
		TwitterRestClient.post("Purchase", params, new TextHttpResponseHandler(){
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
				}
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				}
			});
	}


	/**
	 * 使用道具上传.
	 * 
	 * @param useInfo
	 *            使用类型
	 * @return None
	 */
	public static void Use(UseInfo useInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId",TCISDK.getAppId());
		if(!Util.isNullOrEmpty(useInfo.serverId)){
			params.put("serverId", useInfo.serverId);
			params.put("roleId",useInfo.roleId);
		}	
		params.put("time", Long.toString(System.currentTimeMillis() / 1000L));
		params.put("data",useInfo.data);
		params.put("level", useInfo.level);
		params.put("os","1");
		params.put("deviceId",TCISDK.getDeviceId()); 
		params.put("quantity",String.valueOf(useInfo.quantity));
		params.put("itemId", useInfo.itemId);
		params.put("supplierName", TCISDK.USType);
		if(!Util.isNullOrEmpty(useInfo.uin)){
			params.put("uin", useInfo.uin);
		}
		params.put("sign", Util.MD5(Util.GetSignStr(params, TCISDK.getAppKey())));	
		TwitterRestClient.post("Use", params, new TextHttpResponseHandler(){
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
				}
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				}
			});
		
	}
	
	/**
	 * 道具获得上传接口.
	 * 
	 * @param rewardInfo
	 *            道具获得类
	 * @return None
	 */
	public static void Reward (RewardInfo rewardInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId",TCISDK.getAppId());
		if(!Util.isNullOrEmpty(rewardInfo.serverId)){
			params.put("serverId", rewardInfo.serverId);
			params.put("roleId",rewardInfo.roleId);
		}	
		params.put("time", Long.toString(System.currentTimeMillis() / 1000L));
		params.put("data",rewardInfo.data);
		params.put("level", rewardInfo.level);
		params.put("os","1");
		params.put("deviceId",TCISDK.getDeviceId()); 
		params.put("amount",String.valueOf(rewardInfo.amount));
		params.put("reason", rewardInfo.reason);
		params.put("supplierName", TCISDK.USType);
		if(!Util.isNullOrEmpty(rewardInfo.uin)){
			params.put("uin", rewardInfo.uin);
		}
		params.put("sign", Util.MD5(Util.GetSignStr(params, TCISDK.getAppKey())));	
		TwitterRestClient.post("Reward", params, new TextHttpResponseHandler(){
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
				}
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				}
			});
	}

	
}
