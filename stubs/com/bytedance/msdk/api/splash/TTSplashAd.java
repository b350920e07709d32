/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: every load answers
 * onSplashAdLoadFail (no ad) on the main looper; destroy drops an answer not yet given.
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class TTSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo info, final TTSplashAdLoadCallback callback, int timeoutMs) {
        handler.post(() -> callback.onSplashAdLoadFail(new AdError(-1, "no ad")));
    }

    public void showAd(ViewGroup container) {
    }

    public int getAdNetworkPlatformId() {
        return -1;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public String getPreEcpm() {
        return "";
    }

    public List<Object> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
