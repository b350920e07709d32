/*
 * Connects the activity's four view fields to views found by id in the given source view, and
 * clears them again on unbind.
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

import com.valnolin.mobile.R;

public class WXJunkListActivity_ViewBinding implements Unbinder {
  public WXJunkListActivity target;

  /**
   * findRequiredViewAsType throws when an id is absent or its view has another type, so a layout
   * lacking any of these four views fails here.
   */
  @UiThread
  public WXJunkListActivity_ViewBinding(WXJunkListActivity target, View source) {
    this.target = target;

    target.cache_list = Utils.findRequiredViewAsType(source, R.id.cache_list, "field 'cache_list'", RecyclerView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.bt_select = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'bt_select'", Button.class);
  }

  /**
   * The target reference is dropped before the fields are nulled, so a second call finds it null
   * and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    WXJunkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cache_list = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.bt_select = null;
  }
}
