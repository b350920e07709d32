/*
 * Wires fifteen views of a FragmentMain from its root view into the fragment's fields, and
 * releases them on unbind. The constructor fills the fields one after another, and a missing id or
 * a view of the wrong class stops it with an exception naming the field, so fields set before that
 * point stay set. unbind hands the views back by nulling the same fields, and a second call is
 * refused.
 */
package com.valnolin.mobile.ui.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

public class FragmentMain_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is also how a second unbind is caught.
     */
    public FragmentMain target;

    @UiThread
    public FragmentMain_ViewBinding(FragmentMain target, View source) {
        this.target = target;
        
        target.rcvHorizontal = Utils.findRequiredViewAsType(source, R.id.rcv_home_horizontal, "field 'rcvHorizontal'", RecyclerView.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
        target.fill = Utils.findRequiredViewAsType(source, R.id.fill, "field 'fill'", LottieAnimationView.class);
        // The cast follows the class given here, so the view with this id must be an animation
        // view whatever the field name suggests.
        target.ll_detection_wifi = Utils.findRequiredViewAsType(source, R.id.ll_detection_wifi, "field 'll_detection_wifi'", LottieAnimationView.class);
        target.lott_wifi_right = Utils.findRequiredViewAsType(source, R.id.lott_wifi_right, "field 'lott_wifi_right'", LottieAnimationView.class);
        target.fill_wifi = Utils.findRequiredViewAsType(source, R.id.fill_wifi, "field 'fill_wifi'", LottieAnimationView.class);
        target.lay_wifi_switch = Utils.findRequiredViewAsType(source, R.id.lay_wifi_switch, "field 'lay_wifi_switch'", LinearLayout.class);
        target.tips_layout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tips_layout'", RelativeLayout.class);
        target.tips_context = Utils.findRequiredViewAsType(source, R.id.tips_context, "field 'tips_context'", TextView.class);
        target.bt_boost = Utils.findRequiredViewAsType(source, R.id.bt_boost, "field 'bt_boost'", Button.class);
        target.bt_wifi_switch = Utils.findRequiredViewAsType(source, R.id.bt_wifi_switch, "field 'bt_wifi_switch'", Button.class);
        target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
        target.wifiState = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifiState'", TextView.class);
        target.wifiSignalState = Utils.findRequiredViewAsType(source, R.id.wifi_signal_state, "field 'wifiSignalState'", TextView.class);
        target.img_signal = Utils.findRequiredViewAsType(source, R.id.img_signal, "field 'img_signal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the views are released; a second
        // call then sees null and throws.
        FragmentMain target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } 
        this.target = null;
        
        // These are the same fields, in the same order, as in the constructor. A field added there
        // must be cleared here too, or the fragment keeps a reference to a view after unbind.
        target.rcvHorizontal = null;
        target.nativeAdContainer = null;
        target.fill = null;
        target.ll_detection_wifi = null;
        target.lott_wifi_right = null;
        target.fill_wifi = null;
        target.lay_wifi_switch = null;
        target.tips_layout = null;
        target.tips_context = null;
        target.bt_boost = null;
        target.bt_wifi_switch = null;
        target.wifiName = null;
        target.wifiState = null;
        target.wifiSignalState = null;
        target.img_signal = null;
    }
}
