/*
 * Binds the reward video page's five views to the fields of a WXVideoPage and clears them again on
 * unbind. The constructor resolves each view by ID in the given root and fails on a missing or
 * mistyped view. unbind may run once and throws if called again. It nulls the same fields, so the
 * activity stops holding its views.
 */
package com.valnolin.mobile.ui.wx;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class WXVideoPage_ViewBinding implements Unbinder {
  public WXVideoPage target;

  @UiThread
  public WXVideoPage_ViewBinding(WXVideoPage target, View source) {
    this.target = target;

    target.tvToolBar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolBar'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'backImg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.reward_tips1 = Utils.findRequiredViewAsType(source, R.id.reward_tips1, "field 'reward_tips1'", TextView.class);
    target.reward_tips2 = Utils.findRequiredViewAsType(source, R.id.reward_tips2, "field 'reward_tips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXVideoPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolBar = null;
    target.backImg = null;
    target.progressBar = null;
    target.reward_tips1 = null;
    target.reward_tips2 = null;
  }
}
