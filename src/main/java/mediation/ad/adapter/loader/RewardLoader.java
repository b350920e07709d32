/*
 * Requests one rewarded video for a code id and reports the outcome through an AdCallback. loadAd
 * creates a fresh SDK ad object and clears loaded. It then builds an AdSlot with video options, a
 * reward name and amount, and per-network pass-through data, and starts an asynchronous load. The
 * load's callbacks set loaded and notify the callback on success or failure, while the cached
 * event only sets loaded.
 */
package mediation.ad.adapter.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.util.HashMap;

import mediation.sdk.core.ad.config.util.VideoOptionUtil;

public class RewardLoader {
    public TTRewardAd rewardAd;
    public boolean loaded = false;
    public Activity activity;
    public String codeId;
    public AdCallback callback;
    /**
     * Runs loadAd when invoked, so a load can be queued behind an SDK settings callback.
     */
    public TTSettingConfigCallback configCallback = () -> loadAd();

    public RewardLoader(Activity activity, String codeId, AdCallback callback) {
        this.activity = activity;
        this.codeId = codeId;
        this.callback = callback;
    }

    public final void loadAd() {
        rewardAd = new TTRewardAd(activity, codeId);
        // The new ad is not loaded until its own callback says so.
        loaded = false;
        TTVideoOption videoOption = VideoOptionUtil.getRewardVideoOption();

        // 设置媒体透传参数
        HashMap<String, String> hashMap = new HashMap<>();
        // Each entry has its own network key, and all of them reach the SDK through setCustomData.
        hashMap.put("pangle", "pangle media_extra");
        hashMap.put("gdt", "gdt custom data");
        hashMap.put("ks", "ks custom data");

        // Declares a reward of amount 1 under the given reward name.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("高级功能")
                .setRewardAmount(1)
                .setAdStyleType(1)
                .setCustomData(hashMap)
                .setOrientation(1)
                .build();

        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loaded = false;
                app.core.common.util.AdLogger.debug("GroMore", "onRewardVideoLoadFail: " + adError.message);
                if (callback != null) callback.onAdLoadFail();
            }

            @Override
            public void onRewardVideoAdLoad() {
                loaded = true;
                app.core.common.util.AdLogger.debug("GroMore", "onRewardVideoAdLoad: " + rewardAd.getPreEcpm());
                if (callback != null) callback.onAdLoaded();
            }

            // Marks the ad as ready again without calling the callback, so onAdLoaded fires only
            // from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                loaded = true;
                app.core.common.util.AdLogger.debug("GroMore", "onRewardVideoCached");
            }
        });
    }
}
