package app.core.common.ui.home.menu;

import app.core.common.util.AnalyticsTracker;
import com.valnolin.mobile.ui.main.menu.FragmentMenu;

import mediation.ad.adapter.loader.AdCallback;

public class MenuAdCallback implements AdCallback {

    public final FragmentMenu menu;

    public MenuAdCallback(FragmentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAdShow() {
        AnalyticsTracker.onEvent("native_personal_impress", null);
        AnalyticsTracker.onEvent("ad_show_total", null);
        AnalyticsTracker.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdShowFail() {
    }

    @Override
    public void onAdClick() {
        AnalyticsTracker.onEvent("native_personal_click", null);
    }

    @Override
    public void onAdLoadFail() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify() {
    }

    @Override
    public void onAdLoaded() {
        menu.nativeAdLoader.show();
    }
}
