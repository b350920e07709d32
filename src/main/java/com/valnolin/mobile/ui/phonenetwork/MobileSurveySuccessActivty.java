/*
 * Shows the network safety result. onCreate fills the toolbar, then shows either the connected
 * network's name and the security type that encryptionOf finds in the latest Wi-Fi scan, or a
 * not-connected text with the security line hidden. Last, it sizes and loads a native ad into its
 * container. The loader is kept in a field so onDestroy can release it, and leaving with back
 * sends an ErrorEvent to the registered listeners.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.manage.WiFiManager;

import org.litepal.LitePalApplication;

import java.util.List;

import ads.util.WifiHelper;
import app.core.common.util.AppUtils;
import app.main.feature.ui.result.SurveySuccessAdListener;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.ErrorEvent;
import mediation.ad.adapter.loader.NativeAdLoader;

/**
 * Result of the network safety check: the checked network, how it is secured, and a native ad.
 */
public class MobileSurveySuccessActivty extends BaseMvcActivity {
    public NativeAdLoader adLoader;
    public TextView tv_wifi_name;
    public TextView tv_encryption;
    public RelativeLayout nativeAdContainer;

    public static void start(Context context) {
        Intent starter = new Intent(context, MobileSurveySuccessActivty.class);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so the screen is already finishing when listeners get the event.
        ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_success);
        findViewById(R.id.im_back_toolbar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getString(R.string.net_safety_inspections));
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        tv_encryption = findViewById(R.id.tv_encryption);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        WiFiManager wifiManager = WiFiManager.getInstance(LitePalApplication.getContext());
        WifiInfo info = wifiManager.getWifiInfo();
        if (info != null && wifiManager.isConnected()) {
            // Android reports a UTF-8 SSID wrapped in double quotes, while ScanResult.SSID has
            // none. Stripping them turns "\"Home\"" into Home, both for display and for the match
            // in encryptionOf.
            String ssid = info.getSSID().replace("\"", "");
            tv_wifi_name.setText(ssid);
            tv_encryption.setText(getString(R.string.net_check_encryption, encryptionOf(ssid)));
        } else {
            tv_wifi_name.setText(getString(R.string.tv_wifi_not_connected));
            tv_encryption.setVisibility(View.GONE);
        }

        // Screen width less 16 dp on each side: at 1080 px wide and density 3, that is 1080 - 2 ×
        // 48 = 984 px.
        int widthPx = getResources().getDisplayMetrics().widthPixels
                - 2 * Math.round(16f * getResources().getDisplayMetrics().density);
        // The SDK is initialised before the loader is built and asked to load.
        AppUtils.initAdSdk(LitePalApplication.getContext());
        adLoader = new NativeAdLoader(this, nativeAdContainer, "YOUR_CHECK_RESULT_AD_ID", widthPx, new SurveySuccessAdListener(this));
        adLoader.load();
    }

    /** The security of the connected network as the last scan reports it: WPA2, WPA, WEP or open. */
    public final String encryptionOf(String ssid) {
        List<ScanResult> results = WifiHelper.wifiManager != null ? WifiHelper.wifiManager.getScanResults() : null;
        if (results != null) {
            for (ScanResult result : results) {
                // Only the first result with this SSID counts. WPA2 is tested before WPA because
                // "WPA2" also contains "WPA", so "[WPA2-PSK-CCMP][ESS]" yields WPA2; capabilities
                // with none of the three give the open text.
                if (ssid.equals(result.SSID)) {
                    String caps = result.capabilities == null ? "" : result.capabilities;
                    if (caps.contains("WPA2")) return "WPA2";
                    if (caps.contains("WPA")) return "WPA";
                    if (caps.contains("WEP")) return "WEP";
                    return getString(R.string.net_check_open);
                }
            }
        }
        // Reached when the scan holder is null, the scan has no results, or no result has this
        // SSID.
        return getString(R.string.net_check_unknown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
