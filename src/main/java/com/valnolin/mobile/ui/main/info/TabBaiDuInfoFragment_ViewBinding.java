/*
 * Binds the fragment's container and progress bar fields to views found by ID in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.valnolin.mobile.ui.main.info;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class TabBaiDuInfoFragment_ViewBinding implements Unbinder {
  public TabBaiDuInfoFragment target;

  @UiThread
  public TabBaiDuInfoFragment_ViewBinding(TabBaiDuInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, and the
    // message names the field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.info_tab_container, "field 'mContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBaiDuInfoFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.progressBar = null;
  }
}
