/*
 * Tests MobileAlarmReceiver under Robolectric by sending the alarm broadcast with one boolean
 * extra key and then checking what the receiver left behind. The battery and memory helpers set
 * the readings first, and fireAlarm idles the main looper so that answers from the background
 * checks arrive before the asserts. Each test then looks at the posted notification by id, the
 * extras of its click intent, the re-armed alarm and the time stored in the default preferences.
 * setUp resets the app and ServiceManager statics and makes AsyncTasks run inline; tearDown undoes
 * the executor override.
 */
package com.valnolin.mobile.xlreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.service.ServiceManager;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MobileAlarmReceiverTest {

    /**
     * The Robolectric application is cast to XLCleanMasterApp in setUp, so the test application
     * must be that class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notificationManager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        // Clears the static instance so that each test starts with no ServiceManager; the restart
        // test expects the service to be started when there is none.
        ServiceManager.instance = null;
        // the checks' background tasks run at once; their answers come on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        // Removes the inline executor so it does not carry over into other test classes.
        ShadowPausedAsyncTask.reset();
    }

    private void fireAlarm(String key) {
        // what AlarmManager delivers for an alarm set by AlarmUtils
        app.sendBroadcast(new Intent("com.app.action.alarmmanager")
                .setClass(app, MobileAlarmReceiver.class).putExtra(key, true));
        // Runs everything posted to the main looper, including the background check's answer, so
        // the notification exists before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void battery(int level, int temperatureTenths) {
        // Sticky, so a later read of the battery state gets these extras; with a scale of 100 the
        // level is a percent, and the temperature is in tenths of a degree (300 means 30.0 °C).
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatureTenths));
    }

    private void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // The boost check reads this memory info; for example 4000 total and 1000 available is 75
        // % used.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private boolean alarmArmed(String key) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are told apart only by the boolean extra that was saved in each alarm's
            // PendingIntent.
            if (shadowOf(alarm.operation).getSavedIntent().getBooleanExtra(key, false)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lowBatteryPostsTheBatteryNotificationThatOpensPowerSaving() {
        battery(15, 300);
        fireAlarm("alarm battery save");

        Notification notification = shadowOf(notificationManager).getNotification(10006);
        assertNotNull(notification);
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(5, click.getIntExtra("alarm open funtion", 0));
        // re-armed for 30 minutes under its own time key
        assertTrue(alarmArmed("alarm battery save"));
        // 1800000 ms is 30 minutes; the phone boost key stays 0, so only the fired alarm writes
        // its time.
        assertEquals(1800000L, prefs.getLong("time alarm battery save", 0));
        assertEquals(0L, prefs.getLong("time alarm phone boost", 0));
    }

    @Test
    public void openingTheNotificationStartsItsFunctionAndRearmsTheAlarmForTwoHours() {
        prefs.edit().putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
        battery(15, 300);
        fireAlarm("alarm battery save");
        Intent click = shadowOf(shadowOf(notificationManager).getNotification(10006).contentIntent).getSavedIntent();

        Robolectric.buildActivity(MainActivity.class, click).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(10006));
        // After the notification is opened, the stored time becomes 7200000 ms, which is two
        // hours.
        assertEquals(7200000L, prefs.getLong("time alarm battery save", 0));
        Intent boost = null;
        Intent started;
        // Drains every started activity, because MainActivity may start others before
        // PhoneBoostActivity; the last matching one is kept.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && PhoneBoostActivity.class.getName().equals(started.getComponent().getClassName())) {
                boost = started;
            }
        }
        assertNotNull("the power-saving screen opens", boost);
        assertEquals(Config.FUNCTION.POWER_SAVING, boost.getSerializableExtra("data open boost screen"));
    }

    @Test
    public void highMemoryUsePostsTheBoostNotification() {
        // 1000 available out of 4000 is 75 % used, which posts the notification, while 50 % in
        // eachCheckStaysSilentBelowItsThreshold does not.
        memory(4000L, 1000L);
        fireAlarm("alarm phone boost");
        Notification notification = shadowOf(notificationManager).getNotification(10004);
        assertNotNull(notification);
        assertEquals(3, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("alarm open funtion", 0));
        assertTrue(alarmArmed("alarm phone boost"));
    }

    @Test
    public void eachCheckStaysSilentBelowItsThreshold() {
        memory(4000L, 2000L);       // 50 % used
        battery(50, 380);           // 50 %, 38.0 °C
        fireAlarm("alarm phone boost");
        fireAlarm("alarm battery save");
        fireAlarm("alarm cpu cooler");
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        // The cpu cooler check still stores 30 minutes under its time key, even though it posted
        // nothing.
        assertEquals(1800000L, prefs.getLong("time alarm cpu cooller", 0));
    }

    @Test
    public void batteryTemperatureIsReadInTenthsOfADegree() {
        // 410 tenths is 41.0 °C, which posts the notification, while 380 (38.0 °C) stays silent.
        battery(50, 410);           // 41.0 °C
        fireAlarm("alarm cpu cooler");
        Notification notification = shadowOf(notificationManager).getNotification(10005);
        assertNotNull(notification);
        assertEquals(2, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("alarm open funtion", 0));
    }

    @Test
    public void noAlarmNotificationWhileTheAppMayNotNotify() {
        // With notifications off, nothing is posted, but the battery alarm is still re-armed.
        shadowOf(notificationManager).setNotificationsEnabled(false);
        battery(15, 450);
        fireAlarm("alarm battery save");
        fireAlarm("alarm junk file");
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        assertTrue(alarmArmed("alarm battery save"));
    }

    @Test
    public void junkReminderPostsAtOnce() {
        // The junk reminder needs no battery or memory readings; it posts on its own.
        fireAlarm("alarm junk file");
        Notification notification = shadowOf(notificationManager).getNotification(10007);
        assertNotNull(notification);
        assertEquals(1, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("alarm open funtion", 0));
    }

    @Test
    public void restartAlarmStartsTheServiceWhenItIsNotRunning() {
        fireAlarm("action_repeat_service");
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ServiceManager.class.getName(), started.getComponent().getClassName());
        // The restart alarm only starts the service and posts no boost notification.
        assertNull(shadowOf(notificationManager).getNotification(10004));
    }
}
