/*
 * Bridges the UC game SDK's lifecycle events into TCISDK state and its union callback. onCreate
 * calls initSDK, which registers eventReceiver with the default UCGameSdk and then starts it with
 * game parameters read from manifest metadata; onDestroy unregisters the same receiver. Each
 * @Subscribe method of eventReceiver maps one event number to a TCISDK update, a callBack with a
 * type, status code, message and string payload, or both. Init success marks TCISDK initialized,
 * starts the activity for action TCISDK.MAIN1 and finishes this one, while init failure only
 * finishes it.
 */
package com.obnorel.sdk.plugin.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.config.TCISDKConstant;
import com.obnorel.sdk.config.TCISDKStatusCode;
import com.obnorel.sdk.info.ChannelUserInfo;
import com.obnorel.sdk.info.LoginInfo;
import com.obnorel.sdk.utils.Util;

public class UCStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		initSDK();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerSDKEventReceiver in initSDK; the same receiver instance must be
		// passed so the SDK drops it.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
	}
	
	private void initSDK() {
		UCGameSdk sdk = UCGameSdk.defaultSdk();
		// Registered before initSdk so that the init result events 1 and 2 can reach
		// eventReceiver.
		sdk.registerSDKEventReceiver(eventReceiver);
		GameParamInfo gpi = new GameParamInfo();
		String gameid = Util.getMETADATAToInt(this, "GameAppId");
		String cpId = Util.getMETADATAToInt(this, "CPID");
		int gid = 0;
		int cid = 0;
	    // Integer.parseInt throws NumberFormatException on null or non-numeric metadata, and each
	    // id keeps any value already parsed: "123" and "x" give gid 123 and cid 0, while a bad
	    // game id leaves both at 0.
	    try {
	    	gid = Integer.parseInt(gameid);
	    	cid = Integer.parseInt(cpId);
	      } catch (NumberFormatException e) {
	      e.printStackTrace();
	      }
	    gpi.setCpId(cid); 
		gpi.setGameId(gid); 
		// Fixed game settings: server id 0, pay history and user change enabled, landscape
		// orientation.
		gpi.setServerId(0); 
		gpi.setEnablePayHistory(true); 
		gpi.setEnableUserChange(true); 
		gpi.setOrientation(UCOrientation.LANDSCAPE); 
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("debugMode", false);
		sdkParams.put("gameParams", gpi);
		try {
			sdk.initSdk(this, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	public SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		@Subscribe(event=1)
		private void onInitSucc(){
			// Event 1 records initialization before switching to the activity registered for
			// action TCISDK.MAIN1, then finishes this launcher screen.
			TCISDK.setInit(true);
			Intent intent = new Intent();
			intent.setAction("TCISDK.MAIN1");
			startActivity(intent);
			finish();
		}

		@Subscribe(event=2)
		private void onInitFailed(String msg){
			finish();
		}

		@Subscribe(event=4)
		private void  onLoginSucc(String sid){
			// The session id sid serves both as the channel user token and as the login code sent
			// onward; setLogin(true) runs before the callback, so listeners already see the
			// logged-in state.
			ChannelUserInfo userInfo=new ChannelUserInfo();
			userInfo.setToken(sid);
			TCISDK.setChannelUserInfo(userInfo);
			LoginInfo info=new LoginInfo();
			info.setCode(sid);
			info.setType(TCISDK.getCurrentChannel());
			info.setExt1("UC");
			TCISDK.setLogin(true);
			TCISDK.getInstance().unionCallBack.callBack(
	        		TCISDKConstant.CALL_BACK_TYPE.LOGIN, 
	        		TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), 
	        		TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),
	        		info.ToJSON()); 			
		}

		@Subscribe(event=5)
		private void onLoginFailed(String msg){
			// Reports the failure first, then clears the login flag; msg+"" turns a null message
			// into the string "null".
			TCISDK.getInstance().unionCallBack.callBack(
	        		TCISDKConstant.CALL_BACK_TYPE.LOGIN, 
	        		TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), 
	        		TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getMessage(),
	        		msg+""); 
			TCISDK.setLogin(false);
			
		}

		@Subscribe(event=7)
		private void onPaySucc(OrderInfo info){

		}

		@Subscribe(event=8)
		private void onPayUserExit(OrderInfo info){			
			// Event 8 with an order reports Processing, and without one reports FAIL; neither
			// sends data.
			if(info!=null){
				TCISDK.getInstance().unionCallBack.callBack(
		        		TCISDKConstant.CALL_BACK_TYPE.PAYMENT, 
		        		TCISDKStatusCode.COMMON_CODE_MSG.Processing.getCode(), 
		        		TCISDKStatusCode.COMMON_CODE_MSG.Processing.getMessage(),
		        		null);
			}else{
				TCISDK.getInstance().unionCallBack.callBack(
		        		TCISDKConstant.CALL_BACK_TYPE.PAYMENT, 
		        		TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), 
		        		TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getMessage(),
		        		null);
			}			
		}

		@Subscribe(event=13)
		private void onLogoutSucc(){
			// Events 13 and 14 are reported under SWITCH_ACCOUNT with a fixed text payload.
			TCISDK.getInstance().unionCallBack.callBack(
	        		TCISDKConstant.CALL_BACK_TYPE.SWITCH_ACCOUNT, 
	        		TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), 
	        		TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),
	        		"logut success");
		}

		@Subscribe(event=14)
		private void onLogoutFailed(){
			TCISDK.getInstance().unionCallBack.callBack(
	        		TCISDKConstant.CALL_BACK_TYPE.SWITCH_ACCOUNT, 
	        		TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), 
	        		TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getMessage(),
	        		"logut fail");
		}

		@Subscribe(event=15) 
		private void onExitSucc(){
			// Events 15 and 16 report EXIT as SUCCESS or CANCEL with the literal text "null" as
			// payload.
			TCISDK.getInstance().unionCallBack.callBack(
	        		TCISDKConstant.CALL_BACK_TYPE.EXIT, 
	        		TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), 
	        		TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),"null");
		}
		
		@Subscribe(event=16)
		private void onExitCanceled(){
			TCISDK.getInstance().unionCallBack.callBack(
	        		TCISDKConstant.CALL_BACK_TYPE.EXIT, 
	        		TCISDKStatusCode.COMMON_CODE_MSG.CANCEL.getCode(), 
	        		TCISDKStatusCode.COMMON_CODE_MSG.CANCEL.getMessage(),"null");
		}		
	};
	
}
