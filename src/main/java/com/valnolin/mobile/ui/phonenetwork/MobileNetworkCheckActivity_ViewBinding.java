/*
 * Binds and unbinds the views that MobileNetworkCheckActivity declares with @BindView, following
 * ButterKnife's binding pattern. The constructor looks up each view by id in source and writes it
 * into the activity's public fields. unbind nulls those same fields and may be called only once.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.RotateLoading;

public class MobileNetworkCheckActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which marks the binding as cleared.
     */
    public MobileNetworkCheckActivity target;

    @UiThread
    public MobileNetworkCheckActivity_ViewBinding(MobileNetworkCheckActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and the quoted field name is used in that error message.
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.wifi_state = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifi_state'", TextView.class);
        target.tpis_open_wifi = Utils.findRequiredViewAsType(source, R.id.tpis_open_wifi, "field 'tpis_open_wifi'", TextView.class);
        target.wljc = Utils.findRequiredViewAsType(source, R.id.wljc, "field 'wljc'", LottieAnimationView.class);
        target.loading1 = Utils.findRequiredViewAsType(source, R.id.loading1, "field 'loading1'", RotateLoading.class);
        target.loading2 = Utils.findRequiredViewAsType(source, R.id.loading2, "field 'loading2'", RotateLoading.class);
        target.loading3 = Utils.findRequiredViewAsType(source, R.id.loading3, "field 'loading3'", RotateLoading.class);
        target.loading4 = Utils.findRequiredViewAsType(source, R.id.loading4, "field 'loading4'", RotateLoading.class);
        target.loading5 = Utils.findRequiredViewAsType(source, R.id.loading5, "field 'loading5'", RotateLoading.class);
        target.loading6 = Utils.findRequiredViewAsType(source, R.id.loading6, "field 'loading6'", RotateLoading.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileNetworkCheckActivity target = this.target;
        // A second unbind call throws rather than passing silently; the activity avoids this by
        // nulling its unbinder after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field, so code that reads these fields after unbind sees null. This
        // is why the activity cancels wljc before unbinding.
        target.imBack = null;
        target.tv_toolbar = null;
        target.wifi_state = null;
        target.tpis_open_wifi = null;
        target.wljc = null;
        target.loading1 = null;
        target.loading2 = null;
        target.loading3 = null;
        target.loading4 = null;
        target.loading5 = null;
        target.loading6 = null;
    }
}
