/*
 * Shows a junk size counting down on the main thread. A caller sets totalJunk and decreaseStep,
 * then sends message 0 to handler; each message lowers the size, shows it and posts the next until
 * it reaches zero. The inflated view_clean_done layout supplies the size text, its unit text and
 * the Lottie view.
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
 * Overlay shown while the junk clean runs. animDuration is the count-down time in ms and
 * refreshInterval the tick in ms, so animDuration / refreshInterval ticks take totalJunk down by
 * decreaseStep each (message 0).
 */
public class CleanMobileJunkDoneView extends FrameLayout {

    public long totalJunk;
    public long animDuration = 2000L;
    public long refreshInterval = 20L;
    public long decreaseStep;

    public TextView tvJunkSize;
    public TextView tyType;
    public LottieAnimationView llAnimationDone;

    /**
     * Bound to the main looper so handleMessage may touch the text views whatever thread sends
     * message 0.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what != 0) return;
            // Clamped at 0 so a step larger than the remainder ends on 0: 30 left with a step of
            // 50 shows 0, and no further message is posted.
            totalJunk = Math.max(0L, totalJunk - decreaseStep);
            AppUtils.setFileSizeText(totalJunk, tvJunkSize, tyType);
            // A decreaseStep of 0 with a positive total keeps reposting every refreshInterval ms
            // without the value ever changing.
            if (totalJunk > 0L) {
                sendEmptyMessageDelayed(0, refreshInterval);
            }
        }
    };

    public CleanMobileJunkDoneView(Context context) {
        this(context, null);
    }

    public CleanMobileJunkDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_clean_done, this, true);
        tvJunkSize = findViewById(R.id.tvJunkSize);
        tyType = findViewById(R.id.tyType);
        llAnimationDone = findViewById(R.id.llAnimationDone);
    }
}
