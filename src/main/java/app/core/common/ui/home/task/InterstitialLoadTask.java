package app.core.common.ui.home.task;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.valnolin.mobile.ui.main.home.FragmentMain;

import mediation.ad.adapter.loader.InterstitialLoader;

public class InterstitialLoadTask implements Runnable {
    public final FragmentMain fragment;

    public InterstitialLoadTask(FragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {        //插屏广告
        fragment.loadInterstitialAd();
        InterstitialLoader interstitialAdLoader = fragment.interstitialAd;
        if (interstitialAdLoader != null) {
            if (TTMediationAdSdk.configLoadSuccess()) {
                interstitialAdLoader.loadAd();
            } else {
                TTMediationAdSdk.registerConfigCallback(interstitialAdLoader.configCallback);
            }
        }
    }
}
