/*
 * Stand-in for the UC game SDK (a sign-in and billing service this project does not rebuild). It
 * keeps each call with its params and answers through the registered receivers' @Subscribe
 * methods on the main thread: init succeeds, login makes a session id, pay is never paid, exit and
 * logout succeed.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();

	/** Each call as method name and params, oldest first. */
	public static final List<Map.Entry<String, SDKParams>> calls = new ArrayList<Map.Entry<String, SDKParams>>();

	private static final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private static boolean initialized = false;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	/** Forgets receivers, init and calls, as a new process would. */
	public static void reset() {
		receivers.clear();
		calls.clear();
		initialized = false;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		record("initSdk", activity, params);
		initialized = true;
		answer(1);
	}

	public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInit();
		record("login", activity, params);
		answer(4, UUID.randomUUID().toString().replace("-", ""));
	}

	public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInit();
		record("pay", activity, params);
		answer(8, (Object) null);
	}

	public void submitRoleData(Context context, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInit();
		record("submitRoleData", context, params);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInit();
		record("exit", activity, params);
		answer(15);
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInit();
		record("logout", activity, params);
		answer(13);
	}

	private static void checkInit() throws AliNotInitException {
		if (!initialized) {
			throw new AliNotInitException();
		}
	}

	private static void record(String method, Context context, SDKParams params) throws AliLackActivityException {
		if (context == null) {
			throw new AliLackActivityException();
		}
		calls.add(new AbstractMap.SimpleEntry<String, SDKParams>(method, params));
	}

	/** Calls each receiver's private @Subscribe(event) method with args, on the main thread. */
	private static void answer(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe == null || subscribe.event() != event) {
							continue;
						}
						method.setAccessible(true);
						try {
							method.invoke(receiver, args);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						} catch (InvocationTargetException e) {
							throw new RuntimeException(e.getCause());
						}
					}
				}
			}
		});
	}
}
