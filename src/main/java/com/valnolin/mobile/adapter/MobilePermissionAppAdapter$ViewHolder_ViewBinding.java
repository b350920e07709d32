/*
 * Binds and clears the two TextView fields of a MobilePermissionAppAdapter.ViewHolder. The
 * constructor looks up tv_title and tv_content in the source view and fails if either is missing
 * or of the wrong type. unbind nulls both fields and the target.
 */
package com.valnolin.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class MobilePermissionAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MobilePermissionAppAdapter.ViewHolder target;

  @UiThread
  public MobilePermissionAppAdapter$ViewHolder_ViewBinding(MobilePermissionAppAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilePermissionAppAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
