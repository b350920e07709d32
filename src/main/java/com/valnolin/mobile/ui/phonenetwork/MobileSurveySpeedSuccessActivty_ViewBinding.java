/*
 * Binds seven views of MobileSurveySpeedSuccessActivty. The constructor finds each id under the
 * source view, checks its type and stores it on the matching field. unbind nulls the same seven
 * fields and the target.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class MobileSurveySpeedSuccessActivty_ViewBinding implements Unbinder {
    public MobileSurveySpeedSuccessActivty target;

    /**
     * Must run on the main thread after the layout exists. A missing id or wrong view class makes
     * findRequiredViewAsType throw, and the error names the quoted field.
     */
    @UiThread
    public MobileSurveySpeedSuccessActivty_ViewBinding(MobileSurveySpeedSuccessActivty target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.tv_downloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_downloadSpeed, "field 'tv_downloadSpeed'", TextView.class);
        target.tv_uploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_uploadSpeed, "field 'tv_uploadSpeed'", TextView.class);
        target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // native_ad_container must be a RelativeLayout in this layout, or the lookup throws.
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileSurveySpeedSuccessActivty target = this.target;
        // target is cleared before the fields, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tv_toolbar = null;
        target.tv_downloadSpeed = null;
        target.tv_uploadSpeed = null;
        target.tv_ping = null;
        target.tv_tips = null;
        target.nativeAdContainer = null;
    }
}
