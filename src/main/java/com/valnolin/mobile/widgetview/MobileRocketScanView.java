package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

/**
 * Phone boost overlay: a text line showing the app being scanned and the rocket animation played
 * when the boost is done.
 */
public class MobileRocketScanView extends FrameLayout {
    public LottieAnimationView llAnimationDone;
    public TextView tvContent;

    public MobileRocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_rocket_scan, this);
        llAnimationDone = view.findViewById(R.id.llAnimationDone);
        tvContent = view.findViewById(R.id.tvContent);
    }

    public void setContent(String html) {
        tvContent.setText(Html.fromHtml(html));
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
