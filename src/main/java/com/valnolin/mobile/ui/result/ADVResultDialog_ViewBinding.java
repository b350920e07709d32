/*
 * Binds the result dialog's layout views into the ADVResultDialog fields and makes the close
 * button dismiss it. unbind undoes this and may run only once per binding.
 */
package com.valnolin.mobile.ui.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class ADVResultDialog_ViewBinding implements Unbinder {
    public ADVResultDialog target;

    public View closeView;

    @UiThread
    public ADVResultDialog_ViewBinding(final ADVResultDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of the wrong type; the quoted text names the field in
        // that error.
        target.imageDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imageDone'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'click'");
        closeView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Dismisses even after state was saved, where a plain dismiss would throw.
                target.dismissAllowingStateLoss();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ADVResultDialog target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageDone = null;
        target.tvTitle = null;
        target.container = null;

        // Removing the listener drops its captured reference to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
