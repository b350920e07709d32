/*
 * Fills ADVResultAcitvity's view fields from the given root and clears them again on unbind. Each
 * lookup throws if the id is missing or the view has another type. That includes the three lookups
 * whose results are not stored, so scrollViewContainer, imageDone and native_ad_container must
 * still exist in the layout for binding to succeed.
 */
package com.valnolin.mobile.ui.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;
import com.valnolin.mobile.widgetview.ResultAdvView;

public class ADVResultAcitvity_ViewBinding implements Unbinder {
  public ADVResultAcitvity target;

  @UiThread
  public ADVResultAcitvity_ViewBinding(ADVResultAcitvity target, View source) {
    // target is held until unbind so that the fields can be cleared later.
    this.target = target;

    target.rcvFunctionSuggest = Utils.findRequiredViewAsType(source, R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'", RecyclerView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.scvInfor = Utils.findRequiredViewAsType(source, R.id.ll_infor, "field 'scvInfor'", AppBarLayout.class);
    // This view is checked for presence and type only; the activity keeps no field for it.
    Utils.findRequiredViewAsType(source, R.id.scrollViewContainer, "field 'scrollViewContainer'", RelativeLayout.class);
    // llToolbar is a plain View, so no type check is made.
    target.llToolbar = Utils.findRequiredView(source, R.id.layout_padding, "field 'llToolbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvTitle'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.imageDone, "field 'imageDone'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.titlePanel = Utils.findRequiredViewAsType(source, R.id.title_panel, "field 'titlePanel'", LinearLayout.class);
    target.refreshAndLoadMoreView = Utils.findRequiredViewAsType(source, R.id.refresh_load_view, "field 'refreshAndLoadMoreView'", RefreshAndLoadMoreView.class);
    target.resultAdvWindowView = Utils.findRequiredViewAsType(source, R.id.resultAdvWindowView, "field 'resultAdvWindowView'", ResultAdvView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADVResultAcitvity target = this.target;
    // Calling unbind twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine stored fields are cleared; the lookups that no field keeps need no clearing.
    target.rcvFunctionSuggest = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.scvInfor = null;
    target.llToolbar = null;
    target.tvTitle = null;
    target.titlePanel = null;
    target.refreshAndLoadMoreView = null;
    target.resultAdvWindowView = null;
  }
}
