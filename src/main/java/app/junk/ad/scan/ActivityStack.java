/*
 * Reacts to the ad listener's stop callback on the junk-scan screen, handing off to the result
 * page once cleaning has finished and no ad is covering the screen.
 */
package app.junk.ad.scan;

import com.valnolin.mobile.cleanjunk.CleanJunkState;
import com.valnolin.mobile.ui.allatix.ScanAllaTixActivity;
import com.valnolin.mobile.utils.Config;

import app.clean.timer.CleanJunkManager;
import app.ui.result.listener.AdListener;

public class ActivityStack implements AdListener {
    public final ScanAllaTixActivity activity;

    public ActivityStack(ScanAllaTixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // Both flags are set before the check, so they hold even when the hand-off is left to the
        // video ad listener's close callback.
        activity.cleanDone = true;
        activity.homeKeyEnabled = true;
        // Cleaning is done and no ad is on screen: go straight to the result page.
        if (CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED
                && !activity.adShowing) {
            activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
            activity.finish();
        }
    }

}
