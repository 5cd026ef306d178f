/*
 * Shows a user's saved news items (DynamicData) in a RecyclerView, followed by one load-more row
 * at the end. mMode value 1 is the browsing mode; any other value is the edit mode, where each row
 * shows a radio button. In edit mode each toggle recounts the checked items and updates the owning
 * fragment's cancelCollect button. When the adapter is built in pick mode, tapping a row returns a
 * ShareData result to the activity and closes it. setMode switches modes and redraws every row;
 * switching back to 1 clears all selections.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.bean.ShareData;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

public class MyCollectNewsAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_MORE = 6;
    /**
     * Set once in the constructor. When true, the pick-return click listener takes precedence over
     * both the browse and edit listeners.
     */
    private final boolean mPickMode;
    private static final int TYPE_EMPTY = 7;
    /**
     * 1 means browse. Any other value shows the radio buttons, applies the negative right margin
     * and makes a row tap toggle selection.
     */
    private int mMode = 1;
    private MyCollectNewsFragment mFragment;

    public MyCollectNewsAdapter(MyCollectNewsFragment fragment, Activity activity, List<DynamicData> list, boolean pickMode, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, list, loadMoreListener);
        mFragment = fragment;
        mPickMode = pickMode;
    }

    /**
     * With 3 data items getItemCount is 4, so position 3 is TYPE_MORE and positions 0 to 2 are
     * TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // the last position is the load-more footer
        return position == getItemCount() - 1 ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // An unlisted view type leaves holder null.
        switch (viewType) {
            case TYPE_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_my_collect_news, parent, false));
                break;
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_PROGRESS:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_progress_placeholder, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the footer and data rows are bound here. Placeholder holders receive no data.
        switch (getItemViewType(position)) {
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
            case TYPE_ITEM:
                // Data rows fill positions 0 to n-1, before the footer, so the position indexes
                // the data list directly.
                DynamicData item = getData(position);
                bindItem((DataHolder) holder, item);
                break;
        }
    }

    private void bindItem(final DataHolder holder, final DynamicData item) {

        if (!(mMode == 1)) {
            holder.radioButton.setVisibility(View.VISIBLE);
        } else {
            holder.radioButton.setVisibility(View.GONE);
        }

        // Holders are recycled, so the check state is restored from the item's own flag, never
        // from the view.
        holder.radioButton.setChecked(item.isChecked());
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's flag is toggled first and the button is then set to match it. This
                // lets a second tap uncheck the button, which a RadioButton does not do on its
                // own.
                item.setIsChecked(!item.isChecked());
                holder.radioButton.setChecked(item.isChecked());
                // Counts across the whole list on every tap. With 2 checked items, the button is
                // enabled and its label includes the count 2. With 0, it is disabled and shows the
                // generic label.
                int checkedCount = 0;
                for (Object object : items) {
                    DynamicData data = (DynamicData) object;
                    checkedCount = data.isChecked() ? checkedCount + 1 : checkedCount;
                }
                if (checkedCount > 0) {
                    mFragment.cancelCollect.setEnabled(true);
                    mFragment.cancelCollect.setText("删除" + checkedCount + "个选中收藏");
                } else {
                    mFragment.cancelCollect.setEnabled(false);
                    mFragment.cancelCollect.setText("删除选中收藏");
                }
            }
        });

        if (mMode == 1) {
            holder.radioButton.setVisibility(View.GONE);
            // Margins are reset on every bind. Without this, a recycled row would keep the
            // previous mode's margins.
            RecyclerView.LayoutParams cl = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            cl.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(cl);
        } else {
            holder.radioButton.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams cl = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // LayoutParams margins are in pixels, so edit mode extends the row 150 px beyond its
            // right edge.
            cl.setMargins(0, 0, -150, 0);
            holder.itemView.setLayoutParams(cl);
        }

        // ctime is in seconds and Date needs milliseconds. The L suffix keeps the multiplication
        // in long arithmetic: 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        holder.mDate.setText(DistanceFormatter.DateFormatHolder.format(new Date(item.getCtime() * 1000L)));
        holder.mTitle.setText(item.getSubject());
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(item.getIcon())).fit().centerCrop().placeholder(R.drawable.ic_default_picture).into(holder.mImage);
        DynamicContentHelper.setContent(mActivity, holder.mContent, item.getSummary());
        if (mPickMode) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareData shareData = new ShareData();
                    shareData.setId(item.getId());
                    shareData.setContent(item.getContent());
                    shareData.setType(5);
                    shareData.setSubject(item.getSubject());
                    shareData.setSummary(item.getSummary());
                    shareData.setIcon(item.getIcon());
                    Intent data = new Intent();
                    Bundle bu = new Bundle();
                    bu.putSerializable("data", shareData);
                    data.putExtras(bu);
                    // Passes the chosen item to the caller as a Serializable under the key "data",
                    // then finishes the activity.
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            });
        } else if (mMode == 1) {//如果是非编辑模式下，每个item可以点击进入详情
            // Rows with status "1" only show a toast saying the content was deleted. Other
            // statuses open the article by the item's id.
            if (item.getStatus().equals("1")) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(mActivity, "相关内容已删除");
                    }
                });
            } else {
                holder.itemView.setOnClickListener(new com.obvezo.view.ArticleClickListener(item.getId(), 0, mActivity));
            }
        } else {
            // In edit mode, a tap anywhere on the row goes through the radio button's click
            // handler, so the row and the button share one toggle and count path.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.radioButton.performClick();
                }
            });
        }
        // The delete flag appears for every status except "0".
        if (item.getStatus().equals("0")) {
            holder.mDeleteFlag.setVisibility(View.GONE);
        } else {
            holder.mDeleteFlag.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // getFooterPosition and getItemViewType both depend on this extra slot being the last
        // position.
        return super.getItemCount() + 1; // +1 加载更多 item
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    /**
     * The ButterKnife.inject call in the constructor fills these fields from the row view.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.topic_content_layout)
        View mContentLayout;
        @InjectView(R.id.delete_flag)
        View mDeleteFlag;
        @InjectView(R.id.radioButton)
        RadioButton radioButton;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Leaving edit mode unchecks every item, so the next edit session starts with no selection.
     * notifyDataSetChanged then rebinds every row, which switches radio visibility, margins and
     * click listeners.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (mode == 1) {
            for (Object object : items) {
                DynamicData data = (DynamicData) object;
                data.setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    /**
     * Casts the base adapter's item, so the list must contain only DynamicData.
     */
    public DynamicData getData(int position) {
        return (DynamicData) super.getItem(position);
    }

}
