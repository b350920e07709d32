/*
 * Requests one interstitial ad for a code id and reports the outcome through an AdCallback,
 * recording success in the public loaded flag. loadAd builds a new SDK ad object, describes the
 * request in an AdSlot, and starts an asynchronous load. The load's callbacks set loaded and then
 * notify the callback if one is set. The ad stays in interstitialAd for whoever later shows it.
 */
package mediation.ad.adapter.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import mediation.sdk.core.ad.config.util.VideoOptionUtil;

public class InterstitialLoader {
    public TTInterstitialAd interstitialAd;
    public boolean loaded = false;
    public Activity activity;
    public String codeId;
    public AdCallback callback;
    /**
     * Runs loadAd when invoked, so a load can be queued behind an SDK settings callback.
     */
    public TTSettingConfigCallback configCallback = () -> loadAd();

    public InterstitialLoader(Activity activity, String codeId, AdCallback callback) {
        this.activity = activity;
        this.codeId = codeId;
        this.callback = callback;
    }

    public final void loadAd() {
        interstitialAd = new TTInterstitialAd(activity, codeId);
        TTVideoOption videoOption = VideoOptionUtil.getInterstitialVideoOption();
        // Every load requests the same fixed 400 by 600 image size.
        final int width = 400;
        final int height = 600;
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setImageAdSize(width, height)
                .build();

        interstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                loaded = false;
                app.core.common.util.AdLogger.debug("GroMore", "onInterstitialLoadFail: " + adError.message);
                if (callback != null) callback.onAdLoadFail();
            }

            @Override
            public void onInterstitialLoad() {
                loaded = true;
                app.core.common.util.AdLogger.debug("GroMore", "onInterstitialLoad: " + interstitialAd.getPreEcpm());
                if (callback != null) callback.onAdLoaded();
            }
        });
    }
}
