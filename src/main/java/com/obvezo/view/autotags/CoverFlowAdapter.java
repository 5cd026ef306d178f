package com.obvezo.view.autotags;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Adapter of a FancyCoverFlow: subclasses build each cover in getCoverItem. */
public abstract class CoverFlowAdapter extends BaseAdapter {
    public abstract View getCoverItem(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverItem(position, convertView, parent);
    }
}
