package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Base of the list adapters: holds the items and, for lists that page, the state of the load-more
 * row ({@link LoadMoreHolder}) at {@link #getFooterPosition()}.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Activity mActivity;
    protected final LayoutInflater inflater;
    protected List<T> items;
    protected final LoadMoreHolder.LoadMoreListener loadMoreListener;
    private int loadState = LoadMoreHolder.STATE_MORE;

    public BaseRecyclerAdapter(Activity activity, List<T> items) {
        this(activity, items, null);
    }

    public BaseRecyclerAdapter(Activity activity, List<T> items, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        this.mActivity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    /** The number of items; a subclass adds its header and footer rows. */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Shows this list (kept, not copied) instead of the current one. */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Replaces the items of the current list with these. */
    public void setItems(List<T> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (items != null && items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** Position of the load-more row. */
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    /** A LoadMoreHolder.STATE_* value; the load-more row is redrawn with it. */
    public void setLoadState(int state) {
        loadState = state;
        int position = getFooterPosition();
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /** Shows the current load state in the load-more row. */
    protected void bindLoadMore(RecyclerView.ViewHolder holder) {
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).setStatus(loadState);
        }
    }
}
