/*
 * Drives two network screens under Robolectric with a faked Wi-Fi connection and controlled RxJava
 * schedulers. connectTo fills the shadowed WifiManager and ConnectivityManager, so the check
 * screen sees a connected Wi-Fi network and a matching scan result. The first test steps virtual
 * time until the check hands off to its success screen, then checks the name and encryption shown
 * there. The second test lets the speed-up screen's main-looper delays run out and expects it to
 * open the shared result screen with the WIFI_SPEED id and finish. setUp and tearDown reset the
 * preference, singleton and listener state these screens touch.
 */
package com.valnolin.mobile.ui.phonenetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.result.ADVResultAcitvity;
import com.valnolin.mobile.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.ui.result.listener.ListenerRegistry;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckAndSpeedUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Marks privacy consent as given before any screen is built; this is the same preference
        // the start-page tests toggle.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", true).commit();
        // Clears the static WiFiManager instance left by an earlier test, so that test's faked
        // connection does not carry over.
        WiFiManager.instance = null;
    }

    @After
    public void tearDown() {
        // Removes the scheduler handlers the check test installs; RxJavaPlugins is static, so
        // without this the TestScheduler would keep replacing the computation scheduler in later
        // tests.
        RxJavaPlugins.reset();
        // Empties the static listener collections that screens built here may have added to, so
        // each test starts with empty lists.
        XLCleanMasterApp.listeners.clear();
        ListenerRegistry.getInstance().listeners.clear();
    }

    /**
     * Fakes a connected Wi-Fi network named ssid: the connection info, one scan result with the
     * same SSID carrying the given capabilities string, and an active TYPE_WIFI network in
     * CONNECTED state. From capabilities "[WPA2-PSK-CCMP][ESS]" the first test expects "WPA2" as
     * the shown encryption.
     */
    private void connectTo(String ssid, String capabilities) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        shadowOf(wifi).setScanResults(Collections.singletonList(result));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theCheckStopsSixSpinnersThenShowsItsResult() {
        connectTo("Home", "[WPA2-PSK-CCMP][ESS]");
        // Computation timers fire only when the test advances this scheduler, while I/O work runs
        // at once on the calling thread, so each step of the check is paced by the loop below.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());

        MobileNetworkCheckActivity activity = Robolectric.buildActivity(MobileNetworkCheckActivity.class).setup().get();
        // The SSID and the connected label are already shown right after setup, before any virtual
        // time passes.
        assertEquals("Home", activity.wifi_state.getText().toString());
        assertEquals("已连接", activity.tpis_open_wifi.getText().toString());

        Intent next = null;
        // Advances virtual time in 2 s steps, at most 10 steps or 20 s, and drains the main looper
        // after each step so posted UI updates and startActivity run. The loop stops as soon as a
        // next screen is recorded.
        for (int i = 0; i < 10 && next == null; i++) {
            time.advanceTimeBy(2, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MobileSurveySuccessActivty.class.getName(), next.getComponent().getClassName());
        // All six loading spinners must have been stopped before the hand-off.
        assertEquals(6, activity.currentLoadingIndex);

        // Builds the success screen from the captured intent, so it displays exactly the extras
        // the check put in.
        MobileSurveySuccessActivty result = Robolectric.buildActivity(MobileSurveySuccessActivty.class, next).setup().get();
        assertEquals("Home", result.tv_wifi_name.getText().toString());
        assertEquals(app.getString(R.string.net_check_encryption, "WPA2"), result.tv_encryption.getText().toString());
    }

    @Test
    public void speedUpPlaysThenWithoutAVideoAdOpensTheWifiResult() {
        // Opens the speed-up screen with the WIFI_SPEED function under its boost-screen extra.
        Intent intent = new Intent(app, NetWorkUpActivity.class).putExtra("data open boost screen", Config.FUNCTION.WIFI_SPEED);
        NetWorkUpActivity activity = Robolectric.buildActivity(NetWorkUpActivity.class, intent).setup().get();
        // Runs 4 s of main-looper time so the screen's delayed steps play out, then drains
        // anything they posted in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ADVResultAcitvity.class.getName(), next.getComponent().getClassName());
        // The function id moves on to the result screen under the result-screen extra;
        // ADVResultAcitvityTest shows that screen choosing its texts from it.
        assertEquals(Config.FUNCTION.WIFI_SPEED.id, next.getIntExtra("data open result screen", 0));
        assertTrue(activity.isFinishing());
        // No ad was showing when the screen moved on.
        assertFalse(activity.adShowing);
    }
}
