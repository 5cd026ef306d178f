/*
 * The track colour follows isChecked, and thumbPosition (0 left, 1 right) places the thumb.
 * setChecked and setCheckedState both end in moveThumb, which either jumps the thumb or animates
 * it. The listener is kept locally so setCheckedState can detach it from the superclass, change
 * the state silently, and reattach it.
 */
package com.obvezo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it. setCheckedState
 * changes the state without telling the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Runs from 0 (off, left) to 1 (on, right) and is read by onDraw.
     */
    private float thumbPosition;
    private ValueAnimator animator;
    /**
     * A copy of the superclass listener, needed to restore it after a silent change.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackground(null);
        thumbPosition = isChecked() ? 1 : 0;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state silently, moving the thumb over durationMs (0: at once). */
    public void setCheckedState(boolean checked, int durationMs) {
        super.setOnCheckedChangeListener(null);
        // Detaching first keeps the listener from firing. If the state changed, setChecked has
        // already started a 150ms move, and moveThumb below replaces it with durationMs.
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
        moveThumb(durationMs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The paint check matters because the superclass constructor can call setChecked before
        // this class's fields are initialised. Unchanged state leaves the thumb alone.
        if (changed && paint != null) {
            // Not attached yet means nothing is visible to animate, so the thumb jumps.
            moveThumb(isAttachedToWindow() ? 150 : 0);
        }
    }

    private void moveThumb(int durationMs) {
        float target = isChecked() ? 1 : 0;
        if (animator != null) {
            // Cancelling first stops an earlier animation from overwriting thumbPosition after the
            // new one starts.
            animator.cancel();
        }
        if (durationMs <= 0) {
            thumbPosition = target;
            invalidate();
            return;
        }
        // Starts from the current thumbPosition, so reversing mid-move continues smoothly from
        // where the thumb is.
        animator = ValueAnimator.ofFloat(thumbPosition, target).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                thumbPosition = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is at most half as tall as it is wide: at 100x60 inner size, size is 50.
        float size = Math.min(h, w / 2);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - size) / 2;
        rect.set(left, top, left + w, top + size);
        paint.setColor(isChecked() ? Color.parseColor("#4cd964") : Color.parseColor("#dddddd"));
        if (!isEnabled()) {
            // Disabled switches are drawn at half alpha. The next setColor resets it for the
            // thumb.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, size / 2, size / 2, paint);
        paint.setColor(Color.WHITE);
        float inset = size * 0.08f;
        // The thumb centre travels w - size: at w=100 and size 50 it moves from 25 to 75 past the
        // left padding.
        float cx = left + size / 2 + (w - size) * thumbPosition;
        canvas.drawCircle(cx, top + size / 2, size / 2 - inset, paint);
    }
}
