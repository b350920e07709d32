/*
 * Binds the views of a scan-and-clean screen to fields on its activity, and routes taps on the
 * clean-up button to the activity's clickClean method. The constructor looks up each view by id in
 * the given source view and assigns it, cast to the expected widget type. unbind then nulls every
 * bound field and detaches the button listener, so it must run at most once, after the
 * constructor.
 */
package com.valnolin.mobile.ui.allatix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.AnimatedExpandableListView;
import com.valnolin.mobile.widgetview.CleanMobileJunkDoneView;
import com.valnolin.mobile.widgetview.RotateLoading;

public class ScanAllaTixActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here marks the bindings as already
   * cleared.
   */
  public ScanAllaTixActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the clean-up button.
   */
  public View btnCleanUpView;

  @UiThread
  public ScanAllaTixActivity_ViewBinding(final ScanAllaTixActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has a different
    // type, so the layout must contain every view bound below.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AnimatedExpandableListView.class);
    target.mTvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'mTvTotalCache'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    target.mTvNoJunk = Utils.findRequiredViewAsType(source, R.id.tvNoJunk, "field 'mTvNoJunk'", TextView.class);
    // The button is fetched as a plain View first, so the same reference serves the typed field,
    // the listener and unbind.
    view = Utils.findRequiredView(source, R.id.btnCleanUp, "field 'mBtnCleanUp' and method 'clickClean'");
    target.mBtnCleanUp = Utils.castView(view, R.id.btnCleanUp, "field 'mBtnCleanUp'", Button.class);
    btnCleanUpView = view;
    // Butter Knife's debouncing listener ignores taps that follow too quickly, so a double tap
    // does not call clickClean twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClean();
      }
    });
    target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
    target.mRotateloadingApks = Utils.findRequiredViewAsType(source, R.id.rotateloadingApks, "field 'mRotateloadingApks'", RotateLoading.class);
    target.mRotateloadingCache = Utils.findRequiredViewAsType(source, R.id.rotateloadingCache, "field 'mRotateloadingCache'", RotateLoading.class);
    target.mRotateloadingDownloadFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingDownload, "field 'mRotateloadingDownloadFiles'", RotateLoading.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.mCleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'mCleanJunkDoneView'", CleanMobileJunkDoneView.class);
    target.ll_anmation_scanjunk = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scanjunk, "field 'll_anmation_scanjunk'", LottieAnimationView.class);
    target.icon_anmation_end = Utils.findRequiredViewAsType(source, R.id.icon_anmation_end, "field 'icon_anmation_end'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanAllaTixActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTotalCache = null;
    target.mTvType = null;
    target.mTvNoJunk = null;
    target.mBtnCleanUp = null;
    target.mViewLoading = null;
    target.mRotateloadingApks = null;
    target.mRotateloadingCache = null;
    target.mRotateloadingDownloadFiles = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.mCleanJunkDoneView = null;
    target.ll_anmation_scanjunk = null;
    target.icon_anmation_end = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    btnCleanUpView.setOnClickListener(null);
    btnCleanUpView = null;
  }
}
