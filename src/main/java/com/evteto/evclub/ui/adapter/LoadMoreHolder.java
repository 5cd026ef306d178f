package com.evteto.evclub.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;

/**
 * The load-more row at the end of a list (layout listview_more). It shows the state the adapter
 * gives it; while more pages are available it asks its listener for the next page when it is
 * tapped, or by itself when it comes into view (where the listener loads by itself), and after a
 * failure a tap retries.
 */
public class LoadMoreHolder extends RecyclerView.ViewHolder {

    public interface LoadMoreListener {
        /** Starts loading the next page; false when a load is running or nothing is left. */
        boolean loadMore();

        /** Whether the row asks for the next page by itself when it comes into view. */
        default boolean isAutoLoadEnabled() {
            return true;
        }
    }

    public static final int STATE_NO_MORE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_MORE = 2;
    public static final int STATE_FAILED = 3;

    private final LoadMoreListener listener;
    private final TextView info;
    private final View loading;
    private int state = STATE_MORE;

    public LoadMoreHolder(View view, LoadMoreListener listener) {
        super(view);
        this.listener = listener;
        info = (TextView) view.findViewById(R.id.more_info);
        loading = view.findViewById(R.id.loading);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_MORE || state == STATE_FAILED) {
                    requestMore();
                }
            }
        });
    }

    public void setStatus(int state) {
        this.state = state;
        if (loading != null) {
            loading.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        }
        if (info != null) {
            info.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
            info.setText(state == STATE_NO_MORE ? "没有更多了" : state == STATE_FAILED ? "加载失败，点击重试" : "加载更多");
        }
        if (state == STATE_MORE && listener != null && listener.isAutoLoadEnabled()) {
            // Posted: the listener changes the adapter, which may not happen while it binds.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (LoadMoreHolder.this.state == STATE_MORE) {
                        requestMore();
                    }
                }
            });
        }
    }

    public void setText(String text) {
        if (info != null) {
            info.setText(text);
        }
    }

    private void requestMore() {
        if (listener != null) {
            listener.loadMore();
        }
    }
}
