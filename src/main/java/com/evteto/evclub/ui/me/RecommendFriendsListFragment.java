/*
 * Shows one of three user lists picked by an integer type kept in the fragment arguments: 1 maps
 * to the makeFriends section of the response, 2 to recommend and 3 to area. newInstance stores the
 * type, and onCreate reads it and starts the first load. onCreateView binds the views and attaches
 * an adapter over the base class's shared items list. Each response goes through createRequest and
 * extractList, and the load callbacks refresh that adapter and mirror the loading state in the
 * header, the refresh layout and the adapter footer. An empty type-3 result with an incomplete
 * profile offers an add-contact screen.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Friends;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

/**
 * 车友列表：1 可能认识的人，2 推荐车友，3 同城车友
 */
public class RecommendFriendsListFragment extends BaseListFragment<Friends, User> implements LoadMoreHolder.LoadMoreListener {
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    @InjectView(R.id.un_authentication_layout)
    View mAddContactLayout;
    @InjectView(R.id.add_contact)
    View mAddContact;

    /**
     * Argument key under which newInstance stores the list type and onCreate reads it back.
     */
    public static final String TYPE = "type";
    /**
     * Stays 0 when no arguments are set, which matches no case in extractList or the title switch.
     */
    private int fragmentType;

    public static RecommendFriendsListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        RecommendFriendsListFragment fragment = new RecommendFriendsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // The type is sent as a string, and the page size is always 10, the same count isFullPage
        // checks.
        return UserApi.getRecommendFriends(fragmentType + "", page, 10, this);
    }

    @Override
    protected String getTitle() {
        return "推荐车友";
    }

    @Override
    protected List<User> extractList(Friends friends) {
        // Null is returned for a null response, null data, or a type outside 1 to 3.
        List<User> list = null;
        if (friends != null
                && friends.getData() != null) {
            // For example, type 2 takes getData().getRecommend().getList().
            switch (fragmentType) {
                case 1:
                    list = friends.getData().getMakeFriends().getList();
                    break;
                case 2:
                    list = friends.getData().getRecommend().getList();
                    break;
                case 3:
                    list = friends.getData().getArea().getList();
                    break;
            }
        }
        return list;
    }

    @Override
    protected void onDataLoaded(List<User> list) {
        super.onDataLoaded(list);
        // The load starts in onCreate, so it can finish when the view is not active. mList is null
        // after ButterKnife.reset, which is why this guard is needed.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(loading);
            int state = LoadMoreHolder.STATE_NO_MORE;
            // A refresh passes 0 so the adapter's load state starts over; only later loads pass
            // footerState.
            if (!isRefresh) state = footerState;
            // The cast holds because onCreateView always installs a RecommendFriendsListAdapter.
            RecommendFriendsListAdapter listAdapter = (RecommendFriendsListAdapter) mList.getAdapter();
            listAdapter.setLoadState(state);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<User> list) {
        super.onMoreDataLoaded(list);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean empty) {
        if (empty) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
            // Only the same-city list (type 3) prompts for contact details, and only while the
            // user's profile is incomplete.
            if (fragmentType == 3 && !User.isComplete()) {
                mAddContactLayout.setVisibility(View.VISIBLE);
            } else {
                mAddContactLayout.setVisibility(View.GONE);
            }
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected boolean isFullPage(List<User> list) {
        // A page counts as full only at exactly 10 items, the size createRequest asks for. With 7
        // items it is not full, and with 10 it is.
        return list != null && list.size() == 10;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header root is hidden, but its back button and title are still set below.
        mHeader.getmRoot().setVisibility(View.GONE);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Any type outside 1 to 3 leaves the title unset.
        switch (fragmentType) {
            case 1:
                mHeader.setTitle("可能认识的人", null);
                break;
            case 2:
                mHeader.setTitle("推荐车友", null);
                break;
            case 3:
                mHeader.setTitle("同城车友", null);
                break;
        }
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling only stops the spinner and starts no new load.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float distance) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, including 13 from the add-contact screen, and re-checks the
        // profile so the prompt hides once details are complete.
        if (fragmentType == 3 && !User.isComplete()) {
            mAddContactLayout.setVisibility(View.VISIBLE);
        } else {
            mAddContactLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This must be read before loadData, because createRequest and extractList both read
            // fragmentType.
            fragmentType = bundle.getInt(TYPE, 0);
        }
        loadData(BaseFragment.LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into rootView before super.onCreateView, which is then returned.
        rootView = inflater.inflate(R.layout.refresh_list_recommend_friend, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.addOnScrollListener(new BaseListFragment.ListScrollListener());
        // The adapter wraps the base class's items list, so notifyDataSetChanged shows whatever
        // the loads put there.
        mList.setAdapter(new RecommendFriendsListAdapter(activity, items, this, fragmentType));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        // The bound fields are cleared after the base teardown, which leaves the isActive-guarded
        // callbacks as the only safe path to the views.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact-details screen with request code 13; its result reaches
                // onActivityResult.
                Navigator.startForResult(RecommendFriendsListFragment.this, ContactWayFragment.class, 13);
            }
        });
    }
}
