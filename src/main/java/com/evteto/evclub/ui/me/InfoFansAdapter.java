/*
 * Drives a RecyclerView of Fans items, each row showing a user's avatar, name, certification icon,
 * relative time and a follow or followed button. Positions are one header at 0, then the data
 * items, then a load-more footer at the end, so getItemCount adds 2 to the base count and getFans
 * shifts each position back by one. The follow buttons send follow or unfollow requests through
 * RequestManager and update both the row and the User model. Tapping the row opens that user's
 * profile.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Fans;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 关注通知Adapter
 */
public class InfoFansAdapter extends BaseRecyclerAdapter {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 4;
    private static final int TYPE_LOADING = 5;

    public InfoFansAdapter(Activity activity, List data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, data, loadMoreListener);
    }

    /**
     * Holds one fan row's views, injected from the item_fans layout in the constructor.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.add_follow)
        View mAddFollow;
        @InjectView(R.id.followed)
        View mFollowed;
        @InjectView(R.id.user_item_id)
        LinearLayout mItemLayout;
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Fills a row from the Fans item's addon User and attaches its three click listeners. Holders
     * are reused, so every bind replaces the listeners and button visibility left by the previous
     * item.
     */
    private void bindView(final DataHolder holder, Fans item) {
        final User user = item.getAddon();
        // The avatar shows user_icon_default until the image loads, is scaled to fill the icon
        // with a center crop, and passes through ImageTransform(8).
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getImage())).placeholder(R.drawable.user_icon_default).fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);
        holder.mName.setText(user.getUsername());
        UserApi.setCertifyIcon(user, holder.mUserCertifyIcon);
        // When the logged-in user equals the row's user, both buttons are hidden. In every other
        // case, including logged out, isFollow 1 shows followed and any other value shows
        // add-follow; for example isFollow 0 leaves add-follow visible and followed gone.
        if (App.getInstance().isLogin()) {
            if (App.getInstance().getCurrentUser().equals(user)) {
                holder.mAddFollow.setVisibility(View.GONE);
                holder.mFollowed.setVisibility(View.GONE);
            } else {
                holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
                holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
        }

        // The add-follow tap hides both buttons and shows the progress bar until the request
        // returns, so it cannot be sent twice at once. A network error or a refusal restores
        // add-follow (an error also shows a toast); success sets isFollow to 1 on the model, so a
        // later rebind keeps the followed state.
        holder.mAddFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out tap opens the login screen and sends no request.
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest request = UserApi.follow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mFollowed.setVisibility(View.GONE);
                            holder.mAddFollow.setVisibility(View.VISIBLE);
                            Toast.makeText(mActivity, "请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                user.setIsFollow(1);
                                holder.mFollowed.setVisibility(View.VISIBLE);
                                holder.mAddFollow.setVisibility(View.GONE);
                            } else {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.mFollowed.setVisibility(View.GONE);
                                holder.mAddFollow.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Building the request does not send it; adding it to the RequestManager queue
                    // does, and the listener above then handles the reply.
                    RequestManager.getInstance().add(request);
                }
            }
        });

        // This mirrors the add-follow flow: an error or a refusal restores "followed", success sets
        // isFollow to 0 and shows add-follow.
        holder.mFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.getInstance().isLogin()) {
                    // Same login check as add-follow: without login the unfollow request is never
                    // built.
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest request = UserApi.unfollow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mFollowed.setVisibility(View.VISIBLE);
                            holder.mAddFollow.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                user.setIsFollow(0);
                                holder.mFollowed.setVisibility(View.GONE);
                                holder.mAddFollow.setVisibility(View.VISIBLE);
                            } else {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.mFollowed.setVisibility(View.VISIBLE);
                                holder.mAddFollow.setVisibility(View.GONE);
                            }
                        }
                    });
                    RequestManager.getInstance().add(request);
                }
            }
        });

        // The profile screen gets a new User carrying only the id, plus the action string
        // MyFriendsFragment, not the bound User object itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                User result = new User();
                result.setId(user.getId());
                bundle.putSerializable("user", result);
                bundle.putString("action", "MyFriendsFragment");
                Navigator.start(mActivity, UserFragment.class, bundle);
            }
        });

        // ctime is treated as seconds and multiplied by 1000L to give the milliseconds Date
        // expects. The long literal keeps the product out of int range problems; for example
        // 1,500,000,000 becomes 1,500,000,000,000.
        holder.mDate.setText(DistanceFormatter.format(new Date(item.getCtime() * 1000L)));
    }

    @Override
    public int getItemCount() {
        // Adds two slots, the header and the footer. With 3 fans the count is 5: header at 0, fans
        // at 1 to 3, footer at 4.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind; footer rows go to the base's bindLoadMore.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                break;
            case TYPE_EMPTY:
                break;
            case TYPE_ITEM:
                bindView((DataHolder) holder, getFans(position));
                break;
            case TYPE_FOOTER:
                bindLoadMore(holder);
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        // The footer is always the last position, for example 4 when there are 3 fans.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first. With no data the count is 2, so position 0 is the header and
        // 1 the footer, and no item row exists.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header holder is never bound, so any holder type wrapping
                // item_header_placeholder serves here.
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_fans, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        // Any other viewType would leave holder null, but getItemViewType yields only the three
        // cases handled above.
        return holder;
    }

    public Fans getFans(int position) {
        // Subtracts one to skip the header, so position 1 maps to data index 0. There is no guard
        // here, so only item positions should be passed in.
        return (Fans) super.getItem(position - 1);
    }

    @Override
    public Object getItem(int position) {
        // Overriding getItem applies the same header offset to every caller of getItem.
        return getFans(position);
    }
}
