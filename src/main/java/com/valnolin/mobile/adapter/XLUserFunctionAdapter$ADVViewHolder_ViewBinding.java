/*
 * Connects an ad list row to its container view. The constructor looks up the required native ad
 * container in the row view and stores it on the holder, and unbind clears that reference so the
 * row can be released.
 */
package com.valnolin.mobile.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class XLUserFunctionAdapter$ADVViewHolder_ViewBinding implements Unbinder {
  public XLUserFunctionAdapter.ADVViewHolder target;

  @UiThread
  public XLUserFunctionAdapter$ADVViewHolder_ViewBinding(XLUserFunctionAdapter.ADVViewHolder target,
      View source) {
    this.target = target;

    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XLUserFunctionAdapter.ADVViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdContainer = null;
  }
}
