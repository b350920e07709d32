package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore ad mediation SDK, which no registry serves: the outcome of an interstitial load. */
public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError adError);

    void onInterstitialLoad();
}
