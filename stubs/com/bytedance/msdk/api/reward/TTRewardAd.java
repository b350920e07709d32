/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: every load answers
 * onRewardVideoLoadFail (no ad) on the main looper, so it is never ready; a show anyway answers
 * onRewardedAdShowFail.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTRewardAd(Activity activity, String adUnitId) {
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        handler.post(() -> callback.onRewardVideoLoadFail(new AdError(-1, "no ad")));
    }

    public String getPreEcpm() {
        return "";
    }

    public boolean isReady() {
        return false;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        listener.onRewardedAdShowFail(new AdError(-1, "no ad"));
    }
}
