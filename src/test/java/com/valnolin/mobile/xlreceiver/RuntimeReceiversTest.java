/*
 * Tests the receivers the app registers at run time. The battery and package receivers are called
 * directly through onReceive; the home, unlock and locker-leave receiver is reached with
 * sendBroadcast. The results are read as activities started on the shadow application, after the
 * main looper is idled. The channel comes from the UMENG_CHANNEL meta-data, which setChannel
 * writes into the installed package info; with none set, the tests expect the zb behaviour, under
 * which neither popup opens. Listeners are kept in a static list on XLCleanMasterApp, so tearDown
 * clears it.
 */
package com.valnolin.mobile.xlreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;
import com.valnolin.mobile.ui.external.ExternalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import app.core.common.junk.MemoryScanner;
import app.core.common.util.PrefsStore;

/** The battery, package and user-action receivers that the app registers at run time. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the listener calls in the order they arrive, for the comparison at the end of the
     * listener test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        // Each test starts with the privacy agreement set to true in the default preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", true).commit();
        // Discards activities started while the app was starting up, so nextStarted only sees what
        // the test caused.
        clearStarted();
    }

    @After
    public void tearDown() {
        XLCleanMasterApp.listeners.clear();
    }

    private void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private Intent nextStarted() {
        // Idles first because the receivers may post the start to the main looper rather than
        // start the activity at once.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void setChannel(String channel) {
        // Changes the installed package info in place, so later reads of the app's meta-data see
        // the channel.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    /**
     * The receiver works from level and scale together: 21/100 is 21 %, and 40/200 is 20 %.
     */
    private static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    @Test
    public void batteryAtTwentyPercentOpensTheLowBatteryScreenOncePerInterval() {
        setChannel("hw-1");
        // the clock starts near 0 under Robolectric: leave the first interval (10 min) behind
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        MobileBatteryStatusReceiver receiver = new MobileBatteryStatusReceiver();
        // 21 % is above the trigger, so no screen opens; the 20 % reading below is the one that
        // opens it.
        receiver.onReceive(app, battery(21, 100));
        assertNull(nextStarted());

        receiver.onReceive(app, battery(40, 200));
        Intent popup = nextStarted();
        assertNotNull(popup);
        assertEquals(CleanMobileRamNotifyActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(3, popup.getIntExtra("clean_notify_type", 0));
        // The low-battery popup also leaves one pending entry on the MemoryScanner singleton.
        assertEquals(1, MemoryScanner.getInstance().pendingCount);

        // within the interval, 10 % stays silent too
        receiver.onReceive(app, battery(10, 100));
        assertNull(nextStarted());
    }

    @Test
    public void noLowBatteryScreenWhileChargingOrOnTheZbChannel() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        MobileBatteryStatusReceiver receiver = new MobileBatteryStatusReceiver();
        // No channel has been set yet, so this is the zb case and no screen opens even at 20 %.
        receiver.onReceive(app, battery(20, 100));
        assertNull("zb channel", nextStarted());

        setChannel("hw-1");
        // Connecting power sets the stored flag and opens ExternalActivity.
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(PrefsStore.isPowerConnected());
        Intent locker = nextStarted();
        assertEquals(ExternalActivity.class.getName(), locker.getComponent().getClassName());
        // While the power-connected flag is set, a 20 % reading opens no screen.
        receiver.onReceive(app, battery(20, 100));
        assertNull("charging", nextStarted());

        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(PrefsStore.isPowerConnected());
    }

    @Test
    public void removedAppOpensTheResidueScreenButNotForItselfOrOnZb() {
        AppPackageRecerver receiver = new AppPackageRecerver();
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"));
        receiver.onReceive(app, removed);
        assertNull("zb channel", nextStarted());

        setChannel("hw-1");
        // Removing the app's own package opens nothing.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName())));
        assertNull(nextStarted());
        receiver.onReceive(app, removed);
        Intent popup = nextStarted();
        assertEquals(CleanMobileRamNotifyActivity.class.getName(), popup.getComponent().getClassName());
        // Type 2 is the residue screen; the low-battery screen is type 3.
        assertEquals(2, popup.getIntExtra("clean_notify_type", 0));
    }

    @Test
    public void homeRecentsUnlockAndLockerLeaveReachTheListeners() {
        XLCleanMasterApp.listeners.clear();
        XLCleanMasterApp.instance.addListener(new XLCleanMasterApp.CleanMasterListener() {
            @Override
            public void onScreenOff() {
                heard.add("screen off");
            }

            @Override
            public void onUserPresent() {
                heard.add("present");
            }

            @Override
            public void onHomePressed(String reason) {
                heard.add("home " + reason);
            }
        });
        // the receiver XLCleanMasterApp registered at start
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The locker-leave action is expected to reach listeners as onScreenOff, as the last entry
        // of the expected list shows.
        app.sendBroadcast(new Intent(ExternalActivity.userPresentAction));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expected = new ArrayList<>();
        expected.add("home homekey");
        expected.add("home recentapps");
        expected.add("present");
        expected.add("screen off");
        assertEquals(expected, heard);
    }
}
