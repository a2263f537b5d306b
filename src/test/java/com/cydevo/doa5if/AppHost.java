package com.cydevo.doa5if;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.utils.Util;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;
import sdkvendor.VendorServer;

/**
 * Runs the app as Android starts it, with the UC stand-in and the vendor-server replacement, each
 * test from a fresh process state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected static VendorServer server;
	protected static String serverRoot;

	@Before
	public void freshProcess() throws Exception {
		if (server == null) {
			server = new VendorServer(Util.getAppkey(app()), 1, "");
			serverRoot = server.start();
		}
		System.setProperty("tci.server", serverRoot);
		server.reports.clear();
		server.latestCode = 1;
		server.downloadUrl = serverRoot + "download/game.apk";
		UnityPlayer.messages.clear();
		UCGameSdk.reset();
		TCISDK.releaseInstance();
		TCISDK.setInit(false);
		TCISDK.setLogin(false);
		TCISDK.setChannelUserInfo(null);
		Util.showSlash = false;
		Field deviceId = Util.class.getDeclaredField("deviceId");
		deviceId.setAccessible(true);
		deviceId.set(null, null);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's manifest meta-data, as the package manager hands it out. */
	protected static Bundle metaData() {
		return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
	}

	/** Runs the main looper until check holds, for at most 15 s. */
	protected static void waitFor(BooleanSupplier check) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (check.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the server to have at least count reports at endpoint, and returns them all. */
	protected static List<VendorServer.Report> reports(String endpoint, int count) {
		List<VendorServer.Report> found = new ArrayList<VendorServer.Report>();
		waitFor(() -> {
			found.clear();
			synchronized (server.reports) {
				for (VendorServer.Report report : server.reports) {
					if (report.endpoint.equals(endpoint)) {
						found.add(report);
					}
				}
			}
			return found.size() >= count;
		});
		return found;
	}

	/** Waits for the server to have a report at endpoint, and returns the newest. */
	protected static VendorServer.Report report(String endpoint) {
		List<VendorServer.Report> found = reports(endpoint, 1);
		return found.get(found.size() - 1);
	}

	/** Creates, starts and resumes an activity for intent, resolved through the manifest. */
	protected static Activity start(Intent intent) throws ClassNotFoundException {
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Waits for the next activity the app starts. */
	protected static Intent nextStarted() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the app from its launcher, following each started activity until MainActivity is up. */
	protected static MainActivity launch() throws ClassNotFoundException {
		Activity activity = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		while (!(activity instanceof MainActivity)) {
			activity = start(nextStarted());
		}
		waitFor(TCISDK::isInit);
		report("user/GetVersion");
		return (MainActivity) activity;
	}

	/** Starts MainActivity as the splash screen does, and waits for UC init and the version check. */
	protected static MainActivity startMain() throws ClassNotFoundException {
		MainActivity main = (MainActivity) start(new Intent("TCISDK.MAIN"));
		waitFor(TCISDK::isInit);
		report("user/GetVersion");
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// the permission requests
		}
		return main;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a reply that is still on its way arrive, where a test checks that nothing comes. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			idle();
		}
	}

	/** Sends a Unity message to MainActivity and lets its answers arrive. */
	protected static void unity(MainActivity main, int code, Object payload) {
		main.GetUntiyMessage(code, payload);
		idle();
	}

	/** The params of the newest UC call of that name, or null. */
	protected static SDKParams ucCall(String method) {
		SDKParams params = null;
		for (Map.Entry<String, SDKParams> call : UCGameSdk.calls) {
			if (call.getKey().equals(method)) {
				params = call.getValue();
			}
		}
		return params;
	}

	/** The names of the UC calls made, oldest first. */
	protected static List<String> ucMethods() {
		List<String> methods = new ArrayList<String>();
		for (Map.Entry<String, SDKParams> call : UCGameSdk.calls) {
			methods.add(call.getKey());
		}
		return methods;
	}

	/** The messages sent to Unity, each as "object.method message". */
	protected static List<String> unityMessages() {
		List<String> sent = new ArrayList<String>();
		for (String[] message : UnityPlayer.messages) {
			sent.add(message[0] + "." + message[1] + " " + message[2]);
		}
		return sent;
	}
}
