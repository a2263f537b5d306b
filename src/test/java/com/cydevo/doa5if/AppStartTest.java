/*
 * Drives app start under Robolectric from AppHost's fresh state. It covers TCISDK filled from
 * manifest meta-data, the proxy application hook, the splash and UC start screens, MainActivity's
 * immersive mode and permission chain, the version check with its upgrade dialog, and receiver
 * cleanup. Tests launch through the manifest with start or startMain, or build an activity
 * directly. They then read outcomes from Robolectric shadows, the UCGameSdk call log, Unity
 * messages and VendorServer reports. The version check and posts answer on other threads, so tests
 * wait through waitFor, report and settle.
 */
package com.cydevo.doa5if;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import com.obnorel.sdk.IApplicationListener;
import com.obnorel.sdk.TCIApplication;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.plugin.uc.UCStartActivity;
import com.obnorel.sdk.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;
import sdkvendor.VendorServer;

public class AppStartTest extends AppHost {

	/** A proxy application, as meta-data TCI_APPLICATION_PROXY_NAME names one. */
	public static class Proxy implements IApplicationListener {
		/**
		 * Records callbacks in arrival order so the test can check that attach comes before create
		 * and configuration.
		 */
		static final List<String> calls = new ArrayList<String>();

		public void onProxyCreate() {
			calls.add("create");
		}

		public void onProxyConfigurationChanged(Configuration newConfig) {
			calls.add("configuration");
		}

		public void onProxyAttachBaseContext(Context base) {
			calls.add("attach");
		}
	}

	@Test
	public void applicationStartPutsAppConfigIntoTheSdk() {
		// The test makes no calls first, so the application start that Robolectric runs before
		// each test must already have filled these from meta-data.
		assertSame(app(), TCIApplication.CurrentContext);
		assertEquals("10001", TCISDK.getAppId());
		assertEquals("sample-app-key", TCISDK.getAppKey());
		assertEquals("UC", TCISDK.USType);
	}

	@Test
	public void hostStartSetsTheDeviceIdOnlyWithPhoneState() {
		TCIApplication application = (TCIApplication) app();
		// The first onCreate runs without READ_PHONE_STATE and leaves the id null. After the grant
		// the id is 32 upper-case hex characters, and it stays in that form with Bluetooth
		// unsupported.
		application.onCreate(app());
		assertNull(TCISDK.getDeviceId());
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		application.onCreate(app());
		assertTrue(TCISDK.getDeviceId().matches("[0-9A-F]{32}"));
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		application.onCreate(app());
		assertTrue(TCISDK.getDeviceId().matches("[0-9A-F]{32}"));
	}

	@Test
	public void proxyNamedInMetaDataGetsTheApplicationCallbacks() {
		// The entry goes into the package manager's live meta-data before a new TCIApplication is
		// built, because the proxy must exist by attachBaseContext, the first call it records.
		metaData().putString("TCI_APPLICATION_PROXY_NAME", Proxy.class.getName());
		TCIApplication application = new TCIApplication();
		application.attachBaseContext(app());
		application.onCreate(app());
		application.onConfigurationChanged(new Configuration());
		assertEquals(asList("attach", "create", "configuration"), Proxy.calls);
	}

