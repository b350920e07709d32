package com.app.common.ads;

import android.app.Activity;

import com.bytedance.msdk.api.TTMediationAdSdk;

import mediation.ad.adapter.loader.AdCallback;
import mediation.ad.adapter.loader.InterstitialListener;
import mediation.ad.adapter.loader.InterstitialLoader;

/**
 * An interstitial loader a screen loads early and shows at the end of its work. show() answers
 * false when no ad is ready, and the screen then goes on by itself.
 */
public class AppConfig extends InterstitialLoader {

    public AppConfig(Activity activity, String codeId, AdCallback callback) {
        super(activity, codeId, callback);
    }

    /** Loads now, or once the SDK's settings are ready. */
    public void load() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public boolean show() {
        if (loaded && interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.setTTAdInterstitialListener(new InterstitialListener(this));
            interstitialAd.showAd(activity);
            return true;
        }
        return false;
    }

    public void destroy() {
        TTMediationAdSdk.unregisterConfigCallback(configCallback);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
