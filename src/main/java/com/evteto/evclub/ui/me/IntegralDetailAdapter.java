/*
 * Lists Integration entries in a RecyclerView between a header row and a load-more footer. Each
 * row shows the action description, the value with a leading plus sign, and the creation time.
 * Position 0 is the header and the last position is the footer, so data index is position minus
 * one. getIntegration returns null for the two extra slots.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Integration;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.utils.DistanceFormatter;

import java.util.Date;
import java.util.List;

/**
 * 积分明细Adapter
 */
public class IntegralDetailAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 4;
    private static final int TYPE_LOADING = 5;

    public IntegralDetailAdapter(Activity activity, List data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, data, loadMoreListener);
    }

    /**
     * Header holder with no injected fields; item_header_integral is inflated and shown as is,
     * with no binding.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.score)
        TextView mScore;
        @InjectView(R.id.time)
        TextView mTime;

        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    private void bindView(final DataHolder holder, Integration item) {
        holder.mName.setText(item.getActionDesc());
        // A plus sign is always prefixed, so a value of 5 reads +5.
        holder.mScore.setText("+" + item.getValue());
        // ctime is treated as seconds and multiplied by 1000L into milliseconds. It is shown with
        // DistanceFormatter.TIME_FORMAT, a fixed format, not the relative format the fans list
        // uses.
        holder.mTime.setText(DistanceFormatter.TIME_FORMAT.format(new Date(item.getCtime() * 1000L)));
    }

    @Override
    public int getItemCount() {
        // One header and one footer slot are added, so 4 records give a count of 6.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                break;
            case TYPE_EMPTY:
                break;
            case TYPE_ITEM:
                bindView((DataHolder) holder, getIntegration(position));
                break;
            case TYPE_FOOTER:
                // The footer delegates to the base's load-more binding with the listener passed to
                // the constructor.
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
        // Position 0 is checked first, so with no records (count 2) position 0 is the header and 1
        // the footer.
        return position == 0 ? TYPE_HEADER : position == getFooterPosition() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderHolder(inflater.inflate(R.layout.item_header_integral, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_my_integral, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        return holder;
    }

    public Integration getIntegration(int position) {
        // Returns null for the header and footer. With 4 records, positions 0 and 5 give null, and
        // position 3 gives record index 2.
        if (position == 0 || position == getItemCount() - 1) {
            return null;
        } else {
            return (Integration) super.getItem(position - 1);
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem uses the same guarded offset mapping, so it also returns null at the header and
        // footer.
        return getIntegration(position);
    }
}
