/*
 * Shows the signed-in user's invoice records as a paged, pull-to-refresh list built on
 * BaseListFragment. The class supplies the page request and list extraction as hooks, and it
 * mirrors each load callback into the adapter, the progress bar and the refresh layout. onCreate
 * starts the first load before onCreateView has run, so every callback that touches views is
 * guarded by isActive. Tapping a record opens its detail screen. The header's right button opens
 * the order selection screen and closes this one. A child screen returning OK marks this
 * activity's result OK and reloads the list.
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
import com.evteto.evclub.bean.InvoiceRecord;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class InvoiceRecordFragment extends BaseListFragment<InvoiceRecord.InvoiceRecordList, InvoiceRecord>
        implements LoadMoreHolder.LoadMoreListener{

    @InjectView(R.id.invoice_list)
    RecyclerView mList;
    @InjectView(R.id.invoice_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.invoice_header_progressBar)
    SmoothProgressBar mUpdateProgressBar;
    @InjectView(R.id.invoice_empty_layout)
    View mEmptyLayout;
    @InjectView(R.id.invoice_emptyTips)
    TextView mEmptyTips;

    /**
     * Created in onCreateView over the inherited items list, with this fragment passed in as owner
     * and listeners.
     */
    private InvoiceRecordAdapter adapter;


    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Asks for one page of records for the current user's id, with this fragment passed as the
        // response listener.
        return InvoiceApi.getInvoiceRecords(page,pageSize ,App.getInstance().getCurrentUser().getId(), this);
    }

    @Override
    protected String getTitle() {
        return "我要开发票";
    }

    @Override
    protected List<InvoiceRecord> extractList(InvoiceRecord.InvoiceRecordList data) {
        return data.getData();
    }

    @Override
    protected void onDataLoaded(List<InvoiceRecord> data) {
        super.onDataLoaded(data);
        // A load can finish while the view is not active, so the redraw is skipped then.
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            // While loading, the header bar is shown and animated, and the swipe spinner follows
            // the same flag; when loading stops, both stop and the bar is hidden.
            if (loading) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.start();
            } else {
                mUpdateProgressBar.stop();
                mUpdateProgressBar.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(loading);
            // Once every page has loaded, the adapter gets 0 instead of footerState. This
            // keeps the footer from following later load results.
            ((InvoiceRecordAdapter) mList.getAdapter()).setLoadState(mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<InvoiceRecord> data) {
        super.onMoreDataLoaded(data);
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }


    @Override
    protected boolean isPagingEnabled() {
        // Paging is on, so later pages arrive through onMoreDataLoaded and are appended.
        return true;
    }

    @Override
    public void showEmptyState(boolean empty) {
        if (isActive()) {
            // Throws if called before onCreateView has set rootView.
            if (rootView == null) {
                throw new IllegalStateException("Content view must be initialized before");
            }
            // An empty result swaps the list's refresh layout for the empty layout, with the
            // message "you have not applied for an invoice yet".
            if (empty) {
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyTips.setText("你还未申请过发票");
            } else {
                mEmptyLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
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
        // The right header button is a plain 12sp TextView.
        TextView invoice_history = new TextView(getContext());
        invoice_history.setText("开发票");
        invoice_history.setTextSize(12);
        mHeader.setTitle("我的发票",null);
        mHeader.setRightView(invoice_history, 180, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.start(activity,InvoiceGetOrderFragment.class);
                // Sets CANCELED before finishing, which also overrides an OK result set earlier in
                // onActivityResult.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
        // Replaces the refresh listener set in onCreateView. From here on, a pull drives the
        // header's trigger progress rather than the progress bar's percentage.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        // This listener lasts only until onActivityCreated installs its own, so its onPull
        // behaviour applies just before then.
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
        // The adapter is created here because it needs the injected list and the activity.
        adapter = new InvoiceRecordAdapter(this.activity, this, this.items, this);
        mList.setAdapter(adapter);
        adapter.setOnInvoiceClickListener(new InvoiceRecordAdapter.OnInvoiceClickListener() {
            @Override
            public void onInvoiceClick(View view, int position, String invoiceId) {
                Bundle bundle = new Bundle();
                // The adapter passes the record's id as invoiceId. The detail screen reads it under
                // the key "invoiceID".
                bundle.putString("invoiceID", invoiceId);
                Navigator.start(activity,InvoiceRecordDetailFragment.class, bundle);
            }
        });
        // rootView and the injected fields are set before delegating to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and clears every injected view field through the generated
        // injector.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reacts. It propagates OK to this activity's caller and reloads the list
        // from the first page; other results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            loadData(LoadType.Refresh);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(LoadType.New);
        // The default result is CANCELED until a child screen reports OK.
        activity.setResult(Activity.RESULT_CANCELED);
    }

}
