/*
 * Drives the result-screen native ad: it shows the ad as soon as it loads, logs three analytics
 * events when it appears, and on a click records a delay and hides the view. Failure, close and
 * reward events are ignored, so a failed load leaves the view as it was.
 */
package app.ui.result.anim;

import android.view.View;

import com.valnolin.mobile.widgetview.ResultAdvView;

import mediation.ad.adapter.loader.AdCallback;
import app.core.common.junk.MemoryScanner;
import app.core.common.util.AnalyticsTracker;

public class ResultAdListenerImpl implements AdCallback {
    public final ResultAdvView resultAdView;

    public ResultAdListenerImpl(ResultAdvView view) {
        resultAdView = view;
    }

    @Override
    public void onAdShowFail() {

    }

    @Override
    public void onAdLoadFail() {

    }

    @Override
    public void onAdShow() {
        // Each impression sends three events under fixed names with no parameters.
        AnalyticsTracker.onEvent("native_result_dialog_impress",null);
        AnalyticsTracker.onEvent("ad_show_total", null);
        AnalyticsTracker.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdClick() {
        // The delay time is saved with true before the click is logged and the view is hidden.
        MemoryScanner.getInstance().saveDelayTime(true);
        AnalyticsTracker.onEvent("native_result_dialog_click", null);
        // INVISIBLE hides the ad but keeps its space in the layout, so surrounding views do not
        // shift.
        resultAdView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdLoaded() {
        // Showing happens only here, so no ad is displayed unless a load succeeds.
        resultAdView.adLoader.show();
    }

    @Override
    public void onRewardVerify() {

    }
}
