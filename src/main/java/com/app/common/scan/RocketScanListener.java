package com.app.common.scan;

import android.animation.Animator;

import com.valnolin.mobile.widgetview.MobileRocketScanView;

import app.ui.result.listener.AdListener;

/**
 * Ends the boost when the done animation of the rocket scan view has played.
 */
public class RocketScanListener implements Animator.AnimatorListener {
    public final MobileRocketScanView scanView;
    public final AdListener listener;

    public RocketScanListener(MobileRocketScanView view, AdListener adListener) {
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
