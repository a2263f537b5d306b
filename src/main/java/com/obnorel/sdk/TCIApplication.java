/*
 * Application class that reads the app id and key, records the device id, and initializes the SDK
 * handler and device info at startup. Before onCreate, attachBaseContext reads a proxy class name
 * from meta-data and instantiates it by reflection as an IApplicationListener. It then forwards
 * attach, create and configuration-change events to that listener. When no proxy is configured or
 * loading fails, the listener stays null and forwarding is skipped.
 */
package com.obnorel.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.obnorel.sdk.info.DeviceInfo;
import com.obnorel.sdk.info.TCIPlatformInfo;
import com.obnorel.sdk.utils.Util;

public class TCIApplication extends Application {

    /**
     * Set to the application at the start of onCreate(); the onCreate(Context) overload leaves it
     * as it is.
     */
    public static Context CurrentContext;

    private IApplicationListener listener;
    /**
     * Replaced by a new object on every onCreate call, holding the app id and key read through
     * Util.
     */
    public static TCIPlatformInfo AppInfo;
    private int REQUEST_READ_PHONE_STATE = 999;
    private static final String PROXY_NAME = "TCI_APPLICATION_PROXY_NAME";
    private static final String DEFAULT_PKG_NAME = "com.obnorel.sdk.plugin";

    /**
     * On API 23 and later, READ_PHONE_STATE is a runtime permission, so the device id is stored
     * only if it is already granted; this method never requests it. Older versions grant it at
     * install, so the id is always set there. The proxy's onProxyCreate runs last, after SDK and
     * device info setup.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        CurrentContext = this;
        super.onCreate();
        AppInfo = new TCIPlatformInfo();
        AppInfo.setAppId(Util.getAppid(this));
        AppInfo.setAppKey(Util.getAppkey(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                //已被授权
                Util.SetDeviceId(this);
            }
        }else {
            Util.SetDeviceId(this);
        }
        //做SDK接口初始化工作
        TCISDKHandler.getInstance().init(getApplicationContext());
        DeviceInfo.Init(this);

        if (listener != null) {
            listener.onProxyCreate();
        }
    }

    /**
     * Same startup steps as onCreate(), but it reads the app id, key and device id from the given
     * context and does not set CurrentContext. It also calls Application.onCreate itself.
     */
    @SuppressLint("NewApi")
    public void onCreate(Context context) {
        super.onCreate();
        AppInfo = new TCIPlatformInfo();
        AppInfo.setAppId(Util.getAppid(context));
        AppInfo.setAppKey(Util.getAppkey(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                //已被授权
                Util.SetDeviceId(context);
            }
        } else {
            Util.SetDeviceId(context);
        }

        //做SDK接口初始化工作
        TCISDKHandler.getInstance().init(context);
        DeviceInfo.Init(context);

        if (listener != null) {
            listener.onProxyCreate();
        }
    }

    /**
     * The platform calls this before onCreate, so the proxy listener is created here and is ready
     * when onProxyCreate is called later.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        listener = initProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Returns null when the meta-data is absent or empty, or when the class can't be found or
     * instantiated; those exceptions are printed, not thrown. newInstance needs an accessible
     * no-argument constructor.
     */
    private IApplicationListener initProxyApplication() {
        IApplicationListener listener = null;
        // The value is either a full class name or one starting with ".", which is resolved under
        // com.obnorel.sdk.plugin. For example, ".App" becomes "com.obnorel.sdk.plugin.App".
        String applicationClassName = Util.getMetaData(this,PROXY_NAME);
        if (applicationClassName==null || Util.isNullOrEmpty(applicationClassName)){
            return listener;
        }
        if (applicationClassName.startsWith(".")) {
            applicationClassName = DEFAULT_PKG_NAME + applicationClassName;
        }

        try {
            Class clz = Class.forName(applicationClassName);
            listener = (IApplicationListener) clz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }
}
