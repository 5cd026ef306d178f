/*
 * Shows address search results (PoiItem) in a RecyclerView. Position 0 is a header row, the
 * results follow shifted by one, and there is an optional footer row at the end. getItemCount,
 * getItemViewType and getPoiItem all use this layout: the footer takes the last position only
 * after setFooter has supplied a non-null view. onCreateViewHolder wraps that given view rather
 * than inflating one, and picks the footer holder class from the footer mode. Tapping a result
 * posts an AddressSelectedEvent and finishes the activity.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;
import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.map.fragment.SearchListFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddressSearchAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_LOAD_MORE = 3;
    private static final int TYPE_FOOTER = 4;
    /**
     * Footer modes compared against footerMode. SIMPLE_MODE selects FooterHolder with a fixed
     * prompt. Any other value, including the initial empty string, selects ListFooterHolder.
     */
    public static String SIMPLE_MODE = "simple";
    public static String LIST_MODE = "list";

    public interface OnPoiClickListener{
        public void onPoiClick(View view);
    }

    private OnPoiClickListener itemClickListener;
    private View.OnClickListener footerClickListener;

    /**
     * Set by setFooter. While it is non-null, getItemCount reserves one extra slot at the end for
     * the footer.
     */
    private View footerView = null;
    private String footerMode = "";
    private int displayMode = 0; // 0 隐藏位置图标，其他值显示位置图标
    /**
     * Cleared by markNoMore, and nothing here sets it back to true. bindNoMoreFooter changes the
     * footer only once this is false.
     */
    private boolean hasMore = true;

    public AddressSearchAdapter(Activity activity, List<PoiItem> list, int displayMode, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, list, loadMoreListener);
        this.displayMode = displayMode;
    }

    /**
     * Clicking a row sends an AddressSelectedEvent of type "address" through EventBus.getDefault().post and then
     * finishes the host activity, so picking an address closes the screen.
     */
    private void bindItem(final DataHolder holder, final PoiItem item) {
        holder.mTxtTitle.setText(item.getTitle());
        holder.mTxtAddr.setText(item.getSnippet());
        if(displayMode == 0) {
            holder.mPositionIcon.setVisibility(View.GONE);
        } else {
            holder.mPositionIcon.setVisibility(View.VISIBLE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PlugEvents.AddressSelectedEvent event = new PlugEvents.AddressSelectedEvent();
                event.type = "address";
                event.item = item;
                EventBus.getDefault().post(event);
                mActivity.finish();
            }
        });
    }

    private boolean hasFooter() {
        return footerView != null ? true: false;
    }

    @Override
    public int getItemCount() {
        // One slot for the header, plus one more when there is a footer. With 5 results and a
        // footer this returns 7: position 0 is the header, 1–5 are results and 6 is the footer.
        if(hasFooter()) {
            return super.getItemCount()+2;
        }
        return super.getItemCount()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.headerText.setText("目的地");
                break;
            case TYPE_ITEM:
                bindItem((DataHolder) holder, getPoiItem(position));
                break;
            case TYPE_FOOTER:
                // Only replaces the click listener when one was given. Otherwise any listener
                // already on the footer view stays, such as the one set in FooterHolder's
                // constructor.
                if(footerClickListener != null) {
                    holder.itemView.setOnClickListener(footerClickListener);
                }
                if(footerMode.equals(SIMPLE_MODE)) {
                    FooterHolder footerHolder = (FooterHolder) holder;
                    footerHolder.footerText.setText("查看更多目的地");
                }else {
                    // Outside SIMPLE_MODE the footer is a ListFooterHolder. It only shows the
                    // no-more message after markNoMore.
                    bindNoMoreFooter(holder);
                }
                break;
        }
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        this.footerClickListener = listener;
    }

    public void setFooter(View view, String mode) {
        this.footerView = view;
        this.footerMode = mode;
    }

    /**
     * Always the last position. That position is the footer only when hasFooter is true; without a
     * footer it is the last result.
     */
    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    /**
     * Position 0 is always the header. Without a footer every other position is a result. With
     * one, getItemCount() - 1 is the footer; for example, with 3 results positions 1–3 are results
     * and 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_ITEM;
        if(position == 0) {
            return TYPE_HEADER;
        } else {
            if(!hasFooter()) {
                viewType = TYPE_ITEM;
            } else {
                if(position == getItemCount() - 1) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_ITEM;
                }
            }

        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        RecyclerView.ViewHolder holder = null;
        // The footer holder wraps footerView itself. Its layout must therefore contain the ids the
        // chosen holder injects as required views: search_list_footer_text for SIMPLE_MODE, and
        // the progress and load-more text ids otherwise.
        switch (type) {
            case TYPE_HEADER:
                holder = new HeaderHolder(inflater.inflate(R.layout.search_plug_list_header, group, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_location_new, group, false));
                break;
            case TYPE_FOOTER:
                if(footerMode.equals(SIMPLE_MODE)) {
                    holder = new FooterHolder(footerView);
                } else {
                    holder = new ListFooterHolder(footerView);
                }
                break;
        }
        return holder;
    }

    /**
     * Only flips the flag. The footer text changes the next time the footer row is bound.
     */
    public void markNoMore() {
        this.hasMore = false;
    }

    /**
     * Casts holder to ListFooterHolder, so it must be given the footer built outside SIMPLE_MODE.
     * While hasMore is true it leaves the footer untouched.
     */
    public void bindNoMoreFooter(RecyclerView.ViewHolder holder) {
        if(!hasMore) {
            ListFooterHolder footerHolder = (ListFooterHolder) holder;
            footerHolder.mProgressBar.setVisibility(View.GONE);
            footerHolder.mText.setText("没有更多内容了");
        }
    }

    /**
     * Subtracts one for the header to get the list index. Returns null for the header and for the
     * footer when there is one. For example, with 4 results and a footer, position 1 gives index 0
     * and position 5 gives null.
     */
    public PoiItem getPoiItem(int position) {
        if(position == 0 || (hasFooter() && (position == getItemCount()-1)) ) {
            return null;
        } else {
            return (PoiItem) super.getItem(position-1);
        }
    }

    /**
     * Takes an adapter position and applies the header offset through getPoiItem. super.getItem
     * itself takes a list index.
     */
    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.search_list_header_text)
        TextView headerText;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class ListFooterHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.pull_to_refresh_load_progress)
        ProgressBar mProgressBar;

        @InjectView(R.id.pull_to_refresh_loadmore_text)
        TextView mText;

        public ListFooterHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.search_list_footer_text)
        TextView footerText;
        public FooterHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // This listener is attached once, when the holder is built. Unless a footer click
            // listener has been set, a tap sends SearchTypeEvent("address") through
            // EventBus.getDefault().post.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SearchListFragment.SearchTypeEvent("address"));
                }
            });
        }
    }


    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.title)
        TextView mTxtTitle;

        @InjectView(R.id.address)
        TextView mTxtAddr;

        @InjectView(R.id.position_icon)
        ImageView mPositionIcon;


        /**
         * The same view as itemView. It is kept so bindItem can replace the row's click listener
         * on every bind.
         */
        private View rootView;

        DataHolder(View view) {
            super(view);
            rootView = view;

            ButterKnife.inject(this, view);
        }
    }
}
