/*
 * Shows a list of users in a RecyclerView, with a header placeholder row at the top and a
 * load-more footer at the bottom. Each user row has an avatar, a name, a certification icon, a
 * description line and follow/unfollow controls. getItemCount, getItemViewType, getFooterPosition
 * and getUser all shift positions by one for the header, so they must stay consistent. Binding a
 * row sets a click listener that opens the user's page, plus follow buttons that send requests
 * through UserApi and the shared RequestManager and update both the row and the User's follow flag
 * when the reply arrives. The list type given to the constructor decides what the description line
 * shows.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.ImageLoader;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

public class FriendsListAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 4;
    private static final int TYPE_LOADING = 5;

    /**
     * Set by the caller: 1 and 2 show the latest activity time, 3 shows the city, and any other
     * value leaves the description empty.
     */
    private final int mListType;

    public FriendsListAdapter(Activity activity, List<User> data, LoadMoreHolder.LoadMoreListener listener, int listType) {
        super(activity, data, listener);
        mListType = listType;
    }

    @Override
    public int getItemCount() {
        // Adds two rows beyond what the base adapter reports: the header at position 0 and the
        // footer at the end. For example, a base count of 3 gives 5 rows: header 0, users 1 to 3,
        // footer 4.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding; footer rows go to the base adapter's load-more binding.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindHolder((DataHolder) holder, getUser(position));
                break;
            case TYPE_FOOTER:
                bindLoadMore(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Binds one user row; every view state and listener is set again on each call because holders
     * are reused for different users.
     */
    private void bindHolder(final DataHolder holder, final User friend) {
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(friend.getImage())).placeholder(R.drawable.user_icon_default).fit().centerCrop().into(holder.mIcon);
        // Hides the spinner that a follow or unfollow click shows, so a freshly bound row starts
        // idle.
        holder.progressBar.setVisibility(View.GONE);
        holder.mName.setText(friend.getUsername());
        switch (mListType) {
            case 1:
            case 2:
                holder.mDescription.setText("");
                holder.mDescription.setVisibility(View.VISIBLE);
                // Shows whichever of the last post and last comment is newer. The values are
                // seconds, and multiplying by 1000L as a long gives the Date milliseconds without
                // int overflow. For example, lastDynamic 200 and lastComment 100 shows the post
                // time; equal nonzero values fall through to the comment branch; both zero hides
                // the line.
                if (friend.getLastDynamic() > friend.getLastComment()) {
                    holder.mDescription.setText(DistanceFormatter.format(new Date(friend.getLastDynamic() * 1000L)) + "发表了动态");
                } else if (friend.getLastDynamic() == 0 && friend.getLastComment() == 0) {
                    holder.mDescription.setVisibility(View.GONE);
                } else
                    holder.mDescription.setText(DistanceFormatter.format(new Date(friend.getLastComment() * 1000L)) + "发表了评论");
                break;
            case 3:
                holder.mDescription.setText("");
                // A user with no city gets the description hidden rather than left as a blank
                // line.
                if (!TextUtils.isEmpty(friend.getCity())) {
                    holder.mDescription.setVisibility(View.VISIBLE);
                    holder.mDescription.setText(friend.getCity());
                }else
                    holder.mDescription.setVisibility(View.GONE);
                break;
            default:
                holder.mDescription.setText("");
        }
        UserApi.setCertifyIcon(friend, holder.mUserCertifyIcon);
        // If the viewer is logged in and the row is the current user, both follow controls are
        // hidden. Otherwise isFollow 1 shows the followed marker, and any other value shows the
        // add button.
        if (!App.getInstance().isLogin()) {
            holder.mAddFollow.setVisibility(friend.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.mFollowed.setVisibility(friend.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
        } else {
            if (App.getInstance().getCurrentUser().equals(friend)) {
                holder.mAddFollow.setVisibility(View.GONE);
                holder.mFollowed.setVisibility(View.GONE);
            } else {
                holder.mAddFollow.setVisibility(friend.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
                holder.mFollowed.setVisibility(friend.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a new User carrying only the id rather than the list object, along with
                // an action tag naming the caller.
                Bundle bundle =new Bundle();
                User user =new User();
                user.setId(friend.getId());
                bundle.putSerializable("user", user);
                bundle.putString("action", "MyFriendsFragment");
                Navigator.start(mActivity, UserFragment.class, bundle);
            }
        });
        holder.mAddFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out viewer is sent to login instead of making the request.
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    // While the request is pending only the spinner is visible, so neither follow
                    // control can be tapped again for this row.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest request = UserApi.follow(friend.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mFollowed.setVisibility(View.GONE);
                            holder.mAddFollow.setVisibility(View.VISIBLE);
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(com.android.volley.Response<BaseBean> response) {
                            // On success the User's follow flag is updated as well as the views,
                            // so a later rebind of this user shows the same state.
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                friend.setIsFollow(1);
                                holder.mFollowed.setVisibility(View.VISIBLE);
                                holder.mAddFollow.setVisibility(View.GONE);
                            } else if (!response.result.isExpire() || response.intermediate) {
                                holder.progressBar.setVisibility(View.GONE);
                                friend.setIsFollow(0);
                                holder.mFollowed.setVisibility(View.GONE);
                                holder.mAddFollow.setVisibility(View.VISIBLE);
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    });
                    // The request only runs once it is added to the shared queue.
                    RequestManager.getInstance().add(request);
                }
            }
        });
        holder.mFollowed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);

                    // Mirrors the follow flow: on error or refusal the row rolls back to the
                    // followed state.
                    ApiRequest request = UserApi.unfollow(friend.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mFollowed.setVisibility(View.VISIBLE);
                            holder.mAddFollow.setVisibility(View.GONE);
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                friend.setIsFollow(0);
                                holder.mFollowed.setVisibility(View.GONE);
                                holder.mAddFollow.setVisibility(View.VISIBLE);
                            } else if (!response.result.isExpire() || response.intermediate) {
                                holder.progressBar.setVisibility(View.GONE);
                                friend.setIsFollow(1);
                                holder.mFollowed.setVisibility(View.VISIBLE);
                                holder.mAddFollow.setVisibility(View.GONE);
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    });
                    RequestManager.getInstance().add(request);
                }
            }
        });
    }

    @Override
    protected int getFooterPosition() {
        // The last row, matching the footer chosen in getItemViewType.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than the first and the last is a user row.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header only wraps a placeholder layout in the footer holder class, and
                // onBindViewHolder never binds it.
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_friend, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            default:
                break;
        }
        return holder;
    }

    public User getUser(int position) {
        // Subtracts one for the header row, so position 1 maps to the first user.
        return (User) super.getItem(position - 1);
    }

    @Override
    public Object getItem(int position) {
        // Sends the base getItem through the same header offset.
        return getUser(position);
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_item_id)
        LinearLayout mItemLayout;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.add_follow)
        View mAddFollow;
        @InjectView(R.id.followed)
        View mFollowed;
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.description)
        TextView mDescription;

        public DataHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view, so they can be used right after
            // construction.
            ButterKnife.inject(this, view);
        }
    }

}
