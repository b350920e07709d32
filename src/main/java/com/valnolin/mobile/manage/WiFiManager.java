package com.valnolin.mobile.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import ads.util.WifiHelper;
import app.ui.result.listener.BooleanListener;
import app.ui.result.listener.FileListener;
import app.ui.result.listener.ScanResultsListener;

/**
 * The app's Wi-Fi manager: one instance on the application context, the static listeners that the
 * Wi-Fi tab sets, and the receiver that turns the system's Wi-Fi broadcasts into their callbacks.
 */
public class WiFiManager extends WifiHelper {

    public static WiFiManager instance;

    /** Scan results arrived. */
    public static ScanResultsListener wifiScanListener;
    /** Wi-Fi was switched on (true) or off (false). */
    public static BooleanListener wifiStateListener;
    /** A network connected, or a connection failed or dropped (onFileStart). */
    public static OnWifiConnectListener wifiConnectListener;

    /** "Wi-Fi can be sped up by N%": written by MainActivity and the result screen, read by the home tab and the function dialog. */
    public int upSpeed;

    /** The application context the system managers were taken from. */
    public final Context context;

    public WiFiManager(Context context) {
        super(context);
        this.context = context;
    }

    /** One instance per application (a new application, as in tests, gets a new one). */
    public static WiFiManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WiFiManager(app);
        }
        return instance;
    }

    public boolean isConnected() {
        return isWifiConnected();
    }

    public WifiInfo getWifiInfo() {
        return getConnectionInfo();
    }

    /**
     * Connection callbacks. onFileStart(ssid) reports a failed connection or a disconnect,
     * onFileComplete and onFileError are not sent.
     */
    public interface OnWifiConnectListener extends FileListener {
        void onWifiConnected(String ssid);
    }

    /**
     * Registered in code by MainActivity for the scan-results, Wi-Fi state, network state and
     * supplicant broadcasts. The state broadcasts that Android replays at registration (sticky) hand
     * the current Wi-Fi state and network to the listeners.
     */
    public static class NetworkBroadcastReceiver extends BroadcastReceiver {

        /** SSID (quoted as WifiInfo gives it) of the network last seen connected. */
        public static String lastSsid;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            WiFiManager manager = getInstance(context);
            switch (action) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    if (wifiScanListener != null && WifiHelper.wifiManager != null) {
                        wifiScanListener.onScanResults(WifiHelper.wifiManager.getScanResults());
                    }
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    if (wifiStateListener != null) {
                        if (state == WifiManager.WIFI_STATE_ENABLED) {
                            wifiStateListener.onBooleanChanged(true);
                        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                            wifiStateListener.onBooleanChanged(false);
                        }
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info == null) {
                        return;
                    }
                    if (info.isConnected()) {
                        WifiInfo wifiInfo = manager.getConnectionInfo();
                        String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
                        if (TextUtils.isEmpty(ssid)) {
                            return;
                        }
                        // The system repeats CONNECTED for the same network; only a new one, or the one
                        // current at registration (sticky), is reported.
                        boolean changed = !ssid.equals(lastSsid) || isInitialStickyBroadcast();
                        lastSsid = ssid;
                        if (changed && wifiConnectListener != null) {
                            wifiConnectListener.onWifiConnected(ssid);
                        }
                    } else if (info.getState() == NetworkInfo.State.DISCONNECTED && lastSsid != null) {
                        String ssid = lastSsid;
                        lastSsid = null;
                        if (!isInitialStickyBroadcast() && wifiConnectListener != null) {
                            wifiConnectListener.onFileStart(ssid);
                        }
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                    if (error == WifiManager.ERROR_AUTHENTICATING && !isInitialStickyBroadcast()) {
                        WifiInfo wifiInfo = manager.getConnectionInfo();
                        String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
                        if (!TextUtils.isEmpty(ssid) && wifiConnectListener != null) {
                            wifiConnectListener.onFileStart(ssid);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
