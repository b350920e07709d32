package app.lib.base.common.tools.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.valnolin.mobile.xlreceiver.MobileAlarmReceiver;

import org.litepal.LitePalApplication;

/**
 * The app's one-shot alarms. Each alarm is a broadcast with the action "com.app.action.alarmmanager"
 * sent to MobileAlarmReceiver, carrying its key as a true boolean extra. The key also gives the
 * request code, so setting the same key again replaces the pending alarm instead of adding one.
 */
public class AlarmUtils {
    public static final String ACTION_ALARM = "com.app.action.alarmmanager";

    public static void setAlarm(Context context, String key, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_ALARM);
        // Explicit, so the manifest receiver gets it even while the service is not running.
        intent.setClass(context, MobileAlarmReceiver.class);
        intent.putExtra(key, true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
    }

    /**
     * The alarm checks post their notifications only while the user lets the app show
     * notifications.
     */
    public static boolean isAlarmNotifyEnabled() {
        return NotificationManagerCompat.from(LitePalApplication.getContext()).areNotificationsEnabled();
    }
}
