/*
 * Inflates view_cpu_scan into this frame and keeps its scan animation, content text and done
 * animation for the caller to drive. hide() only sets GONE and leaves any animation as it is.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

/**
 * CPU cooler overlay: the scan animation with its text, and the cooling animation played when the
 * boost is done.
 */
public class MobileCpuScanView extends FrameLayout {
    public LottieAnimationView llAnimationScan;
    public TextView tvContent;
    public LottieAnimationView llAnimationDone;

    public MobileCpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate attaches the layout to this frame and returns the frame, so
        // findViewById searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_cpu_scan, this);
        llAnimationScan = view.findViewById(R.id.llAnimationScan);
        tvContent = view.findViewById(R.id.tvContent);
        llAnimationDone = view.findViewById(R.id.llAnimationDone);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
