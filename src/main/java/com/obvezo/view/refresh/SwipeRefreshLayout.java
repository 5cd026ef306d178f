package com.obvezo.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container for one scrolling child. Dragging down while the child is at its top
 * moves the child down (at half the finger's distance) and reports the pull to the listener as a
 * fraction of the trigger distance; releasing past the trigger starts refreshing and calls
 * onRefresh. It shows no spinner of its own: callers show progress elsewhere (a header bar).
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();

        /** Pull distance as a fraction of the trigger distance, 0 to 1; 0 again on release. */
        void onPull(float progress);
    }

    private static final float DRAG_RATE = 0.5f;
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The scrolling child: the first child. */
    protected View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View target = getTarget();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    downY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            return canPull();
        }
        if (!dragging) {
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !canPull() || ev.getY() - downY <= touchSlop) {
                return true;
            }
            dragging = true;
            downY += touchSlop;
        }
        float offset = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getTarget().setTranslationY(Math.min(offset, triggerDistance * 2));
                if (listener != null) {
                    listener.onPull(Math.min(1f, offset / triggerDistance));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getTarget().animate().translationY(0).setDuration(200).start();
                if (listener != null) {
                    listener.onPull(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerDistance) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A child that starts scrolling may not block a pull that begins at its top.
        if (!canPull()) {
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
