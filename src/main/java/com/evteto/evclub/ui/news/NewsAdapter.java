/*
 * Adapts a list of Discover items to a RecyclerView, with one placeholder header row above the
 * items and one load-more footer row below them. getItemViewType picks the row type from the
 * position, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills item rows
 * through getDiscover and bindNewsItem and hands the footer to bindLoadMore. Tapping an item opens
 * ActivitiesWebViewFragment with that item in a Bundle.
 */
package com.evteto.evclub.ui.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.ViewUtils;
import com.obvezo.view.SquareLayout;

import java.util.List;

/**
 *  资讯的Adapter
 */
public class NewsAdapter extends BaseRecyclerAdapter {
    /** Header Type */
    private static final int TYPE_HEADER = 0;

    /** Item Type */
    private static final int TYPE_ITEM = 1;
    /**
     * Footer type; the load-more row is always the last position.
     */
    private static final int TYPE_FOOTER = 2;

    public NewsAdapter(Activity context, List data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(context, data, loadMoreListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three handled here; only the header case
        // falls through to the return below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                return new DataHolder(inflater.inflate(R.layout.item_news_item, parent, false));
            case TYPE_HEADER:
                View headerLayout = inflater.inflate(R.layout.item_header_placeholder, parent, false);
                // The header has no views to bind, so an empty anonymous ViewHolder subclass is
                // enough.
                holder = new RecyclerView.ViewHolder(headerLayout) {
                };
                break;
            case TYPE_FOOTER:
                return new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                DataHolder holder = (DataHolder) viewHolder;
                final Discover discover = getDiscover(position);
                bindNewsItem(holder, discover);
                break;
            case TYPE_HEADER:
                break;
            case TYPE_FOOTER:
                bindLoadMore(viewHolder);
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items the count is five: position 0 is the header, position 4 is the footer,
        // and positions 1 to 3 are items.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // 详见 getItem
        return super.getItemCount() + 2;
    }

    @Override
    public Object getItem(int position) {
        return getDiscover(position);
    }

    /**
     * Returns null for the header and footer positions; item position p maps to base item p - 1,
     * so position 1 gives base item 0.
     */
    public Discover getDiscover(int position) {
        // 详见 getItemCount, 这里需要 -1
        return position == 0 || position == getItemCount() - 1 ? null : (Discover) super.getItem(position - 1);
    }

    private void bindNewsItem(DataHolder holder, final Discover discover) {
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(discover.getBanner())).fit().centerCrop()
                .placeholder(R.drawable.ic_news_stub).into(holder.mBanner);
        // Set on every bind, since holders are recycled between rows.
        holder.mBannerLayout.setRatio(0.4f);
        // The hot badge shows only when getIsHot() is exactly 1; any other value removes it from
        // the layout with GONE.
        holder.mNewsHot.setVisibility(1 == discover.getIsHot() ? View.VISIBLE : View.GONE);
        holder.mTitle.setText(discover.getSummaryTitle());
        holder.mSubject.setText(discover.getSummary());
        // A new listener is set on each bind, so a recycled row opens the item it now shows,
        // captured here as discover.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("discover", discover);
                Navigator.start(mActivity, ActivitiesWebViewFragment.class, bundle);
            }
        });
    }

    /**
     * Holds the five row views; its fields are filled in the constructor by ButterKnife.inject.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.banner)
        ImageView mBanner;
        @InjectView(R.id.banner_layout)
        SquareLayout mBannerLayout;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.subject)
        TextView mSubject;
        @InjectView(R.id.news_hot)
        ImageView mNewsHot;

        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            ViewUtils.applyStyle(view);
        }
    }
}
