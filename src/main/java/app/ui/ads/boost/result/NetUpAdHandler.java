package app.ui.ads.boost.result;

import com.valnolin.mobile.ui.phonenetwork.NetWorkUpActivity;

import java.util.HashMap;

import mediation.ad.adapter.loader.AdCallback;
import app.core.common.util.UmengHelper;

public class NetUpAdHandler implements AdCallback {
    public final NetWorkUpActivity activity;

    public NetUpAdHandler(NetWorkUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showVideoAd();
    }

    @Override
    public void onAdShowFail() {
        // Whether the ad fails to show or is closed, adShowing is cleared, the result screen for
        // the same boost screen opens, and this activity finishes.
        activity.adShowing = false;
        activity.openResultScreen(activity.boostScreen);
        activity.finish();
    }

    @Override
    public void onAdShow() {
        // adShowing stays true only while the ad is on screen.
        activity.adShowing = true;
        HashMap<String, Object> hashMap = new HashMap<>();
        // The screen id is sent as a string.
        hashMap.put("function", "" + activity.boostScreen.id);
        UmengHelper.onEvent("videoad_show", hashMap);
        UmengHelper.onEvent("ad_show_not_baidu", null);
        UmengHelper.onEvent("ad_show_total", null);
    }

    @Override
    public void onAdLoadFail() {
        activity.adShowing = false;
        activity.openResultScreen(activity.boostScreen);
        activity.finish();
    }

    @Override
    public void onAdClick() {
        UmengHelper.onEvent("videoad_click", null);
    }

    @Override
    public void onAdClose() {
        activity.adShowing = false;
        activity.openResultScreen(activity.boostScreen);
        activity.finish();
    }

    @Override
    public void onRewardVerify() {
    }
}
