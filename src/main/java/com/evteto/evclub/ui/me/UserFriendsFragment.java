/*
 * Shows a paged list of one user's recent contacts, follows or fans, with optional keyword search.
 * Tapping a user opens a profile, or, when a flag argument is set, starts a chat or reports a
 * share for that user. onCreate reads the type, user, join-time switch and flag from the arguments
 * and starts the first load, and onCreateView then binds views and builds the adapter over the
 * base class's items list. BaseListFragment calls back into createRequest, extractList, isFullPage
 * and the onDataLoaded pair. The search keyword is held by the adapter, so createRequest,
 * showEmptyState and the input listeners all read or set it there.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Pager;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.stats.StatisticsReporter;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserFriendsFragment extends BaseListFragment<User.List, User>
        implements LoadMoreHolder.LoadMoreListener {

    /**
     * These values travel under KEY_TYPE; createRequest and showEmptyState treat any value other
     * than TYPE_FOLLOW and TYPE_RECENT as fans.
     */
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_FANS = 2;
    public static final String KEY_TYPE = "type";
    public static final String KEY_SHOW_JOIN_TIME = "show_joinTime";
    /**
     * A value stored under KEY_FLAG chooses what onUserClick does, and either one also turns on
     * the search bar in onCreateView.
     */
    public static final String FLAG_SEND_CHAT = "send_chat";
    public static final String FLAG_SHARE_CHAT = "share_chat";
    /**
     * The KEY_SHARE_* entries are copied by newShareInstance from the caller's bundle and read
     * back by onUserClick for the share report.
     */
    public static final String KEY_SHARE_IMAGE_URL = "share_image_url";
    public static final String KEY_SHARE_TYPE = "share_type";
    public static final String KEY_SHARE_CONTENT = "share_content";
    public static final String KEY_SHARE_ID = "share_share_id";
    public static final String KEY_SHARE_DYNAMIC_TYPE = "share_dynamic_type";
    public static final String KEY_FLAG = "FLAG";

    @InjectView(R.id.list)
    RecyclerView mList;//列表控件
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    @InjectView(R.id.no_seach_data_layout)
    View mNoSearchDataLayout;
    @InjectView(R.id.txt_fragment_user_empty_hint)
    TextView mEmptyHint;
    @InjectView(R.id.search_layout)
    View searchLayout;
    @InjectView(R.id.edit_query)
    EditText mEditQuery;
    @InjectView(R.id.delete)
    ImageView mDelete;
    /**
     * Created in onCreateView, so methods that can run earlier, such as createRequest during the
     * load started in onCreate, check it for null.
     */
    private UserFriendsAdapter mAdapter;
    private int mType;
    /**
     * Filled by setUser or from the arguments; onCreate takes the argument user only when setUser
     * has not already set one.
     */
    private User mUser;
    /**
     * Empty when the arguments carry no flag, and null when there are no arguments at all;
     * onUserClick treats both as plain profile mode.
     */
    private String flag;

    private boolean mShowJoinTime = false;

    /**
     * Always shows the join time and stores an empty flag, so taps open the user's profile.
     */
    public static UserFriendsFragment newInstance(User u, int type) {

        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_JOIN_TIME, true);
        args.putInt(KEY_TYPE, type);
        args.putSerializable("user", u);
        args.putString(KEY_FLAG, "");
        UserFriendsFragment lf = new UserFriendsFragment();
        lf.setArguments(args);
        return lf;
    }

    /**
     * With a null bundle no arguments are set, so onCreate ignores type and user and falls back to
     * TYPE_FOLLOW and the current user. KEY_SHOW_JOIN_TIME is never written here, so the join time
     * stays hidden.
     */
    public static UserFriendsFragment newShareInstance(User user, int type, Bundle bundle) {
        UserFriendsFragment lf = new UserFriendsFragment();
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putInt(KEY_TYPE, type);
            args.putSerializable("user", user);
            args.putString(KEY_FLAG, bundle.getString(KEY_FLAG));
            args.putString(KEY_SHARE_IMAGE_URL, bundle.getString(KEY_SHARE_IMAGE_URL));
            args.putString(KEY_SHARE_TYPE, bundle.getString(KEY_SHARE_TYPE));
            args.putString(KEY_SHARE_CONTENT, bundle.getString(KEY_SHARE_CONTENT));
            args.putString(KEY_SHARE_ID, bundle.getString(KEY_SHARE_ID));
            args.putString(KEY_SHARE_DYNAMIC_TYPE, bundle.getString(KEY_SHARE_DYNAMIC_TYPE));
            lf.setArguments(args);
        }
        return lf;
    }

    /**
     * A non-null adapter keyword switches to search. The search asks for the given page with 20
     * rows. Only TYPE_FOLLOW searches follows; every other type searches
     * fans.
     */
    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Every branch asks for 20 rows, the same count isFullPage compares against to decide
        // whether more pages exist.
        if (mAdapter != null && mAdapter.getKeyword() != null) {
            //搜索关注或粉丝
            return UserApi.searchFriends(mAdapter.getKeyword(), mType == TYPE_FOLLOW ? "follow" : "fans", page, 20, this);
        } else if (mType == TYPE_FOLLOW) {
            return UserApi.getFollows(mUser.getId(), 20, page, this);
        } else if (mType == TYPE_RECENT) {
            return UserApi.getRecentContacts(mUser.getId(), 20, page, this);
        } else {
            return UserApi.getFans(mUser.getId(), 20, page, this);
        }
    }

    @Override
    protected String getTitle() {
        return "关注&粉丝";
    }

    @Override
    protected List<User> extractList(User.List data) {
        return data.getUsers();
    }

    /**
     * In send_chat mode a two-member Group of the tapped and current users opens ChatFragment and
     * the host activity finishes. In share_chat mode the share is only reported and nothing
     * navigates. With no flag the profile opens for a result.
     */
    public void onUserClick(User u) {
        if (flag != null && !flag.equals("")) {
            if (flag.equals(FLAG_SEND_CHAT)) {
                Bundle bundle = new Bundle();
                Group group = new Group();
                List<User> userList = new ArrayList<>(1);
                userList.add(u);
                userList.add(App.getInstance().getCurrentUser());
                group.setUsers(userList);

                bundle.putSerializable("data", group);
                Navigator.start(this, ChatFragment.class, bundle);
                activity.finish();
            } else if (flag.equals(FLAG_SHARE_CHAT)) {
                // These keys exist only in arguments built by newShareInstance; other arguments
                // yield null for each.
                Bundle args = getArguments();
                String image = args.getString(KEY_SHARE_IMAGE_URL);
                String type = args.getString(KEY_SHARE_TYPE);
                String content = args.getString(KEY_SHARE_CONTENT);
                String share_id = args.getString(KEY_SHARE_ID);
                String shareDynamicType = args.getString(KEY_SHARE_DYNAMIC_TYPE);
                StatisticsReporter.sendShare(activity, type, u, image, content, share_id, shareDynamicType);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", u);
            bundle.putString("action", UserFriendsFragment.class.getSimpleName());
            // Request code 16 is matched in onActivityResult to pull the possibly changed user
            // back into the list.
            Navigator.startForResult(this, UserFragment.class, bundle, 16);
        }
    }

    @Override
    protected void onDataLoaded(List<User> data) {
        super.onDataLoaded(data);
        // The first load starts in onCreate, before the view and adapter exist, so the adapter is
        // notified only while the fragment is active.
        if (isActive()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            // The adapter gets 0 once loading is finished, otherwise footerState.
            int loadState = mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState;
            if (mNoMoreData)
                mHeader.hideProgress();
            else
                mHeader.showProgress();
            ((UserFriendsAdapter) mList.getAdapter()).setLoadState(loadState);
        }
    }

    /**
     * May run before onCreate, in which case onCreate keeps this user instead of the one in the
     * arguments; the adapter is updated only once it exists and the fragment is active.
     */
    public void setUser(User user) {
        this.mUser = user;
        if (mAdapter != null && isActive()) {
            //设置了用户马上设置到Adapter然后刷新
            mAdapter.setUser(user);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onMoreDataLoaded(List<User> data) {
        super.onMoreDataLoaded(data);
        if (isActive()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With a keyword, an empty result swaps the list for the no-search-data layout. Without one,
     * that layout is hidden and an empty result shows a message chosen by list type.
     */
    @Override
    public void showEmptyState(boolean isEmpty) {
        if (isActive()) {
            if (mAdapter != null && mAdapter.getKeyword() != null) {
                if (isEmpty) {
                    mNoMessageContent.setVisibility(View.GONE);
                    mNoSearchDataLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    mNoMessageContent.setVisibility(View.GONE);
                    mNoSearchDataLayout.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mNoSearchDataLayout.setVisibility(View.GONE);
                if (isEmpty) {
                    if (mType == TYPE_FOLLOW) {
                        empty.setText("暂无关注");
                    } else if (mType == TYPE_RECENT) {
                        empty.setText("暂无最近联系人");
                    } else {
                        empty.setText("暂无粉丝");
                    }
                    // created_at is in seconds; the 1000L factor turns it into milliseconds as a
                    // long, so 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
                    if (mShowJoinTime && mUser.getCreated_at() > 0) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                        String dateTxt = simpleDateFormat.format(new Date(mUser.getCreated_at() * 1000L)) + "加入" + activity.getString(R.string.app_name);
                        mEmptyHint.setText(dateTxt);
                    }
                    mRefreshLayout.setVisibility(View.GONE);
                    mNoMessageContent.setVisibility(View.VISIBLE);
                } else {
                    mNoMessageContent.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected boolean isFullPage(List<User> data) {
        // Only a page of exactly 20 rows counts as full; 19 rows, or a null list, marks the last
        // page.
        return data != null && data.size() == 20;
    }

    @Override
    protected boolean hasData() {
        return items != null && items.size() != 0;
    }

    /**
     * Sets RESULT_OK on the host activity and finishes it before the base handling runs.
     */
    @Override
    public boolean onBackPressed() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header bar is hidden, but its back button and progress are still configured and used
        // by later callbacks.
        mHeader.getmRoot().setVisibility(View.GONE);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The clear button starts out visible only if the field already holds non-blank text.
        if (mEditQuery.getText().toString().trim().length() == 0) {
            mDelete.setVisibility(View.INVISIBLE);
        } else {
            mDelete.setVisibility(View.VISIBLE);
        }
        KeyboardUtils.bindClearButton(mEditQuery, mDelete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing drops the keyword and pager, so the reload returns to the plain list
                // instead of searching.
                mEditQuery.setText("");
                mAdapter.setKeyword(null);
                mAdapter.setPager(null);
                searchAgain();
            }
        });
        mEditQuery.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ENTER on key-up is consumed; the key-down event returns false and keeps its
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_UP) {
                    String keyword = mEditQuery.getText().toString().trim();
                    // keyword comes from a trimmed toString, so it is never null here; blank input
                    // leaves search mode.
                    if (keyword == null || keyword.trim().equals("")) {
                        //如果搜索框为空，则置Pager和关键字为空，回到原来界面
                        mAdapter.setKeyword(null);
                        mAdapter.setPager(null);
                    } else {
                        mAdapter.setKeyword(keyword);
                    }
                    searchAgain();
                    return true;
                }
                return false;
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the reload runs through loadData with
                // header progress instead.
                mRefreshLayout.setRefreshing(false);
                // The keyword is re-read from the field, so text typed but not submitted with
                // ENTER still applies on pull.
                String keyword = mEditQuery.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    mAdapter.setKeyword(null);
                } else {
                    mAdapter.setKeyword(keyword);
                }
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                mHeader.setTriggerProgress(progress);
            }
        });
    }

    /**
     * Unlike the pull-to-refresh path, this uses LoadType.New and also hides the keyboard.
     */
    public void searchAgain() {
        // 刷新
        loadData(LoadType.New);
        KeyboardUtils.hideKeyboard(activity, mEditQuery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 16 updates the adapter, and it expects a "user" extra in
        // data. Request 33 reloads whatever the result code is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 16) {
                    User u = (User) data.getExtras().get("user");
                    ((UserFriendsAdapter) mList.getAdapter()).updateUser(u);
                }
                break;
        }
        if (requestCode == 33) {
            loadData(LoadType.Refresh);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the
        // search field.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type falls back to TYPE_FOLLOW, and a missing join-time entry to hidden.
            mType = bundle.getInt(KEY_TYPE, TYPE_FOLLOW);
            mShowJoinTime = bundle.getBoolean(KEY_SHOW_JOIN_TIME, false);
            if (mUser == null) {
                mUser = (User) bundle.getSerializable("user");
            }
            flag = bundle.getString(KEY_FLAG, "");
        } else {
            mType = TYPE_FOLLOW;
            mUser = App.getInstance().getCurrentUser();
        }
        // This load starts before onCreateView, so the load callbacks guard adapter and view use
        // with isActive.
        loadData(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list_user_friends, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager
                .VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());

        // When the view is rebuilt for the same fragment, the previous adapter's keyword carries
        // over so an active search survives.
        String keyword = null;
        if (mAdapter != null) {
            keyword = mAdapter.getKeyword();
            mAdapter = null;
        }
        mAdapter = new UserFriendsAdapter(activity, this, items, mUser, mShowJoinTime, this);
        if (!TextUtils.isEmpty(keyword)) {
            mAdapter.setKeyword(keyword);
        }
        mAdapter.setListType(mType);
        mList.setAdapter(mAdapter);
        if (mShowJoinTime) {
            mEmptyHint.setVisibility(View.VISIBLE);
        } else {
            mEmptyHint.setVisibility(View.GONE);
        }
        // The search bar appears only in send_chat or share_chat mode, and never for recent
        // contacts.
        boolean isSupport = FLAG_SHARE_CHAT.equals(flag) || FLAG_SEND_CHAT.equals(flag);
        if (isSupport) {
            if (mType != TYPE_RECENT) {
                searchLayout.setVisibility(View.VISIBLE);
                if (mType == TYPE_FOLLOW) {
                    mEditQuery.setHint("搜索关注");
                } else {
                    mEditQuery.setHint("搜索粉丝");
                }
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Views are released before the base teardown so the fragment holds no references to the
        // destroyed layout.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

}
