/*
 * Drives the junk-scan activity through a video ad's lifecycle. Showing sets the activity's
 * ad-showing flag and logs analytics events. Closing, failing to show or a verified reward each
 * clear that flag, open the junk-files result page and finish the activity. A click only logs an
 * event, and loading does nothing.
 */
package app.junk.ad.scan;

import com.valnolin.mobile.ui.allatix.ScanAllaTixActivity;
import com.valnolin.mobile.utils.Config;

import java.util.HashMap;

import mediation.ad.adapter.loader.AdCallback;
import app.core.common.util.PrefsWriter;
import app.core.common.util.UmengHelper;

public class JunkScanAdListener implements AdCallback {

    public final ScanAllaTixActivity activity;

    public JunkScanAdListener(ScanAllaTixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClick() {
        UmengHelper.onEvent("videoad_click", null);
    }

    @Override
    public void onAdShow() {
        activity.adShowing = true;

        HashMap<String, Object> args = new HashMap<>();
        args.put("function", PrefsWriter.prefix("").append(Config.FUNCTION.JUNK_FILES.id).toString());
        UmengHelper.onEvent("videoad_show", args);
        UmengHelper.onEvent("ad_show_not_baidu", null);
        UmengHelper.onEvent("ad_show_total", null);
    }

    @Override
    public void onAdLoadFail() {

    }

    @Override
    public void onAdShowFail() {
        // A video that cannot be shown ends like a closed one.
        onAdClose();
    }

    @Override
    public void onAdClose() {
        // The flag is cleared before the hand-off so the stop listener's check no longer sees an
        // ad on screen.
        activity.adShowing = false;
        activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
        activity.finish();
    }

    public void onAdStart() {
    }

    @Override
    public void onRewardVerify() {
        // A verified reward ends the flow the same way as closing the ad.
        activity.adShowing = false;
        activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
        activity.finish();
    }
}
