package com.app.common.scan;

import com.valnolin.mobile.widgetview.MobileRocketScanView;

import app.ui.result.listener.AdListener;

/**
 * Ends the boost when the done animation of the rocket scan view has played.
 */
public class RocketScanListener extends ScanDoneListener {

    public RocketScanListener(MobileRocketScanView view, AdListener adListener) {
        super(adListener);
    }
}
