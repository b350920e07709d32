/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: events of a shown rewarded
 * video.
 */
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onRewardClick();

    void onRewardedAdClosed();

    void onSkippedVideo();

    void onVideoError();

    void onVideoComplete();

    void onRewardVerify(RewardItem rewardItem);
}
