/*
 * Supplies default behavior for each SDK entry point, which subclasses can override: setup in
 * doInit, lifecycle hooks, and account, payment, share, exit and anti-addiction requests. Several
 * requests are answered at once through the TCICallBack stored by setTCISDKListener, with
 * NONSUPPORT for login, share and payment and SUCCESS for logout, account switch and exit. doInit
 * stores the activity in TCISDK.CurrentContext, creates the role handler, asks for storage and
 * phone-state permissions, and starts reporting and a version check; doRequestPermissionsResult
 * reacts to the user's answers. The listener must be set and doInit called first, since later
 * methods use unionCallBack, posthandler and CurrentContext without null checks.
 */
package com.obnorel.sdk.TCIInterface;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.obnorel.sdk.PostRoleHandler;
import com.obnorel.sdk.TCICallBack;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.config.TCISDKConstant;
import com.obnorel.sdk.config.TCISDKStatusCode;
import com.obnorel.sdk.info.ChannelPayInfo;
import com.obnorel.sdk.info.GameRoleInfo;
import com.obnorel.sdk.utils.CheckVersionUtil;
import com.obnorel.sdk.utils.DataReportUtil;
import com.obnorel.sdk.utils.Util;

public abstract class TCISDKInterface {

    /**
     * Receives every result. It stays unset until setTCISDKListener is called, so it must be set
     * before any method that reports through it.
     */
    public TCICallBack unionCallBack;
    /**
     * Created in doInit and used by doReportRoleInfo, which therefore needs doInit to have run
     * first.
     */
    private PostRoleHandler posthandler;
    //初始化

    public void doInit(Activity context)
    {
        // Stored globally because doRequestPermissionsResult gets no activity argument and uses
        // this context to relaunch and to show toasts.
        TCISDK.CurrentContext=context;
        posthandler= new PostRoleHandler();
        // The two permissions are requested separately with their own request codes, 999 and 998.
        // The result handler matches on permission names, not on these codes.
        if (ContextCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(context,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    999);
        }

        if (ContextCompat.checkSelfPermission(context,
                "android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(context,
                    new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    998);
        } else {
            // The device id is set here only if phone-state access is already granted; a run
            // without that access skips this step.
            Util.SetDeviceId(context);
        }

        // requestPermissions does not wait for the user's answer, so reporting and the version
        // check start whether or not access has been granted.
        DataReportUtil.init();
        new CheckVersionUtil().check(context);
    }


   //登录

