package com.app.common.scan;

import com.valnolin.mobile.widgetview.MobilePowerScanView;

import app.ui.result.listener.AdListener;

/**
 * Ends the boost when the done animation of the power scan view has played.
 */
public class PowerScanListener extends ScanDoneListener {

    public PowerScanListener(MobilePowerScanView view, AdListener adListener) {
        super(adListener);
    }
}
