/*
 * Stores the RotateLoading view's measured size the first time a global layout pass runs, then
 * stops listening.
 */
package app.ui.result.anim;

import android.view.ViewTreeObserver;

import com.valnolin.mobile.widgetview.RotateLoading;

public class RotateLoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RotateLoading loading;

    public RotateLoadingLayoutListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes never overwrite the stored
        // size.
        RotateLoading.removeOnGlobalLayoutListener(loading, this);
        // Measured sizes are only valid after layout, which is why they are read here.
        loading.width = loading.getMeasuredWidth();
        loading.height = loading.getMeasuredHeight();
    }

}
