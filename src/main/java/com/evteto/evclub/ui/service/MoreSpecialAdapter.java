/*
 * Feeds a RecyclerView with GroupSpecial topics, followed by one load-more footer. getItemViewType
 * marks the last position as the footer and every other position as a topic. onCreateViewHolder
 * inflates a matching holder for each type, and onBindViewHolder fills it. A topic row shows its
 * image, subject, publish time and summary, and opens its URL when tapped. The adapter also gives
 * HeaderDecoration a top offset, so the first row starts below the header.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.GroupSpecial;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.DensityUtils;
import com.obvezo.view.recycler.decoration.HeaderDecoration;

import java.util.Date;
import java.util.List;

/**
 * 更多专题适配器
 */
public class MoreSpecialAdapter extends BaseRecyclerAdapter implements HeaderDecoration.ItemOffsetProvider {
    /**
     * View-type codes returned by getItemViewType and read by the create and bind switches.
     */
    private static final int TYPE_FOOTER = 3;
    /**
     * Pixels of space above row 0. For example, a header_height of 144 px plus 4 dp at density 3
     * (12 px) gives 156.
     */
    private final int topOffset;
    private static final int TYPE_ITEM = 2;//默认

    public MoreSpecialAdapter(Activity activity, List data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, data, loadMoreListener);
        int divider = DensityUtils.dpToPx(activity, 4f);
        topOffset = activity.getResources().getDimensionPixelOffset(R.dimen.header_height) + divider;
    }

    /**
     * One more than the base count, for the footer. With no data the count is 1, and position 0 is
     * the footer.
     */
    @Override
    public int getItemCount() {
        //除了list需要增加footer
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so each holder is cast to the class that
        // onCreateViewHolder made for that type.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                bindSpecialItem((SpecialHolder) holder, position);
                break;
            case TYPE_FOOTER:
                bindLoadMore(holder);
                break;
        }

    }

    /**
     * The footer is always the last position, matching getItemViewType.
     */
    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    private void bindSpecialItem(SpecialHolder holder, int position) {

        final GroupSpecial special = getSpecial(position);
        // The image is scaled to fill the view and cropped to its centre; a placeholder shows
        // until it loads.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(special.getIcon())).placeholder(R.drawable.ic_moments_banner_bg).fit().centerCrop().into(holder.special_iv);
        holder.title_tv.setText(special.getSubject());
        // publishTime is in seconds, and Date takes milliseconds. The L makes the multiplication
        // use long arithmetic: 1,500,000,000 s becomes 1,500,000,000,000 ms, which would overflow
        // an int.
        holder.time_tv.setText(DistanceFormatter.DateFormatHolder.format(new Date(special.getPublishTime() * 1000L)));
        holder.cotent_tv.setText(special.getSummary());

        // A new listener on every bind captures this row's topic, so a recycled holder opens the
        // topic it shows now.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.openUrl(mActivity, special.getUrl(), special.getSubject());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        //根据position判定view类型
        int count = getItemCount();
        // With 5 topics the count is 6, so position 5 is the footer and positions 0 to 4 are
        // topics.
        if (position == count - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //按类型加载不同item的layout，对应不同Holder
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                holder = new SpecialHolder(inflater.inflate(R.layout.item_more_special, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        return holder;
    }

    /**
     * Holds the views of one topic row, bound by ButterKnife from the row's layout.
     */
    static class SpecialHolder extends RecyclerView.ViewHolder {


        @InjectView(R.id.special_layout)
        LinearLayout layout;
        @InjectView(R.id.special_title_tv)
        TextView title_tv;
        @InjectView(R.id.special_time_tv)
        TextView time_tv;
        @InjectView(R.id.special_cotent_tv)
        TextView cotent_tv;
        @InjectView(R.id.special_iv)
        ImageView special_iv;

        public SpecialHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Casts the base item at this position. Only topic positions reach this from binding; the
     * footer position does not.
     */
    public GroupSpecial getSpecial(int position){
        return (GroupSpecial) super.getItem(position);
    }

    /**
     *
     * @return 获取item
     */
    @Override
    public Object getItem(int position) {
        return getSpecial(position);
    }

    @Override
    public int getItemOffset(int position, RecyclerView parent) {
        // Only the first row is pushed down by the header height; every other row gets no extra
        // offset.
        return position == 0 ? topOffset : 0;//根据header高度确定偏移
    }
}
