/*
 * Robolectric tests for ServiceManager. The service is started through a ServiceController, and
 * its foreground notification is inflated into real views whose buttons are clicked. Each test
 * then checks which screen a click starts, and with which "data open function" value. Other tests
 * check the alarms it schedules from stored preferences, the restart alarm when the task is
 * removed, and the screens its timer ticks and the screen-on broadcast open. The static service
 * instance and the app's foreground flag are reset around every test, so each startService call
 * builds a fresh service in the background state.
 */
package com.valnolin.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.valnolin.mobile.R;
import com.valnolin.mobile.StartedScreens;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;
import com.valnolin.mobile.ui.external.ExternalActivity;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.ui.start.StartPageActivity;
import com.valnolin.mobile.xlreceiver.MobileAlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import app.core.common.junk.MemoryScanner;
import app.core.common.junk.ScreenMonitor;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    /**
     * The cast to XLCleanMasterApp in setUp only holds if the test manifest's application class is
     * XLCleanMasterApp.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ServiceManager> controller;

    @Before
    public void setUp() {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        // Clears the static instance so a service created by an earlier test is not seen by this
        // one.
        ServiceManager.instance = null;
        // Tests start in the background state; the foreground test raises it after the
        // notification exists.
        XLCleanMasterApp.isAppForeground = false;
    }

    @After
    public void tearDown() {
        ServiceManager.instance = null;
        XLCleanMasterApp.isAppForeground = false;
    }

    private ServiceManager startService() {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, then idles the main
        // looper so work the service posts during start has run before the checks.
        controller = Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private View notificationView(ServiceManager service) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("the service runs in the foreground with its notification", notification);
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        // Applying the notification's RemoteViews into a FrameLayout gives a real view tree, so
        // its buttons can be found by id and clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private Intent click(View notification, int buttonId) {
        notification.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationButtonsOpenTheirFunctionFromTheBackground() {
        View view = notificationView(startService());
        // Parallel arrays: button i must open function functions[i], for example ll_boost opens 3
        // and ll_pin opens 5.
        int[] buttons = {R.id.ll_text, R.id.ll_cleanup, R.id.ll_boost, R.id.ll_cooldown, R.id.ll_pin};
        int[] functions = {0, 1, 3, 2, 5};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(view.findViewById(buttons[i]).hasOnClickListeners());
            Intent opened = click(view, buttons[i]);
            assertNotNull("button " + i + " opens a screen", opened);
            assertEquals(StartPageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(functions[i], opened.getIntExtra("data open function", 0));
        }
    }

    @Test
    public void inTheForegroundTheButtonOpensMainActivityOnTheFunction() {
        View view = notificationView(startService());
        // The flag is raised only after the notification was built, yet the click still opens
        // MainActivity, so the target screen is chosen when the button is clicked.
        XLCleanMasterApp.isAppForeground = true;
        Intent opened = click(view, R.id.ll_boost);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("data open function", 0));
    }

    @Test
    public void hiddenNotificationIsCancelledButTheServiceStaysInTheForeground() {
        // commit writes synchronously, so the service sees the setting when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("show hide notification manager", false).commit();
        ServiceManager service = startService();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The foreground notification is still recorded on the service while id 1000 is absent
        // from the NotificationManager.
        assertNull(shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000));
    }

    @Test
    public void storedAlarmsAreRescheduledAndARemovedTaskAsksForARestart() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("time alarm cpu cooller", 0L).commit();
        ServiceManager service = startService();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The union of the extra keys of all scheduled alarms, so each alarm is recognised by the
        // key its intent carries.
        Set<String> keys = alarmKeys(alarms);
        assertTrue(keys.contains("alarm phone boost"));
        assertTrue(keys.contains("alarm battery save"));
        // a stored 0 turns that alarm off
        assertTrue(!keys.contains("alarm cpu cooler"));

        // Called directly with an empty intent; afterwards one scheduled alarm carries the
        // action_repeat_service key.
        service.onTaskRemoved(new Intent());
        assertTrue(alarmKeys(alarms).contains("action_repeat_service"));
    }

    @Test
    public void timerTicksOpenTheDuePopupOutsideD2AndScreenOnOpensTheLocker() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Application meta-data is null when the manifest declares none, so a bundle is created
        // before the channel is set.
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "hw-1");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Install time one hour back: 60 * 60,000 ms = 3,600,000 ms.
        prefs.edit().putLong("time install app", System.currentTimeMillis() - 60 * 60_000L).commit();
        // the monitor as the app's start leaves it: the RAM scanner registered, its timer not yet running
        ScreenMonitor monitor = ScreenMonitor.getInstance();
        monitor.callbacks.clear();
        monitor.started = false;
        monitor.addCallback(MemoryScanner.getInstance());
        startService();
        // Drains every activity started while the service came up, so the later checks only see
        // screens the timer and the broadcast start.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // Advances the main looper clock by one timer interval, which fires exactly one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenMonitor.TIMER_INTERVAL));
        assertEquals(CleanMobileRamNotifyActivity.class.getName(), StartedScreens.next(app).getComponent().getClassName());

        // the popup is due again at once (its show was not confirmed), but d2 leaves it to other triggers
        prefs.edit().putString("ab_test_user_type", "d2").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenMonitor.TIMER_INTERVAL));
        assertNull(StartedScreens.next(app));

        // The service's receiver is expected to react to screen-on by starting the locker screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent locker = StartedScreens.next(app);
        assertEquals(ExternalActivity.class.getName(), locker.getComponent().getClassName());
        // the service and the RAM scanner both start it: one screen, as it is single-instance
        ActivityInfo activity = app.getPackageManager().getActivityInfo(locker.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_INSTANCE, activity.launchMode);
    }

    /**
     * Collects the extra keys of every scheduled alarm, and fails if any alarm does not target
     * MobileAlarmReceiver with the "com.app.action.alarmmanager" action.
     */
    private static Set<String> alarmKeys(ShadowAlarmManager alarms) {
        Set<String> keys = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The shadow of the PendingIntent returns the intent it was created with, so its
            // component and extras can be inspected.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(MobileAlarmReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals("com.app.action.alarmmanager", intent.getAction());
            keys.addAll(intent.getExtras().keySet());
        }
        return keys;
    }
}
