/*
 * Binds the WiFi fragment's layout views into its fields and later clears them. The constructor
 * finds eleven views in the given root by id, checks each one's type and stores it on the
 * fragment. unbind then sets the same eleven fields to null. Construction must come first, and
 * unbind may run only once, because the binding forgets the fragment on the first call.
 */
package com.valnolin.mobile.ui.main.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

public class FragmentWiFi_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and it doubles as the flag that catches a
   * second unbind.
   */
  public FragmentWiFi fragment;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has another
   * class, so a layout change shows up here and not as a later null.
   */
  @UiThread
  public FragmentWiFi_ViewBinding(FragmentWiFi fragment, View source) {
    this.fragment = fragment;

    fragment.refresh_list = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refresh_list'", LottieAnimationView.class);
    fragment.wifi_list = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifi_list'", RecyclerView.class);
    fragment.permiss_layout = Utils.findRequiredViewAsType(source, R.id.permiss_layout, "field 'permiss_layout'", LinearLayout.class);
    fragment.open_wifi_permissions = Utils.findRequiredViewAsType(source, R.id.open_wifi_permissions, "field 'open_wifi_permissions'", Button.class);
    fragment.bt_open_wifi = Utils.findRequiredViewAsType(source, R.id.bt_open_wifi, "field 'bt_open_wifi'", Button.class);
    fragment.wifi_state = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifi_state'", TextView.class);
    fragment.tpis_open_wifi = Utils.findRequiredViewAsType(source, R.id.tpis_open_wifi, "field 'tpis_open_wifi'", TextView.class);
    fragment.lott_speed_up = Utils.findRequiredViewAsType(source, R.id.lott_speed_up, "field 'lott_speed_up'", LinearLayout.class);
    fragment.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    fragment.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", LinearLayout.class);
    fragment.detection = Utils.findRequiredViewAsType(source, R.id.detection, "field 'detection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWiFi target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call is caught by the check above.
    this.fragment = null;

    // Nulling the fields drops the fragment's references to its views, so a fragment that outlives
    // its view does not keep the old hierarchy alive.
    target.refresh_list = null;
    target.wifi_list = null;
    target.permiss_layout = null;
    target.open_wifi_permissions = null;
    target.bt_open_wifi = null;
    target.wifi_state = null;
    target.tpis_open_wifi = null;
    target.lott_speed_up = null;
    target.tv_speed = null;
    target.speed = null;
    target.detection = null;
  }
}
