/*
 * Tests the Wi-Fi tab, which MainActivity keeps at pager position 2, with Robolectric's Wi-Fi,
 * connectivity and permission shadows in place of the system services. setUp grants location and
 * Wi-Fi permissions, turns Wi-Fi on and loads three scan results. startTab then builds the
 * activity, lays the list out so its rows exist, and adds a recorder to the ListenerRegistry so
 * that events sent after startup are kept in order. Tests tap rows, answer permission requests or
 * send broadcasts, then check the tab's texts, the list, the configured networks and the recorded
 * events.
 */
package com.valnolin.mobile.ui.main.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.clean.dialog.WifiPasswordDialog;
import app.ui.result.listener.Listener;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.BooleanEvent;
import app.wifi.scan.model.EnabledEvent;
import app.wifi.scan.model.ScanResultsEvent;

/** The Wi-Fi tab as MainActivity hosts it, fed through Robolectric's Wi-Fi and connectivity shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FragmentWiFiTest.SignalLevels.class)
public class FragmentWiFiTest {
    /** Robolectric answers one fixed signal level for every RSSI; this gives the platform's scale back. */
    @Implements(WifiManager.class)
    public static class SignalLevels extends ShadowWifiManager {
        /**
         * Clamps at both ends and scales linearly in between. An RSSI of -100 or weaker is level
         * 0, and -55 or stronger is the top level. In between, integer division truncates, so -70
         * with 100 levels gives 30 × 99 / 45 = 66, and -60 gives 40 × 99 / 45 = 88.
         */
        @Implementation
        protected static int calculateSignalLevel(int rssi, int numLevels) {
            if (rssi <= -100) return 0;
            if (rssi >= -55) return numLevels - 1;
            return (rssi + 100) * (numLevels - 1) / 45;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifi;
    /**
     * Every event sent through the registry after startTab lands here in arrival order, and the
     * tests read it by position.
     */
    private final List<Object> events = new ArrayList<>();
    private final Listener<Object> recorder = events::add;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
        // With these granted, the tab shows its list instead of the permission panel. One test
        // denies the location pair again before starting.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        // Both statics survive between tests. Clearing them keeps a singleton or a remembered SSID
        // from an earlier test out of this one.
        WiFiManager.instance = null;
        WiFiManager.NetworkBroadcastReceiver.lastSsid = null;
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The results are given unsorted, with levels -85, -45 and -70, so the list's
        // strongest-first order is visible. Only Home is secured.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -85),
                scan("Cafe", "[ESS]", -45),
                scan("Park", "[ESS]", -70)));
    }

    @After
    public void tearDown() {
        // Both listener collections are static and would otherwise still hold fragments from
        // finished tests.
        XLCleanMasterApp.listeners.clear();
        ListenerRegistry.getInstance().listeners.clear();
    }

    /**
     * ScanResult's fields are public, so a plain instance with these three set is enough for the
     * list.
     */
    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    private FragmentWiFi startTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentWiFi fragment = (FragmentWiFi) activity.pagerAdapter.fragments.get(2);
        RecyclerView list = fragment.wifi_list;
        // The RecyclerView is measured and laid out by hand at 1080 × 1920 px so that its rows get
        // bound. Without this, row() finds no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The recorder joins after startup, so events sent while the activity started are not
        // kept. Index 0 is the first event a test itself causes.
        ListenerRegistry.getInstance().listeners.add(recorder);
        return fragment;
    }

    private View row(FragmentWiFi fragment, int position) {
        // Throws NullPointerException if the position has no laid-out holder.
        return fragment.wifi_list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheScanStrongestFirstWithLockAndFreeLabels() {
        FragmentWiFi fragment = startTab();

        assertEquals(View.INVISIBLE, fragment.permiss_layout.getVisibility());
        List<ScanResult> shown = fragment.wifiListAdapter.results;
        // Sorted by level, strongest first: Cafe at -45, Park at -70, Home at -85.
        assertEquals("Cafe", shown.get(0).SSID);
        assertEquals("Park", shown.get(1).SSID);
        assertEquals("Home", shown.get(2).SSID);
        // The free label shows for the open network in row 0 and is gone for the WPA2 network in
        // row 2.
        assertEquals(View.VISIBLE, row(fragment, 0).findViewById(R.id.free).getVisibility());
        assertEquals(View.GONE, row(fragment, 2).findViewById(R.id.free).getVisibility());
        // Cafe's -45 is at or above -55, so SignalLevels gives it the top level for any level
        // count. Home's row uses a lock icon because its capabilities list WPA2.
        assertEquals(R.mipmap.wifi_3, shadowOf(((android.widget.ImageView) row(fragment, 0)
                .findViewById(R.id.icon_signal)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.wifi_lock_1, shadowOf(((android.widget.ImageView) row(fragment, 2)
                .findViewById(R.id.icon_signal)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deniedLocationShowsThePanelWhoseButtonAsksAgain() {
        // Denied before startup, so the tab asks for location when it comes up.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentWiFi fragment = startTab();
        ShadowActivity host = shadowOf(fragment.getActivity());
        ShadowActivity.PermissionsRequest asked = host.getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Answers every requested permission as denied and routes the answer back through the
        // activity with the same request code.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        fragment.getActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.permiss_layout.getVisibility());
        assertEquals(View.INVISIBLE, fragment.wifi_list.getVisibility());

        fragment.open_wifi_permissions.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new PermissionsRequest object shows that the button issued another request, rather
        // than the earlier one remaining the last.
        assertNotSame(asked, host.getLastRequestedPermission());
    }

    @Test
    public void tappingAnOpenNetworkAddsAndEnablesItsConfiguration() {
        FragmentWiFi fragment = startTab();

        // Row 0 is Cafe, an open network, so the tap connects without a password dialog.
        row(fragment, 0).performClick();

        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        assertEquals(1, configured.size());
        // The configured SSID is stored wrapped in double quotes.
        assertEquals("\"Cafe\"", configured.get(0).SSID);
        // getLastEnabledNetwork returns a pair whose first value is the network id last passed to
        // enableNetwork.
        assertEquals(configured.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void wpaNeedsAPasswordThenConnectsWhileTheProgressDialogShows() {
        FragmentWiFi fragment = startTab();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Row 2 is Home, the WPA2 network, so the tap opens the password dialog.
        row(fragment, 2).performClick();
        WifiPasswordDialog dialog = (WifiPasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("Home", dialog.ssidView.getText().toString());
        dialog.findViewById(R.id.btn_connect).performClick();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());

        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("secret123");
        dialog.findViewById(R.id.btn_connect).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(fragment.connectDialog.isShowing());
        // There is one callback in total, because the rejected empty-password tap registered none.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
    }

    @Test
    public void theStateCurrentAtStartIsShownOnTheTabAndTheHomeCard() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-60);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Connection info and the active network are set before startup, so anything read while
        // the tab starts sees a connected Home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected);
        // What the system keeps and replays to a receiver when it registers.
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        FragmentWiFi fragment = startTab();
        MainActivity activity = (MainActivity) fragment.getActivity();

        assertEquals("Home", fragment.wifi_state.getText().toString());
        // With SignalLevels, -60 over 100 levels is 40 × 99 / 45 = 88, so the expected text is
        // 88%.
        assertEquals(WifiManager.calculateSignalLevel(-60, 100) + "%", fragment.tv_speed.getText().toString());
        // The same startup state also reaches the home tab's card, not only the Wi-Fi tab.
        assertEquals("Home", activity.homeFragment.wifiName.getText().toString());
    }

    @Test
    public void wifiBroadcastsChangeTheTextsAndReachTheHomeTab() {
        FragmentWiFi fragment = startTab();

        // The shadow manager is switched off before the broadcast, so anything the tab reads back
        // agrees with the broadcast's state.
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // Broadcasts are delivered on the main looper, so each one is followed by an idle before
        // its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.tv_wifi_did_not_open), fragment.wifi_state.getText().toString());
        assertEquals(app.getString(R.string.tv_wifi_open), fragment.bt_open_wifi.getText().toString());
        // The disabled state is the first recorded event, ahead of the scan results sent below.
        assertFalse(((EnabledEvent) events.get(0)).enabled);

        shadowOf(wifi).setScanResults(Arrays.asList(scan("Library", "[ESS]", -50)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Library", fragment.wifiListAdapter.results.get(0).SSID);
        // The new scan replaces the list instead of adding to it, which leaves a single row.
        assertEquals(1, fragment.wifiListAdapter.results.size());
        assertTrue(events.get(1) instanceof ScanResultsEvent);

        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-60);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Home", fragment.wifi_state.getText().toString());
        assertEquals(WifiManager.calculateSignalLevel(-60, 100) + "%", fragment.tv_speed.getText().toString());
        // Events at other indices are not checked here; only the last one must be the connected
        // flag.
        BooleanEvent event = (BooleanEvent) events.get(events.size() - 1);
        assertNotNull(event);
        assertTrue(event.flag);
    }
}
