/*
 * Receives load, show, click, close and reward events relayed from the ad loaders.
 */
package mediation.ad.adapter.loader;

public interface AdCallback {
    void onAdLoaded();

    void onAdLoadFail();

    void onAdShow();

    void onAdShowFail();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
