/*
 * Schedules local notifications with AlarmManager and posts them when the alarm fires. AddNotify
 * puts the id, icon name, title, text and a target activity class name into an intent for this
 * service. It wraps that intent in a PendingIntent keyed by the id. When the alarm delivers it,
 * onHandleIntent builds a notification from those extras and posts it under the same id.
 * RemoveNotify finds the scheduled PendingIntent by id and cancels the alarm, ClearNotification
 * removes notifications already on screen, and the Unity-prefixed methods make the same calls on
 * UnityPlayer.currentActivity.
 */
package com.gl.notifyservice;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NotifyService extends IntentService {
    private static final String TAG = "NotifyService";

    private static final String TagID = "id";
    private static final String TagSmallIcon = "smallIcon";
    private static final String TagTitle = "title";
    private static final String TagContent = "content";
    private static final String TagUnityClassName = "unityClassName";

    /**
     * Does nothing when activity is null. The trigger time is wall-clock now plus
     * delayMilliseconds, and RTC_WAKEUP wakes the device for it. A repeatMilliseconds of zero or
     * less schedules one firing, and anything larger repeats at that interval. For example, delay
     * 60000 with repeat 0 fires once, a minute later; delay 0 with repeat 3600000 fires now and
     * then every hour.
     */
    public static void AddNotify(Activity activity, int id, long delayMilliseconds, long repeatMilliseconds, String smallIcon, String title, String content, String unityClassName){
        if(activity == null){
            Log.i(TAG, "AddNotify : null activity");
            return;
        }
        AlarmManager am = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
        Intent intent = newIntent(activity);
        // These extra keys must match the ones onHandleIntent reads back.
        intent.putExtra(TagID, id);
        intent.putExtra(TagSmallIcon, smallIcon);
        intent.putExtra(TagTitle, title);
        intent.putExtra(TagContent, content);
        intent.putExtra(TagUnityClassName, unityClassName);

        // The request code is the notification id, so each id gets its own PendingIntent. An
        // existing PendingIntent for the same id takes the new extras.
        PendingIntent pi = PendingIntent.getService(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pi == null){
            Log.i(TAG, "PendingIntent.getServiece returns null");
            return;
        }
        if(repeatMilliseconds <= 0){
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMilliseconds, pi);
        }
        else{
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMilliseconds, repeatMilliseconds, pi);
        }
    }

    /**
     * Cancels every notification this app has posted but leaves scheduled alarms in place, so
     * pending ones still fire later; RemoveNotify is what stops those.
     */
    public static void ClearNotification(Activity activity){
        NotificationManager notifyMgr = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
        notifyMgr.cancelAll();
    }

    /**
     * Intent matching ignores extras, so a bare intent for this service with the id as request
     * code finds the PendingIntent that AddNotify made. Cancelling it in AlarmManager stops future
     * firings, repeats included, and pi.cancel() invalidates the PendingIntent itself. A
     * notification already shown stays.
     */
    public static void RemoveNotify(Activity activity, int id){
        if(activity == null){
            Log.i(TAG, "RemoveNotify : null activity");
            return;
        }
        PendingIntent pi = PendingIntent.getService(activity, id, newIntent(activity), 0);
        AlarmManager am = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
        if( pi != null){
            am.cancel(pi);
            pi.cancel();
        }
    }

    /**
     * Each Unity entry point forwards to the matching method with UnityPlayer.currentActivity, so
     * adding and removing only log and return when no activity is current.
     */
    public static void UnityAddNotify(int id, long delayMilliseconds, long repeatMilliseconds, String smallIcon, String title, String content, String unityClassName){
        AddNotify(UnityPlayer.currentActivity, id, delayMilliseconds, repeatMilliseconds, smallIcon, title, content, unityClassName);
    }

    public static void UnityClearNotification(){
        ClearNotification(UnityPlayer.currentActivity);
    }

    public static void UnityRemoveNotify(int id){
        RemoveNotify(UnityPlayer.currentActivity, id);
    }

    // 實體方法
    public NotifyService() {
        // IntentService handles delivered intents one at a time on a single worker thread, and
        // this string names that thread.
        super("NotifyService");
    }

    /**
     * AddNotify and RemoveNotify both build their intent here, and cancelling depends on the two
     * intents matching.
     */
    public static Intent newIntent(Context context){
        return new Intent(context, NotifyService.class);
    }

    /**
     * Runs when an alarm delivers the intent. A missing id reads as -1, and any negative id stops
     * here without a notification. The tap target is the activity class named in the extras,
     * loaded by reflection; if that class can't be found, nothing is posted.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        int id = intent.getIntExtra(TagID, -1);
        if(id < 0){
            Log.i(TAG, "onHandleIntent : get negative id");
            return;
        }

        String title = intent.getStringExtra(TagTitle);
        String content = intent.getStringExtra(TagContent);
        String smallIcon = intent.getStringExtra(TagSmallIcon);
        String unityClassName = intent.getStringExtra(TagUnityClassName);

        Class<?> UnityActivityClass;
        try {
            UnityActivityClass = Class.forName(unityClassName);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Intent UnityIntent = new Intent(this, UnityActivityClass);
        // Request code 0 and no flags, so notifications that open the same activity share one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, UnityIntent, 0);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this);
        // The pattern alternates off and on times: wait 500 ms, then vibrate for 1000 ms.
        long[] vibration = { 500, 1000};
        notifyBuilder.setVibrate(vibration);
        // Auto-cancel removes the notification once the user taps it.
        notifyBuilder.setAutoCancel(true);
        Uri notificationSound = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);
        notifyBuilder.setSound(notificationSound);

        notifyBuilder.setTicker(content);
        // The icon is looked up by drawable resource name in this app's package; getIdentifier
        // returns 0 when no drawable has that name.
        notifyBuilder.setSmallIcon(getResources().getIdentifier(smallIcon, "drawable", getPackageName()));
        notifyBuilder.setContentTitle(title);
        notifyBuilder.setContentText(content);
        notifyBuilder.setContentIntent(pendingIntent);
        Notification notify = notifyBuilder.build();

        NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting under an id that is already shown replaces the earlier notification.
        notifyMgr.notify(id, notify);
    }
}
