/*
 * Loads comments from UserApi.getPlugComments using a created_at cursor instead of a page number,
 * and shows them through MyCommentListAdapter with pull-to-refresh and a load-more footer. Each
 * response updates nums and posts CommentChangedEvent so the parent pager can retitle its tab. Any
 * Comment posted on the default EventBus restarts loading from cursor "0". Loading begins in
 * onCreate, before the list exists, so view updates in the load callbacks sit behind isActive().
 * The empty state swaps the refresh layout for a placeholder container.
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
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyCommentListFragment extends BaseListFragment<Comment.PlugCommnt, Comment> implements
        LoadMoreHolder.LoadMoreListener {
    @InjectView(R.id.empty_container)
    View mNoMessageContent;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.list)
    RecyclerView mList;

    /**
     * Cursor for the next request: the last loaded item's created_at as a string, or "0" for a
     * fresh load.
     */
    String lastId = "0";
    /**
     * Total count from the last response, read by the parent fragment for its tab label.
     */
    private int nums = 0;

    public static MyCommentListFragment newInstance() {
        return new MyCommentListFragment();
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Requests pageSize comments positioned by lastId.
        return UserApi.getPlugComments(lastId, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "充电点点评";
    }

    @Override
    protected List<Comment> extractList(Comment.PlugCommnt plugCommnt) {
        // A null response or null data yields null, and then nums is not updated and no event is
        // posted.
        if (null != plugCommnt && null != plugCommnt.getData()) {
            nums = plugCommnt.getNums();
            EventBus.getDefault().post(new MyCommentFragment.CommentChangedEvent());
            return plugCommnt.getData();
        }
        return null;
    }

    @Override
    protected void onDataLoaded(List<Comment> list) {
        super.onDataLoaded(list);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // 正常请求过来的数据
        if (null != items && items.size() > 0) {
            // Moves the cursor to the last item's created_at. If the last item was created at
            // 1500, the next request sends "1500".
            lastId = "" + items.get(items.size() - 1).getCreated_at();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        // Header progress, the refresh spinner and the footer state all follow the loading flag,
        // but during a refresh the footer is given STATE_NO_MORE.
        if (isActive()) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(loading);
            // While refreshing, 0 is passed to the load-more row instead of footerState.
            int state = (isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState);
            MyCommentListAdapter loadMoreAdapter = (MyCommentListAdapter) mList.getAdapter();
            loadMoreAdapter.setLoadState(state);
        }
    }


    @Override
    protected void onMoreDataLoaded(List<Comment> list) {
        super.onMoreDataLoaded(list);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // 正常请求过来的数据
        if (null != items && items.size() > 0) {
            // Same cursor update as in onDataLoaded, so the next load-more continues after the
            // appended items.
            lastId = "" + items.get(items.size() - 1).getCreated_at();
        }
    }


    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean isShow) {
        if (isShow) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public int getNums() {
        return nums;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.getmRoot().setVisibility(View.GONE);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; onLoadStateChanged turns it back on while the
                // refresh request runs.
                mRefreshLayout.setRefreshing(false);
                // The cursor is reset before loadData so the refresh request starts again from "0"
                // rather than after the last item.
                lastId = "0";
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                mHeader.setTriggerProgress(progress);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so onEvent(Comment) fires even when there is
        // no view; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadData(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list_plug_comment, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false));
        mList.setOnScrollListener(new ListScrollListener());
        // Passes the items list and this fragment as the load-more listener. onLoadStateChanged
        // later casts this adapter back to MyCommentListAdapter, so the adapter must be set before
        // any load state arrives with an active view.
        mList.setAdapter(new MyCommentListAdapter(activity, items, this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Any Comment posted on the default bus, whatever its contents, reloads the list from the
     * start.
     */
    public void onEvent(Comment event) {
        lastId = "0";
        loadData(LoadType.Refresh);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
