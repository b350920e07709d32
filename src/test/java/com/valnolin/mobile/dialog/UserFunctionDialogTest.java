/*
 * Shows UserFunctionDialog over a real MainActivity for two functions and checks its texts and
 * buttons. The Wi-Fi dialog puts the manager's speed gain into its detail and its ignore button
 * dismisses it. The boost dialog's clean button starts the boost screen with the function
 * attached.
 */
package com.valnolin.mobile.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.R;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.utils.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.result.listener.ListenerRegistry;

@RunWith(RobolectricTestRunner.class)
public class UserFunctionDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ListenerRegistry.getInstance().listeners.clear();
        // Both singletons outlive a test, so the registered listeners and the Wi-Fi manager with
        // its speed value are reset.
        WiFiManager.instance = null;
    }

    private UserFunctionDialog show(MainActivity activity, Config.FUNCTION function) {
        UserFunctionDialog dialog = new UserFunctionDialog();
        dialog.function = function;
        // The function must be set before show(), and idling the looper runs the fragment
        // transaction so the dialog's views exist.
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void dialogShowsItsFunctionAndItsButtonsAct() {
        // Stored before the activity is built, so its start-up reads consent and auto-scan as on.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A speed of 27 reaches the detail string as the format argument 27%.
        WiFiManager.getInstance(app).upSpeed = 27;
        UserFunctionDialog wifi = show(activity, Config.FUNCTION.WIFI_SPEED);
        assertEquals(app.getString(Config.FUNCTION.WIFI_SPEED.dialogDetail, "27%"), wifi.tvCleanDetail.getText().toString());
        wifi.getDialog().findViewById(R.id.ignore_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UserFunctionDialog"));

        UserFunctionDialog boost = show(activity, Config.FUNCTION.PHONE_BOOST);
        assertEquals(app.getString(Config.FUNCTION.PHONE_BOOST.dialogTitle), boost.tvCleanTitle.getText().toString());
        boost.btnCleanRam.performClick();
        // lets ButterKnife's one-click-per-frame guard reset for later clicks
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started on the way, so intents are skipped until the
        // boost screen's.
        while (started != null && !PhoneBoostActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Config.FUNCTION.PHONE_BOOST, started.getSerializableExtra("data open boost screen"));
    }
}
