/*
 * Binds the scan screen's views to the fields of a WXScanActivity and later releases them. The
 * constructor looks up each view by ID in the given root and stores it on the activity. unbind
 * clears the same fields again. The constructor must run before the activity reads those fields,
 * and unbind may run only once per binding.
 */
package com.valnolin.mobile.ui.wx;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.WXCleanDoneView;

public class WXScanActivity_ViewBinding implements Unbinder {
  public WXScanActivity target;

  @UiThread
  public WXScanActivity_ViewBinding(WXScanActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the ID is absent from the layout or the view has another type;
    // the quoted text names the field in that error.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.selectJunkSize = Utils.findRequiredViewAsType(source, R.id.selectJunkSize, "field 'selectJunkSize'", TextView.class);
    target.tvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'tvTotalCache'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.junkImg = Utils.findRequiredViewAsType(source, R.id.junkImg, "field 'junkImg'", ImageView.class);
    target.rcv_app = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcv_app'", RecyclerView.class);
    target.tv_boost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'tv_boost'", Button.class);
    target.cleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'cleanJunkDoneView'", WXCleanDoneView.class);
    target.ll_anmation_scan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'll_anmation_scan'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable while this.target is cleared, so a second unbind
    // finds null and throws instead of clearing twice.
    WXScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released with the layout even if the activity object
    // lives on.
    target.tvToolbar = null;
    target.selectJunkSize = null;
    target.tvTotalCache = null;
    target.imBack = null;
    target.junkImg = null;
    target.rcv_app = null;
    target.tv_boost = null;
    target.cleanJunkDoneView = null;
    target.ll_anmation_scan = null;
  }
}
