/*
 * Draws an extra header view, which is never added as a child, over the top of the list for the
 * group of the first visible row, and handles taps on it. updatePinnedHeader() runs after each
 * layout and each scroll: it refills the header only when the group changes, lays it out across
 * the width and shifts it up as the next group's row reaches it. dispatchDraw paints the header
 * after the rows, and dispatchTouchEvent turns a tap on it into a click on that group's row.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top pinned over the list; the next
 * group's row pushes it up. The listener builds the header view and fills it for a group. A tap
 * on the pinned header acts on that group's row.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public interface HeaderUpdateListener {
        View createHeaderView();

        void updateHeader(View headerView, int groupPosition);
    }

    private HeaderUpdateListener headerListener;
    private View headerView;
    private int headerGroup = -1;
    private int headerTop;
    private boolean headerTapped;
    private float downY;
    private final int touchSlop;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The list is its own scroll listener; the header follows scrolling only while this
        // listener stays registered.
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        headerListener = listener;
        headerView = listener == null ? null : listener.createHeaderView();
        // -1 forces the new header, built by createHeaderView(), to be filled on the next update.
        headerGroup = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so the list measures it itself.
            measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePinnedHeader();
    }

    private void updatePinnedHeader() {
        if (headerView == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        // When the first position maps to no group, headerGroup -1 stops the header from being
        // drawn or tapped.
        if (group < 0) {
            headerGroup = -1;
            return;
        }
        if (group != headerGroup) {
            headerGroup = group;
            headerListener.updateHeader(headerView, group);
            measureChild(headerView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = headerView.getMeasuredHeight();
        headerView.layout(0, 0, getWidth(), height);
        // The next group's row pushes the pinned header up.
        headerTop = 0;
        int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int index = nextFlat - first;
        if (nextFlat >= 0 && index >= 0 && index < getChildCount()) {
            int nextTop = getChildAt(index).getTop();
            // With a 40 px header and the next group's row top at 25, headerTop is -15, so the
            // header slides up with that row; nextFlat is negative after the last group.
            if (nextTop < height) {
                headerTop = nextTop - height;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so that the header covers them.
        super.dispatchDraw(canvas);
        if (headerView != null && headerGroup >= 0) {
            canvas.save();
            canvas.translate(0, headerTop);
            drawChild(canvas, headerView, getDrawingTime());
            canvas.restore();
        }
    }

    /** A tap on the pinned header counts as a tap on its group row. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The header's visible area runs from the list's top down to headerTop plus its height.
        boolean onHeader = headerView != null && headerGroup >= 0
                && ev.getY() < headerTop + headerView.getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                headerTapped = onHeader;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement beyond the touch slop makes the gesture a scroll, not a header tap.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    headerTapped = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (headerTapped && onHeader) {
                    headerTapped = false;
                    // The rows already saw this gesture's down event, so they get a cancel to drop
                    // their pressed state and any click of their own.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    int flat = getFlatListPosition(getPackedPositionForGroup(headerGroup));
                    // Goes through the normal item click path at the group's flat position, so
                    // group click listeners and expand or collapse apply just as for the row.
                    performItemClick(headerView, flat, getExpandableListAdapter().getGroupId(headerGroup));
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader();
    }
}
