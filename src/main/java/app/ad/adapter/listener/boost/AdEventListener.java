/*
 * Connects the ad loader's callbacks to the result dialog it was built with: a finished load shows
 * the dialog's native ad, and the show and click callbacks report analytics events through
 * UmengHelper, while the other callbacks do nothing.
 */
package app.ad.adapter.listener.boost;

import com.valnolin.mobile.ui.result.ADVResultDialog;

import app.core.common.util.UmengHelper;
import mediation.ad.adapter.loader.AdCallback;

/**
 * Ad events of the result dialog: shows the ad once loaded and counts its impressions and clicks.
 */
public class AdEventListener implements AdCallback {
    public final ADVResultDialog dialog;

    public AdEventListener(ADVResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        dialog.nativeAd.show();
    }

    @Override
    public void onAdLoadFail() {
    }

    @Override
    public void onAdShow() {
        // Each impression sends three events, the dialog's own and two shared ones, all without
        // attributes.
        UmengHelper.onEvent("native_result_dialog_impress", null);
        UmengHelper.onEvent("ad_show_total", null);
        UmengHelper.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdShowFail() {
    }

    @Override
    public void onAdClick() {
        UmengHelper.onEvent("native_result_dialog_click", null);
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify() {
    }
}
