/*
 * Shows users as avatar images in a RecyclerView, with every position using the same DataHolder.
 * onBindViewHolder passes the position unchanged to bindItem, which loads the avatar and wires a
 * tap to open that user through UserFragment.start.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;

import java.util.List;

public class AdorablesAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> {

    public AdorablesAdapter(Activity activity, List<User> list) {
        this(activity, list, null);
    }

    public AdorablesAdapter(Activity activity, List<User> list, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, list, loadMoreListener);
    }

    /**
     * Uses the profile image when a profile exists and falls back to the user's own image only
     * when getProfile() is null. The path goes through ImageUrls.getImageUrl, and the default
     * avatar shows until the image loads. The click listener captures this user, so a tap opens
     * the user shown at bind time.
     */
    private void bindItem(final DataHolder holder, final int position) {
        final User user = getItem(position);
        String imageUrl = null;
        if (user.getProfile() == null) {
            imageUrl = user.getImage();
        } else {
            imageUrl = user.getProfile().getImage();
        }
        ImageLoader.getInstance()
                .load(ImageUrls.getImageUrl(imageUrl))
                .placeholder(R.drawable.ic_default_avatars)
                .transform(new ImageTransform(8))
                .fit()
                .centerCrop()
                .into(holder.mIcon);
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserFragment.start(mActivity, user);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds nothing but DataHolder.
        bindItem((DataHolder) holder, position);
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        return new DataHolder(inflater.inflate(R.layout.item_adorables, group, false));
    }

    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon)
        ImageView mIcon;

        DataHolder(View view) {
            super(view);

            ButterKnife.inject(this, view);
        }
    }
}
