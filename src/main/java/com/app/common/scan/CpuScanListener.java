package com.app.common.scan;

import android.animation.Animator;

import com.valnolin.mobile.widgetview.MobileCpuScanView;

import app.ui.result.listener.AdListener;

/**
 * Ends the boost when the done animation of the cpu scan view has played.
 */
public class CpuScanListener implements Animator.AnimatorListener {
    public final MobileCpuScanView scanView;
    public final AdListener listener;

    public CpuScanListener(MobileCpuScanView view, AdListener adListener) {
        scanView = view;
        listener = adListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
