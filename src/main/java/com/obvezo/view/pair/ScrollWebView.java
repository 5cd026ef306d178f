package com.obvezo.view.pair;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView that reports over-scroll at its edges to an OnOverScrolledListener. */
public class ScrollWebView extends WebView {
    private OnOverScrolledListener overScrolledListener;
    private int lastDeltaY;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnOverScrolledListener(OnOverScrolledListener listener) {
        overScrolledListener = listener;
    }

    /** Lets the view over-scroll, so that edge hits are reported. */
    public void setupScroll() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public int getComputedVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        lastDeltaY = deltaY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrolledListener != null) {
            overScrolledListener.onChildOverScrolled(this, scrollY, clampedY, lastDeltaY,
                    Math.max(0, computeVerticalScrollRange() - getHeight()));
        }
    }
}
