/*
 * Lists shared charging points in a RecyclerView, one row per CollectAndShareData plus a trailing
 * load-more footer. getItemCount adds the footer row, getItemViewType marks the last position as
 * TYPE_MORE and every other as TYPE_ITEM, and onBindViewHolder dispatches on that type. bindItem
 * fills a row from the item and the locally stored plug. A tap on the row hands the item's id to
 * SharePlugFragment.openSharePlug.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

public class SharePlugAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECOND = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE = 4;
    private static final int TYPE_EXTRA = 5;

    public SharePlugAdapter(Activity activity, List<?> shares, LoadMoreHolder.LoadMoreListener listener) {
        super(activity, shares, listener);
    }

    private void bindItem(DataHolder holder, final CollectAndShareData item) {
        // Looks up the plug locally by the item's plug id. When it isn't stored, a bare Plug
        // carrying only the item's plug type takes its place, so the icon still follows the type.
        Plug plugById = DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().getPlugById(item.getPlugId());
        if (plugById == null) {
            plugById = new Plug();
            plugById.setPlugType(item.getPlugType());
        }
        holder.mIcon.setImageDrawable(Type.getPlugPopIcon(mActivity, plugById));
        // ctime is multiplied by a long 1000, turning seconds into milliseconds without int
        // overflow: 1500000000 becomes 1500000000000.
        holder.mTime.setText(DistanceFormatter.DateFormatHolder.format(item.getCtime() * 1000L));
        holder.mName.setText(item.getName() + "充电点");
        // Plug types other than 1, 2 and 4 clear mType, so a recycled row never keeps its
        // earlier text.
        switch (item.getPlugType()) {
            case 1:
                holder.mType.setText("慢速充电点");
                break;
            case 2:
                holder.mType.setText("快速充电点");
                break;
            case 4:
                holder.mType.setText("超速充电点");
                break;
            default:
                holder.mType.setText("");
                break;
        }

        // Status 20 is pending review, 250 rejected, 300 approved and 9999 share cancelled; any
        // other code shows as unknown. Every branch sets both text and color, so a recycled row
        // never keeps its earlier color.
        switch (item.getStatus()) {
            case 20:
                holder.mState.setText("待审核");
                holder.mState.setTextColor(Color.parseColor("#ff9554"));
                break;

            case 250:
                holder.mState.setText("审核未通过");
                holder.mState.setTextColor(Color.parseColor("#e31937"));
                break;

            case 300:
                holder.mState.setText("审核通过");
                holder.mState.setTextColor(Color.parseColor("#333333"));
                break;
            case 9999:
                holder.mState.setText("已取消分享");
                holder.mState.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                holder.mState.setText("未知");
                holder.mState.setTextColor(Color.parseColor("#333333"));
                break;
        }

        // The listener is replaced on each bind, so a tap opens the id of the item the row shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePlugFragment.openSharePlug(mActivity, item.getId());
            }
        });

    }

    // one extra row for the load-more footer
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only the footer and data rows bind anything; other types are left as inflated.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindItem((DataHolder) viewHolder, getItem(position));
                break;
            case TYPE_MORE:
                bindLoadMore(viewHolder);
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        // The footer is the extra last row that getItemCount adds.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // For example, when super.getItemCount() is 3 the count is 4, so position 3 is TYPE_MORE
        // and positions 0 to 2 are TYPE_ITEM. With an empty list the single row is the footer.
        if (position == getItemCount() - 1) {
            type = TYPE_MORE;
        } else {
            type = TYPE_ITEM;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A view type with no case here leaves holder null.
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_plug, parent, false));
                break;
            case TYPE_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        return holder;
    }

    public CollectAndShareData getItem(int position) {
        // Casts the base adapter's item, so the list passed to the constructor must hold
        // CollectAndShareData.
        return (CollectAndShareData) super.getItem(position);
    }

    /**
     * Row holder whose constructor injects all six views, so they are usable as soon as the holder
     * exists.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.type)
        TextView mType;
        @InjectView(R.id.state)
        TextView mState;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.user_item_id)
        LinearLayout mItemLayout;


        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }
}
