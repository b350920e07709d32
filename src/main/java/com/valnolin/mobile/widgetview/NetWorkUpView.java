/*
 * Draws a progress ring, a "+N%" figure and a label, all driven by one ValueAnimator running from
 * 0 to 1 over durationMillis. Each update sets progress, picks the label from tasks by how far the
 * ring has come, and redraws; onDraw reads progress, percent and label. A cancel through stop() or
 * detaching keeps onEnd from running.
 */
package com.valnolin.mobile.widgetview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valnolin.mobile.bean.TaskInfo;

import java.util.List;

/**
 * The Wi-Fi speed-up animation: a ring that fills over durationMillis while the percentage counts
 * up to the speed-up value, and the name of the app being looked at below it (from tasks, which may
 * still be filling while the ring turns). onEnd runs once the ring is full.
 */
public class NetWorkUpView extends View {
    public long durationMillis = 3000L;
    public int percent;
    public float progress;
    public List<TaskInfo> tasks;
    public String label = "";
    public ValueAnimator animator;

    public Paint ringPaint;
    public Paint trackPaint;
    public Paint textPaint;
    public Paint labelPaint;
    public RectF ringRect = new RectF();

    public NetWorkUpView(Context context) {
        this(context, null);
    }

    public NetWorkUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(0x33FFFFFF);
        ringPaint = new Paint(trackPaint);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40 * density);
        labelPaint = new Paint(textPaint);
        labelPaint.setTextSize(14 * density);
    }

    /** Starts the animation towards percent; onEnd runs on the main thread when it completes. */
    public void start(int percent, Runnable onEnd) {
        this.percent = percent;
        // Cancels a previous run before replacing it; that run's cancelled flag keeps its onEnd
        // from firing.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            // Read into a local once, so a list swapped in from elsewhere cannot change between
            // the checks and the get.
            List<TaskInfo> list = tasks;
            if (list != null && !list.isEmpty()) {
                // Spreads tasks evenly over the run: with 4 tasks, progress 0.6 gives index 2, and
                // progress 1.0 would give 4, so min keeps it at the last index, 3.
                int index = Math.min(list.size() - 1, (int) (progress * list.size()));
                label = list.get(index).getTitle();
            }
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel() also calls onAnimationEnd, so this flag is what keeps a
            // stopped run from calling onEnd.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits a square of the width or 80% of the height, whichever is smaller, leaving
        // room below for the label.
        float size = Math.min(getWidth(), getHeight() * 0.8f);
        float inset = ringPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the thick stroke inside the square: a 300 px square
        // with an 8 px stroke gives a circle 284 px across.
        float left = (getWidth() - size) / 2f + inset;
        ringRect.set(left, inset, left + size - 2 * inset, size - inset);
        canvas.drawArc(ringRect, 0, 360, false, trackPaint);
        // Starting at -90 degrees puts the arc's start at twelve o'clock, sweeping clockwise as
        // progress grows.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        // Percent 35 at progress 0.5 shows "+18%", since Math.round(17.5f) is 18.
        canvas.drawText("+" + Math.round(percent * progress) + "%", ringRect.centerX(),
                ringRect.centerY() + textPaint.getTextSize() / 3, textPaint);
        if (label != null && label.length() > 0) {
            canvas.drawText(label, getWidth() / 2f, size + labelPaint.getTextSize() * 1.5f, labelPaint);
        }
    }
}
