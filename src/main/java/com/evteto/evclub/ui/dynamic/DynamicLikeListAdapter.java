/*
 * Binds one small square avatar for each user who liked a post. The adapter owns its user list:
 * setUsers copies the given users and redraws everything. onCreateViewHolder builds each avatar
 * view in code. onBindViewHolder loads the user's profile image and points a tap at
 * DynamicContentHelper.openUserPage.
 */
package com.evteto.evclub.ui.dynamic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of the users who liked a post, in a row; an avatar opens the user's page.
 */
public class DynamicLikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * The adapter's own copy, so later changes to the caller's list do not reach it until setUsers
     * is called again.
     */
    private final List<User> users = new ArrayList<>();

    public DynamicLikeListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUsers(List<User> likers) {
        users.clear();
        // A null list clears the row.
        if (likers != null) {
            users.addAll(likers);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The size is 32dp in pixels, with a right margin of a quarter of it; at density 3 that is
        // 96px with a 24px gap.
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        ImageView avatar = new ImageView(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 4;
        avatar.setLayoutParams(params);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(avatar) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final User user = users.get(position);
        ImageView avatar = (ImageView) holder.itemView;
        // A user without a profile hands ImageUrls a null image name.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile() != null ? user.getProfile().getImage() : null))
                .placeholder(R.drawable.user_icon_default).transform(new ImageTransform(16)).fit().centerCrop().into(avatar);
        // The listener is reset at each bind so that a recycled avatar opens the user now at its
        // position.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicContentHelper.openUserPage(activity, user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
