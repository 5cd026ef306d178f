/*
 * Lists device factories for a search screen, each row showing the developer company name and its
 * device total, followed by a load-more row and a footer placeholder. Positions are assigned by
 * counting from the end, and getFactory and getItem return null for the two extra rows.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class PlugCollectFactorySearchAdapter extends com.evteto.evclub.ui.adapter.BaseRecyclerAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    private static final int TYPE_FOOTER = 2;

    public PlugCollectFactorySearchAdapter(Activity activity, List list, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, list, loadMoreListener);
    }

    private void bindFactory(DataHolder holder, DeviceFactory factory) {
        if (null != factory) {
            holder.facName.setText(factory.getDevelopCompany());
            holder.desc.setText("(" + factory.getTotal() + "个硬件设备）");
        }
    }

    @Override
    public int getItemCount() {
        // Adds the load-more row and the footer: with 5 factories the count is 7, positions 0 to 4
        // are factories, 5 is load-more and 6 is the footer.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindFactory((DataHolder) holder, getFactory(position));
                break;
            case TYPE_FOOTER:
                // The footer placeholder has no data to bind.
                break;
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked from the end, so the last two positions are always the extra rows even when
        // there are no factories: with none, position 0 is load-more and 1 is the footer.
        return position == getItemCount() - 2 ? TYPE_MORE : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER:
                holder = new BaseRecyclerAdapter.FooterViewHolder(
                        inflater.inflate(R.layout.item_footer_placeholder, parent, false));
                break;
            case TYPE_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_device_factory, parent, false));
                break;
        }
        return holder;
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.facName)
        TextView facName;
        @InjectView(R.id.desc)
        TextView desc;

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public DeviceFactory getFactory(int position) {
        // The two extra positions have no entry in the base list, so they return null instead of
        // being looked up there.
        if (position == getItemCount() - 2 || position == getItemCount() - 1) {
            return null;
        }
        return (DeviceFactory) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getFactory(position);
    }
}
