/*
 * Binds the speed test activity's ten views by id and clears them on unbind, matching the
 * activity's @BindView fields and attaching no listeners. Construction must come before unbind,
 * and unbind may run only once.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

public class MobileNetSpeedSurveyActivity_ViewBinding implements Unbinder {
  public MobileNetSpeedSurveyActivity activity;

  /**
   * Each lookup throws, naming the field, when its id is missing from source or the view is of
   * another class, so a mismatch stops binding at once and does not leave a wrongly typed field to
   * fail later.
   */
  @UiThread
  public MobileNetSpeedSurveyActivity_ViewBinding(MobileNetSpeedSurveyActivity activity,
                                                  View source) {
    this.activity = activity;

    activity.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    activity.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);

    // The view must be a LottieAnimationView because the activity sets its asset folder and
    // animation and cancels it in onDestroy.
    activity.lott_speed =
        Utils.findRequiredViewAsType(source, R.id.lott_speed, "field 'lott_speed'", LottieAnimationView.class);
    activity.wificesu_bowen =
            Utils.findRequiredViewAsType(source, R.id.wificesu_bowen, "field 'wificesu_bowen'", LottieAnimationView.class);
    activity.tv_ping =
            Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);

    activity.tv_downloadSpeed =
            Utils.findRequiredViewAsType(source, R.id.tv_downloadSpeed, "field 'tv_downloadSpeed'", TextView.class);

    activity.tv_uploadSpeed =
            Utils.findRequiredViewAsType(source, R.id.tv_uploadSpeed, "field 'tv_uploadSpeed'", TextView.class);
    activity.bt_start =
            Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'bt_start'", Button.class);

    activity.tv_tips =
            Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);

    activity.tv_title_speed =
            Utils.findRequiredViewAsType(source, R.id.tv_title_speed, "field 'tv_title_speed'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MobileNetSpeedSurveyActivity target = this.activity;
    // The activity field is the only record of binding state, so a second unbind fails here and
    // does not null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any repeated call is caught by the check above.
    this.activity = null;

    target.imBack = null;
    target.tv_toolbar = null;
    target.lott_speed = null;
    target.wificesu_bowen = null;
    target.tv_ping = null;
    target.tv_downloadSpeed = null;
    target.tv_uploadSpeed = null;
    target.bt_start = null;
    target.tv_tips = null;
    target.tv_title_speed = null;
  }
}
