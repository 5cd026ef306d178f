/*
 * Shows a paged, pull-to-refresh list of finished trade records through a
 * TradeRecordFinishAdapter. BaseListFragment drives the loading: it builds each page request with
 * createRequest and takes the records from each result with extractList. It then calls back
 * onDataLoaded, onMoreDataLoaded and onLoadStateChanged, which here update the adapter, the
 * progress bar and the load-more row. onCreate registers with EventBus and starts the first load
 * before any view exists, and these callbacks touch views only while isActive returns true. A
 * successful pay event, or an OK result from a started screen, reloads from the first page.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class TradeRecordFinishedFragment extends BaseListFragment<TradeRecord.TradeRecordList, TradeRecord>
        implements LoadMoreHolder.LoadMoreListener {
    private List<TradeRecord> records;

    /**
     * Set in onCreateView and cleared in onDestroyView. The callbacks reach the adapter through
     * mList instead.
     */
    private TradeRecordFinishAdapter adapter;
    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mUpdateProgressBar;

    @InjectView(R.id.empty_layout)
    View mEmptyLayout;

    @InjectView(R.id.emptyTips)
    TextView mEmptyTips;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Every page is requested with the same fixed arguments 5 and 2000; only page and pageSize
        // vary.
        return InvoiceApi.getTradeRecords(page, pageSize, 5, 2000, this);
    }

    @Override
    protected List<TradeRecord> extractList(TradeRecord.TradeRecordList result) {
        return result.getData();
    }

    @Override
    protected void onDataLoaded(List<TradeRecord> list) {
        super.onDataLoaded(list);
        // notifyDataSetChanged rebinds every row, including the fixed header and load-more rows
        // whose positions depend on the data count.
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            // The thin progress bar runs while loading and is hidden otherwise, and the swipe
            // indicator follows the same flag.
            if (loading) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.start();
            } else {
                mUpdateProgressBar.stop();
                mUpdateProgressBar.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(loading);
            // On the first page the footer state is forced to 0, whatever footerState says.
            footerState = isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((TradeRecordFinishAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<TradeRecord> list) {
        super.onMoreDataLoaded(list);
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean isPagingEnabled() {
        // Turns on the base list's load-more paging.
        return true;
    }


    @Override
    public void showEmptyState(boolean empty) {
        if (isActive()) {
            if (rootView == null) {
                // Throw an exception if we try to show empty without a content
                // view
                throw new IllegalStateException("Content view must be initialized before");
            }
            // The two states swap visibility between the refresh layout and the empty layout, so
            // exactly one of them shows.
            if (empty) {
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mEmptyLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void refresh() {
        // Reloads from the first page; the pay-result event also comes through here.
        loadData(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mHeader comes from the base fragment and is hidden for this list.
        mHeader.setVisibility(View.GONE);
        // Replaces the listener set in onCreateView with one that behaves the same way.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(progress);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result is passed on as the activity's own result and triggers a reload. Any other
        // result only reaches the base handler.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            loadData(LoadType.Refresh);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so pay events still arrive while the view
        // is destroyed and recreated.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The first load starts before onCreateView runs, so its callbacks cannot assume the views
        // are bound.
        loadData(LoadType.New);
        // The activity's result defaults to canceled, and onActivityResult raises it to OK.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trade_record_other_refresh_list, container, false);
        // Binds the fields before any of them is used below.
        ButterKnife.inject(this, rootView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(progress);

            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new BaseListFragment.ListScrollListener());
        // The base fragment's items list is handed to the adapter as its data.
        adapter = new TradeRecordFinishAdapter(activity, this, items, this);
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset nulls the bound views, so nothing may use them until the next
        // onCreateView.
        adapter = null;
        ButterKnife.reset(this);
    }

    /**
     * EventBus delivers pay results here, and only a successful payment reloads the list.
     */
    public void onEvent(ConfirmPayFragment.PayResultEvent event) {
        if (event.success) {
            refresh();
        }
    }

}
