/*
 * Drives MainActivity's home tab under Robolectric. Each test writes preferences, builds the
 * activity through setup(), drains the main looper and then reads FragmentMain's fields directly.
 * Wi-Fi card states arrive as events on the shared ListenerRegistry, and the assertions follow
 * each notify call without a looper step. The static WiFiManager.instance and the registry's
 * listener list outlive a single test, so both are reset around every run.
 */
package com.valnolin.mobile.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.utils.Config;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWifiInfo;

import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.BooleanEvent;
import app.wifi.scan.model.EnabledEvent;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() writes synchronously, so both flags are already stored when startHome builds
        // the activity.
        prefs.edit().putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
        // Clears the static WiFiManager instance, so one left by an earlier test is not reused
        // here.
        WiFiManager.instance = null;
    }

    @After
    public void tearDown() {
        // The registry is a process-wide singleton. Without this, listeners added by earlier
        // tests' fragments would stay in its list and receive later events.
        ListenerRegistry.getInstance().listeners.clear();
        WiFiManager.instance = null;
    }

    /**
     * setup() takes the activity through create, start and resume. Idling then runs posted work,
     * so homeFragment has its views when it is returned.
     */
    private FragmentMain startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.homeFragment;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void aFunctionCardOpensItsScreen() {
        FragmentMain home = startHome();
        RecyclerView list = home.rcvHorizontal;
        assertEquals(Config.functions.length, list.getAdapter().getItemCount());
        // cards in the order of Config.functions: WeChat, junk, phone boost, power saving
        RecyclerView.ViewHolder boostCard = list.findViewHolderForAdapterPosition(2);
        assertNotNull(boostCard);

        boostCard.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Other activities may already be queued from startup. The loop drains the queue until it
        // reaches the boost screen's intent, and it ends at null if that intent never came.
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !PhoneBoostActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(Config.FUNCTION.PHONE_BOOST, started.getSerializableExtra("data open boost screen"));
    }

    @Test
    public void aViewMadeAgainKeepsOneSignalReceiver() {
        FragmentMain home = startHome();
        FragmentManager fm = home.getParentFragmentManager();
        // Detach tears down the fragment's view and attach builds it again, so the view setup runs
        // a second time on the same fragment object.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();

        int receivers = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(WifiManager.RSSI_CHANGED_ACTION)) receivers++;
        }
        // Exactly one RSSI receiver means the second view setup did not leave the first
        // registration in place beside a new one.
        assertEquals(1, receivers);
    }

    @Test
    public void wifiCardShowsOffOnAndConnected() {
        FragmentMain home = startHome();
        ListenerRegistry registry = ListenerRegistry.getInstance();

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        home.bt_wifi_switch.performClick();
        assertTrue(wifi.isWifiEnabled());

        // The texts are checked straight after notifyListeners with no looper step, so delivery
        // here happens on the calling thread.
        registry.notifyListeners(new EnabledEvent(false));
        assertEquals(app.getString(R.string.tv_wifi_did_not_open), home.wifiName.getText().toString());
        assertEquals(app.getString(R.string.tv_wifi_not_connected), home.wifiState.getText().toString());
        assertEquals(View.VISIBLE, home.lay_wifi_switch.getVisibility());

        registry.notifyListeners(new EnabledEvent(true));
        assertEquals(app.getString(R.string.tv_wifi_is_open), home.wifiName.getText().toString());
        assertEquals(View.VISIBLE, home.tips_layout.getVisibility());

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-70);
        shadowOf(wifi).setConnectionInfo(info);
        // The SSID arrives wrapped in quotes, as WifiInfo reports it, and the card is expected to
        // show it without them.
        registry.notifyListeners(new BooleanEvent("\"HomeNet\"", true));

        assertEquals("HomeNet", home.wifiName.getText().toString());
        assertEquals(app.getString(R.string.tv_wifi_is_connected), home.wifiState.getText().toString());
        // a level out of 100, not the RSSI magnitude
        assertEquals(WifiManager.calculateSignalLevel(-70, 101) + "%", home.wifiSignalState.getText().toString());
        assertNotEquals("70%", home.wifiSignalState.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void backOnHomePutsTheHandOnTheFirstFunctionWhoseCooldownIsOver() {
        // Every function's last-used time is set to now, then power saving is moved back 6 × 60 ×
        // 1000 = 360000 ms. The test relies on the cooldown being longer than zero and no longer
        // than six minutes.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (Config.FUNCTION function : Config.FUNCTION.values()) {
            editor.putLong("last time used function" + function.id, System.currentTimeMillis());
        }
        // power saving (card 3, second row) is the only function that cooled down
        editor.putLong("last time used function" + Config.FUNCTION.POWER_SAVING.id, System.currentTimeMillis() - 6 * 60 * 1000L).commit();
        FragmentMain home = startHome();

        ((MainActivity) home.getActivity()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, home.functionAdapter.selectedPosition);
        assertEquals(View.VISIBLE, home.fill.getVisibility());
        android.graphics.Rect card = new android.graphics.Rect();
        android.graphics.Rect hand = new android.graphics.Rect();
        // getChildAt(3) is the fourth laid-out child. It matches adapter position 3 only because
        // the list is showing position 0 first.
        home.rcvHorizontal.getChildAt(3).getGlobalVisibleRect(card);
        home.fill.getGlobalVisibleRect(hand);
        // Only the hand's centre must fall inside the card, so the hand may extend past the card's
        // edges.
        assertTrue(card + " holds " + hand, card.contains(hand.centerX(), hand.centerY()));
    }
}
