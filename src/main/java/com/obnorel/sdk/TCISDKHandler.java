package com.obnorel.sdk;

import android.content.Context;

import com.obnorel.sdk.utils.Util;

/**
 * Puts the app's id, key, device id and supplier type into TCISDK, where the data reports read
 * them.
 */
public class TCISDKHandler {

    private static TCISDKHandler instance;

    public static TCISDKHandler getInstance() {
        if (instance == null) {
            instance = new TCISDKHandler();
        }
        return instance;
    }

    public void init(Context context) {
        TCISDK.setAppId(Util.getAppid(context));
        TCISDK.setAppKey(Util.getAppkey(context));
        TCISDK.setDeviceId(Util.GetDeviceId());
        TCISDK.USType = Util.getMetaData(context, "USType");
    }
}
