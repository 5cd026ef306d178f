/*
 * Base for adapters over an Activity and a list: count and items come from the list, and each
 * row's id is its position.
 */
package com.obvezo.app;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over a list of items; subclasses supply getView. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Activity activity;
    protected List<T> data;

    public BaseListAdapter(Activity activity, List<T> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so no row of it is requested.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
