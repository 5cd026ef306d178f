/*
 * Lists map points of interest under two fixed rows: a placeholder header at position 0 and a
 * caller-supplied view at position 1. Data starts at position 2, and getPoiItem shifts by two to
 * reach the list. Each data row shows the POI title, drawn in orange when it equals the selected
 * title and in the lighter_black color otherwise.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;
import com.evteto.evclub.R;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * One view serves the whole adapter; it is handed to a holder as is for position 1 rather than
     * inflated.
     */
    private View footerView;
    private String selectedTitle;

    public LocationAdapter(Activity activity, List<PoiItem> mDatas, View footerView) {
        super(activity, mDatas);
        this.footerView = footerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                PoiItem poiItem = getPoiItem(position);
                bindTitle((DataHolder) holder, poiItem);
                break;

        }
    }

    private void bindTitle(final DataHolder holder, PoiItem poiItem) {
        holder.mTitle.setText(poiItem.getTitle());
        // equals is called on the POI title, so a null selectedTitle matches no row.
        holder.mTitle.setTextColor(activity.getResources().getColor(poiItem.getTitle().equals(selectedTitle) ? R.color.orange : R.color.lighter_black));
    }

    /**
     * Only stores the title; rows already on screen keep their color until they are bound again.
     */
    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 2;
    }

    /**
     * Example: with three POIs getItemCount returns 5, and positions 2 to 4 are items showing list
     * indexes 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(mInflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(footerView);
                break;
            case TYPE_ITEM:
                holder = new DataHolder(mInflater.inflate(R.layout.item_location, parent, false));
                break;
        }
        return holder;
    }

    // The first two positions hold the placeholder and the extra view, not data
    public PoiItem getPoiItem(int position) {
        // Example: position 4 reads list index 2.
        return (position == 0 || position == 1) ? null : (PoiItem) super.getItem(position - 2);
    }


    /**
     * Callers of getItem get the same shifted lookup.
     */
    @Override
    public Object getItem(int i) {
        return getPoiItem(i);
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView mTitle;

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
