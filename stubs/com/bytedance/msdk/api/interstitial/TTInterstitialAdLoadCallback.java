/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the outcome of an
 * interstitial load.
 */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError adError);

    void onInterstitialLoad();
}
