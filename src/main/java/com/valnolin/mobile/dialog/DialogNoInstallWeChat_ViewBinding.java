/*
 * Binds the content TextView and the single button of DialogNoInstallWeChat, and handles that
 * button inline rather than in a dialog method. unbind removes the click listener and can be
 * called only once.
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

public class DialogNoInstallWeChat_ViewBinding implements Unbinder {
    public DialogNoInstallWeChat target;

    public View actionOneView;

    @UiThread
    public DialogNoInstallWeChat_ViewBinding(final DialogNoInstallWeChat target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_action_1, "method 'click'");
        actionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The dialog is dismissed first, and then the optional listener runs. When
                // clickListener is null, the tap only closes the dialog.
                target.dismiss();
                if (target.clickListener != null) target.clickListener.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogNoInstallWeChat target = this.target;
        // target is set to null before the views are released, so a second call throws at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        actionOneView.setOnClickListener(null);
        actionOneView = null;
    }
}
