/*
 * Feeds a RecyclerView with a user's following or fans list; each row shows an avatar, the name
 * with search matches in red, a certification icon and a follow or followed button. Adapter
 * positions map onto the users list around a trailing footer, plus a leading header when the list
 * belongs to someone other than the logged-in user, so getItemCount, getItemViewType and getUser
 * must agree on that layout. Follow buttons send follow or unfollow requests and update the row
 * from the reply. During a search, loadMore asks for the next page, and onResponse replaces or
 * appends rows according to the returned pager.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Pager;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

/**
 * 好友列表
 */
public class MyFriendsAdapter extends BaseRecyclerAdapter implements LoadMoreHolder.LoadMoreListener, ApiRequest.ResponseListener<User.List> {

    /**
     * getItemViewType only yields TYPE_HEADER, TYPE_USER and TYPE_FOOTER, and onCreateViewHolder
     * builds holders for these three.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    public static final int TYPE_USER = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_EMPTY = 4;

    private static final int TYPE_EXTRA = 6;

    private final MyFriendsFragment fragment;
    /**
     * Same list passed to the base class; getUser indexes into it directly.
     */
    private List<User> users;
    /**
     * Paging state of the last loaded page; loadMore needs it non-null to fetch more.
     */
    private Pager pager;
    private String searchKeyword;
    private SpannableStringBuilder highlightedName;
    /**
     * 1 means following and sends "follow" to the search API; any other value sends "fans".
     */
    private int listType; // 关注 or 粉丝
    /**
     * Owner of the list; compared with the logged-in user on every count and position lookup to
     * decide whether the header row exists.
     */
    private User currentUser;
    public MyFriendsAdapter(Activity context, MyFriendsFragment fragment, List<User> users, User user, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(context, users, loadMoreListener);
        this.users = users;
        this.fragment = fragment;
        listType = 1;
        currentUser = user;

    }


    @Override
    public int getItemCount() {
        // Example: 3 users owned by the logged-in user give 4 rows (users, footer); for anyone
        // else they give 5 rows (header, users, footer). An empty list still yields the footer,
        // and also the header when the list belongs to someone else.
        return currentUser.equals(App.getInstance().getCurrentUser()) ? users.size() + 1 : users.size() + 2; // 非本人时多一个头部
    }

    @Override
    protected int getFooterPosition() {
        // The footer is the last row in both layouts.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (currentUser.equals(App.getInstance().getCurrentUser())) {
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            else return TYPE_USER;
        } else {
            // For another user's list with 3 users, position 0 is the header, 1 to 3 are users and
            // 4 is the footer.
            if (position == 0) return TYPE_HEADER;
            else if (position == getItemCount() - 1) return TYPE_FOOTER;
            else return TYPE_USER;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:
                // The header row is an empty placeholder view; no data is bound to it.
                holder = new MyFriendsAdapter.PlaceholderHolder(inflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            case TYPE_PLACEHOLDER:
                break;
            case TYPE_USER:
                holder = new DataHolder(inflater.inflate(R.layout.item_user_follow, viewGroup, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                break;
            case TYPE_PLACEHOLDER:
                break;
            case TYPE_FOOTER:
                break;
            case TYPE_USER:
                // Only user rows are bound; header and footer keep their inflated layouts.
                bindUserItem((DataHolder) viewHolder, getUser(position), position);
                break;
        }
    }

    private void bindUserItem(final DataHolder holder, final User user, int position) {


        //头像
        String image = user.getProfile().getImage();
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(image)).placeholder(R.drawable.user_icon_default).fit().centerCrop().into(holder.mIcon);
        // Rows are recycled, so a spinner left visible by a pending follow request is hidden again
        // on every bind.
        holder.progressBar.setVisibility(View.GONE);

        //用户名
        if (searchKeyword == null || searchKeyword.trim().equals("")) {
            holder.mName.setText(user.getUsername());
        } else {
            //关键词标红
            highlightedName = new SpannableStringBuilder(user.getUsername());
            int colorForegroundIndex;
            // Each keyword character marks only its first case-insensitive occurrence in the name,
            // one character wide. Example: with the name "Alice", the keyword "LI" makes index 1
            // and 2 red, and the keyword "ll" marks index 1 twice. Characters absent from the name
            // are skipped.
            for (int i = 0; i < searchKeyword.length(); i++) {
                colorForegroundIndex = user.getUsername().toLowerCase().indexOf(searchKeyword.toLowerCase().charAt(i));
                if (colorForegroundIndex >= 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    highlightedName.setSpan(colorSpan, colorForegroundIndex, colorForegroundIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.mName.setText(highlightedName);
        }

        UserApi.setCertifyIcon(user, holder.mUserCertifyIcon);
        // Logged out, the buttons follow isFollow: 1 shows followed, and any other value shows
        // add. Logged in, the same applies except on the viewer's own row, where neither button
        // appears.
        if (!App.getInstance().isLogin()) {
            holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE); //0 未关注,1 已关注
            holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
        } else {
            if (App.getInstance().getCurrentUser().equals(user)) {
                holder.mAddFollow.setVisibility(View.GONE);
                holder.mFollowed.setVisibility(View.GONE);
            } else {
                holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE); //0 未关注,1 已关注
                holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //操作按钮
        holder.mAddFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while logged out opens the login screen instead of sending a request.
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    //关注用户
                    holder.progressBar.setVisibility(View.VISIBLE);//显示加载图标
                    // Both buttons hide while the request is pending, so it cannot be sent twice
                    // from this row.
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest request = UserApi.follow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mFollowed.setVisibility(View.GONE);
                            holder.mAddFollow.setVisibility(View.VISIBLE);
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            // Only a successful result sets isFollow to 1, so a later rebind of
                            // this row keeps the followed state. A rejected result restores the
                            // add button without a toast.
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
                    RequestManager.getInstance().add(request);
                }
            }
        });

        //已关注按钮
        holder.mFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.getInstance().isLogin()) {
                    Navigator.start(mActivity, LoginFragment.class);
                } else {
                    //取消关注用户
                    holder.progressBar.setVisibility(View.VISIBLE);//显示加载图标
                    holder.mAddFollow.setVisibility(View.GONE);
                    holder.mFollowed.setVisibility(View.GONE);
                    ApiRequest request = UserApi.unfollow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            // Unfollow failures return the row to the followed state, mirroring
                            // the follow handler.
                            holder.progressBar.setVisibility(View.GONE);
                            holder.mFollowed.setVisibility(View.VISIBLE);
                            holder.mAddFollow.setVisibility(View.GONE);
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                holder.progressBar.setVisibility(View.GONE);
                                // isFollow becomes 0 only on success, so later binds show the add
                                // button again.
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
    }

