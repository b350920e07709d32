/*
 * Wraps the system Wi-Fi and connectivity services to find a saved network by SSID, read the
 * current connection, and report whether Wi-Fi is enabled or the active network is Wi-Fi. The
 * constructor stores both services in static fields, so every instance shares them and each new
 * construction replaces them for all instances. A constructor must run before any query. Each
 * method checks its service for null and returns null or false instead of throwing.
 */
package ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import app.core.common.util.FeatureFlags;

public class WifiHelper {
    public static WifiManager wifiManager;
    public static ConnectivityManager connectivityManager;

    public WifiHelper(Context context) {
        // The Wi-Fi manager is taken from the application context, while the connectivity manager
        // comes straight from the context passed in.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 根据 ssid 从已配置的 wifi 列表中取出记录(未匹配则返回 null)
     */
    public WifiConfiguration getWifiConfig(@NonNull String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        // Saved networks keep their SSIDs wrapped in double quotes, so an input of Home is
        // compared as "Home" including the quotes; the comparison is case-sensitive.
        String quotedSsid = quoteSsid(ssid);
        List<WifiConfiguration> configuredNetworks = null;
        if (wifiManager != null) {
            configuredNetworks = wifiManager.getConfiguredNetworks();
        }

        if (configuredNetworks != null) {
            for (WifiConfiguration configuredWifi : configuredNetworks) {
                // Returns the first match, so any later entries with the same SSID are ignored.
                if (!TextUtils.isEmpty(configuredWifi.SSID) && configuredWifi.SSID.equals(quotedSsid)) {
                    return configuredWifi;
                }
            }
        }
        return null;
    }

    /**
     * 获取已连接 wifi 信息(出现异常则返回 null)
     */
    public WifiInfo getConnectionInfo() {
        WifiInfo connectionInfo = null;
        if (wifiManager != null) {
            // Any exception is caught and null is returned; the message is logged only when the
            // debug flag is on.
            try {
                connectionInfo = wifiManager.getConnectionInfo();
            } catch (Exception ex) {
                String msg = ex.getMessage();
                if (FeatureFlags.debugEnabled) {
                    Log.i("LogUtil", msg);
                }
            }
        }
        return connectionInfo;
    }

    /** wifi 是否已启用 */
    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }


    /** 根据 ssid 转为有双引号的 ssid */
    public String quoteSsid(String ssid) {
        // A null or empty SSID gives an empty string rather than a pair of bare quotes.
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        return "\"" + ssid + "\"";
    }

    /** wifi 是否在连接状态 */
    public boolean isWifiConnected() {
        boolean ret = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // A connected network of another type, such as mobile data, gives false.
                ret = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return ret;
    }

}
