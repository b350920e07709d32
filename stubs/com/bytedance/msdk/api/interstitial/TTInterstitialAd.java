/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: every load answers
 * onInterstitialLoadFail (no ad) on the main looper, so it is never ready; a show anyway answers
 * onInterstitialShowFail.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot adSlot, final TTInterstitialAdLoadCallback callback) {
        handler.post(() -> callback.onInterstitialLoadFail(new AdError(-1, "no ad")));
    }

    public String getPreEcpm() {
        return "";
    }

    public boolean isReady() {
        return false;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onInterstitialShowFail(new AdError(-1, "no ad"));
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
