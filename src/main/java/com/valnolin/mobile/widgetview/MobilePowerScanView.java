/*
 * Inflates view_power_scan into this frame and exposes its Lottie view so the caller can start and
 * stop it; hide() takes the overlay out of layout with GONE.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

/**
 * Power saving overlay: the animation played while the draining apps are stopped.
 */
public class MobilePowerScanView extends FrameLayout {
    public LottieAnimationView ll_anmation_deal;

    public MobilePowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a non-null root the layout is attached here, and the returned view is this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.view_power_scan, this);
        ll_anmation_deal = view.findViewById(R.id.ll_anmation_deal);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