    public void doLogin(final Activity context)
    {
       // This base class does not support login: it reports NONSUPPORT to the listener right away
       // and shows no UI.
       unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.LOGIN,TCISDKStatusCode.COMMON_CODE_MSG.NONSUPPORT.getCode(),TCISDKStatusCode.COMMON_CODE_MSG.NONSUPPORT.getMessage(),null);
       return;
    }


    //注销

    public void doLoginOut(Activity context)
    {

        // Logout is reported under the SWITCH_ACCOUNT type with a success code, the same callback
        // that doSwitchAccount sends.
        unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.SWITCH_ACCOUNT, TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),null);
        return;
    }

    /**
     * The hooks from here to doStart are empty defaults for subclasses to override; only doResume
     * and doCreate act.
     */
    public void doPause(Activity context) {

    }

    public void doResume(Activity context) {
        // Hiding the bottom UI is applied on every resume as well as in doCreate.
        Util.hideBottomUIMenu(context);
    }

    public void doStop(Activity context) {
    }

    public void doDestory(Activity context) {
    }

    public void doRestart(Activity context) {
    }

    public void doNewIntent(Intent intent) {
    }

    public void doStart(Activity context) {
    }

    public void doActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
    }

    public void doCreate(Activity context)
    {
        Util.hideBottomUIMenu(context);
        Intent intent = context.getIntent();
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
        // forward, so this new instance finishes itself instead of adding a second copy of the
        // activity.
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            context.finish();
        }
    }

    public void doShare(Activity context, Bitmap image, TCISDKConstant.SHARE_TYPE share_type) {
        unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.SHARE, TCISDKStatusCode.COMMON_CODE_MSG.NONSUPPORT.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.NONSUPPORT.getMessage(),null);
    }

   //支付

    public void doPayment(Activity context, ChannelPayInfo channelPayInfo)
    {
        unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.PAYMENT, TCISDKStatusCode.COMMON_CODE_MSG.NONSUPPORT.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.NONSUPPORT.getMessage(),null);
        return;
    }

   //退出

    public void doExit(Activity context)
    {
        unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.EXIT, TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),null);
        return;
    }

    //切换账号


    public void doSwitchAccount(Activity context) {

        unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.SWITCH_ACCOUNT, TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode(), TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getMessage(),null);
        return;
    }

    public void doReportRoleInfo(Activity context,GameRoleInfo gameRoleInfo) {
       // The role info travels as the message obj with what=1, so posthandler handles it from its
       // message queue rather than within this call.
       Message msg   =new Message();
        msg.what =1;
        msg.obj  =gameRoleInfo;
        posthandler.sendMessage(msg);
    }

    public void doRealName(Activity context)
    {
    }

     //防沉迷


    public void doAntiAddiction(Activity context) {
        // Reports NO_DATA from the anti-addiction codes rather than a common code, because this
        // base class has no anti-addiction status to return.
        unionCallBack.callBack(TCISDKConstant.CALL_BACK_TYPE.ANTI_ADDICTION, TCISDKStatusCode.ANTI_ADDICTION_CODE_MSG.NO_DATA.getCode(), TCISDKStatusCode.ANTI_ADDICTION_CODE_MSG.NO_DATA.getMessage(),null);
        return;
    }

    public void setTCISDKListener(TCICallBack unionCallBack) {
        this.unionCallBack = unionCallBack;
    }

    public void setUIN(String uin)
    {
        // Requires TCISDK.getChannelUserInfo() to be non-null; nothing checks it here.
        TCISDK.getChannelUserInfo().setUIN(uin);
    }

    public void doRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
    {
        Log.d("TCI","requestCode="+requestCode);
        // permissions and grantResults are parallel arrays, so index i pairs each permission name
        // with its answer.
        for(int i=0;i<permissions.length;i++)
        {
            if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i]))
            {
                if (grantResults[i]==PackageManager.PERMISSION_GRANTED )
                {

                    //读写手机存储权限申请成功
                    Intent intent = TCISDK.CurrentContext.getPackageManager()
                            .getLaunchIntentForPackage(TCISDK.CurrentContext.getPackageName());
                    // A granted permission restarts the package's launch activity. CLEAR_TOP
                    // removes any activities above it if it is already in the task, so the app
                    // returns to its entry point.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TCISDK.CurrentContext.startActivity(intent);
                }
                else
                {
                    // A refusal only shows a short toast asking the user to allow storage access
                    // in settings; nothing is requested again.
                    Toast.makeText(TCISDK.CurrentContext,"您没有授权读写手机存储权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();
                }
            }

            // Both checks run for each entry, so a result that grants both permissions starts the
            // launch activity once per grant.
            if("android.permission.READ_PHONE_STATE".equals(permissions[i]))
            {
                if (grantResults[i]==PackageManager.PERMISSION_GRANTED)
                {
                    //读写手机信息权限申请成功
                    Intent intent = TCISDK.CurrentContext.getPackageManager()
                            .getLaunchIntentForPackage(TCISDK.CurrentContext.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TCISDK.CurrentContext.startActivity(intent);
                }
                else
                {
                    // The phone-state refusal likewise shows only a toast pointing the user to
                    // settings.
                    Toast.makeText(TCISDK.CurrentContext,"您没有授权获取手机信息权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Screen capture and configuration changes do nothing in this base class.
     */
    public void doScreenCapturer(Activity context)
    {

    }
    public void doConfigurationChanged(Configuration newConfig)
    {

    }



}
