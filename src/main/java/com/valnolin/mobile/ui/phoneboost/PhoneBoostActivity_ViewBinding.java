/*
 * Wires the boost screen's layout into the activity. The constructor finds each view by id and
 * stores it on the activity. It also attaches click handling to the boost button and the toolbar
 * menu icon, and both handlers pass the clicked view to activity.click. unbind reverses this by
 * nulling the stored fields and detaching both listeners. The two clickable views are also kept on
 * the binding itself, because unbind still needs them after the activity's fields are cleared.
 * Construction must come before unbind, and unbind runs at most once.
 */
package com.valnolin.mobile.ui.phoneboost;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.MobileCpuScanView;
import com.valnolin.mobile.widgetview.MobilePowerScanView;
import com.valnolin.mobile.widgetview.MobileRocketScanView;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
  public PhoneBoostActivity activity;

  /**
   * The boost button's view, kept so unbind can remove its listener; it is null after unbind.
   */
  public View boostButtonView;

  /**
   * The toolbar menu icon's view, kept for the same reason as boostButtonView.
   */
  public View imMenuToolbarView;

  @UiThread
  public PhoneBoostActivity_ViewBinding(PhoneBoostActivity activity, View source) {
    this.activity = activity;

    activity.mRocketScanView = Utils.findRequiredViewAsType(source, R.id.rocketScanView, "field 'mRocketScanView'", MobileRocketScanView.class);
    activity.mCpuScanView = Utils.findRequiredViewAsType(source, R.id.cpuScanView, "field 'mCpuScanView'", MobileCpuScanView.class);
    activity.mPowerScanView = Utils.findRequiredViewAsType(source, R.id.powerScanView, "field 'mPowerScanView'", MobilePowerScanView.class);
    activity.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    activity.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    activity.tvNumberAppKill = Utils.findRequiredViewAsType(source, R.id.tv_num_appskill, "field 'tvNumberAppKill'", TextView.class);
    // Looked up only so a missing view fails fast; the result is not stored on the activity.
    RelativeLayout llPhoneBooster = Utils.findRequiredViewAsType(source, R.id.ll_phone_booster, "field 'llPhoneBooster'", RelativeLayout.class);

    activity.rcvAppRunning = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvAppRunning'", RecyclerView.class);
    activity.tvContentHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_header, "field 'tvContentHeader'", TextView.class);
    activity.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, and the description names both, so a
    // missing id reports that the field and the click method are affected.
    view = Utils.findRequiredView(source, R.id.tv_boost, "field 'tvBoost' and method 'click'");
    // castView checks the type of the view already found, so a view that is not a Button throws
    // here instead of failing on a later cast.
    activity.tvBoost = Utils.castView(view, R.id.tv_boost, "field 'tvBoost'", Button.class);
    boostButtonView = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same method and pass the tapped view, which is what tells the
        // boost button from the menu icon.
        activity.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    activity.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    imMenuToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.click(clicked);
      }
    });
    activity.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    activity.ll_anmation_scan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'll_anmation_scan'", LottieAnimationView.class);
    activity.icon_anmation_end = Utils.findRequiredViewAsType(source, R.id.icon_anmation_end, "field 'icon_anmation_end'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostActivity target = this.activity;
    // A second unbind throws here, since the first one cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRocketScanView = null;
    target.mCpuScanView = null;
    target.mPowerScanView = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.tvNumberAppKill = null;

    target.rcvAppRunning = null;
    target.tvContentHeader = null;
    target.tvSelectAll = null;
    target.tvBoost = null;
    target.imMenuToolbar = null;
    target.tvType = null;
    target.ll_anmation_scan = null;
    target.icon_anmation_end = null;

    // Listeners are removed through the binding's own references, because the activity's tvBoost
    // and imMenuToolbar are already null at this point.
    boostButtonView.setOnClickListener(null);
    boostButtonView = null;
    imMenuToolbarView.setOnClickListener(null);
    imMenuToolbarView = null;
  }
}
