/*
 * Ad callback for the survey success screen. It shows the ad through the activity's loader as soon
 * as the ad loads, and it logs impression and click events; close, reward, show failure and load
 * failure do nothing.
 */
package app.main.feature.ui.result;

import com.valnolin.mobile.ui.phonenetwork.MobileSurveySuccessActivty;

import app.core.common.util.UmengHelper;
import mediation.ad.adapter.loader.AdCallback;

public class SurveySuccessAdListener implements AdCallback {
    public final MobileSurveySuccessActivty activity;

    public SurveySuccessAdListener(MobileSurveySuccessActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdClick() {
        UmengHelper.onEvent("native_result_click", null);
    }

    @Override
    public void onAdShow() {
        // Logs the same three impression events, under the same names, as the speed result
        // listener.
        UmengHelper.onEvent("native_result_impress", null);
        UmengHelper.onEvent("ad_show_total", null);
        UmengHelper.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onRewardVerify() {
        // Do nothing
    }

    @Override
    public void onAdShowFail() {
        // Do nothing
    }

    @Override
    public void onAdLoadFail() {
        // Do nothing
    }

    @Override
    public void onAdLoaded() {
        activity.adLoader.show();
    }
}
