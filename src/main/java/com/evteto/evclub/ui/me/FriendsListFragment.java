/*
 * Shows one of three user lists, picked by an integer type from the fragment arguments, in a
 * RecyclerView driven by the base list fragment's loading. onCreate reads the type and starts a
 * load; createRequest asks UserApi for recommendations, and extractList picks the sub-list for the
 * type from the reply. The load callbacks then refresh the adapter, which is built over the base's
 * items list, along with the header spinner and the footer state.
 */
package com.evteto.evclub.ui.me;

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
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

/**
 * 好友列表
 */
public class FriendsListFragment extends BaseListFragment<Friends, User> implements LoadMoreHolder.LoadMoreListener {

    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;

    /**
     * Read from KEY_TYPE in onCreate. Values 1, 2 or 3 select a list, and 0 is used when the
     * argument is missing.
     */
    private int mType;
    public static final  String KEY_TYPE="type";

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Always requests 10 users per page and sends the type as text.
        return UserApi.getRecommendFriends(mType + "", page, 10, this);
    }

    @Override
    protected String getTitle() {
        return "好友列表";
    }

    @Override
    protected List<User> extractList(Friends data) {
        List<User> list = null;
        // Null data, or a type other than 1 to 3, yields null.
        if (data != null && data.getData() != null) {
            switch (mType) {
                case 1:
                    list = data.getData().getMakeFriends().getList();
                    break;
                case 2:
                    list = data.getData().getRecommend().getList();
                    break;
                case 3:
                    list = data.getData().getArea().getList();
                    break;
            }
        }
        return list;
    }

    @Override
    protected void onDataLoaded(List<User> data) {
        super.onDataLoaded(data);
        // The view is touched only while isActive() holds, since loading starts in onCreate,
        // before onCreateView has set up mList.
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
            ((FriendsListAdapter) mList.getAdapter()).setLoadState(mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }

    }

    @Override
    protected void onMoreDataLoaded(List<User> items) {
        super.onMoreDataLoaded(items);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        // Turns off the base fragment's paging for this list.
        return false;
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            // The empty container replaces the whole refresh layout, not just the list.
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isFullPage(List<User> data) {
        // Any nonempty list counts as a full page.
        return data != null && data.size() != 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Sets a title for each of the three list types; other types set no title here.
        switch (mType) {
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
                // A pull only stops the spinner; it does not reload data.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float progress) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle= getArguments();
        if(bundle!=null){
            // This must run before loadData below, because createRequest and extractList read
            // mType.
            mType=bundle.getInt(KEY_TYPE,0);
        }
        loadData(BaseFragment.LoadType.New);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list_fans, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new BaseListFragment.ListScrollListener());
        // The adapter gets this fragment as its load-more listener and the same type, so its rows
        // describe the chosen list.
        mList.setAdapter(new FriendsListAdapter(activity, items, this, mType));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        // Runs after super so the injected view fields are nulled once the view is torn down.
        ButterKnife.reset(this);
    }
}
