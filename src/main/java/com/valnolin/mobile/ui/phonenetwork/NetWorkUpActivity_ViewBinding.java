/*
 * Looks up the view with id wifiSpeedUpView in the given root and stores it in the target
 * activity's wifiSpeedUpView field, failing if the view is missing or not a NetWorkUpView; unbind
 * clears that field again.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.NetWorkUpView;

public class NetWorkUpActivity_ViewBinding implements Unbinder {
  public NetWorkUpActivity target;

  @UiThread
  public NetWorkUpActivity_ViewBinding(NetWorkUpActivity target, View source) {
    this.target = target;

    target.wifiSpeedUpView = Utils.findRequiredViewAsType(source, R.id.wifiSpeedUpView, "field 'wifiSpeedUpView'", NetWorkUpView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkUpActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiSpeedUpView = null;
  }
}
