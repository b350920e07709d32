/*
 * Relays rewarded-video events from the mediation SDK to the AdCallback of a RewardLoader, logging
 * each one under the GroMore tag. Show, show-fail, click, close and reward verification reach the
 * callback, which is read from the loader when each event fires. Skip, video error and completion
 * are only logged.
 */
package mediation.ad.adapter.loader;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;

public class RewardListener implements TTRewardedAdListener {
    public final RewardLoader loader;

    public RewardListener(RewardLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRewardedAdShow() {
        app.core.common.util.AdLogger.debug("GroMore", "onRewardedAdShow");
        // The callback may be null, and the event is then only logged.
        if (loader.callback != null) loader.callback.onAdShow();
    }

    @Override
    public void onRewardedAdShowFail(AdError adError) {
        app.core.common.util.AdLogger.debug("GroMore", "onRewardedAdShowFail");
        if (loader.callback != null) loader.callback.onAdShowFail();
    }

    @Override
    public void onRewardClick() {
        app.core.common.util.AdLogger.debug("GroMore", "onRewardClick");
        if (loader.callback != null) loader.callback.onAdClick();
    }

    @Override
    public void onRewardedAdClosed() {
        app.core.common.util.AdLogger.debug("GroMore", "onRewardedAdClosed");
        if (loader.callback != null) loader.callback.onAdClose();
    }

    /**
     * This event is not forwarded, since AdCallback has no hook for skipping, video errors or
     * completion.
     */
    @Override
    public void onSkippedVideo() {
        app.core.common.util.AdLogger.debug("GroMore", "onSkippedVideo");
    }

    @Override
    public void onVideoError() {
        app.core.common.util.AdLogger.debug("GroMore", "onVideoError");
    }

    @Override
    public void onVideoComplete() {
        app.core.common.util.AdLogger.debug("GroMore", "onVideoComplete");
    }

    /**
     * The RewardItem is dropped, so the callback learns only that a reward was verified and gets
     * none of its details.
     */
    @Override

    public void onRewardVerify(RewardItem rewardItem) {
        app.core.common.util.AdLogger.debug("GroMore", "onRewardVerify");
        if (loader.callback != null) loader.callback.onRewardVerify();
    }

}
