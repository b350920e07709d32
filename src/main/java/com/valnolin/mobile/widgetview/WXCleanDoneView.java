/*
 * Shows junkSize counting down on the main thread once a caller sets junkSize and decreaseStep and
 * sends message 0 to handler. Each message lowers the value, shows it through
 * AppUtils.setFileSizeText and schedules the next one until zero. The view_clean_done layout gives
 * the size text, unit text and animation view.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

import app.core.common.util.AppUtils;

/**
 * Overlay shown while the WeChat clean runs: the Lottie done animation and a size that counts down
 * by decreaseStep every refreshInterval ms (message 0) until it reaches 0.
 */
public class WXCleanDoneView extends FrameLayout {

    public long junkSize;
    public long decreaseStep;
    public long animDuration = 2000L;
    public long refreshInterval = 20L;

    public TextView tvJunkSize;
    public TextView tyType;
    public LottieAnimationView llAnimationDone;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what != 0) return;
            // Clamping at 0 makes the last step land exactly on 0: 45 left with a step of 20 shows
            // 25, then 5, then 0.
            junkSize = Math.max(0L, junkSize - decreaseStep);
            AppUtils.setFileSizeText(junkSize, tvJunkSize, tyType);
            // The reposted message keeps the count-down going by itself, so one message 0 starts
            // it; sending another while it runs starts a second chain and doubles the rate.
            if (junkSize > 0L) {
                sendEmptyMessageDelayed(0, refreshInterval);
            }
        }
    };

    public WXCleanDoneView(Context context) {
        this(context, null);
    }

    public WXCleanDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_clean_done, this, true);
        tvJunkSize = findViewById(R.id.tvJunkSize);
        tyType = findViewById(R.id.tyType);
        llAnimationDone = findViewById(R.id.llAnimationDone);
    }
}
