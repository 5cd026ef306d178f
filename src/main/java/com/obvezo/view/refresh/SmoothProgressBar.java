/*
 * Draws a fixed-color bar a few pixels high in one of three states, chosen in onDraw in this
 * order: a running sweep, a pull progress centered on the middle, or a load progress from the left
 * edge. start records the sweep's start time, and each sweep frame schedules the next until stop
 * or detaching clears running. The two setters clamp their input and redraw.
 */
package com.obvezo.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal bar: while started, segments sweep across it; otherwise it shows a pull
 * progress growing from the middle (setTriggerPercentage) or a load progress from the left
 * (setPercentage). All fractions run from 0 to 1.
 */
public class SmoothProgressBar extends View {
    private static final long SWEEP_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;
    private float percentage;
    private float triggerPercentage;

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff1616"));
    }

    public void start() {
        // Guarded so that a repeated start keeps the current sweep phase instead of restarting it.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public void setPercentage(float percentage) {
        this.percentage = clamp(percentage);
        invalidate();
    }

    public void setTriggerPercentage(float triggerPercentage) {
        this.triggerPercentage = clamp(triggerPercentage);
        invalidate();
    }

    private static float clamp(float f) {
        return f < 0 ? 0 : f > 1 ? 1 : f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three density-independent pixels, for example 6 px at density 2; resolveSize lets an
        // exact height from the parent win.
        int h = (int) (3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running ends the postInvalidateOnAnimation loop in onDraw once the view leaves
        // the window.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (running) {
            // Three segments a third of the width apart, sliding right in one sweep period.
            float phase = ((SystemClock.uptimeMillis() - startTime) % SWEEP_MS) / (float) SWEEP_MS;
            float seg = w / 6f;
            for (int i = 0; i < 3; i++) {
                // x runs from -seg to w, so each segment enters fully off the left edge and leaves
                // fully off the right; with w 600 (seg 100) and phase 0, the segments start at
                // -100, about 133 and about 367.
                float x = ((phase + i / 3f) % 1f) * (w + seg) - seg;
                canvas.drawRect(x, 0, x + seg, h, paint);
            }
            postInvalidateOnAnimation();
        } else if (triggerPercentage > 0) {
            float half = w * triggerPercentage / 2f;
            canvas.drawRect(w / 2f - half, 0, w / 2f + half, h, paint);
        } else if (percentage > 0) {
            canvas.drawRect(0, 0, w * percentage, h, paint);
        }
    }
}
