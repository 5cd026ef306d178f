/*
 * Shows a paged list of users in a RecyclerView, with one extra footer row at the end for loading
 * more. getItemViewType marks only the last position as the footer and every other position as a
 * user row. onCreateViewHolder builds the matching holder, and onBindViewHolder sends user rows to
 * bindHolder. bindHolder fills in the avatar, name, certification icon and a mode-dependent
 * description, and sets the follow, followed and message views from the login state and the user's
 * follow flag. It also wires clicks that open the user's page, open a chat, or send follow and
 * unfollow requests whose replies update both the row and the User object.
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
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.ImageLoader;
import com.obvezo.image.ImageTransform;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendFriendsListAdapter extends BaseRecyclerAdapter {

    /**
     * getItemViewType returns only TYPE_ITEM and TYPE_MORE; the other codes appear only as switch
     * cases.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE = 4;
    private static final int TYPE_EXTRA = 5;

    /**
     * Chooses the description under each name: 1 or 2 show the latest post or comment time, 3
     * shows the city, and any other value leaves it blank.
     */
    private final int mode;
    public RecommendFriendsListAdapter(Activity context, List<User> users,
                                       LoadMoreHolder.LoadMoreListener listener, int mode) {
        super(context, users, listener);
        this.mode = mode;
    }

    /**
     * The constructor binds every annotated field from the row view, so bindHolder can use them
     * directly.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.progressBar)
        ProgressBar progressBar;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.add_follow)
        View mAddFollow;
        @InjectView(R.id.followed)
        View mFollowed;
        @InjectView(R.id.user_item_id)
        LinearLayout mItemLayout;
        @InjectView(R.id.description)
        TextView mDescription;
        @InjectView(R.id.message)
        View mMessage;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the load-more footer, so 10 users give 11 rows with the footer at position
        // 10; an empty list still gives one row.
        return super.getItemCount() + 1;
    }

    /**
     * Each bind resets the visibility of the row's views and replaces all of its click listeners,
     * because a recycled holder may still carry the state and handlers of another user.
     */
    private void bindHolder(final DataHolder holder, final User user) {
        // The avatar URL is built from the user's image value; a default icon shows until the
        // image loads, and the image is cropped to fill the icon view.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getImage())).placeholder(R.drawable.user_icon_default).
                fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);

        // Hidden on bind; the follow and unfollow handlers show it only while a request is
        // pending.
        holder.progressBar.setVisibility(View.GONE);
        holder.mName.setText(user.getUsername());

        switch (mode) {
            case 1:
            case 2:
                holder.mDescription.setText("");
                holder.mDescription.setVisibility(View.VISIBLE);
                // The values are multiplied by 1000 before becoming a Date, so they are taken as
                // seconds. A later post wins. Otherwise, if either value is non-zero, the comment
                // time is shown: a post of 0 and a comment of 50 show the comment, and equal
                // non-zero values also show the comment. If both are 0, the line is hidden.
                if (user.getLastDynamic() > user.getLastComment()) {
                    holder.mDescription.setText(DistanceFormatter.format(new Date(user.getLastDynamic() * 1000)) + "发表了动态");
                } else if (user.getLastDynamic() != 0l || user.getLastComment() != 0l) {
                    holder.mDescription.setText(DistanceFormatter.format(new Date(user.getLastComment() * 1000)) + "发表了评论");
                } else {
                    holder.mDescription.setVisibility(View.GONE);
                }

                break;
            case 3:
                holder.mDescription.setText("");
                // An empty or null city hides the line instead of leaving a blank gap.
                if (!TextUtils.isEmpty(user.getCity())) {
                    holder.mDescription.setVisibility(View.VISIBLE);
                    holder.mDescription.setText(user.getCity());
                } else {
                    holder.mDescription.setVisibility(View.GONE);
                }
                break;
            default:
                holder.mDescription.setText("");
        }

        UserApi.setCertifyIcon(user, holder.mUserCertifyIcon);

        // The signed-in user's own row hides all three action views. For any other user, exactly
        // one of follow or followed is shown, depending on whether isFollow equals 1.
        if (App.getInstance().isLogin()) {
            if (App.getInstance().getCurrentUser().equals(user)) {
                holder.mAddFollow.setVisibility(View.GONE);
                holder.mFollowed.setVisibility(View.GONE);
                holder.mMessage.setVisibility(View.GONE);
            } else {
                holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
                holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
                holder.mMessage.setVisibility(View.VISIBLE);
            }
        } else {
            // When signed out, the follow flag alone decides which of the two buttons shows.
            holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
        }

        holder.mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat opens only for someone other than the current user. The group lists the
                // current user first and the row's user second, and is passed under the key data.
                if (!user.equals(App.getInstance().getCurrentUser())) {
                    Bundle bundle = new Bundle();
                    Group group = new Group();
                    List<User> users = new ArrayList<User>(1);
                    users.add(App.getInstance().getCurrentUser());
                    users.add(user);
                    group.setUsers(users);

                    bundle.putSerializable("data", group);
                    Navigator.start(mActivity, ChatFragment.class, bundle);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the id is copied into a new User, so the user page gets a minimal object
                // rather than the list's full record.
                User target = new User();
                target.setId(user.getId());
                bundle.putSerializable("user",  target);
                bundle.putString("action", "MyFriendsFragment");
                Navigator.start(mActivity, UserFragment.class, bundle);
            }
        });

        holder.mAddFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a login; a logged-out tap opens the login screen and sends
                // nothing.
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    // While the request runs, both buttons are hidden and the spinner is shown,
                    // which also prevents repeat taps on this row.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest apiRequest = UserApi.follow(user.getId(),
                            new ApiRequest.ResponseListener<BaseBean>() {
                                @Override
                                public void onError(VolleyError error) {
                                    // On a network failure the row goes back to the unfollowed
                                    // state and a generic error toast is shown.
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.mFollowed.setVisibility(View.GONE);
                                    holder.mAddFollow.setVisibility(View.VISIBLE);
                                    ToastUtils.showError(mActivity);

                                }

                                @Override
                                public void onResponse(com.android.volley.Response<BaseBean> response) {
                                    // A failed result is shown with its server message unless it
                                    // is expired and not intermediate. In that case neither branch
                                    // runs, so the spinner and the hidden buttons stay as they
                                    // are.
                                    if (response.result.isSuccess()) {
                                        holder.progressBar.setVisibility(View.GONE);
                                        // The flag is written into the shared User object, so a
                                        // later rebind of this position shows the user as
                                        // followed.
                                        user.setIsFollow(1);
                                        holder.mFollowed.setVisibility(View.VISIBLE);
                                        holder.mAddFollow.setVisibility(View.GONE);
                                    } else if (!response.result.isExpire() || response.intermediate) {
                                        // refused: the row stays unfollowed
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.mFollowed.setVisibility(View.GONE);
                                        holder.mAddFollow.setVisibility(View.VISIBLE);
                                        ToastUtils.show(mActivity, response.result.getMessage());
                                    }
                                }
                            });
                    // Nothing is sent until the request is added to the shared request queue.
                    RequestManager.getInstance().add(apiRequest);
                }

            }
        });
        // Mirrors the follow handler: a failure restores the followed state, and success sets
        // isFollow to 0 and shows the follow button again.
        holder.mFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest apiRequest = UserApi.unfollow(user.getId(),
                            new ApiRequest.ResponseListener<BaseBean>() {
                                @Override
                                public void onError(VolleyError error) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.mFollowed.setVisibility(View.VISIBLE);
                                    holder.mAddFollow.setVisibility(View.GONE);
                                    ToastUtils.showError(mActivity);
                                }

                                @Override
                                public void onResponse(com.android.volley.Response<BaseBean> response) {
                                    // Same outcome rule as for follow, with success clearing the
                                    // flag and a refusal restoring the followed view.
                                    if (response.result.isSuccess()) {
                                        holder.progressBar.setVisibility(View.GONE);
                                        user.setIsFollow(0);
                                        holder.mFollowed.setVisibility(View.GONE);
                                        holder.mAddFollow.setVisibility(View.VISIBLE);
                                    } else if (!response.result.isExpire() || response.intermediate) {
                                        // refused: the row stays followed
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.mFollowed.setVisibility(View.VISIBLE);
                                        holder.mAddFollow.setVisibility(View.GONE);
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
    public int getItemViewType(int position) {
        // Only the last position is the footer; with an empty list, position 0 is the footer.
        return position == getItemCount() - 1 ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // getUser casts the base adapter's item at this position, so positions before the
                // footer are taken to match list indices one to one.
                bindHolder((DataHolder) holder, getUser(position));
                break;
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
            case TYPE_SECTION:
                break;
            case TYPE_HEADER:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type not listed below, such as TYPE_SECTION.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // TYPE_HEADER gets a placeholder layout inside a footer-style holder.
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                viewHolder = new DataHolder(inflater.inflate(R.layout.item_recommend_friend, parent, false));
                break;
            case TYPE_MORE:
                // The footer holder is given the adapter's loadMoreListener.
                viewHolder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        return viewHolder;
    }

    @Override
    protected int getFooterPosition() {
        // Matches the position that getItemViewType treats as TYPE_MORE.
        return getItemCount() - 1;
    }

    public User getUser(int position) {
        // Casts the base item to User; the list holds the User objects passed to the constructor.
        return (User) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        // Returns the same object as getUser, typed as Object.
        return getUser(position);
    }
}
