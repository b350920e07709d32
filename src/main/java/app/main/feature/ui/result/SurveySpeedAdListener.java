/*
 * Ad callback for the network speed result screen. It shows the ad through the activity's helper
 * as soon as the ad loads, and it logs impression and click events; close, reward, show failure
 * and load failure do nothing.
 */
package app.main.feature.ui.result;

import com.valnolin.mobile.ui.phonenetwork.MobileSurveySpeedSuccessActivty;

import app.core.common.util.UmengHelper;
import mediation.ad.adapter.loader.AdCallback;

public class SurveySpeedAdListener implements AdCallback {
    public final MobileSurveySpeedSuccessActivty activity;

    public SurveySpeedAdListener(MobileSurveySpeedSuccessActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adHelper.show();
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdShow() {
        // One impression is counted in three events: the result-specific one and two totals.
        UmengHelper.onEvent("native_result_impress", null);
        UmengHelper.onEvent("ad_show_total", null);
        UmengHelper.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onRewardVerify() {
        // Do nothing
    }

    @Override
    public void onAdClick() {
        UmengHelper.onEvent("native_result_click", null);
    }

    @Override
    public void onAdShowFail() {
        // Do nothing
    }

    @Override
    public void onAdLoadFail() {
        // Do nothing
    }
}
