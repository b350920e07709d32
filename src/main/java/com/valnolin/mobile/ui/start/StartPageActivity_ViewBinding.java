/*
 * Binds and clears the splash activity's ad container. The constructor finds splash_ad_container
 * in the given view and stores it on the target, and unbind sets it back to null.
 */
package com.valnolin.mobile.ui.start;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class StartPageActivity_ViewBinding implements Unbinder {
  public StartPageActivity activity;

  @UiThread
  public StartPageActivity_ViewBinding(StartPageActivity target, View source) {
    this.activity = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPageActivity target = activity;
    // A second unbind throws, because the first one nulls activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.container = null;
  }
}
