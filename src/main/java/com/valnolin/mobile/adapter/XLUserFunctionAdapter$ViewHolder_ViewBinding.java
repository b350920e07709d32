/*
 * Looks up a function row's views in the row layout and assigns them to the holder's fields, and
 * unbind later clears each one. Views looked up as required must exist in every layout this row is
 * built from, or binding fails. Optional ones are left null when a layout lacks them, and the
 * holder's bindFunction checks the description and action views before using them.
 */
package com.valnolin.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class XLUserFunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public XLUserFunctionAdapter.ViewHolder target;

  @UiThread
  public XLUserFunctionAdapter$ViewHolder_ViewBinding(XLUserFunctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The optional lookups let layouts that lack the description, action or side image still bind.
    target.tvDescrtion = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'tvDescrtion'", TextView.class);
    target.tvAction = Utils.findOptionalViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.imSguuestLeft = Utils.findOptionalViewAsType(source, R.id.view_suggest_left, "field 'imSguuestLeft'", ImageView.class);
    target.weLockeImg = Utils.findRequiredViewAsType(source, R.id.we_locked_img, "field 'weLockeImg'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XLUserFunctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of clearing the
    // fields twice.
    this.target = null;

    target.imIcon = null;
    target.tvTitle = null;
    target.tvDescrtion = null;
    target.tvAction = null;
    target.imSguuestLeft = null;
    target.weLockeImg = null;
    target.icon = null;
  }
}
