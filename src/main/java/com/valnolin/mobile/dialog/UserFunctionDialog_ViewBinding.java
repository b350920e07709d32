/*
 * Wires UserFunctionDialog's views to its fields: the constructor looks each view up in source and
 * stores it on the target, and unbind reverses this. The two button views are also kept here, so
 * unbind can remove their listeners after the target's fields are cleared.
 */
package com.valnolin.mobile.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

/**
 * Binds the image, title, detail and button of UserFunctionDialog; both buttons call click.
 */
public class UserFunctionDialog_ViewBinding implements Unbinder {
    public UserFunctionDialog target;

    public View cleanRamView;
    public View ignoreView;

    @UiThread
    public UserFunctionDialog_ViewBinding(final UserFunctionDialog target, View source) {
        this.target = target;

        target.img_bg_clean = Utils.findRequiredViewAsType(source, R.id.img_bg_clean, "field 'img_bg_clean'", ImageView.class);
        target.tvCleanTitle = Utils.findRequiredViewAsType(source, R.id.tv_clean_title, "field 'tvCleanTitle'", TextView.class);
        target.tvCleanDetail = Utils.findRequiredViewAsType(source, R.id.tv_clean_detail, "field 'tvCleanDetail'", TextView.class);
        View view;
        // A required lookup throws when the id is missing from the layout, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.clean_ram_btn, "field 'btnCleanRam' and method 'click'");
        target.btnCleanRam = Utils.castView(view, R.id.clean_ram_btn, "field 'btnCleanRam'", Button.class);
        cleanRamView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the first is handled,
        // so a double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The ignore button has no field on the target; only this object keeps it.
        view = Utils.findRequiredView(source, R.id.ignore_btn, "method 'click'");
        ignoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFunctionDialog target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_bg_clean = null;
        target.tvCleanTitle = null;
        target.tvCleanDetail = null;
        target.btnCleanRam = null;

        cleanRamView.setOnClickListener(null);
        cleanRamView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;
    }
}
