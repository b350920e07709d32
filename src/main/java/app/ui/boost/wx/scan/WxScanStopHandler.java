package app.ui.boost.wx.scan;

import com.valnolin.mobile.ui.wx.WXScanActivity;
import com.valnolin.mobile.utils.Config;

import app.ui.result.listener.AdListener;

/**
 * Handles the scan-stop callback: clears the scanning flag, opens the result screen and finishes.
 */
public class WxScanStopHandler implements AdListener {

    public final WXScanActivity activity;

    /**
     * Holds the scan screen whose stop callback this handles; every call below acts on that one
     * activity.
     */
    public WxScanStopHandler(WXScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // The flag is cleared before leaving, so the activity no longer reports a scan in
        // progress.
        activity.scanning = false;
        activity.openResultScreen(Config.FUNCTION.WE_CHAT_CLEAN);
        activity.finish();
    }
}
