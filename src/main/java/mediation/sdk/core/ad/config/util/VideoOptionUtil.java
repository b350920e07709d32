package mediation.sdk.core.ad.config.util;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video settings handed to the interstitial and rewarded-video slots.
 */
public class VideoOptionUtil {

    public static TTVideoOption getInterstitialVideoOption() {
        return new TTVideoOption();
    }

    public static TTVideoOption getRewardVideoOption() {
        return new TTVideoOption();
    }
}
