package com.ads.core.sdk.report.stats;

/**
 * Stand-in for the ad-report hooks of the maker's ad SDK, which no registry serves: the ad
 * stand-ins show no ad, so there is nothing to report before a load.
 */
public class AdSdkHooks {

    public static void beforeInterstitialAd() {
    }

    public static void beforeNativeAd() {
    }
}
