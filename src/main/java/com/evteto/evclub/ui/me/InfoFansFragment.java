/*
 * Shows the follow-notice list. createRequest supplies a FansApi request, with this fragment as
 * listener, for the base list fragment's loading, and extractList unwraps the notices from each
 * response. Loading starts in onCreate, before any view exists, so the data and load-state
 * callbacks check isActive before touching views. onCreateView inflates the layout, injects the
 * views and attaches an InfoFansAdapter built on the base's items list, with this fragment as its
 * load-more listener. onActivityCreated then sets up the header and the refresh listener.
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
import com.evteto.evclub.api.FansApi;
import com.evteto.evclub.bean.Fans;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

/**
 * 关注通知页
 */
public class InfoFansFragment extends BaseListFragment<Fans.Fanss, Fans> implements LoadMoreHolder.LoadMoreListener {

    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.empty_container)
    View mNoMessageContent;

    /**
     * Kept so onDestroyView can drop it; mList holds the same instance.
     */
    InfoFansAdapter adapter;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // page and pageSize come from the base, and the fragment itself receives the response.
        return FansApi.getFans(page, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "关注通知";
    }

    @Override
    protected List<Fans> extractList(Fans.Fanss data) {
        return data.getNotices();
    }

    @Override
    protected void onDataLoaded(List<Fans> data) {
        super.onDataLoaded(data);
        // The load started in onCreate may finish before onCreateView or after onDestroyView, when
        // mList is null; isActive guards both cases.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The refresh spinner follows the loading flag. After a failed load the adapter's load state
     * is forced to 0, whatever state was passed.
     */
    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            // Apart from the spinner, the footer gets STATE_NO_MORE whenever mNoMoreData is set,
            // and otherwise the footerState passed in.
            mRefreshLayout.setRefreshing(loading);
            ((InfoFansAdapter) mList.getAdapter()).setLoadState(mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<Fans> data) {
        super.onMoreDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // Swaps the whole refresh layout, list included, for the empty container, so only one of
        // the two is visible.
        if (isEmpty) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        mHeader.setTitle("关注通知", null);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only stops the spinner; no reload is started here.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float offset) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load begins before the view is created.
        loadData(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list_fans, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter shares items with the base and gets this fragment as its LoadMoreListener.
        adapter = new InfoFansAdapter(activity, items, this);
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // MessageTypeHelper.clear runs before the base tears down the view. The adapter reference
        // is dropped last so it is not kept once the view is gone.
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        ButterKnife.reset(this);
        adapter = null;
    }
}