    @Override
    public boolean loadMore() {
        boolean hasMore = false;
        // More is fetched only when a page is known, it is not the last page, and a non-blank
        // search keyword is set; otherwise false tells the caller nothing is loading.
        if (pager != null && pager.getPage() != pager.getTotalPages()) {
            if (searchKeyword != null && !searchKeyword.trim().equals("")) {
                // Requests page + 1 with the current page size, and the reply arrives in this
                // adapter's onResponse. Example: page 2 of 5 with a limit of 20 asks for page 3
                // with 20 items.
                ApiRequest request = UserApi.searchFriends(searchKeyword, listType == 1 ? "follow" : "fans", pager.getPage() + 1, pager.getLimit(), MyFriendsAdapter.this);
                RequestManager.getInstance().add(request);
                hasMore = true;
            }
        }
        return hasMore;
    }

    @Override
    public void onResponse(Response<User.List> response) {
        if (response.result.isSuccess()) {
            User.List user_list = response.result;
            // A non-empty page 1, or a reply without a pager, replaces the rows, and later pages
            // append. Example: page 3 adds its users after those already shown.
            if (user_list != null && user_list.getUsers().size() > 0) {
                pager = user_list.getPager();
                if (pager != null) {
                    if (pager.getPage() == 1) {
                        setItems(user_list.getUsers());
                    } else {
                        addItems(user_list.getUsers());
                    }
                } else {
                    setItems(user_list.getUsers());
                }
            } else {
                // An empty reply clears the rows and takes over its pager.
                pager = user_list.getPager();
                setItems(user_list.getUsers());
            }

        }
    }

    /**
     * Failed requests leave the rows and the pager as they were.
     */
    @Override
    public void onError(VolleyError error) {


    }

    public void setListType(int _listType) {
        this.listType = _listType;

    }

    public int getListType() {
        return listType;
    }

    /**
     * Seeds the paging state that loadMore continues from.
     */
    public void setPager(Pager pager) {
        this.pager = pager;
    }

    /**
     * Changing the keyword affects the highlighting of rows bound afterwards and whether loadMore
     * fetches at all.
     */
    public void setSearchKeyword(String _searchKeyword) {
        this.searchKeyword = _searchKeyword;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public Pager getPager() {
        return pager;
    }

    /**
     * Returns null for header and footer rows. Example: in another user's list, position 1 gives
     * users.get(0); in the logged-in user's own list, position 1 gives users.get(1).
     */
    public User getUser(int position) {
        if (currentUser.equals(App.getInstance().getCurrentUser())) {
            if (position == getItemCount() - 1) {
                return null;
            }
            return users.get(position);
        } else {
            if (position == 0 || position == getItemCount() - 1) return null;
            return users.get(position - 1);
        }

    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Holds the empty header view and needs no bindings.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);

        }
    }



    /**
     * Views are bound by ButterKnife in the constructor, so they are ready before any bind.
     */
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

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Load-more holder whose views are bound through ButterKnife and whose listener is handed to
     * LoadMoreHolder.
     */
    class MuchMoreHolder extends LoadMoreHolder {
        @InjectView(R.id.more_info)
        TextView mMoreInfo;
        @InjectView(R.id.more)
        RelativeLayout mMore;
        @InjectView(R.id.loading)
        LinearLayout mLoading;

        MuchMoreHolder(View itemView, LoadMoreListener loadMoreListener) {
            super(itemView, loadMoreListener);
            ButterKnife.inject(this, itemView);
        }
    }

}
