/*
 * Connects the views of FragmentExternal's layout to its fields and disconnects them again. The
 * constructor is given the fragment and the root view. It finds eighteen views by id under that
 * root, checks each against the expected widget type, and stores it on the matching public field
 * of the fragment. unbind then sets the same eighteen fields back to null and forgets the
 * fragment, so one binding covers one create-to-destroy span. The two methods must be called in
 * that order, and unbind only once.
 */
package com.valnolin.mobile.ui.external;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.CleanJunkWidget;

/**
 * Binds the views of FragmentExternal (sincelock_fragment).
 */
public class FragmentExternal_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind relies on that to refuse a second call.
     */
    public FragmentExternal target;

    /**
     * Must run on the main thread after the layout is inflated. A missing id, or a view of another
     * class, makes findRequiredViewAsType throw, and the quoted field name is what that error
     * reports.
     */
    @UiThread
    public FragmentExternal_ViewBinding(FragmentExternal target, View source) {
        this.target = target;

        target.cleanJunkWidget = Utils.findRequiredViewAsType(source, R.id.cleanjunk_widget, "field 'cleanJunkWidget'", CleanJunkWidget.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.native_ad_container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'native_ad_container'", RelativeLayout.class);
        // The id here is silde_unlock, not the field's own name, so after any rename both must
        // still match the layout and the fragment.
        target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.silde_unlock, "field 'slideUnlock'", TextView.class);
        target.imag_charging = Utils.findRequiredViewAsType(source, R.id.imag_charging, "field 'imag_charging'", ImageView.class);
        target.imag_continuous = Utils.findRequiredViewAsType(source, R.id.imag_continuous, "field 'imag_continuous'", ImageView.class);
        target.imag_trickle = Utils.findRequiredViewAsType(source, R.id.imag_trickle, "field 'imag_trickle'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
        // The charging, continuous and trickle groups each bind an ImageView, a
        // LottieAnimationView and a TextView, all from separate ids.
        target.lottieCharging = Utils.findRequiredViewAsType(source, R.id.lottie_charging, "field 'lottieCharging'", LottieAnimationView.class);
        target.lottieContinuous = Utils.findRequiredViewAsType(source, R.id.lottie_continuous, "field 'lottieContinuous'", LottieAnimationView.class);
        target.lottieTrickle = Utils.findRequiredViewAsType(source, R.id.lottie_trickle, "field 'lottieTrickle'", LottieAnimationView.class);
        target.tvCharging = Utils.findRequiredViewAsType(source, R.id.tv_charging, "field 'tvCharging'", TextView.class);
        target.tvContinuous = Utils.findRequiredViewAsType(source, R.id.tv_continuous, "field 'tvContinuous'", TextView.class);
        target.tvTrickle = Utils.findRequiredViewAsType(source, R.id.tv_trickle, "field 'tvTrickle'", TextView.class);
        target.tvRound1 = Utils.findRequiredViewAsType(source, R.id.tv_round1, "field 'tvRound1'", TextView.class);
        target.tvRound2 = Utils.findRequiredViewAsType(source, R.id.tv_round2, "field 'tvRound2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentExternal target = this.target;
        // The target is read and cleared before any field is nulled, so a second unbind fails here
        // instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cleanJunkWidget = null;
        target.tvTime = null;
        target.tvWeek = null;
        target.native_ad_container = null;
        target.slideUnlock = null;
        target.imag_charging = null;
        target.imag_continuous = null;
        target.imag_trickle = null;
        target.tvStatus = null;
        target.progressLayout = null;
        target.lottieCharging = null;
        target.lottieContinuous = null;
        target.lottieTrickle = null;
        target.tvCharging = null;
        target.tvContinuous = null;
        target.tvTrickle = null;
        target.tvRound1 = null;
        target.tvRound2 = null;
    }
}
