/*
 * Static holder for SDK state shared across the app. It keeps the app id and key, device id,
 * current channel, a context, the channel user info, and boolean capability and lifecycle flags
 * with getters and setters. getInstance loads the channel implementation lazily by reflection from
 * com.obnorel.sdk.plugin.TCIFunction and caches it until releaseInstance clears it.
 * PostRoleHandler reads CurrentContext, the channel user info and the current channel from here,
 * so these must be set before a role is reported.
 */
package com.obnorel.sdk;

import android.content.Context;

import com.obnorel.sdk.TCIInterface.TCISDKInterface;
import com.obnorel.sdk.info.ChannelUserInfo;
import com.obnorel.sdk.utils.LogUtil;

public class TCISDK {

    /**
     * Null until getInstance loads it, and null again after releaseInstance.
     */
    static TCISDKInterface instance;
    //appid
    static String appId;
    static String appKey;
    static String deviceId;
    /**
     * Starts empty; PostRoleHandler sends it as the "type" parameter.
     */
    static String currentChannel = "";
    public static String USType = "";
    /**
     * A separate field from TCIApplication.CurrentContext. PostRoleHandler reads this one for the
     * app id, app key, meta-data and channel.
     */
    public static Context CurrentContext;
    /**
     * Null until setChannelUserInfo is called; PostRoleHandler updates it and reads the uin from
     * it.
     */
    private static ChannelUserInfo userInfo;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        TCISDK.appId = appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        TCISDK.appKey = appKey;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        TCISDK.deviceId = deviceId;
    }

    /**
     * If loading fails, the error is logged and null is returned. The cache is still null then, so
     * the next call tries to load again.
     */
    public static TCISDKInterface getInstance() {
        if (instance == null) {
            getChannelInstance();
        }
        return instance;
    }

    /**
     * The next getInstance then creates a new object of the plugin class.
     */
    public static void releaseInstance() {
        instance = null;
    }


    /**
     * All flags start false and change only through their setters; nothing in this class sets them
     * itself.
     */
    static boolean isInit = false;
    static boolean isLogin = false;
    static boolean hasLogin = false;
    static boolean hasReportRoleInfo = false;
    static boolean hasPayment = false;
    static boolean hasSwitchAccount = false;
    static boolean hasUserCenter = false;
    static boolean hasAppBBS = false;
    static boolean hasRealNameRegister = false;
    static boolean hasAntiAddiction = false;
    static boolean hasBuyFlow = false;
    static boolean hasExit = false;

    static boolean hasPause = false;
    static boolean hasResume = false;
    static boolean hasStop = false;
    static boolean hasDestory = false;


    /**
     * isInit and isLogin are state kept by callers; getInstance does not check them before
     * returning the instance.
     */
    public static boolean isInit() {
        return isInit;
    }

    public static void setInit(boolean init) {
        isInit = init;
    }


    public static boolean isLogin() {
        return isLogin;
    }

    public static void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * 设置渠道接口(调用插件function)
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void getChannelInstance() {
        // The plugin class must exist, implement TCISDKInterface and have an accessible
        // no-argument constructor. The three checked reflection failures are only logged and leave
        // instance as it was.
        try {
            Class clz = Class.forName("com.obnorel.sdk.plugin.TCIFunction");
            instance = (TCISDKInterface) clz.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.logError("TCISDK - getChannelInstance e: " + e.toString());
        } catch (InstantiationException e) {
            LogUtil.logError("TCISDK - getChannelInstance e: " + e.toString());
        } catch (IllegalAccessException e) {
            LogUtil.logError("TCISDK - getChannelInstance e: " + e.toString());
        }
    }

    public static String getCurrentChannel() {
        return currentChannel;
    }

    public static void setCurrentChannelId(String currentChannel) {
        TCISDK.currentChannel = currentChannel;
    }

    public static boolean hasBuyFlow() {
        return hasBuyFlow;
    }

    public static void setHasBuyFlow(boolean hasBuyFlow) {
        TCISDK.hasBuyFlow = hasBuyFlow;
    }

    public static boolean hasDestory() {
        return hasDestory;
    }

    public static void setHasDestory(boolean hasDestory) {
        TCISDK.hasDestory = hasDestory;
    }


    public static boolean hasLogin() {
        return hasLogin;
    }

    public static void setHasLogin(boolean hasLogin) {
        TCISDK.hasLogin = hasLogin;
    }

    public static boolean hasPayment() {
        return hasPayment;
    }

    public static void setHasPayment(boolean hasPayment) {
        TCISDK.hasPayment = hasPayment;
    }

    public static boolean hasPause() {
        return hasPause;
    }

    public static void setHasPause(boolean hasPause) {
        TCISDK.hasPause = hasPause;
    }

    public static boolean hasResume() {
        return hasResume;
    }

    public static void setHasResume(boolean hasResume) {
        TCISDK.hasResume = hasResume;
    }

    public static boolean hasStop() {
        return hasStop;
    }

    public static void setHasStop(boolean hasStop) {
        TCISDK.hasStop = hasStop;
    }

    public static boolean hasUserCenter() {
        return hasUserCenter;
    }

    public static void setHasUserCenter(boolean hasUserCenter) {
        TCISDK.hasUserCenter = hasUserCenter;
    }

    public static boolean hasAppBBS() {
        return hasAppBBS;
    }

    public static void setHasAppBBS(boolean hasAppBBS) {
        TCISDK.hasAppBBS = hasAppBBS;
    }

    public static boolean hasSwitchAccount() {
        return hasSwitchAccount;
    }

    public static void setHasSwitchAccount(boolean hasSwitchAccount) {
        TCISDK.hasSwitchAccount = hasSwitchAccount;
    }

    public static boolean hasRealNameRegister() {
        return hasRealNameRegister;
    }

    public static void setHasRealNameRegister(boolean hasRealNameRegister) {
        TCISDK.hasRealNameRegister = hasRealNameRegister;
    }

    public static boolean hasAntiAddiction() {
        return hasAntiAddiction;
    }

    public static void setHasAntiAddiction(boolean hasAntiAddiction) {
        TCISDK.hasAntiAddiction = hasAntiAddiction;
    }

    public static boolean hasReportRoleInfo() {
        return hasReportRoleInfo;
    }

    public static void setHasReportRoleInfo(boolean hasReportRoleInfo) {
        TCISDK.hasReportRoleInfo = hasReportRoleInfo;
    }

    public static boolean hasExit() {
        return hasExit;
    }

    public static void setHasExit(boolean hasExit) {
        TCISDK.hasExit = hasExit;
    }

    /**
     * Returns null until setChannelUserInfo has been called.
     */
    public static ChannelUserInfo getChannelUserInfo() {
        return userInfo;
    }

    public static void setChannelUserInfo(ChannelUserInfo info){
        userInfo=info;
    }


}
