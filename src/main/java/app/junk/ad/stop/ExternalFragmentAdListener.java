/*
 * Connects a native ad's callbacks to the external fragment. A load marks the scene shown and
 * displays the ad at once. A failed load before anything was shown flags the fragment as
 * ad-pending. Impressions and clicks log analytics events, while the close, show-fail and reward
 * callbacks do nothing.
 */
package app.junk.ad.stop;

import com.valnolin.mobile.ui.external.FragmentExternal;

import mediation.ad.adapter.loader.AdCallback;
import app.core.common.util.PrefsWriter;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;

public class ExternalFragmentAdListener implements AdCallback {

    public final FragmentExternal fragment;

    public ExternalFragmentAdListener(FragmentExternal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        fragment.sceneShown = true;
        fragment.nativeAdLoader.show();

    }

    @Override
    public void onAdClick() {
        // A click also records the RAM clean as successful in the memory scanner.
        app.core.common.junk.MemoryScanner.getInstance().setCleanRamSuccess(true);
        UmengHelper.onEvent("native_sincelock_click", null);
    }

    @Override
    public void onAdShow() {
        // Only fragments of type 2 stamp the current time as the last locker ad show time.
        if (fragment.type == 2) {
            PrefsWriter.putLong(PrefsStore.preferences, "locker_ad_show_time", System.currentTimeMillis());
        }
        UmengHelper.onEvent("native_sincelock_impress", null);
        UmengHelper.onEvent("ad_show_total", null);
        UmengHelper.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdLoadFail() {
        if (!fragment.sceneShown) {
            fragment.adPending = true;
        }
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdShowFail() {

    }

    @Override
    public void onRewardVerify() {

    }

}
