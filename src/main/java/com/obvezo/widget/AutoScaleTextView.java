/*
 * Before each measure with a bounded width, steps the text size down from the size the caller last
 * set until the widest newline-separated line fits the content width, stopping near half that
 * size.
 */
package com.obvezo.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text shrinks (down to half its set size) so that its widest line fits the width
 * the view is given.
 */
public class AutoScaleTextView extends TextView {
    private float baseSize;
    private final Paint measurePaint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Records the caller's size as the base; fit goes through super.setTextSize, so its
        // shrinking never changes the base.
        baseSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fit(MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fit(int available) {
        if (available <= 0 || baseSize <= 0) {
            return;
        }
        measurePaint.set(getPaint());
        float size = baseSize;
        float min = baseSize / 2;
        String[] lines = getText().toString().split("\n");
        // Shrinks one pixel per pass and stops once size is at or below min, so it can end just
        // under half: base 15 and min 7.5 end at 7 if no larger size fits.
        while (size > min && widest(lines, size) > available) {
            size -= 1;
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float widest(String[] lines, float size) {
        measurePaint.setTextSize(size);
        float max = 0;
        for (String line : lines) {
            max = Math.max(max, measurePaint.measureText(line));
        }
        return max;
    }
}
