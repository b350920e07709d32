package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: native-ad loader; every load answers onAdLoadedFail (no ad) on the main looper; destroy drops
 * an answer not yet given.
 */
public class TTUnifiedNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        handler.post(() -> callback.onAdLoadedFail(new AdError(-1, "no ad")));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
