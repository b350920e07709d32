/*
 * Binds the title, the content and both action TextViews of DialogSelection, and sends taps on
 * either action to the dialog's click method. Each listener sits on its own view and checks the id
 * before forwarding. unbind nulls the view fields on the dialog, detaches both listeners and can
 * run only once.
 */
package com.valnolin.mobile.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class DialogSelection_ViewBinding implements Unbinder {
    public DialogSelection target;

    public View actionOneView;
    public View actionTwoView;

    @UiThread
    public DialogSelection_ViewBinding(final DialogSelection target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        // The same lookup feeds both the tvAction1 field and its click listener. castView checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tvAction1' and method 'click'");
        target.tvAction1 = Utils.castView(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
        actionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // both actions go to the dialog's click handler
                switch (v.getId()) {
                    case R.id.tv_action_1:
                        target.click(v);
                        return;
                    case R.id.tv_action_2:
                        target.click(v);
                        return;
                    // Only ids of the two action views reach click. Since this listener is
                    // attached to tv_action_1 alone, in practice it always takes the first case.
                    default:
                        return;
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_2, "field 'tvAction2' and method 'click'");
        target.tvAction2 = Utils.castView(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
        actionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // both actions go to the dialog's click handler
                switch (v.getId()) {
                    case R.id.tv_action_1:
                        target.click(v);
                        return;
                    case R.id.tv_action_2:
                        target.click(v);
                        return;
                    // Any other id returns without calling click. This listener only receives taps
                    // from tv_action_2.
                    default:
                        return;
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSelection target = this.target;
        // Throws if bindings were already cleared, so unbind is a one-time call paired with the
        // constructor.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the dialog holds no views after its layout is gone.
        target.tvTitle = null;
        target.tvContent = null;
        target.tvAction1 = null;
        target.tvAction2 = null;

        actionOneView.setOnClickListener(null);
        actionOneView = null;
        actionTwoView.setOnClickListener(null);
        actionTwoView = null;
    }
}
