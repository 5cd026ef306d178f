/*
 * Lists users in a RecyclerView and adds two fixed rows after them: a join-date row second to last
 * and a load-more row last. User rows show an avatar, the name with letters of the search keyword
 * in red, a certify icon, and follow or unfollow buttons that send a request and flip the row's
 * state from its callbacks. loadMore asks for the next search page only while a keyword is set.
 * onResponse passes page one to setItems and later pages to addItems. getUser maps a position to a
 * user and gives null for the fixed rows.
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
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.ImageLoader;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserFriendsAdapter extends BaseRecyclerAdapter implements
		LoadMoreHolder.LoadMoreListener,ApiRequest.ResponseListener<User.List> {
	/**
	 * Search text; a non-blank value turns on name highlighting and is required for loadMore to
	 * fetch.
	 */
	private String keyword;
	/**
	 * Paging data from onResponse or setPager; loadMore reads page, totalPages and limit from it.
	 */
	private Pager pager;
	/**
	 * Indexed directly by position, so user rows occupy positions 0 to size minus 1.
	 */
	private List<User> users;
	private final boolean showJoinTime;
	private final UserFriendsFragment fragment;

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_EMPTY = 1;
	public static final int TYPE_ITEM = 2;
	private static final int TYPE_MORE = 3;
	private static final int TYPE_FOOTER = 4;
	private static final int TYPE_LOADING = 6;
	private static final int TYPE_JOIN_TIME = 7;

	/**
	 * Chooses the follow or fans list in search requests; starts as TYPE_FOLLOW.
	 */
	private int listType ;
	/**
	 * Profile owner whose created_at fills the join-date row; parameters of the same name in
	 * bindUserItem and getUser hide it.
	 */
	private User user;
	private SpannableStringBuilder highlightName;


	public UserFriendsAdapter(Activity activity,UserFriendsFragment fragment, List<User> users,
			User user, boolean showJoinTime,
			LoadMoreHolder.LoadMoreListener loadMoreListener) {
		super(activity, users, loadMoreListener);
		this.users = users;
		this.fragment = fragment;
		this.showJoinTime = showJoinTime;
		listType = UserFriendsFragment.TYPE_FOLLOW ;
		this.user = user;
	}

	/**
	 * An empty list still gives 2 rows, the join-date row and the load-more row.
	 */
	@Override
	public int getItemCount() {
		/**
		 * 倒数第二条为加入时间，最后一条为加载更多
		 */
		return users.size()+2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		switch (getItemViewType(position)) {
		case TYPE_ITEM://用户列表
			bindUserItem((DataHolder) holder, getUser(position), position);
			break;
		case TYPE_JOIN_TIME:
			// If showJoinTime is false or created_at is not positive, the text is left as the
			// layout or an earlier bind set it.
			if (showJoinTime) {
				if (user.getCreated_at() > 0) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日",
							Locale.getDefault());

					// created_at is in seconds and is multiplied by 1000 for milliseconds, so
					// 1,500,000,000 becomes 1,500,000,000,000 before formatting in the default
					// locale.
					String day = simpleDateFormat.format(new java.sql.Date(user
							.getCreated_at() * 1000L))
							+ "加入"
							+ mActivity.getString(R.string.app_name);
					((JoinHolder) holder).dayText.setText(day);
				}
			}
			break;
		case TYPE_MORE:
			bindLoadMore(holder);
			break;

		default:
			break;
		}
	}

	/**
	 * A failed request leaves the items and pager unchanged.
	 */
	@Override
	public void onError(VolleyError volleyError) {

	}

	@Override
	public void onResponse(Response<User.List> response) {
		// A non-empty list on page one, or without a pager, goes through setItems, and later pages
		// go through addItems; an empty list also goes through setItems, and its pager is kept.
		if(response.result.isSuccess()){
			User.List list = response.result;
			if (list != null && list.getUsers().size() > 0) {
				pager = list.getPager();
				if (pager != null) {
					if (pager.getPage() == 1) {
						setItems(list.getUsers());
					} else {
						addItems(list.getUsers());
					}
				} else {
					setItems(list.getUsers());
				}
			} else {
				pager = list.getPager() ;
				setItems(list.getUsers());
			}
		}

	}

	class JoinHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.txt_fragment_user_empty_hint)
		TextView dayText;

		JoinHolder(View view) {
			super(view);

			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Adds the message text, the more row and the loading container to LoadMoreHolder;
	 * onCreateViewHolder builds a plain LoadMoreHolder for TYPE_MORE.
	 */
	class MuchMoreHolder extends LoadMoreHolder {
		@InjectView(R.id.more_info)
		TextView mMoreInfo;
		@InjectView(R.id.more)
		RelativeLayout mMore;
		@InjectView(R.id.loading)
		LinearLayout mLoading;	
		MuchMoreHolder(View view, LoadMoreListener listener) {
			super(view, listener);
			ButterKnife.inject(this, view);
		}
		

	}

	/**
	 * Holder with no bound views, built for TYPE_HEADER from the header placeholder layout.
	 */
	static class PlaceholderHolder extends RecyclerView.ViewHolder {
		public PlaceholderHolder(View view) {
			super(view);
		}
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}
	/**
	 * Rebinds all rows, since the join-date row reads this user.
	 */
	public void setUser(User user) {
		this.user = user;
		notifyDataSetChanged();
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	/** Replaces the row of the same user. */
	public void updateUser(User u) {
		// indexOf uses User.equals, so u must equal the stored entry; an absent user changes
		// nothing. The list index is also the adapter position because user rows start at 0.
		int index = users.indexOf(u);
		if (index >= 0) {
			users.set(index, u);
			notifyItemChanged(index);
		}
	}
	/**
	 * The load-more row is the footer, right after the join-date row.
	 */
	@Override
	protected int getFooterPosition() {
		return getItemCount() - 1;
	}
	@Override
	public int getItemViewType(int position) {
		int type;

		// Example with 3 users: the count is 5, position 3 is the join-date row, position 4 is the
		// load-more row, and positions 0 to 2 are user rows.
		if (position == getItemCount() - 2) {
			type = TYPE_JOIN_TIME;
		} else if (position == getItemCount() - 1) {
			type = TYPE_MORE;
		} else {
			type = TYPE_ITEM;
		}

		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		RecyclerView.ViewHolder holder = null;

		switch (type) {
		case TYPE_HEADER:
			holder = new PlaceholderHolder(inflater.inflate(
					R.layout.item_header_placeholder, viewGroup, false));
			break;
		case TYPE_ITEM:
			holder = new DataHolder(inflater.inflate(R.layout.item_user_friend, viewGroup, false));
			break;
		case TYPE_MORE:
			holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, viewGroup, false), loadMoreListener);
			break;
		case TYPE_JOIN_TIME:
			holder = new JoinHolder(inflater.inflate(R.layout.join_time, viewGroup,
					false));
			break;
		}

		return holder;
	}
	/**
	 * Views of one user row, filled by id when the holder is built.
	 */
	static class DataHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.user_item_id)LinearLayout mItemLayout;
		@InjectView(R.id.icon)ImageView mIcon;
		@InjectView(R.id.name)TextView mName;
		@InjectView(R.id.add_follow)View mAddFollow;
		@InjectView(R.id.followed) View mFollowed;
		@InjectView(R.id.progressBar)ProgressBar progressBar;
		@InjectView(R.id.user_certify_icon)ImageView mUserCertifyIcon;
		public DataHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}
	/**
	 * 绑定用户条目
	 */
	private void bindUserItem(final DataHolder holder, final User user, final int position) {
		//用户头像
		ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage())).
				placeholder(R.drawable.me_header_default).fit().centerCrop().
				transform(new ImageTransform(8)).into(holder.mIcon);
		// Hides a spinner that a reused holder may still show from an earlier request.
		holder.progressBar.setVisibility(View.GONE);
		// Each keyword character colours only its first case-insensitive match in the name; for
		// keyword "ab" and name "Bob", 'a' is not found and 'b' colours index 0.
		if(keyword!= null&&!keyword.trim().equals("")){
			highlightName = new SpannableStringBuilder(user.getUsername());
			for (int i = 0; i < keyword.length(); i++) {
				int index = user.getUsername().toLowerCase().indexOf(keyword.toLowerCase().charAt(i));
					if(index>=0){
						highlightName.setSpan(new ForegroundColorSpan(Color.RED), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			}
			holder.mName.setText(highlightName);
		}else{
			holder.mName.setText(user.getUsername());
		}
		/**
		 * 认证标志
		 */
		UserApi.setCertifyIcon(user, holder.mUserCertifyIcon);

		// The logged-in user's own row shows neither button; other rows show Followed when
		// isFollow is 1 and the follow button otherwise.
		if (App.getInstance().isLogin()) {
			if(App.getInstance().getCurrentUser().equals(user)){
				holder.mAddFollow.setVisibility(View.GONE);
				holder.mFollowed.setVisibility(View.GONE);
			}else{
				holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
				holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
			}

		}else{
			holder.mAddFollow.setVisibility(user.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
			holder.mFollowed.setVisibility(user.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
		}

		// The user is looked up again from the bound position when the row is clicked.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.onUserClick(getUser(position));
			}
		});
		holder.mAddFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out tap opens login instead of sending a request.
				if(!App.getInstance().isLogin()){
					Navigator.start(mActivity, LoginFragment.class);
				}else{
					// Both buttons hide and the spinner shows while the request runs; only a
					// successful result sets isFollow to 1 and shows Followed, while an error or
					// failed result brings the follow button back.
					holder.progressBar.setVisibility(View.VISIBLE);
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
							if(response.result.isSuccess()){
								holder.progressBar.setVisibility(View.GONE);
								user.setIsFollow(1);
								holder.mFollowed.setVisibility(View.VISIBLE);
								holder.mAddFollow.setVisibility(View.GONE);

							}else{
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

		holder.mFollowed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!App.getInstance().isLogin()) {
                    LoginActivity.start(mActivity);
				} else {
					// Mirrors the follow path: success sets isFollow to 0 and shows the follow
					// button, while an error or failed result shows Followed again.
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.mAddFollow.setVisibility(View.GONE);
					holder.mFollowed.setVisibility(View.GONE);
					ApiRequest request = UserApi.unfollow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
						@Override
						public void onError(VolleyError error) {

							holder.progressBar.setVisibility(View.GONE);
							holder.mFollowed.setVisibility(View.VISIBLE);
							holder.mAddFollow.setVisibility(View.GONE);
							ToastUtils.showError(mActivity);
						}

						@Override
						public void onResponse(Response<BaseBean> response) {
							if(response.result.isSuccess()){
								holder.progressBar.setVisibility(View.GONE);
								user.setIsFollow(0);
								holder.mFollowed.setVisibility(View.GONE);
								holder.mAddFollow.setVisibility(View.VISIBLE);

							}else{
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
		boolean loaded = false;

		// Requests only when there is a pager whose page differs from totalPages and the keyword
		// is non-blank; on page 2 of 5 it asks for page 3 with the same limit. The fragment
		// receives the response, and the return value says whether a request was queued.
		if (pager != null && pager.getPage() != pager.getTotalPages()&&keyword!= null && !keyword.trim().equals("")) {
			// TYPE_FOLLOW sends "follow"; any other list type sends "fans".
			final ApiRequest request = UserApi.searchFriends(keyword, (listType == UserFriendsFragment.TYPE_FOLLOW ? "follow" : "fans"), pager.getPage() + 1, pager.getLimit(), fragment);
			RequestManager.getInstance().add(request);
			loaded = true;
		}

		return loaded;
	}
	public void setListType(int listType) {
		this.listType = listType;
	}
	public int getListType() {
		return listType;
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}
	public Pager getPager() {
		return pager;
	}
	public User getUser(int position) {
		User user = null;
		// Gives null for the two fixed rows; any other position indexes users directly.
		if(position!= getItemCount() - 2 && position != getItemCount() - 1){
			user = users.get(position);
		}

		return user;
	}
	public String getKeyword() {
		return keyword;
	}
}
