/*
 * Adapts a list of Comment objects to a RecyclerView and adds one load-more row after the data
 * rows. getItemCount adds one to the base count. The last position is both the footer position and
 * the only one typed TYPE_MORE, and every other position binds a comment through DataHolder.
 * Tapping either the row or its text opens PlugCommentItemFragment with the comment and its plug
 * as serialized arguments.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.adapter.PictureGridAdapter;
import com.evteto.evclub.ui.map.fragment.PlugCommentItemFragment;
import com.obvezo.Navigator;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.PostGridView;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

public class MyCommentListAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE = 4;
    private static final int TYPE_EMPTY = 5;


    public MyCommentListAdapter(Activity activity, List data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, data, loadMoreListener);
    }

    /**
     * Every view is set on each bind, including null text and GONE pictures, because recycled
     * holders would otherwise keep showing an earlier comment's values.
     */
    private void bindComment(final DataHolder holder, final Comment comment) {
        final Plug plug = comment.getPlug();
        // A comment without a plug clears the address and city views.
        if (plug != null) {
            holder.mAddress.setText(plug.getCompany());
            holder.mCityName.setText(plug.getCityName());
        } else {
            holder.mAddress.setText(null);
            holder.mCityName.setText(null);
        }
        // The score is divided by 20 for the rating bar, so a score of 80 shows 4.
        holder.mRatedBar.setRating(comment.getScore() / 20);
        holder.mContent.setText(comment.getContent());
        // created_at is multiplied by 1000 because Date takes milliseconds. The 1000L keeps the
        // product a long, so 2,000,000,000 seconds does not overflow int.
        holder.mTime.setText(DistanceFormatter.DateFormatHolder.format(new Date(comment.getCreated_at()*1000L)));

        if (comment.getPictures() != null && comment.getPictures().size() > 0) {
            // setExpand(false) and a fresh PictureGridAdapter are applied on every bind so the
            // grid's state from a previous comment does not carry over.
            holder.mContentPicturelist.setExpand(false);
            holder.mContentPicturelist.setVisibility(View.VISIBLE);
            holder.pictureAdapter = new PictureGridAdapter(mActivity, comment.getPictures());
            holder.mContentPicturelist.setAdapter(holder.pictureAdapter);
        } else {
            holder.mContentPicturelist.setVisibility(View.GONE);
        }

        // The content text and the whole row both open the same detail screen with the same
        // arguments.
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", comment);
                bundle.putSerializable("plug", plug);
                Navigator.start(mActivity, PlugCommentItemFragment.class, bundle);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", comment);
                bundle.putSerializable("plug", plug);
                Navigator.start(mActivity, PlugCommentItemFragment.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra slot is the load-more row. With 3 comments the count is 4, positions 0 to 2
        // are TYPE_ITEM, and position 3 is TYPE_MORE. With no comments, position 0 alone is the
        // footer.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows and the load-more row are bound here; other types keep their inflated
        // state.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindComment((DataHolder) holder, getComment(position));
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
        return (position == getItemCount() - 1) ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_my_plug_comment, parent, false), mActivity);
                break;
            case TYPE_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        return holder;
    }

    public Comment getComment(int position) {
        // Casts the base adapter's item at that position, so the data list must hold Comment
        // objects.
        return (Comment) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * 评论
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        PictureGridAdapter pictureAdapter;

        @InjectView(R.id.address)
        TextView mAddress;
        @InjectView(R.id.city_name)
        TextView mCityName;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.content_picture_list)
        PostGridView mContentPicturelist;

        @InjectView(R.id.rated_bar)
        RatingBar mRatedBar;

        /**
         * Injects the six views, then sets LinkMovementMethod so links in the content text respond
         * to taps.
         */
        DataHolder(View view, Activity activity) {
            super(view);
            ButterKnife.inject(this, view);
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
