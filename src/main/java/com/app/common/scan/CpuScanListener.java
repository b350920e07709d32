package com.app.common.scan;

import com.valnolin.mobile.widgetview.MobileCpuScanView;

import app.ui.result.listener.AdListener;

/**
 * Ends the boost when the done animation of the cpu scan view has played.
 */
public class CpuScanListener extends ScanDoneListener {

    public CpuScanListener(MobileCpuScanView view, AdListener adListener) {
        super(adListener);
    }
}
