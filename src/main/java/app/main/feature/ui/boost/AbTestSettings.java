/*
 * Ad callback for the boost screen that records on the activity whether an ad is on screen and
 * logs show and click events. Closing the ad or failing to show it both open the result screen for
 * the activity's current function and then finish the activity.
 */
package app.main.feature.ui.boost;

import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;

import java.util.HashMap;

import app.common.util.text.TextBuilder;
import app.core.common.util.UmengHelper;
import mediation.ad.adapter.loader.AdCallback;

public class AbTestSettings implements AdCallback {
    public final PhoneBoostActivity activity;

    public AbTestSettings(PhoneBoostActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdLoaded() {
        // Nothing
    }

    @Override
    public void onAdShowFail() {
        // Same steps as onAdClose, so a failed show still takes the user to the result screen.
        activity.adShowing = false;
        activity.openResultScreen(activity.function);
        activity.finish();
    }

    @Override
    public void onAdClose() {
        activity.adShowing = false;
        activity.openResultScreen(activity.function);
        activity.finish();
    }

    @Override
    public void onAdShow() {
        activity.adShowing = true;
        HashMap<String, Object> map = new HashMap<>();
        // The function id is built into a string before it goes into the event map.
        map.put("function", TextBuilder.start("").append(activity.function.id).toString());
        UmengHelper.onEvent("videoad_show", map);
        UmengHelper.onEvent("ad_show_not_baidu", null);
        UmengHelper.onEvent("ad_show_total", null);
    }

    @Override
    public void onRewardVerify() {
        // Do nothing
    }

    @Override
    public void onAdClick() {
        UmengHelper.onEvent("videoad_click", null);
    }

    @Override
    public void onAdLoadFail() {

    }
}
