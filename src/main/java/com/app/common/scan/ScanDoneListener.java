package com.app.common.scan;

import android.animation.Animator;

import app.ui.result.listener.AdListener;

/**
 * Ends the boost when the done animation of a scan view has played.
 */
public class ScanDoneListener implements Animator.AnimatorListener {
    public final AdListener listener;

    public ScanDoneListener(AdListener adListener) {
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
