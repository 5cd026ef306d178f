/*
 * Shows a paged, pull-to-refresh list of recharge records on top of BaseListFragment, which runs
 * the requests and keeps the shared items list. createRequest supplies each page's request and
 * extractList pulls the rows out of the response. The load callbacks then redraw the RecyclerView
 * adapter, progress bar, refresh spinner and footer state. The first load starts in onCreate
 * before any view exists, so every callback that touches a view first checks isActive(). An empty
 * result swaps the list for an empty layout with a hint text.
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
import com.evteto.evclub.bean.RechargeRecord;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class TradeRecordOtherFragment extends BaseListFragment<RechargeRecord.RechargeRecordList, RechargeRecord> implements LoadMoreHolder.LoadMoreListener {
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.emptyTips)
    TextView mEmptyTips;
    @InjectView(R.id.empty_layout)
    View mEmptyLayout;
    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mUpdateProgressBar;

    /**
     * Built in onCreateView over the base class's items list, so a notifyDataSetChanged after a
     * load shows whatever the base class put into that list.
     */
    private TradeRecordOtherAdapter mAdapter;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Page and page size come from the base class; the third argument is fixed at 1 for every
        // page.
        return InvoiceApi.getRechargeRecords(page, pageSize, 1, this);
    }

    @Override
    protected String getTitle() {
        return "交易记录";
    }

    @Override
    protected List<RechargeRecord> extractList(RechargeRecord.RechargeRecordList data) {
        return data.getData();
    }

    @Override
    protected void onDataLoaded(List<RechargeRecord> data) {
        super.onDataLoaded(data);
        // The first load begins in onCreate, before onCreateView has injected mList, so the redraw
        // runs only while isActive() holds.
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
            ((TradeRecordOtherAdapter) mList.getAdapter()).setLoadState(state);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<RechargeRecord> data) {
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
        // Does nothing while inactive; when active but rootView has not been inflated yet, this
        // throws instead of silently ignoring the request.
        if (isActive()) {
            if (rootView != null) {
                // After this call exactly one of the empty layout and the refresh layout is
                // visible, never both.
                if (show) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyTips.setText("当前无进账记录");
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                throw new IllegalStateException("Content view must be initialized before");
            }
        }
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
        mHeader.setTitle("进账记录", null);

        // onActivityCreated runs after onCreateView, so this listener is registered after the one
        // set there; its onPull feeds the header's trigger progress instead of the progress bar.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percent) {
                mHeader.setTriggerProgress(percent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen that returns RESULT_OK upgrades this activity's own result from the
        // RESULT_CANCELED default set in onCreate and reloads the list with a refresh load.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            loadData(LoadType.Refresh);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load starts here, before the view exists, so its callbacks rely on the isActive()
        // checks.
        loadData(LoadType.New);
        // 默认返回值
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trade_record_mywallet_refresh_list, container, false);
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
        // mAdapter is the same object later fetched through mList.getAdapter() and cast in the
        // load callbacks.
        mAdapter = new TradeRecordOtherAdapter(activity, this, items, this);
        mList.setAdapter(mAdapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields after the base teardown, so they must not be used once the
        // view is destroyed.
        ButterKnife.reset(this);
    }
}
