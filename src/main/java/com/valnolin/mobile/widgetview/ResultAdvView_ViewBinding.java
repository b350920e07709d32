/*
 * Binds ResultAdvView's fields to views found in its inflated layout and wires its close button.
 * The constructor looks up each required view by id and assigns it to the target. unbind nulls
 * those fields and removes the click listener, and it may run only once per binding.
 */
package com.valnolin.mobile.widgetview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

/**
 * Provides direct access to the views in {@link ResultAdvView}
 */
public class ResultAdvView_ViewBinding implements Unbinder {
  public ResultAdvView target;

  /**
   * Kept so unbind can detach the click listener; the close button itself is not stored on the
   * target.
   */
  public View closeButton;

  @UiThread
  public ResultAdvView_ViewBinding(final ResultAdvView target, View source) {
    this.target = target;

    // collect reference to all views binding in this class
    target.imageDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imageDone'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'container'", RelativeLayout.class);

    // findRequiredView fails when R.id.close_btn is missing, so the layout must contain a close
    // button.
    closeButton = Utils.findRequiredView(source, R.id.close_btn, "method 'click'");

    // set listener for all views
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // INVISIBLE hides the panel but keeps its layout space, so the surrounding views do not
        // shift when it is closed.
        target.setVisibility(View.INVISIBLE);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ResultAdvView target = this.target;
    // A second unbind finds target already null and throws, which is what keeps unbind to one
    // call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields so the binding no longer points at the view, whatever happens to
    // the target later.
    this.target = null;

    // clear reference to all views
    target.imageDone = null;
    target.tvTitle = null;
    target.container = null;

    // Removing the listener drops the anonymous class's reference to the target, so the button no
    // longer holds on to the view.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
