/*
 * Adapts the channel-neutral TCISDKInterface hooks to the UC channel by forwarding each call to
 * one MustFunction instance. Loading the class sets the current channel id, and doInit runs the
 * superclass, starts the UC init, then marks login and exit as supported. Login, role reporting
 * and the lifecycle hooks reach UC only after TCISDK reports init done, which MustFunction's
 * init-success event sets. Payment and logout instead need a logged-in state; otherwise the union
 * callback gets a NO_INIT, NO_LOGIN or PARAMS_ERROR code.
 */
package com.obnorel.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.obnorel.sdk.TCIInterface.TCISDKInterface;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.config.TCISDKConstant;
import com.obnorel.sdk.config.TCISDKStatusCode;
import com.obnorel.sdk.info.ChannelPayInfo;
import com.obnorel.sdk.info.GameRoleInfo;
import com.obnorel.sdk.plugin.uc.MustFunction;

public class TCIFunction extends TCISDKInterface {
	/**
	 * Holds the UC sdk handle and the repeat-launch flag that ucInit sets, so doInit must run
	 * before the other methods rely on it.
	 */
	MustFunction mustFunction = new MustFunction();
	/** 初始化渠道 */
	static {
		// Runs once when the class loads, before any instance exists, so the channel id is already
		// set when doInit runs.
		TCISDK.setCurrentChannelId("UC");

	}

	/** 标识接口状态 */
	private static void hasInterface() {
		TCISDK.setHasLogin(true);
		TCISDK.setHasExit(true);
	}

	/**
	 * 初始化<br>
	 */
	@Override
	public void doInit(Activity context) {
		super.doInit(context);
		mustFunction.ucInit(context);
		// Set right after ucInit starts, so the flags are in place even though init finishes later
		// through a UC event.
		hasInterface();
	}

	/**
	 * 上报游戏角色信息
	 * 
	 * @param context
	 * @param gameRole
	 */
	@Override
	public void doReportRoleInfo(final Activity context, GameRoleInfo gameRole) {
		// Skipped before init; any exception from the UC report, such as a non-numeric level, is
		// swallowed so the superclass report below still runs.
		if (TCISDK.isInit()) {
			try {
				mustFunction.submitExtendData(context, gameRole);
			} catch (Exception e) {
			}
		}
		super.doReportRoleInfo(context, gameRole);
	}

	/**
	 * 登录接口
	 * 
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doLogin(final Activity activity) {
		if (TCISDK.isInit()) {
			// The outcome arrives later through MustFunction's login events, so nothing is
			// reported here on this path.
			mustFunction.ucLogin(activity);
			return;
		}
		unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.LOGIN,
				TCISDKStatusCode.COMMON_CODE_MSG.NO_INIT.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.NO_INIT
						.getMessage(), null);

	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 *            Activity
	 * @param payInfo
	 *            支付信息
	 */
	@Override
	public void doPayment(final Activity activity,
			final ChannelPayInfo payInfo) {
		// Checks run in order: login first, then the role and order id, so a logged-out call
		// always gets NO_LOGIN.
		if (!TCISDK.isLogin()) {
			unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.PAYMENT,
					TCISDKStatusCode.COMMON_CODE_MSG.NO_LOGIN.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.NO_LOGIN
							.getMessage(), null);
			return;
		}
		// A role must have been stored on the channel user, and a null or empty order id gives
		// PARAMS_ERROR.
		if (TCISDK.getChannelUserInfo().getGameRoleInfo() == null
				|| payInfo.getTCIOrderId() == null || payInfo.getTCIOrderId().isEmpty()) {
			unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.PAYMENT,
					TCISDKStatusCode.COMMON_CODE_MSG.PARAMS_ERROR.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.PARAMS_ERROR
							.getMessage(), null);
			return;
		}
		mustFunction.ucPay(activity, payInfo);

	}
	/**
	 * 登出并切换账号接口
	 */
	@Override
	public void doLoginOut(Activity activity) {
		// A refused logout is reported under the LOGIN type, while a real logout result comes back
		// later as SWITCH_ACCOUNT.
		if (TCISDK.isLogin()) {
			mustFunction.ucLoginOut(activity);
		} else {
			unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.LOGIN,
					TCISDKStatusCode.COMMON_CODE_MSG.NO_LOGIN.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.NO_LOGIN
							.getMessage(), null);
		}
	}

	/** 退出游戏 */
	@Override
	public void doExit(final Activity activity) {
		// Not gated on init; the outcome comes back through the exit events as EXIT success or
		// cancel.
		mustFunction.gameExit(activity);
	}

	/**
	 * 程序销毁
	 * 
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doDestory(Activity activity) {
		// This and the lifecycle hooks below forward to UC only after init; before that they do
		// nothing.
		if (TCISDK.isInit()) {
			mustFunction.onDestroy(activity);

		}
	}

	/**
	 * 程序重启 在APP交与用户前台
	 * 
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doRestart(Activity activity) {
		if (TCISDK.isInit()) {
			mustFunction.onRestart(activity);

		}
	}

	/**
	 * 停止方法
	 * 
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doStop(Activity activity) {
		if (TCISDK.isInit()) {
			mustFunction.onStop(activity);

		}
	}
	/**
	 * 接收新的Intent
	 * 
	 * @param intent
	 *            Intent
	 */
	@Override
	public void doNewIntent(Intent intent) {
		if (TCISDK.isInit()) {
			mustFunction.onNewIntent(intent);

		}
	}

	/**
	 * 接收Activity返回结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doActivityResult(int requestCode, int resultCode,
			Intent data, Activity activity) {
		if (TCISDK.isInit()) {
			// The activity moves from last to first argument to match MustFunction's signature.
			mustFunction.onActivityResult(activity, requestCode,
					 resultCode, data);
		}
	}

	/**
	 * 当一个activity第一次被实例化时调用onCreate()
	 * 
	 * @param activity
	 */
	@Override
	public void doCreate(Activity activity) {
		super.doCreate(activity);
	}

	/**
	 * 程序启动，从后台切换前台等<br>
	 * 该方法内操作不要太耗时
	 */
	@Override
	public void doResume(Activity activity) {
		// The superclass resume runs first, whether or not init has finished.
		super.doResume(activity);
		if (TCISDK.isInit()) {
			mustFunction.onResume(activity);

		}
	}

	/**
	 * Activity暂停时调用
	 * 
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doPause(Activity activity) {
		if (TCISDK.isInit()) {
			mustFunction.onPause(activity);

		}
	}

	/**
	 * 准备使activity开始运行时调用 在APP在手机屏幕前出现
	 * 
	 * @param activity
	 *            Activity
	 */
	@Override
	public void doStart(Activity activity) {
		if (TCISDK.isInit()) {
			mustFunction.onStart(activity);

		}
	}
}
