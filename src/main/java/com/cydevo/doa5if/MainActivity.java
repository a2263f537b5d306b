/*
 * Bridges a Unity game to the TCI channel SDK. Callers pass a message code and an optional
 * '#'-joined string to GetUntiyMessage. The unityEvent Handler turns these into SDK calls, and the
 * listener set in setUnionSDKListener sends SDK results back to the SDKCallBackObj GameObject
 * through SendMessageToUnity. onCreate must run first, because it fills the static mUniSdk, appId
 * and currentActivity that the handler and callbacks read. Every lifecycle callback except
 * onBackPressed forwards to the matching SDK method.
 */
package com.cydevo.doa5if;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obnorel.sdk.TCICallBack;
import com.obnorel.sdk.TCIInterface.TCISDKInterface;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.config.TCISDKConstant.CALL_BACK_TYPE;
import com.obnorel.sdk.config.TCISDKConstant.SHARE_TYPE;
import com.obnorel.sdk.config.TCISDKStatusCode;
import com.obnorel.sdk.info.ChannelPayInfo;
import com.obnorel.sdk.info.GameRoleInfo;
import com.obnorel.sdk.utils.LogUtil;
import com.obnorel.sdk.utils.Util;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Every UnitySendMessage targets this GameObject, and the constants below name the methods on
	 * it that receive results.
	 */
	private static final String GAMEOBJECTNAME = "SDKCallBackObj";
	private static final String InitName = "OnInit";
	private static final String LOGINNAME = "OnLogin";
	private static final String SwicthAccount = "SwicthAccount";
	private static final String ExitName = "OnExit";
	private static final String CallExitName = "CallExit";
	private static final String USType = "OnUSType";
	private static final String GetPackName = "GetPackName";
	private static final String OnShare = "OnShare";
	private static final String Payment = "Payment";
	private static final String GetAntiAddcitionData = "GetAntiAddcitionData";	// 防沉迷信息返回

	
	/**
	 * Values for Message.what in unityEvent. A code with no case in the switch, such as SDKINIT or
	 * RESTART, falls through and does nothing.
	 */
	private static final int SDKINIT = 0x1;
	private static final int SDKLOGIN = 0x2;
	private static final int SDKLOGOUT = 0x3;
	private static final int SDKPAYMENT = 0xd;
	private static final int SDKEXIT = 0xe;
	private static final int SDKSWITCHACCOUNT = 0xf;
	private static final int SDKREPORTROLEINFO = 0x10;
	private static final int SDKSETUIN = 0x11;
	private static final int SDKUSTYPE = 0x12;
	private static final int SDKSHARE = 0x13;
	private static final int REQEXIT = 0x14;
	private static final int RESTART = 0x1e;
	private static final int GETPACKNAME = 0x1f;
	private static final int ANTIADDICTION = 0x20;	// 调用防沉迷

	
	/**
	 * Read from the app in onCreate, and appId is appended to the login string sent to Unity.
	 */
	static String appId;
	static String appKey;
	static String appSecret;
	/**
	 * Rebuilt on each SDK callback and used only to compose the debug log line.
	 */
	String backType;
	String backCode;
	String backMessage;
	String backData;
	/**
	 * Assigned at the end of onCreate, and the handler cases and GetPackageName pass it to the
	 * SDK.
	 */
	private static Activity currentActivity;
	private static TCISDKInterface mUniSdk; // 声明unionsdk 接口类

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that built the
	 * activity, and every case below runs there.
	 */
	private Handler unityEvent = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//登陆
			case SDKLOGIN:
				mUniSdk.doLogin(currentActivity);
				break;
			//登出
			case SDKLOGOUT:
				mUniSdk.doLoginOut(currentActivity);
				break;
			//充值
			case SDKPAYMENT:
				
				 if(msg.obj !=null)
		         {
				 
						// Splitting with limit -1 keeps trailing empty fields. The string needs at
						// least 13 fields in this order: id, name, type, price, count,
						// description, original price, order id, UIN, rate, currency, ext1, ext2.
						// For example, "1001#Gems#1#600#1#desc#600#o1#u1#10#CNY##" gives 13
						// entries, the last two empty. Fields 3, 4, 6 and 9 go through
						// Integer.valueOf, so a non-numeric value there throws
						// NumberFormatException.
						String msgstr = msg.obj.toString();
						String[] list = msgstr.split("\\#", -1);
						ChannelPayInfo payinfo = new ChannelPayInfo();
						payinfo.setItemId(list[0]);
						payinfo.setItemName(list[1]);
						payinfo.setItemType(list[2]);
						payinfo.setItemPrice(Integer.valueOf(list[3]));
						payinfo.setItemCount(Integer.valueOf(list[4]));
						payinfo.setItemDescription(list[5]);
						payinfo.setItemOrginalPrice(Integer.valueOf(list[6]));
						payinfo.setTCIOrderId(list[7]);//天策订单ID
						payinfo.setChannelUIN(list[8]);
						payinfo.setRate(Integer.valueOf(list[9]));
						payinfo.setCurrency(list[10]);
						payinfo.setExt1(list[11]);
						payinfo.setExt2(list[12]);
						mUniSdk.doPayment(currentActivity, payinfo);
		         }
				break;
			//退出
			case SDKEXIT:
				mUniSdk.doExit(currentActivity);
				break;
				//切换账号
			case SDKSWITCHACCOUNT:
				mUniSdk.doSwitchAccount(currentActivity);
				break;
				//上传角色信息
			case SDKREPORTROLEINFO:
				 if(msg.obj !=null)
		         {
				 
						// Expects at least 17 '#'-separated fields. Fields 10, 13, 14 and 15 go
						// through Integer.parseInt, and the rest are passed as strings.
						String msgstr = msg.obj.toString();
						String[] list = msgstr.split("\\#", -1);

						GameRoleInfo roleinfo = new GameRoleInfo();


						roleinfo.setRoleId(list[0]);
						roleinfo.setRoleName(list[1]);
						roleinfo.setZoneId(list[2]);
						roleinfo.setZoneName(list[3]);
						roleinfo.setLevel(list[4]);
						roleinfo.setBalance(list[5]);
						roleinfo.setUserVip(list[6]);
						roleinfo.setUserPartyName(list[7]);
						roleinfo.setRoleCTime(list[8]);
						roleinfo.setRoleLevelMTime(list[9]);
						roleinfo.setProfessionId(Integer.parseInt(list[10]));
						roleinfo.setProfession(list[11]);
						roleinfo.setGender(list[12]);
						roleinfo.setPower(Integer.parseInt(list[13]));
						roleinfo.setUserPartyId(Integer.parseInt(list[14]));
						roleinfo.setUserPartyRoleId(Integer.parseInt(list[15]));
						roleinfo.setUserPartyRoleName(list[16]);
						mUniSdk.doReportRoleInfo(currentActivity, roleinfo);
		         }
				break;
				//设置uin
			case SDKSETUIN:
				// Unlike the payment and role cases, obj is not null-checked here, so it must be
				// supplied.
				mUniSdk.setUIN(msg.obj.toString());
				break;
				//获取支付方式
			case SDKUSTYPE:
				// Answers immediately from the value Util.getMetaData returns for key "USType",
				// without going through the SDK.
				SendMessageToUnity(USType, Util.getMetaData(currentActivity, "USType"));

				break;
				//分享
			case SDKSHARE:
				{
					// obj is "path#type". Type 0 selects WECHAT, 1 selects MOMENTS, and any other
					// integer keeps DEFAULT, so "/sdcard/shot.png#1" shares to MOMENTS. If
					// decodeFile returns null, nothing is shared and no OnShare reply is sent.
					String filename = msg.obj.toString().split("\\#", -1)[0];
				   	String stype = msg.obj.toString().split("\\#", -1)[1];
				   	
				   	Bitmap bitmap = BitmapFactory.decodeFile(filename);
				   	SHARE_TYPE shareType = SHARE_TYPE.DEFAULT;
				   	if(Integer.parseInt(stype) == 0 )
				   	{
				   		shareType = SHARE_TYPE.WECHAT;
				   	}
				   	else if(Integer.parseInt(stype) == 1 )
				   	{
				   		shareType = SHARE_TYPE.MOMENTS;		//朋友圈
				   	}
				   	
				   	if( bitmap !=null )
				   	{	
				   		mUniSdk.doShare(currentActivity,bitmap,shareType);
				   	}
				}
				break;
				//退出游戏
			case REQEXIT:
				OnReqExit();
				break;
				//防沉迷
			case ANTIADDICTION:
				mUniSdk.doAntiAddiction(currentActivity);
				break;
			//获取包名
			case GETPACKNAME:
				GetPackageName();
				break;
			}

		}
	};

	/**
	 * Only the positive button calls doExit, whose EXIT callback then reports OnExit to Unity. The
	 * negative button just lets the dialog close.
	 */
	private void OnReqExit() {
		new AlertDialog.Builder(this)
		.setTitle("确认退出吗？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						mUniSdk.doExit(currentActivity);
						
					}
				})
				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}
	

	/**
	 * 发送执行结果给游戏
	 */
	private void SendMessageToUnity(String method, String message) {
		// Delivers message as the single string argument of the named method on SDKCallBackObj.
		UnityPlayer.UnitySendMessage(GAMEOBJECTNAME, method, message);
	}
	


	private void setUnionSDKListener() {
		mUniSdk.setTCISDKListener(new TCICallBack() {

			/**
			 * @param type
			 *            回调类型
			 * @param code
			 *            回调值
			 * @param message
			 *            回调消息
			 * @param results
			 *            返回数据
			 * 
			 */
			@Override
			public void callBack(CALL_BACK_TYPE type, int code, String message,
					String results) {

				// These fields only feed the log line below and are not sent to Unity.
				backType = "类型: " + type + "\r\n";
				backCode = "状态码: " + code + "\r\n";
				backMessage = "说明: " + message + "\r\n";
				backData = "数据: " + results + "\r\n";

				LogUtil.logDebug("收到回调: " + backType + backCode + backMessage
						+ backData, 1);

				// 登陆返回
				if (type == CALL_BACK_TYPE.LOGIN) {
					// Only a successful login reaches Unity. A failure code, or a JSONException
					// from a missing key, sends nothing.
					if (code == TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode()) {
						try {
							// 登陆成功
							JSONObject result = new JSONObject(results);
							String tcigamecode = result.getString("code");
							String uin = result.getString("uin");
							String channel = TCISDK.getCurrentChannel();
							String ext1 = result.getString("ext1");
							boolean hasExit = TCISDK.hasExit();

							// The Unity side receives seven '$'-separated fields in this order:
							// status code, game code, uin, ext1, channel, appId and hasExit, the
							// last as "true" or "false".
							String loginData = String.format(
									"%s$%s$%s$%s$%s$%s$%s", code, tcigamecode,
									uin, ext1, channel, appId, hasExit);
							SendMessageToUnity(LOGINNAME, loginData);
						} catch (JSONException e) {

						}
					}

				}

				// 切换账号回调
				if (type == CALL_BACK_TYPE.SWITCH_ACCOUNT ) {
					
						// Sent whatever the status code is.
						SendMessageToUnity(SwicthAccount,
								"切换账号！");
						
				}

				// 退出游戏
				if (type == CALL_BACK_TYPE.EXIT && code == TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode()) {
					// A failed exit sends nothing.
					SendMessageToUnity(ExitName, "退出成功!");
				}
				// 分享结果
				if (type == CALL_BACK_TYPE.SHARE ) {
					if( code == TCISDKStatusCode.COMMON_CODE_MSG.SUCCESS.getCode() )
					{
						// Unity gets "0" for the success code and "1" for any other code.
						SendMessageToUnity(OnShare, "0");
					}
					else
					{
						SendMessageToUnity(OnShare, "1");
					}
					
				}

				// 防沉迷
				if(type == CALL_BACK_TYPE.ANTI_ADDICTION)
				{
					// Forwards the raw status code as a decimal string.
					SendMessageToUnity(GetAntiAddcitionData, code+"");
				}
				
	
			}

		});
	}


	public void GetPackageName() {
		// The result goes back as a Unity message, not as a return value.
		SendMessageToUnity(GetPackName, currentActivity.getPackageName());
	}
	
	public void GetUntiyMessage(int code, Object obj) {
		// obtainMessage stores code in what and obj in obj. sendToTarget queues the message, so
		// the work runs later on the handler's thread, not in the caller's.
		unityEvent.obtainMessage(code, obj).sendToTarget();
	}

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is passed on to the SDK after the framework has handled it.
		mUniSdk.doActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mUniSdk.doRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBottomUIMenu(); // 隐藏底部导航栏

		// The listener is registered before doInit, so it is already in place for any callback
		// raised during initialization.
		mUniSdk = TCISDK.getInstance();
		
		appId = Util.getAppid(this);
		appKey = Util.getAppkey(this);		
		
		setUnionSDKListener();
		mUniSdk.doInit(this);

		mUniSdk.doCreate(this);
		// currentActivity is set last, so handler messages processed before this line would pass
		// null to the SDK.
		currentActivity = this;
	}

	@Override
	public void onDestroy() {
		Log.d("test", "onDestroy");
		mUniSdk.doDestory(this);
		super.onDestroy();

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mUniSdk.doNewIntent(intent);
	}

	@Override
	public void onPause() {
		Log.d("test", "onPause");
		mUniSdk.doPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("test", "onRestart");
		mUniSdk.doRestart(this);
	}

	@Override
	public void onResume() {
		hideBottomUIMenu();
		mUniSdk.doResume(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		mUniSdk.doStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.d("test", "onStop");
		mUniSdk.doStop(this);
		super.onStop();
	}



    /**
     * A background thread fetches the package's launch intent, starts it with CLEAR_TOP and then
     * kills its own process. finish() runs at once on the calling thread, possibly before that
     * thread starts.
     */
    public void restartApplication() {
    	
        new Thread() {  
             public void run() {  
            	 Log.d("test1","restartApplication");  
                 Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(  
                         getBaseContext().getPackageName());  
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
                 startActivity(intent);  
                 //杀掉以前进程  
                 android.os.Process.killProcess(android.os.Process.myPid());  
             }  
      }.start();  
      finish();    

    }
    
}
