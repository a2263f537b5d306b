/*
 * Wraps the UC game SDK: ucInit either finishes a re-launched activity or builds game parameters,
 * registers eventReceiver and starts an asynchronous init. The sdk field and mRepeatCreate flag
 * set there are read by later calls, so ucInit must run first; login, exit, logout and role
 * reporting use sdk while pay uses UCGameSdk.defaultSdk(). Results come back through the
 * eventReceiver handlers, which update TCISDK state and forward status codes to the union
 * callback. Most lifecycle methods only check mRepeatCreate and return, and onDestroy unregisters
 * the receiver unless the activity was a repeat.
 */
package com.obnorel.sdk.plugin.uc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.config.TCISDKConstant;
import com.obnorel.sdk.config.TCISDKStatusCode;
import com.obnorel.sdk.info.ChannelPayInfo;
import com.obnorel.sdk.info.ChannelUserInfo;
import com.obnorel.sdk.info.GameRoleInfo;
import com.obnorel.sdk.info.LoginInfo;
import com.obnorel.sdk.utils.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MustFunction {
	/**
	 * Assigned only in the non-repeat branch of ucInit; login, role report, exit, logout and
	 * onDestroy read it.
	 */
	public UCGameSdk sdk = null;
	/**
	 * True once ucInit saw a brought-to-front launch; no SDK setup happens then, and onDestroy
	 * skips unregistering.
	 */
	public boolean mRepeatCreate = false;

	public void ucInit(Activity activity) {
		Intent intent = activity.getIntent();
		// 重复创建的Activity直接结束
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			mRepeatCreate = true;
			activity.finish();
		} else {
			sdk = UCGameSdk.defaultSdk();
			// Registered before initSdk so the receiver is already in place when the init result
			// event is delivered.
			sdk.registerSDKEventReceiver(eventReceiver);

			GameParamInfo gpi = new GameParamInfo();
			// The GameAppId metadata arrives as a string; a non-numeric value leaves gid at 0
			// after printing the trace, and init still goes ahead.
			String gameid = Util.getMETADATAToInt(activity,
					"GameAppId");
			String pullupInfo = getPullupInfo(intent);
			int gid = 0;
			try {
				gid = Integer.parseInt(gameid);
			} catch (java.lang.NumberFormatException e) {
				e.printStackTrace();
			}
			gpi.setGameId(gid);
			gpi.setEnablePayHistory(true);
			gpi.setOrientation(UCOrientation.LANDSCAPE);

			SDKParams sdkParams = new SDKParams();
			sdkParams.put("debugMode", false);
			sdkParams.put("gameParams", gpi);
			// May be null when the launch intent carries neither a data string nor a data extra.
			sdkParams.put("pullup_info", pullupInfo);

			try {
				sdk.initSdk(activity, sdkParams);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取拉起信息
	 * 
	 * @param intent
	 */
	private String getPullupInfo(Intent intent) {
		if (intent == null)
			return null;
		// The intent's data URI string is preferred; only when it is null or empty is the "data"
		// extra used, which may itself be null.
		String pullup_info = intent.getDataString();
		if (TextUtils.isEmpty(pullup_info))
			pullup_info = intent.getStringExtra("data");
		return pullup_info;
	}

	public void ucLogin(Activity activity) {
		try {
			// Both exceptions are swallowed, so a failed call produces no login callback at all.
			sdk.login(activity, null);
		} catch (AliNotInitException e1) {
		} catch (AliLackActivityException e1) {
		}
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param payinfo
	 */
	public void ucPay(Activity activity, ChannelPayInfo payinfo) {
		// The account id is the UIN of the channel user stored after login.
		String uid = TCISDK.getChannelUserInfo().getUIN();
		// Price is in cents and is sent with exactly two decimals, e.g. 600 → "6.00", 1 → "0.01",
		// 12345 → "123.45", with a dot in any locale.
		DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
		SDKParams sdkParams = new SDKParams();
		// Dividing by 100.0 forces floating-point so the cents survive before rounding to two
		// places.
		sdkParams.put("amount", df.format(payinfo.getItemPrice() / 100.0));
		sdkParams.put("cpOrderId", payinfo.getTCIOrderId());
		sdkParams.put("accountId", uid);
		sdkParams.put("signType", "MD5");
		// The signature is not computed here; ext1 from the pay info is sent as is and labelled
		// MD5.
		sdkParams.put("sign", payinfo.getExt1());
		// The inner catch prints AliNotInitException; the outer ones swallow bad-argument and
		// missing-activity errors, and none of these send a payment callback.
		try {
			try {
				UCGameSdk.defaultSdk().pay(activity, sdkParams);
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {

		} catch (AliLackActivityException e) {

		}
	}

	/**
	 * 上报角色信息
	 * 
	 * @param context
	 *            当前Activity上下文
	 * @param gameRole
	 *            游戏角色信息
	 */
	public void submitExtendData(Activity context, GameRoleInfo gameRole) {
		SDKParams sdkparams = new SDKParams();
		sdkparams.put("roleId", gameRole.getRoleId());
		sdkparams.put("roleName", gameRole.getRoleName());
		// A missing or empty level becomes 0; a non-numeric level makes Long.valueOf throw, and
		// that exception leaves this method.
		if (gameRole.getLevel() == null || gameRole.getLevel().isEmpty())
			sdkparams.put("roleLevel", 0L);
		else
			sdkparams.put("roleLevel", Long.valueOf(gameRole.getLevel()));
		String roleCTime = gameRole.getRoleCTime();
		// 13位为毫秒时间戳，转换为秒
		if (roleCTime.length() == 13)
			sdkparams.put("roleCTime", Long.valueOf(roleCTime) / 1000);
		else
			sdkparams.put("roleCTime", Long.valueOf(roleCTime));
		sdkparams.put("zoneId", gameRole.getZoneId());
		sdkparams.put("zoneName", gameRole.getZoneName());
		try {
			sdk.submitRoleData(context, sdkparams);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 退出游戏
	 * 
	 * @param activity
	 */
	public void gameExit(final Activity activity) {

		try {
			// The outcome arrives through the exit events, as success or cancel.
			sdk.exit(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 切换账号
	 * 
	 * @param activity
	 */
	public void ucLoginOut(final Activity activity) {
		try {
			sdk.logout(activity, null);
			// Cleared right after the request, before the logout event reports success or failure;
			// if logout throws, the flag stays set.
			TCISDK.setLogin(false);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each handler is matched to a UC event by the number in its Subscribe annotation.
	 */
	public SDKEventReceiver eventReceiver = new SDKEventReceiver() {
		/**
		 * 初始化成功
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			// The INIT callback fires before setInit(true), so code running inside that callback
			// still sees init as not done.
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.INIT, TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS
							.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),
					null);
			TCISDK.setInit(true);
		}

		/**
		 * 初始化失败
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.INIT,
					TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.FAIL
							.getMessage(), "fail:" + msg);
		}

		/**
		 * 登录成功
		 */
		@Subscribe(event = 4)
		private void onLoginSucc(String msg) {
			// The same token string becomes the channel user's token and the LoginInfo code, and
			// the new object replaces any earlier channel user.
			ChannelUserInfo channelUser = new ChannelUserInfo();
			channelUser.setToken(msg);
			TCISDK.setChannelUserInfo(channelUser);
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setCode(msg);
			loginInfo.setType(TCISDK.getCurrentChannel());
			loginInfo.setExt1("UC");
			// Login is marked before the callback, so the caller already sees a logged-in state
			// when it is notified.
			TCISDK.setLogin(true);
			TCISDK.getInstance().unionCallBack
					.callBack(TCISDKConstant.CALL_BACK_TYPE.LOGIN, TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS
							.getCode(),
							TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(), loginInfo
									.ToJSON());
		}

		/**
		 * 登录失败
		 */
		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.LOGIN,
					TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.FAIL
							.getMessage(), msg + "");
			TCISDK.setLogin(false);
		}

		/**
		 * 支付成功
		 */
		@Subscribe(event = 7)
		private void onPaySucc(OrderInfo orderInfo) {

		}

		/**
		 * 支付界面退出
		 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			// A non-null order means the user left the pay screen after an order existed, so it is
			// reported as Processing rather than FAIL.
			if (orderInfo != null) {
				TCISDK.getInstance().unionCallBack.callBack(
						TCISDKConstant.CALL_BACK_TYPE.PAYMENT,
						TCISDKStatusCode.COMMON_CODE_MSG.Processing.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.Processing
								.getMessage(), null);
			} else {
				TCISDK.getInstance().unionCallBack.callBack(
						TCISDKConstant.CALL_BACK_TYPE.PAYMENT,
						TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.FAIL
								.getMessage(), null);
			}
		}

		/**
		 * 用户注销成功
		 */
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// Logout results use the SWITCH_ACCOUNT type, not LOGIN.
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.SWITCH_ACCOUNT,
					TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS
							.getMessage(), "logut success");
		}

		/**
		 * 用户注销失败
		 */
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.SWITCH_ACCOUNT,
					TCISDKStatusCode.COMMON_CODE_MSG.FAIL.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.FAIL
							.getMessage(), "logut fail");
		}

		@Subscribe(event = 15)
		private void onExitSucc() {
			// The data passed is the literal text "null", not a null reference.
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.EXIT, TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS
							.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),
					"null");
		}

		@Subscribe(event = 16)
		private void onExitCanceled() {
			TCISDK.getInstance().unionCallBack.callBack(
					TCISDKConstant.CALL_BACK_TYPE.EXIT, TCISDKStatusCode.COMMON_CODE_MSG.CANCEL
							.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.CANCEL.getMessage(),
					"null");
		}
	};

	/**
	 * On a repeat-created activity this and the following lifecycle methods return at once, since
	 * no SDK setup was done for it.
	 */
	public void onStart(Activity context) {
		if (mRepeatCreate) {
			return;
		}
	}

	public void onRestart(Activity context) {
		if (mRepeatCreate) {
			Log.i("TCI", "onRestart is repeat activity!");
			return;
		}
	}

	public void onStop(Activity context) {
		if (mRepeatCreate) {
			return;
		}
	}

	public void onNewIntent(Intent intent) {
		if (mRepeatCreate) {
			return;
		}
	}

	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent intent) {
		if (mRepeatCreate) {

		}
	}

	public void onResume(Activity context) {
		if (mRepeatCreate) {
			return;
		}
	}

	public void onPause(Activity context) {
		if (mRepeatCreate) {
			return;
		}
	}

	public void onDestroy(Activity context) {
		// Only the non-repeat path registered the receiver, so only that path unregisters it.
		if (!mRepeatCreate) {
			sdk.unregisterSDKEventReceiver(eventReceiver);
		}
	}
}
