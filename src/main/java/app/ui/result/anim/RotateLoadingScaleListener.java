/*
 * When the loading view's current animation ends, this listener clears its animating flag, redraws
 * it, and then grows it from nothing back to full size. Only the end event does anything, so a
 * cancel that still triggers end runs the same steps.
 */
package app.ui.result.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.valnolin.mobile.widgetview.RotateLoading;

public class RotateLoadingScaleListener implements Animator.AnimatorListener {
    public final RotateLoading loading;

    public RotateLoadingScaleListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before invalidate(), so the redraw sees the view as no longer
        // animating.
        loading.animating = false;
        loading.invalidate();
        // scale the loading view back in from zero
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(loading, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(loading, "scaleY", 0.0f, 1.0f);
        // Both axes use 300 ms with a linear interpolator. At 150 ms the view is drawn at scale
        // 0.5 on each axis, so it grows evenly and stays in proportion.
        scaleXAnimator.setDuration(300L);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleYAnimator.setDuration(300L);
        scaleYAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        // playTogether starts both scale animators at once, so width and height grow in step.
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
