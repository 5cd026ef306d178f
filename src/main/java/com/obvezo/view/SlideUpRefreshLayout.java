/*
 * Adds load-more to the pull-to-refresh parent. dispatchTouchEvent sees every gesture before the
 * children do. It records where each touch went down, and on an upward drag past the touch slop it
 * checks whether the target child can still scroll down. If the child cannot, it calls
 * setLoading(true) and then onLoad. The loading flag blocks further calls until the owner clears
 * it.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.obvezo.view.refresh.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that also loads more: sliding up while the child is at its bottom calls
 * OnLoadListener.onLoad once, and a "loading" strip shows at the bottom until setLoading(false).
 */
public class SlideUpRefreshLayout extends SwipeRefreshLayout {
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The minimum drag distance for this device, read once at construction.
     */
    private final int touchSlop;
    private OnLoadListener loadListener;
    /**
     * While true, further upward drags never call onLoad again, so one gesture or repeated moves
     * trigger at most one load.
     */
    private boolean loading;
    private float downY;
    private TextView loadingView;

    public SlideUpRefreshLayout(Context context) {
        this(context, null);
    }

    public SlideUpRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The strip is built lazily on the first load and reused afterwards. Later calls only
        // toggle its visibility, so it is added as a child only once.
        if (loading && loadingView == null) {
            loadingView = new TextView(getContext());
            loadingView.setText("加载中…");
            loadingView.setGravity(Gravity.CENTER);
            loadingView.setTextColor(Color.parseColor("#666666"));
            loadingView.setBackgroundColor(Color.parseColor("#eeeeee"));
            // 40dp tall, pinned to the bottom across the full width.
            int h = (int) (40 * getResources().getDisplayMetrics().density);
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.BOTTOM));
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept. Each later move is measured from it, so a positive
            // difference means the finger moved up.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !loading && loadListener != null
                && downY - ev.getY() > touchSlop) {
            View target = getTarget();
            // canScrollVertically(1) false means the child is already at its bottom. A missing
            // target means no load.
            if (target != null && !target.canScrollVertically(1)) {
                setLoading(true);
                loadListener.onLoad();
            }
        }
        // The event always continues to the normal refresh handling, so load detection never
        // consumes touches.
        return super.dispatchTouchEvent(ev);
    }
}
