/*
 * Draws a circle filled to half its height with two overlapping sine waves of different colours,
 * clipped to the circle, with an optional ring around it. The setters only store values and
 * invalidate, and onDraw rebuilds the paths on each frame.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "filling" view: water with two sine waves fills the circle up to a level, inside an
 * optional ring. WaveAnimator moves the waves by changing the shift.
 */
public class LoadingWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private float waveShift;
    private final float waterLevel = 0.5f;
    private int borderWidth;
    private int borderColor = Color.TRANSPARENT;

    public LoadingWaveView(Context context) {
        this(context, null);
    }

    public LoadingWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ring width in pixels and its colour. */
    public void setWave(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        invalidate();
    }

    /** Horizontal wave shift, a fraction of the width (0 to 1). */
    public void setWaveShift(float shift) {
        waveShift = shift;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (160 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        // The size defaults to 160 dp, and the height never asks for more than the width: at
        // density 2, with the width at most 200 px and the height unspecified, w and h are both
        // 200.
        int h = resolveSize(Math.min(w, def), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The water circle sits inside the ring, so the radius loses the ring width; a view too
        // small for the ring draws nothing.
        float r = Math.min(cx, cy) - borderWidth;
        if (r <= 0) {
            return;
        }
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        drawWave(canvas, cx - r, cy + r - 2 * r * waterLevel, 2 * r, r / 10, waveShift, Color.parseColor("#66ffffff"));
        drawWave(canvas, cx - r, cy + r - 2 * r * waterLevel, 2 * r, r / 10, waveShift + 0.25f, Color.parseColor("#99ffffff"));
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // A stroke is centred on its path, so a radius of r plus half the width puts the ring
            // just outside the water.
            canvas.drawCircle(cx, cy, r + borderWidth / 2f, paint);
        }
    }

    private void drawWave(Canvas canvas, float left, float level, float width, float amplitude, float shift, int color) {
        wave.reset();
        wave.moveTo(left, getHeight());
        // Samples every 4 px; the shift only adds a phase, so shifts 0 and 1 draw the same wave.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x / width + shift);
            wave.lineTo(left + x, level + (float) (amplitude * Math.sin(angle)));
        }
        wave.lineTo(left + width, getHeight());
        wave.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(wave, paint);
    }
}
