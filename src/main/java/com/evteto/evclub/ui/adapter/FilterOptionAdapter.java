package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Filter options that are each on or off, one row per option carrying the option's view id (as a
 * filter popover's option views do). A tap goes to the listener with the row, which switches the
 * row's selected state; the adapter keeps that state across redraws.
 */
public class FilterOptionAdapter extends BaseAdapter {

    public interface OnFilterAdapterListener {
        void onClick(View option);
    }

    private final Activity activity;
    private final int[] ids;
    private final String[] labels;
    private final boolean[] selected;
    private final OnFilterAdapterListener listener;

    public FilterOptionAdapter(Activity activity, int[] ids, String[] labels, boolean[] selected, OnFilterAdapterListener listener) {
        this.activity = activity;
        this.ids = ids;
        this.labels = labels;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public String getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return ids[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(activity);
            row.setGravity(Gravity.CENTER);
            row.setPadding(12, 18, 12, 18);
        }
        row.setId(ids[position]);
        row.setText(labels[position]);
        row.setSelected(selected[position]);
        row.setAlpha(selected[position] ? 1f : 0.5f);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                selected[position] = v.isSelected();
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