	@Test
	public void splashWithUsSplashZeroGoesOnAtOnce() throws Exception {
		// With USSplash 0 the splash forwards and finishes within setup, with no looper run
		// needed.
		metaData().putInt("USSplash", 0);
		Activity splash = start(new Intent("TCISDK.MWMain"));
		assertEquals("TCISDK.MAIN", shadowOf(app()).getNextStartedActivity().getAction());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void ucStartScreenOpensMain1OnInitSuccess() throws Exception {
		// setup takes the UC screen through create, start and resume. Init already reports success
		// by then, and its started intent resolves to MainActivity.
		ActivityController<UCStartActivity> uc = Robolectric.buildActivity(UCStartActivity.class).setup();
		assertTrue(TCISDK.isInit());
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertTrue(uc.get().isFinishing());
		// Once it is gone, the game screen alone answers the UC events.
		MainActivity main = (MainActivity) start(next);
		uc.destroy();
		main.GetUntiyMessage(0x2, null);
		settle();
		// settle gives a second, late answer time to arrive before the count is checked.
		assertEquals(1, unityMessages().size());
	}

	@Test
	public void mainScreenHidesBarsAndAsksForPhoneState() throws Exception {
		MainActivity main = startMain();
		// Only these three flags are masked in, so other visibility bits don't affect the check.
		int bars = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		assertEquals(bars, main.getWindow().getDecorView().getSystemUiVisibility() & bars);
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// Without the phone permission, the last request is code 998 for it.
		assertEquals(998, request.requestCode);
		assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
		assertTrue(TCISDK.hasLogin() && TCISDK.hasExit());
	}

	@Test
	public void mainScreenWithPhoneStateReadsTheDeviceIdAndAsksForStorage() throws Exception {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		MainActivity main = startMain();
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// Once phone state is granted, the chain moves on to code 999 for storage, and the device
		// id is read.
		assertEquals(999, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		assertTrue(Util.GetDeviceId().matches("[0-9A-F]{32}"));
	}

	@Test
	public void duplicateBroughtToFrontFinishesWithoutUcInit() throws Exception {
		// The flag marks a second copy of the main screen. The report wait shows it still checks
		// the version, but it finishes and never calls UCGameSdk.
		Activity main = start(new Intent("TCISDK.MAIN").addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		report("user/GetVersion");
		idle();
		assertTrue(main.isFinishing());
		assertTrue(UCGameSdk.calls.isEmpty());
	}

	@Test
	public void permissionGrantRelaunchesAndDenialShowsItsToast() throws Exception {
		MainActivity main = startMain();
		main.onRequestPermissionsResult(998, new String[] { Manifest.permission.READ_PHONE_STATE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		// Granting 998 relaunches through TCINoticeActivity with CLEAR_TOP. Denying 999 shows the
		// storage toast and starts nothing.
		Intent relaunch = shadowOf(app()).getNextStartedActivity();
		assertEquals("com.obnorel.sdk.TCINoticeActivity", relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		main.onRequestPermissionsResult(999, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("您没有授权读写手机存储权限，请在设置中打开授权", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void newerServerVersionShowsUpgradeDialogThatOpensTheDownload() throws Exception {
		// Code 2 is above the app's own version, as sameServerVersionShowsNoDialog at code 1
		// implies. The check must be signed and carry appid, supplier and channel.
		server.latestCode = 2;
		MainActivity main = startMain();
		VendorServer.Report check = report("user/GetVersion");
		assertTrue(check.signOk);
		assertEquals("10001", check.fields.get("appid"));
		assertEquals("UC", check.fields.get("supplier"));
		assertEquals("UC01", check.fields.get("channel"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle());
		// A device whose browser is not the stock one.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
		// With checkActivities on, starting an intent that no activity resolves throws.
		// Registering this browser for http views shows the download intent is one a device
		// without the stock browser can open.
		shadowOf(app()).checkActivities(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(server.downloadUrl), view.getData());
		assertTrue(main.isFinishing());
	}

	@Test
	public void sameServerVersionShowsNoDialog() throws Exception {
		startMain();
		// latestCode stays at the 1 from freshProcess, so even after settle no dialog may appear.
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void destroyUnregistersTheUcReceiver() throws Exception {
		// Built directly so the test keeps the controller and can walk it through a full pause,
		// stop and restart cycle before destroy.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent("TCISDK.MAIN")).setup();
		waitFor(TCISDK::isInit);
		main.pause().resume().pause().stop().restart().start().resume().pause().stop().destroy();
		UCGameSdk.defaultSdk().login(main.get(), null);
		idle();
		assertTrue(unityMessages().isEmpty());
		// The login still reaches UCGameSdk but yields no Unity message, so the receiver is gone,
		// and the restart cycle caused no second initSdk.
		assertEquals(asList("initSdk", "login"), ucMethods());
	}
}
