/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the outcome of a rewarded-
 * video load.
 */
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
