/*
 * Connects the device to a secured Wi-Fi network by SSID and password and reports the result to
 * WiFiManager.wifiConnectListener. connect picks a path from the scan results and the SDK level.
 * On the saved-configuration path, success is left to WiFiManager's broadcast receiver. The
 * request path reports both outcomes itself through notifyOnMain. The managers must be set before
 * connect is called.
 */
package com.core.common.util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import com.valnolin.mobile.manage.WiFiManager;

import java.util.List;

/**
 * The Wi-Fi connector used by the Wi-Fi tab for password-protected networks (WEP and WPA/WPA2).
 * The fragment sets currentActivity, wifiService and, from Android Q, connectivityService.
 * Below Q it saves a WifiConfiguration and enables it; from Q, where apps can no longer add
 * configurations, it asks ConnectivityManager for the network with a WifiNetworkSpecifier.
 */
public class AppKillCountRunnable {
    public static final AppKillCountRunnable INSTANCE = new AppKillCountRunnable();

    /**
     * Static, so it can be set before the instance is used; it only decides which thread runs
     * listener callbacks, and while it is null they run on the network callback's thread.
     */
    public static Activity currentActivity;

    public WifiManager wifiService;
    public ConnectivityManager connectivityService;
    /** The pending Q+ request, replaced by the next connect. */
    public ConnectivityManager.NetworkCallback networkCallback;

    private AppKillCountRunnable() {
    }

    public void connect(String ssid, String password) {
        // Without a WifiManager or an SSID nothing happens and no listener is called.
        if (wifiService == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        boolean wep = false;
        List<ScanResult> results = wifiService.getScanResults();
        if (results != null) {
            // Only the first scan result with this exact SSID counts, and with no match or no
            // results the network is treated as WPA; a result for "Home" with capabilities
            // "[WEP][ESS]" sets wep to true.
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    wep = result.capabilities != null && result.capabilities.contains("WEP");
                    break;
                }
            }
        }
        // WifiNetworkSpecifier.Builder takes no WEP key, so WEP networks use the
        // saved-configuration path on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && connectivityService != null && !wep) {
            requestNetwork(ssid, password);
        } else {
            addAndEnable(ssid, password, wep);
        }
    }

    private void addAndEnable(String ssid, String password, boolean wep) {
        // WifiConfiguration holds SSIDs in double quotes, so Home becomes "Home" both for matching
        // saved entries and for the new one.
        String quoted = "\"" + ssid + "\"";
        List<WifiConfiguration> configured = wifiService.getConfiguredNetworks();
        if (configured != null) {
            // Every saved entry for this SSID is removed first, so an older password cannot shadow
            // the new one.
            for (WifiConfiguration old : configured) {
                if (quoted.equals(old.SSID)) {
                    wifiService.removeNetwork(old.networkId);
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        if (wep) {
            // A quoted key is read as ASCII text; it goes in slot 0, which wepTxKeyIndex selects,
            // and both open and shared authentication are allowed.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = wifiService.addNetwork(config);
        // addNetwork answers -1 when the system refuses the configuration; that failure is
        // reported at once, on the caller's thread, with the unquoted SSID.
        if (networkId != -1) {
            // Passing true disables the other saved networks so this one is chosen; the outcome
            // then arrives through the connection broadcasts.
            wifiService.enableNetwork(networkId, true);
            wifiService.reconnect();
        } else if (WiFiManager.wifiConnectListener != null) {
            WiFiManager.wifiConnectListener.onFileStart(ssid);
        }
    }

    private void requestNetwork(String ssid, String password) {
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier)
                .build();
        // Only one request is kept; IllegalArgumentException here means the old callback was no
        // longer registered.
        if (networkCallback != null) {
            try {
                connectivityService.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // already released by the system
            }
        }
        final ConnectivityManager manager = connectivityService;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Traffic of this app goes over the requested network while it is up.
                manager.bindProcessToNetwork(network);
                notifyOnMain(true, ssid);
            }

            @Override
            public void onUnavailable() {
                notifyOnMain(false, ssid);
            }
        };
        connectivityService.requestNetwork(request, networkCallback);
    }

    private void notifyOnMain(boolean connected, String ssid) {
        Runnable report = () -> {
            // The listener is read when the report runs, so one cleared in the meantime receives
            // nothing.
            WiFiManager.OnWifiConnectListener listener = WiFiManager.wifiConnectListener;
            if (listener == null) {
                return;
            }
            // Success passes the SSID quoted, as WifiInfo gives it on the broadcast path, and
            // failure passes it plain: Home becomes "Home" on success and stays Home on failure.
            if (connected) {
                listener.onWifiConnected("\"" + ssid + "\"");
            } else {
                listener.onFileStart(ssid);
            }
        };
        if (currentActivity != null) {
            currentActivity.runOnUiThread(report);
        } else {
            report.run();
        }
    }
}
