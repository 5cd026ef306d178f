/*
 * Draws a line under the tabs that tracks the pager. onPageScrolled stores the page index and
 * fraction and redraws during drags. select resets the fraction so the line snaps to a tab after a
 * selection. dispatchDraw paints the line after the tabs, over their backgrounds.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** TabIndicator with a line under the selected tab that follows the pager as it scrolls. */
public class UnderlineTabPageIndicator extends TabIndicator {
    private final Paint paint = new Paint();
    private final float lineHeight;
    private int scrollPosition;
    private float scrollOffset;

    public UnderlineTabPageIndicator(Context context) {
        this(context, null);
    }

    public UnderlineTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff1616"));
        // The line is 2dp thick at the bottom edge.
        lineHeight = 2 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void select(int position) {
        scrollPosition = position;
        // Clearing the offset keeps a leftover fraction from shifting the line away from the
        // chosen tab.
        scrollOffset = 0;
        super.select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Skips drawing when there are no tabs, or when a stored position is past the end after
        // the tabs were rebuilt with fewer pages.
        if (count == 0 || scrollPosition >= count) {
            return;
        }
        float tabWidth = getWidth() / (float) count;
        // Position plus fraction in tab widths: with 4 tabs across 400px, position 1 and offset
        // 0.5 draw from 150 to 250.
        float left = (scrollPosition + scrollOffset) * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), paint);
    }
}
