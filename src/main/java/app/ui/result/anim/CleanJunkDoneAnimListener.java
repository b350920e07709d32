/*
 * Resets the junk-done screen once its closing animation ends: it shows a zero size, drops any
 * work still queued on the view's handler, and then tells the ad listener to stop. Start, cancel
 * and repeat events are ignored, so a cancelled animation does none of this.
 */
package app.ui.result.anim;

import android.animation.Animator;

import com.valnolin.mobile.widgetview.CleanMobileJunkDoneView;

import app.ui.result.listener.AdListener;
import app.core.common.util.AppUtils;

public class CleanJunkDoneAnimListener implements Animator.AnimatorListener{
    public final CleanMobileJunkDoneView doneView;
    public final AdListener listener;

    public CleanJunkDoneAnimListener(CleanMobileJunkDoneView view, AdListener adListener) {
        doneView = view;
        listener = adListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The size formatter gets 0 bytes and fills the view's size and tyType text views, so the
        // final frame reads as nothing left to clean.
        AppUtils.setFileSizeText(0L, doneView.tvJunkSize, doneView.tyType);
        //结束清理
        doneView.handler.removeCallbacksAndMessages(null);
        listener.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
