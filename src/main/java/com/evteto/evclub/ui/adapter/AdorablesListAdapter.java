/*
 * Lists users in a RecyclerView with three kinds of row: an unbound placeholder at position 0, one
 * row per user, and a load-more row at the end. getItemCount, getItemViewType and getUser agree on
 * this layout by adding two slots and shifting user indexes by one. Each user row shows the
 * avatar, name and certification icon, and posts a UserSelectEvent when tapped. Its follow and
 * unfollow controls send a request through RequestManager, then set both the buttons and the
 * user's isFollow flag from the reply. Users who are not logged in are sent to the login screen
 * instead.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.AdorablesFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.api.ApiRequest;
import com.obvezo.image.ImageTransform;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AdorablesListAdapter extends BaseRecyclerAdapter {

    /**
     * View types returned by getItemViewType: 0 for the placeholder, 2 for a user row, 3 for the
     * load-more footer.
     */
    public static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_HEADER = 0;

    public AdorablesListAdapter(Activity activity, List list, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, list, loadMoreListener);
    }

    private void bindItem(final DataHolder holder, final User user, final int position) {
        ImageLoader.getInstance()
                .load(ImageUrls.getImageUrl(user.getProfile().getImage()))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_default_avatars)
                .fit()
                .centerCrop()
                .transform(new ImageTransform(8))
                .into(holder.mIcon);
        holder.mName.setText(user.getName());
        UserApi.setCertifyIcon(user, holder.mUserCertifyIcon);
        // On the logged-in user's own row, found with equals, both follow controls are hidden.
        if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().equals(user)) {
            holder.mImvAddFollow.setVisibility(View.GONE);
            holder.mImvCancelFollow.setVisibility(View.GONE);
        } else {
            // An isFollow of 1 shows only unfollow; any other value shows only follow.
            holder.mImvAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.mImvCancelFollow.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the user up again from the position captured at bind time, not from the
                // user passed in.
                EventBus.getDefault().post(new AdorablesFragment.UserSelectEvent(getUser(position)));
            }
        });
        //关注
        holder.mImvAddFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    // Hiding both controls while the request runs leaves nothing in this row to
                    // tap again until a reply arrives.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mImvAddFollow.setVisibility(View.GONE);
                    holder.mImvCancelFollow.setVisibility(View.GONE);
                    ApiRequest apiRequest = UserApi.follow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            // On a network error the follow control comes back and a generic error
                            // toast shows; isFollow stays as it was.
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mImvCancelFollow.setVisibility(View.GONE);
                            holder.mImvAddFollow.setVisibility(View.VISIBLE);
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            // Only a successful result sets isFollow to 1, so a later rebind shows
                            // unfollow. A failed result restores the follow control and shows the
                            // server's message.
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                user.setIsFollow(1);
                                holder.mImvCancelFollow.setVisibility(View.VISIBLE);
                                holder.mImvAddFollow.setVisibility(View.GONE);
                            } else {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.mImvAddFollow.setVisibility(View.VISIBLE);
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    });
                    RequestManager.getInstance().add(apiRequest);
                }
            }
        });
        //取消关注
        holder.mImvCancelFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mImvAddFollow.setVisibility(View.GONE);
                    holder.mImvCancelFollow.setVisibility(View.GONE);
                    ApiRequest apiRequest = UserApi.unfollow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            // Mirrors the follow path. An error or a failed result restores the
                            // unfollow control, and only success sets isFollow to 0 and brings
                            // follow back.
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mImvCancelFollow.setVisibility(View.VISIBLE);
                            holder.mImvAddFollow.setVisibility(View.GONE);
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                user.setIsFollow(0);
                                holder.mImvCancelFollow.setVisibility(View.GONE);
                                holder.mImvAddFollow.setVisibility(View.VISIBLE);
                            } else {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.mImvCancelFollow.setVisibility(View.VISIBLE);
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    });
                    RequestManager.getInstance().add(apiRequest);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Adds the placeholder and the footer. With a base count of 10 this gives 12: position 0
        // is the placeholder, 1–10 are users and 11 is the footer. With a base count of 0 it still
        // gives 2.
        return super.getItemCount()+2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder is never bound. The footer is handed to bindLoadMore from the base
        // class.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindItem((DataHolder) holder, getUser(position), position);
                break;
            case TYPE_FOOTER:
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
        // With an empty list only positions 0 and 1 exist: the placeholder and the footer.
        if(position == 0) {
            return TYPE_HEADER;
        } else {
            if(position == getItemCount()-1){
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case TYPE_HEADER:
                holder = new PlaceholderHolder(inflater.inflate(R.layout.item_header_placeholder, group, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_follow, group, false));
                break;
            case TYPE_FOOTER:
                // The footer is a LoadMoreHolder given the base class's loadMoreListener.
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, group, false), loadMoreListener);
                break;
        }
        return holder;
    }

    public User getUser(int position) {
        // Subtracts one for the placeholder, so position 1 maps to list index 0. Only positions
        // between the placeholder and the footer map to a user.
        return (User) super.getItem(position-1);
    }
    
    @Override
    public Object getItem(int position) {
        // Takes adapter positions and applies the same offset as getUser.
        return getUser(position);
    }

    /**
     * Has no fields because the placeholder row is never bound.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.user_item_id)
        LinearLayout mItemLayout;
        @InjectView(R.id.dynamic_follow_add)
        TextView mImvAddFollow;
        @InjectView(R.id.dynamic_follow_cancel)
        TextView mImvCancelFollow;
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;

        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
