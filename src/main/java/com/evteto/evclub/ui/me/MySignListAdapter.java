/*
 * Shows a user's check-in records as a recycler list with a load-more footer. getItemCount adds
 * one slot past the base count, and getItemViewType marks that last slot as the footer and all
 * earlier ones as items. onCreateViewHolder inflates a layout per type, and onBindViewHolder fills
 * item rows from the CheckIn at that position through bindSignItem. The footer's LoadMoreHolder
 * gets the listener passed to the constructor.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CheckIn;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

public class MySignListAdapter extends BaseRecyclerAdapter {

    /**
     * View-type codes are header 0, progress 1, item 2, footer 4 and empty 5; getItemViewType
     * returns only item and footer.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PROGRESS = TYPE_HEADER + 1;
    private static final int TYPE_ITEM = TYPE_PROGRESS + 1;
    private static final int TYPE_FOOTER = TYPE_ITEM + 2;
    private static final int TYPE_EMPTY = TYPE_FOOTER + 1;
    private Activity activity;

    public MySignListAdapter(Activity activity, List datas, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, datas, loadMoreListener);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. With a base count of 10 this returns 11, so positions 0 to
        // 9 are items and 10 is the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindSignItem((DataHolder) holder, getCheckIn(position));
                break;
            case TYPE_HEADER:
                break;
            case TYPE_FOOTER:
                bindLoadMore(holder);
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        // Kept in step with getItemViewType, which also treats the last index as the footer.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types without a case here, such as progress or empty, leave holder null.
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, viewGroup, false), loadMoreListener);
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_my_plug_sign, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * Casts the base item to CheckIn, so the data list must hold CheckIn objects.
     */
    public CheckIn getCheckIn(int position) {
        return (CheckIn) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getCheckIn(position);
    }


    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_item_id)
        LinearLayout mItemLayout;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.description)
        TextView mDescription;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.status)
        TextView mStatus;

        public DataHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    private void bindSignItem(final DataHolder holder, CheckIn checkIn) {
        holder.mDescription.setText(checkIn.getBrand() + " " + checkIn.getModel());
        holder.mName.setText(checkIn.getPlugName());
        // Status 0 shows the failure label in a fixed blue; any other value shows the success
        // label in the app's main color.
        if (checkIn.getStatus() == 0) {
            holder.mStatus.setText("失败");
            holder.mStatus.setTextColor(Color.parseColor("#459ff5"));
        } else {
            holder.mStatus.setTextColor(activity.getResources().getColor(R.color.main_color_normal));
            holder.mStatus.setText("成功");
        }

        // ctime holds seconds. Multiplying by 1000L turns it into milliseconds in long arithmetic,
        // so 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
        holder.mTime.setText(DistanceFormatter.DateFormatHolder.format(new Date(checkIn.getCtime() * 1000L)));


    }

}
