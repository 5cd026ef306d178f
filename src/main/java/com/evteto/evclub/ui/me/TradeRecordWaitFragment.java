/*
 * Shows a paged, pull-to-refresh list of trade records with a dismissible tips bar above it,
 * building on BaseListFragment for requests and the shared items list. createRequest and
 * extractList feed the base class. The load callbacks redraw the adapter, progress bar, spinner
 * and footer state, guarded by isActive() because the first load starts in onCreate. EventBus
 * registration spans onCreate to onDestroy, and a successful payment or a RefreshEvent reloads the
 * list through refresh(). The header is hidden, so the list is shown without a title bar of its
 * own.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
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
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TradeRecordWaitFragment extends BaseListFragment<TradeRecord.TradeRecordList, TradeRecord>
        implements LoadMoreHolder.LoadMoreListener {
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_layout)
    View mEmptyLayout;
    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mUpdateProgressBar;
    @InjectView(R.id.tipsView)
    View mTipsView;
    @InjectView(R.id.closeView)
    View mCloseView;

    private TradeRecordFinishAdapter mAdapter;
    /**
     * Turns false when the close view is tapped and stays false for this fragment instance, so
     * showEmptyState no longer re-shows the tips bar after later loads.
     */
    private boolean mShowTips = true;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Page and page size come from the base class; the values 5 and 500 are sent unchanged
        // with every page.
        return InvoiceApi.getTradeRecords(page, pageSize, 5, 500, this);
    }

    @Override
    protected List<TradeRecord> extractList(TradeRecord.TradeRecordList data) {
        return data.getData();
    }

    @Override
    protected void onDataLoaded(List<TradeRecord> data) {
        super.onDataLoaded(data);
        // Guarded because the first load begins in onCreate, before mList has been injected.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            if (loading) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.start();
            } else {
                mUpdateProgressBar.stop();
                mUpdateProgressBar.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(loading);
            // The first page always sends footer state 0. Later pages forward footerState unchanged.
            int state = isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((TradeRecordFinishAdapter) mList.getAdapter()).setLoadState(state);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<TradeRecord> data) {
        super.onMoreDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void showEmptyState(boolean show) {
        // Does nothing while inactive; when active without an inflated rootView it throws.
        if (isActive()) {
            if (rootView != null) {
                if (show) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    // An empty list hides the tips bar regardless of mShowTips; a non-empty one
                    // shows it only if it has not been dismissed.
                    mTipsView.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    if (mShowTips) {
                        mTipsView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                throw new IllegalStateException("Content view must be initialized before");
            }
        }
    }

    @Override
    public void refresh() {
        loadData(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With the header hidden, pull progress goes to the progress bar, the same as in the
        // listener already set in onCreateView.
        mHeader.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percent) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(percent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from a child screen replaces the RESULT_CANCELED default set in onCreate and
        // reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            loadData(LoadType.Refresh);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the handlers keep firing while no view exists.
        EventBus.getDefault().register(this);
        loadData(LoadType.New);
        // 默认返回值
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trade_record_other_refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percent) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(percent);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // Uses TradeRecordFinishAdapter, which is also the type cast to in onLoadStateChanged.
        mAdapter = new TradeRecordFinishAdapter(activity, this, items, this);
        mList.setAdapter(mAdapter);
        // Closing the tips hides the bar now and clears mShowTips so later non-empty results keep
        // it hidden.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowTips = false;
                mTipsView.setVisibility(View.GONE);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void onEvent(ConfirmPayFragment.PayResultEvent event) {
        // Only a successful payment reloads; failures are ignored.
        if (event.success) {
            refresh();
        }
    }

    /**
     * Any posted RefreshEvent reloads, whether or not the view currently exists.
     */
    public void onEvent(RefreshEvent event) {
        refresh();
    }

    /**
     * Carries no data; posting an instance to the default EventBus is enough to trigger the reload
     * above.
     */
    public static class RefreshEvent {
    }
}
