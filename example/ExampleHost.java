/*
 * Runs a scripted session against the launched app and prints what each step causes. session sets
 * the server's version code and download link before launch, because launch waits for the version
 * check. It then splits each line into a command word and pipe-separated arguments for run, which
 * calls MainActivity, TCISDKDataReport, DialogUtil or NotifyService, or drives a dialog,
 * permission result, lifecycle step or due alarm through Robolectric. After each step,
 * printResults prints only what is new, using counters and sets kept in fields between calls.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cydevo.doa5if.AppHost;
import com.cydevo.doa5if.MainActivity;
import com.gl.notifyservice.NotifyService;
import com.obnorel.sdk.TCIInterface.TCISDKDataReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import cn.uc.gamesdk.UCGameSdk;
import mobi.daltelix.tstd.DialogUtil;

/**
 * Plays the Unity game's part: starts the app from its launcher, then does each line of the session
 * file named by -Dsession, as "name arg | arg | ...", and prints what came back.
 */
public class ExampleHost extends AppHost {
	/**
	 * Each counter counts the items of a growing list already printed. notificationsShown and
	 * alarmsShown instead hold the last printed totals, so only a change gets printed.
	 */
	private int ucSeen, serverSeen, toastsSeen, alarmsShown, notificationsShown;
	private AlertDialog dialogSeen;
	/**
	 * Notifications are compared by identity, so two with equal content still print once each, and
	 * one already printed is skipped later even while it stays posted.
	 */
	private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());

	@Test
	public void session() throws Exception {
		// With no property the code is 1, the same as freshProcess sets.
		server.latestCode = Integer.getInteger("version.code", 1);
		server.downloadUrl = System.getProperty("version.url", server.downloadUrl);
		MainActivity main = launch();
		System.out.println("> started " + main.getClass().getName());
		printResults();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("session")), StandardCharsets.UTF_8)) {
			// Blank lines and lines starting with # are skipped; a # after leading spaces is run
			// as a command.
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				System.out.println("> " + line);
				String[] words = line.trim().split("\\s+", 2);
				// Limit -1 keeps trailing empty fields: "OnEvent open_shop | 5 | " gives
				// open_shop, 5 and an empty third argument, which map turns into null.
				String[] args = words.length > 1 ? words[1].split("\\s*\\|\\s*", -1) : new String[0];
				run(main, words[0], args);
				// settle rather than a single idle, so replies to posts are in before printing.
				settle();
				printResults();
			}
		}
	}

	/**
	 * Returns null when args[at] is absent or empty. Each comma-separated pair splits at its first
	 * =, so "tab=gems,q=a=b" maps tab to gems and q to a=b. A repeated key keeps its last value,
	 * and a pair without = throws.
	 */
	private static Map<String, String> map(String[] args, int at) {
		if (args.length <= at || args[at].isEmpty()) {
			return null;
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : args[at].split(",")) {
			map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		return map;
	}

	/**
	 * Arguments are taken by position, so a missing one throws and ends the session.
	 */
	private static void run(MainActivity main, String name, String[] a) {
		Instrumentation android = InstrumentationRegistry.getInstrumentation();
		switch (name) {
		case "unity":
			// Integer.decode accepts hex, so "unity 0x11 | player7" sends 17 with a string
			// payload; with no second argument the payload is null.
			main.GetUntiyMessage(Integer.decode(a[0]), a.length > 1 ? a[1] : null);
			break;
		case "restartApplication":
			main.restartApplication();
			break;
		case "OnEvent":
			TCISDKDataReport.OnEvent(a[0], a[1], map(a, 2));
			break;
		case "OnMissionBegin":
			TCISDKDataReport.OnMissionBegin(a[0], a[1]);
			break;
		case "OnMissionEnd":
			TCISDKDataReport.OnMissionEnd(a[0], a[1], map(a, 2));
			break;
		case "OnMissionFail":
			TCISDKDataReport.OnMissionFail(a[0], a[1], map(a, 2));
			break;
		case "OnPurchase":
			TCISDKDataReport.OnPurchase(a[0], Integer.valueOf(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), a[4], map(a, 5));
			break;
		case "OnUse":
			TCISDKDataReport.OnUse(a[0], Integer.valueOf(a[1]), a[2], map(a, 3));
			break;
		case "OnReward":
			TCISDKDataReport.OnReward(Double.parseDouble(a[0]), a[1], a[2], map(a, 3));
			break;
		case "ShowDialogConfirm":
			DialogUtil.ShowDialogConfirm(a[0], a[1]);
			break;
		case "ShowDialogConfirmCancel":
			DialogUtil.ShowDialogConfirmCancel(a[0], a[1]);
			break;
		case "UnityAddNotify":
			NotifyService.UnityAddNotify(Integer.parseInt(a[0]), Long.parseLong(a[1]), Long.parseLong(a[2]), a[3], a[4], a[5], a[6]);
			break;
		case "UnityRemoveNotify":
			NotifyService.UnityRemoveNotify(Integer.parseInt(a[0]));
			break;
		case "UnityClearNotification":
			NotifyService.UnityClearNotification();
			break;
		case "press":
			// Needs a dialog to have been shown. Clicks whichever button's text equals the
			// argument exactly, and does nothing if neither matches.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				if (button != null && button.getText().toString().equals(a[0])) {
					button.performClick();
				}
			}
			break;
		case "permission":
			// Answers the last permission request; any word but grant denies every permission in
			// it.
			ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
			int[] results = new int[request.requestedPermissions.length];
			Arrays.fill(results, a[0].equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
			if (a[0].equals("grant")) {
				// Granting in the shadow application too makes the app's later permission checks
				// pass, not just the callback.
				shadowOf(app()).grantPermissions(request.requestedPermissions);
			}
			main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
			break;
		case "pause":
			android.callActivityOnPause(main);
			break;
		case "resume":
			android.callActivityOnResume(main);
			break;
		case "stop":
			android.callActivityOnStop(main);
			break;
		case "restart":
			android.callActivityOnRestart(main);
			break;
		case "destroy":
			android.callActivityOnDestroy(main);
			break;
		case "alarm":
			AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
			// The next alarm must exist. NotifyService runs synchronously on the alarm's saved
			// intent, so its notification is ready for printResults.
			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
			if (alarm.interval == 0) { // a repeating alarm stays until it is cancelled
				shadowOf(alarms).getNextScheduledAlarm();
			}
			Robolectric.buildIntentService(NotifyService.class, shadowOf(alarm.operation).getSavedIntent()).create().handleIntent();
			break;
		default:
			throw new IllegalArgumentException("no such line: " + name);
		}
	}

	/** Prints what came back since the last line; UnityPlayer prints each message itself. */
	private void printResults() {
		for (; ucSeen < UCGameSdk.calls.size(); ucSeen++) {
			System.out.println("  uc " + UCGameSdk.calls.get(ucSeen));
		}
		for (; serverSeen < server.reports.size(); serverSeen++) {
			System.out.println("  server " + server.reports.get(serverSeen));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != dialogSeen) {
			dialogSeen = dialog;
			System.out.println("  dialog " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
			System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
		}
		// getNextStartedActivity removes each intent it returns, so this drains the queue and none
		// prints twice.
		for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null;) {
			System.out.println("  started " + started);
		}
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			if (notificationsSeen.add(notification)) {
				System.out.println("  notification " + notification.extras.getString(Notification.EXTRA_TITLE) + " / "
						+ notification.extras.getString(Notification.EXTRA_TEXT));
			}
		}
		// The left operand is read before the assignment runs, so this compares old and new totals
		// and stores the new one: 1 then 1 prints nothing, 1 then 0 prints 0.
		if (notificationsShown != (notificationsShown = shadowOf(notifications).size())) {
			System.out.println("  notifications shown: " + notificationsShown);
		}
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		if (alarmsShown != (alarmsShown = shadowOf(alarms).getScheduledAlarms().size())) {
			System.out.println("  alarms scheduled: " + alarmsShown);
		}
	}
}
