package com.obvezo.view.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items. Subclasses add their own header and footer rows
 * (usually with {@link FooterViewHolder}) and offset positions into {@link #items} themselves.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Activity activity;
    protected final LayoutInflater mInflater;
    protected List<T> items;

    public BaseRecyclerAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Shows this list (kept, not copied) instead of the current one. */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        if (items != null && items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** A row that only shows its fixed layout (header, footer or placeholder); it binds nothing. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
