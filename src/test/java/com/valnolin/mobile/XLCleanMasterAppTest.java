/*
 * Checks the application object Robolectric creates from the manifest: what its onCreate leaves
 * behind, the privacy-consent gate for starting the clean service, and the activity tracker behind
 * the foreground flag and the top activity.
 */
package com.valnolin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.service.ServiceManager;
import com.valnolin.mobile.xlreceiver.MobileUserActionReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.common.junk.MemoryScanner;
import app.core.common.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class XLCleanMasterAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onCreatePreparesPrefsReceiversAndStartsTheServiceTwoSecondsLater() {
        assertTrue(app instanceof XLCleanMasterApp);
        // onCreate has already run here, so the install time is stored and the first-activation
        // flag is cleared.
        assertTrue(PrefsStore.getTimeInstallApp() > 0);
        // the new-user event went out and is not sent again
        assertFalse(PrefsStore.isFirstActivate());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof MobileUserActionReceiver));
        assertTrue(XLCleanMasterApp.listeners.contains(MemoryScanner.getInstance()));

        // No service at 1.9 s but one at 2.1 s, which pins its start to a two-second delay on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServiceManager.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theSdksStartOnlyWithConsentOnThePrivacyChannel() {
        // The same call flips with the stored consent alone, so the value is read on each call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", false).commit();
        assertFalse(XLCleanMasterApp.shouldStartCleanService());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", true).commit();
        assertTrue(XLCleanMasterApp.shouldStartCleanService());
    }

    @Test
    public void theTrackerCountsStartedActivitiesAndKeepsTheTopOne() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(XLCleanMasterApp.isAppForeground);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // the next activity starts before the previous one stops
        first.pause().stop();
        assertTrue(XLCleanMasterApp.isAppForeground);
        // The top is the activity started last, not the one stopped last.
        assertEquals(second.get(), XLCleanMasterApp.activityRecorder.getTop());
        second.pause().stop();
        assertFalse(XLCleanMasterApp.isAppForeground);
    }
}
