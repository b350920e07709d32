/*
 * Connects FragmentMenu's annotated fields to views found in a root view, and sends taps on the
 * feedback, users and privacy rows to FragmentMenu.click. The constructor does all the lookups and
 * attaches the listeners. unbind reverses both and may be called only once.
 */
package com.valnolin.mobile.ui.main.menu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class FragmentMenu_ViewBinding implements Unbinder {
  public FragmentMenu target;

  /**
   * The clickable rows are kept so that unbind can detach their listeners.
   */
  public View feedbackView;

  public View usersView;

  public View privacyView;

  @UiThread
  public FragmentMenu_ViewBinding(final FragmentMenu target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.tvPersionalHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_persional, "field 'tvPersionalHeader'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_header_version, "field 'tvVersion'", TextView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'click'");
    feedbackView = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before passing the view to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_users, "method 'click'");
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'click'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMenu target = this.target;
    // A second call finds target already null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, and the local copy is used to null the fragment's fields.
    this.target = null;

    target.tvPersionalHeader = null;
    target.tvVersion = null;
    target.nativeAdContainer = null;
    target.scrollView = null;

    // Removing the listeners drops their reference to the fragment, because each listener captures
    // target.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
