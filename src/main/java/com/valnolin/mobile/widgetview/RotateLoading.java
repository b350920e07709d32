/*
 * Draws a spinner that redraws itself: while animating is true, each onDraw draws a 270-degree
 * arc, advances the start angle by 10 degrees and schedules the next frame 16 ms later, so
 * clearing animating ends the loop at the next draw. stop() shrinks the view to zero scale over
 * 300 ms and leaves what follows to the listener it attaches. A global-layout listener is
 * registered at construction, and removeOnGlobalLayoutListener is a static helper to unregister
 * one.
 */
package com.valnolin.mobile.widgetview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import app.ui.result.anim.RotateLoadingLayoutListener;
import app.ui.result.anim.RotateLoadingScaleListener;

/**
 * A spinning arc. start() turns it on; stop() scales it out, and RotateLoadingScaleListener then
 * clears animating and scales it back in.
 */
public class RotateLoading extends View {

    public int width;
    public int height;
    public boolean animating = false;

    public Paint paint;
    public RectF arcRect = new RectF();
    public float rotation = 10f;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        getViewTreeObserver().addOnGlobalLayoutListener(new RotateLoadingLayoutListener(this));
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public void start() {
        animating = true;
        // invalidate starts the self-posting draw loop; without it nothing is drawn until
        // something else redraws the view.
        invalidate();
    }

    public void stop() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.0f);
        scaleX.setDuration(300L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(300L);
        scaleY.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.addListener(new RotateLoadingScaleListener(this));
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) return;
        float inset = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the rounded stroke within the view's bounds.
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, rotation, 270f, false, paint);
        // Mod 360 keeps the start angle in range: 350 plus 10 becomes 0.
        rotation = (rotation + 10f) % 360f;
        postInvalidateDelayed(16);
    }
}
