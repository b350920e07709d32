/*
 * Binds DialogAskPermission by hand: it looks up the content TextView and both buttons in the
 * inflated view and routes both buttons to the dialog's click method. unbind later releases these
 * references and can run only once.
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

public class DialogAskPermission_ViewBinding implements Unbinder {
    public DialogAskPermission target;

    public View notActionView;
    public View actionOneView;

    @UiThread
    public DialogAskPermission_ViewBinding(DialogAskPermission target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout, so both dialog layouts
        // must contain these ids.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

        actionOneView = Utils.findRequiredView(source, R.id.tv_action_1, "method 'click'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap calls click only once.
        actionOneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        notActionView = Utils.findRequiredView(source, R.id.tv_not_action, "method 'click'");
        notActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogAskPermission target = this.target;
        // A second unbind finds target already null and throws, which guards against clearing the
        // bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        actionOneView.setOnClickListener(null);
        actionOneView = null;
        notActionView.setOnClickListener(null);
        notActionView = null;
    }
}
