/*
 * Exercises the splash screen's start-up paths: consent given with permissions already granted,
 * permissions denied one by one, the privacy dialog declined or agreed, and the delayed fallback
 * check. Consent is the agree_privacy preference written by setConsent, and the privacy dialog is
 * found by its fragment tag. Screens started from the application are read through
 * StartedScreens.next. Permission answers are fed back through deny, which mimics the system's
 * reply. delayedCheck wraps the start-up tasks around a Launcher for one splash, so the fallback
 * can be run directly.
 */
package com.valnolin.mobile.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import com.valnolin.mobile.StartedScreens;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.power.startup.AppConfig;
import app.power.startup.DelayedCheckTask;
import app.power.startup.LocationPermissionTask;
import app.power.startup.PhoneStatePermissionTask;
import app.ui.result.listener.ListenerRegistry;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    /**
     * The four permissions the splash asks for. Granting all of them up front lets it go on
     * without any request.
     */
    private static final String[] START_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Empties the static listener collections the splash may have added to, so the next test
        // starts with empty lists.
        XLCleanMasterApp.listeners.clear();
        ListenerRegistry.getInstance().listeners.clear();
    }

    private void setConsent(boolean agreed) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", agreed).commit();
    }

    /**
     * Runs the splash through its full lifecycle, then drains the main looper so start-up work it
     * posted has run.
     */
    private StartPageActivity startSplash(Intent intent) {
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private DialogFragment privacyDialog(StartPageActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogAskPermission");
    }

    @Test
    public void withConsentAndPermissionsTheSplashOpensMainOnceWithTheExtras() {
        setConsent(true);
        shadowOf(app).grantPermissions(START_PERMISSIONS);
        // Both extras must reach the main screen unchanged, as asserted below.
        Intent intent = new Intent(app, StartPageActivity.class)
                .putExtra("data open function", 3)
                .putExtra("data_enter_outside", true);

        StartPageActivity activity = startSplash(intent);

        assertNull(privacyDialog(activity));
        // With consent and permissions in place, the application object is also initialized.
        assertTrue(XLCleanMasterApp.isInitialized);
        Intent main = StartedScreens.next(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("data open function", 0));
        assertTrue(main.getBooleanExtra("data_enter_outside", false));
        assertTrue(activity.isFinishing());
        // The 15 s fallback finds the splash finishing and opens nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(StartedScreens.next(app));
    }

    @Test
    public void deniedPermissionsStillLeadToMain() {
        setConsent(true);
        StartPageActivity activity = startSplash(new Intent(app, StartPageActivity.class));

        // With nothing granted, the splash asks in three rounds, each after the previous one is
        // denied: storage with code 111, phone state with 119, then location with 120.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        deny(activity, 111, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(119, shadowOf(activity).getLastRequestedPermission().requestCode);
        // ask_phone_state is stored as true once the phone-state request has been made.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ask_phone_state", false));
        deny(activity, 119, Manifest.permission.READ_PHONE_STATE);
        assertEquals(120, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Main is held back until the last request is answered.
        assertNull(StartedScreens.next(app));
        deny(activity, 120, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent main = StartedScreens.next(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** Answers a permission request the way the system does, through dispatchActivityResult. */
    private static void deny(Activity activity, int requestCode, String permission) {
        // The extras use the framework's keys for permission names and results, with one denied
        // entry per call. The "@android:requestPermissions:" who-prefix makes
        // dispatchActivityResult route the answer to onRequestPermissionsResult instead of
        // onActivityResult.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
        // Drains the main looper so the next request or the launch that the answer triggers has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutConsentThePrivacyDialogAsksAndDeclineClosesTheSplash() {
        setConsent(false);
        StartPageActivity activity = startSplash(new Intent(app, StartPageActivity.class));

        DialogFragment dialog = privacyDialog(activity);
        assertNotNull(dialog);
        // Without consent, no permission is requested while the dialog is open.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        String text = ((android.widget.TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString();
        // The dialog text must contain both bracketed agreement titles.
        assertTrue(text.contains("《用户协议》") && text.contains("《隐私政策》"));

        // tv_not_action is the decline button.
        dialog.getDialog().findViewById(R.id.tv_not_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(StartedScreens.next(app));
        // Declining leaves the stored consent false and opens nothing further.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("agree_privacy", false));
    }

    @Test
    public void agreeingStoresConsentAndGoesOnToMain() {
        setConsent(false);
        // Permissions are granted beforehand, so agreeing leads straight to main with no requests.
        shadowOf(app).grantPermissions(START_PERMISSIONS);
        StartPageActivity activity = startSplash(new Intent(app, StartPageActivity.class));

        // tv_action_1 is the agree button; it must store consent before main opens.
        privacyDialog(activity).getDialog().findViewById(R.id.tv_action_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("agree_privacy", false));
        Intent main = StartedScreens.next(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDelayedCheckOpensMainOnlyWhenNoAdWasShown() {
        // Consent is false, so each splash stays on the privacy dialog, as in the decline test;
        // only the task chain run here can open main.
        setConsent(false);
        StartPageActivity shown = startSplash(new Intent(app, StartPageActivity.class));
        // With adShown set, running the chain opens nothing.
        shown.adShown = true;
        delayedCheck(shown).run();
        assertNull(StartedScreens.next(app));

        // A second splash without the flag: the same kind of chain opens main and finishes that
        // splash.
        StartPageActivity waiting = startSplash(new Intent(app, StartPageActivity.class));
        delayedCheck(waiting).run();
        Intent main = StartedScreens.next(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(waiting.isFinishing());
    }

    private static DelayedCheckTask delayedCheck(StartPageActivity activity) {
        // The tasks nest outermost first: the delayed check wraps AppConfig, which wraps the
        // location and phone-state permission tasks around a Launcher bound to the given splash.
        return new DelayedCheckTask(new AppConfig(new LocationPermissionTask(
                new PhoneStatePermissionTask(new StartPageActivity.Launcher(activity)))));
    }
}
