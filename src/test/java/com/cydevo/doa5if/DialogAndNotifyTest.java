/*
 * Checks two Android bridges that Unity calls. DialogUtil shows alert dialogs, and their button
 * clicks must come back as Unity messages. NotifyService schedules an AlarmManager alarm for each
 * notification. Robolectric does not fire alarms by itself, so each notification test takes the
 * intent saved in the next scheduled alarm, delivers it to a newly built NotifyService and reads
 * the result from the shadow NotificationManager. Every test except the last starts the main
 * activity first.
 */
package com.cydevo.doa5if;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.gl.notifyservice.NotifyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import mobi.daltelix.tstd.DialogUtil;

public class DialogAndNotifyTest extends AppHost {

	private static AlarmManager alarms() {
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Acts on whichever alert dialog was shown last, so call it while the dialog under test is
	 * still the newest; which is a DialogInterface.BUTTON_* constant.
	 */
	private static void clickButton(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		idle();
	}

	@Test
	public void confirmDialogSendsConfirm() throws Exception {
		startMain();
		DialogUtil.ShowDialogConfirm("Saved.", "Notice");
		idle();
		assertEquals("Notice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickButton(DialogInterface.BUTTON_POSITIVE);
		// The list must hold only this one message, and the expected entry ends in a space with
		// nothing after the method name.
		assertEquals(asList("ThirdUtil.Confirm "), unityMessages());
	}

	@Test
	public void confirmCancelDialogSendsCancel() throws Exception {
		startMain();
		DialogUtil.ShowDialogConfirmCancel("Leave?", "Question");
		idle();
		assertEquals("Leave?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		clickButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(asList("ThirdUtil.Cancel "), unityMessages());
	}

	@Test
	public void addNotifySchedulesAnAlarmWhoseFiringPostsTheNotification() throws Exception {
		startMain();
		long now = System.currentTimeMillis();
		// The arguments are id 7, a 60000 ms delay, a 0 repeat interval, the drawable's name, the
		// title, the text and the activity class; id 7 is the key used below to fetch the
		// notification.
		NotifyService.UnityAddNotify(7, 60000, 0, "app_icon", "Energy", "Full again", MainActivity.class.getName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(0, alarm.interval);
		// now is read before the call, so the trigger can only fall at or after now + 60000 ms and
		// an exact match cannot be expected.
		assertTrue(alarm.triggerAtTime >= now + 60000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildIntentService(NotifyService.class, fired).create().handleIntent();
		Notification posted = shadowOf(notifications()).getNotification(7);
		assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full again", posted.extras.getString(Notification.EXTRA_TEXT));
		// The icon was passed by its name "app_icon" and must resolve to that drawable's resource
		// id.
		assertEquals(R.drawable.app_icon, posted.getSmallIcon().getResId());
		// Added again under the same id, the alarm posts the new text.
		NotifyService.UnityAddNotify(7, 60000, 0, "app_icon", "Energy", "Come back", MainActivity.class.getName());
		fired = shadowOf(shadowOf(alarms()).peekNextScheduledAlarm().operation).getSavedIntent();
		Robolectric.buildIntentService(NotifyService.class, fired).create().handleIntent();
		assertEquals("Come back", shadowOf(notifications()).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
		NotifyService.UnityClearNotification();
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void repeatingAlarmIsCancelledByRemove() throws Exception {
		startMain();
		NotifyService.UnityAddNotify(8, 1000, 3600000, "app_icon", "Gift", "Daily gift", MainActivity.class.getName());
		// 3600000 ms is one hour: a nonzero interval gives a repeating alarm, unlike the 0 in the
		// test above.
		assertEquals(3600000, shadowOf(alarms()).peekNextScheduledAlarm().interval);
		NotifyService.UnityRemoveNotify(8);
		// null means no scheduled alarm is left at all once id 8 is removed.
		assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
	}

	@Test
	public void intentWithoutIdPostsNothing() {
		// A bare intent carries no notification id; after the service handles it the manager must
		// stay empty, and no activity is started first.
		Robolectric.buildIntentService(NotifyService.class, new Intent()).create().handleIntent();
		assertEquals(0, shadowOf(notifications()).size());
	}
}
