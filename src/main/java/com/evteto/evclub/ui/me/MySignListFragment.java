/*
 * Shows the user's check-in records as a pull-to-refresh, load-more list built on
 * BaseListFragment. Paging runs on a cursor, not page numbers: each successful load stores the
 * ctime of the last record in lastCtime, and createRequest sends that cursor with a fixed size of
 * 10. A pull to refresh resets the cursor to "0" before reloading, while the first load from
 * onCreate sends it unset. Views are bound in onCreateView through the ViewInjector and released
 * in onDestroyView, and each non-empty response also records a count and posts a change event on
 * EventBus.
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
import com.evteto.evclub.bean.CheckIn;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

import java.util.List;

public class MySignListFragment extends BaseListFragment<CheckIn.CheckInList, CheckIn> implements LoadMoreHolder.LoadMoreListener {

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    /**
     * Cursor for the next request: the ctime of the last record loaded, as a string; null until
     * the first load returns items.
     */
    private String lastCtime;
    /**
     * Count taken from the latest response that had data, exposed through getNums.
     */
    private int nums;

    public static MySignListFragment newInstance(int nums) {
        MySignListFragment fragment = new MySignListFragment();
        return fragment;
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // page and pageSize are ignored; the size 10 here must match the check in isFullPage.
        return UserApi.getCheckInList(lastCtime, 10, this);
    }

    @Override
    protected String getTitle() {
        return "签到";
    }

    @Override
    protected List<CheckIn> extractList(CheckIn.CheckInList checkInList) {
        // Returns null when the response or its data is null, and in that case leaves nums
        // unchanged and posts no event.
        List<CheckIn> list = null;
        if (checkInList != null && checkInList.getData() != null) {
            nums = checkInList.getNums();
            EventBus.getDefault().post(new MyCommentFragment.CommentChangedEvent());
            list = checkInList.getData();
        }
        return list;
    }

    @Override
    protected void onDataLoaded(List<CheckIn> result) {
        super.onDataLoaded(result);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // The cursor moves only on a non-empty result, so an empty page keeps the previous cursor;
        // a last item with ctime 1500 makes the next request start from "1500".
        if (result != null && result.size() > 0) {
            lastCtime = "" + result.get(result.size() - 1).getCtime();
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
            // During a refresh the footer always shows the no-more state, whatever state the base
            // class passed in.
            if (isRefresh)
                footerState = LoadMoreHolder.STATE_NO_MORE;
            ((MySignListAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<CheckIn> result) {
        super.onMoreDataLoaded(result);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        if (result != null && result.size() > 0) {
            lastCtime = "" + result.get(result.size() - 1).getCtime();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isFullPage(List<CheckIn> data) {
        // A page of exactly 10 items is taken as possibly followed by more; fewer, or null, means
        // the end was reached.
        return (data != null && data.size() == 10);
    }

    public int getNums() {
        return nums;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be injected before the layout manager, scroll listener and adapter are set on
        // mList; the adapter gets the inherited items list and this fragment as its load-more
        // listener.
        rootView = inflater.inflate(R.layout.refresh_list_plug_sign, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        mList.setAdapter(new MySignListAdapter(activity, items, this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header root is hidden, yet its back button and pull progress are still set up below.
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
                // The spinner is cleared here and set again by onLoadStateChanged from the real
                // loading state; the "0" cursor makes the reload start from the beginning.
                mRefreshLayout.setRefreshing(false);
                lastCtime = "0";
                loadData(BaseListFragment2.LoadType.Refresh);
            }

            @Override
            public void onPull(float p) {
                mHeader.setTriggerProgress(p);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts in onCreate, before any view exists, with lastCtime still null.
        loadData(BaseListFragment2.LoadType.New);
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideKeyboard(activity);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
