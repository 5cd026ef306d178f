/*
 * Lists the orders contained in one invoice, loading them from the server page by page, with
 * pull-to-refresh and a load-more footer. The base list fragment drives loading: createRequest
 * builds each page request for the invoice id read from the arguments, and extractList pulls the
 * rows out of the response. The onDataLoaded, onMoreDataLoaded and onLoadStateChanged hooks update
 * the views. Loading starts in onCreate, before onCreateView builds the RecyclerView and adapter
 * over the shared items list, so each view-touching hook first checks isActive. A successful
 * payment event or an OK activity result reloads the list, and a row click opens that order's
 * trade detail.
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
import com.evteto.evclub.bean.InvoiceDetailInclude;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InvoiceDetailIncludeFragment extends BaseListFragment<InvoiceDetailInclude.InvoiceDetailIncludeList, InvoiceDetailInclude>
        implements LoadMoreHolder.LoadMoreListener {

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


    private String invoiceId = "";

    private List<InvoiceDetailInclude> invoiceDetails;
    private InvoiceDetailIncludeAdapter adapter;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Each page is filtered by invoiceId, which onCreate sets from the arguments before the
        // first loadData call.
        return InvoiceApi.listInvoiceDetails(page, pageSize,invoiceId, this);
    }

    @Override
    protected List<InvoiceDetailInclude> extractList(InvoiceDetailInclude.InvoiceDetailIncludeList response) {
        return response.getData();
    }

    @Override
    protected void onDataLoaded(List<InvoiceDetailInclude> items) {
        super.onDataLoaded(items);
        // Loading starts in onCreate, before mList is injected, so the view update is made only
        // when isActive is true.
        if (isActive()) {
            // Refresh DataChanged method
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean isLoading, int footerState) {
        super.onLoadStateChanged(isLoading, footerState);
        if (isActive()) {
            // The thin progress bar and the swipe spinner both follow isLoading. The bar is
            // started when shown and stopped before it is hidden.
            if (isLoading) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.start();
            } else {
                mUpdateProgressBar.stop();
                mUpdateProgressBar.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(isLoading);
            // On the first page the footer gets status 0 instead of footerState.
            footerState = isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((InvoiceDetailIncludeAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    /**
     * 将请求来的数据追加进list
     */
    @Override
    protected void onMoreDataLoaded(List<InvoiceDetailInclude> items) {
        super.onMoreDataLoaded(items);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 是否可以加载更多
     */
    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void showEmptyState(boolean show) {
        // When the fragment is not active, the early return leaves both layouts as they were.
        if (!isActive()) {
            return;
        }
        if (rootView == null) {
            throw new IllegalStateException("Content view must be initialized before");
        }
        // The empty layout replaces the whole refresh layout, so pull-to-refresh cannot be reached
        // while it shows.
        if (show) {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyTips.setText("没有更多订单了");
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        loadData(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header's back button finishes the hosting activity, which then returns whatever
        // result was last set.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("所含订单", null);
        // A second refresh listener is set here, after the one from onCreateView. Its onPull feeds
        // the header's trigger progress instead of the progress bar.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percentage) {
                mHeader.setTriggerProgress(percentage);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from a started screen marks this screen's result as OK too and reloads the
        // list.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            loadData(LoadType.Refresh);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // Bundle.getString returns null when the key is absent, so invoiceId stays empty only
            // when there are no arguments at all.
            invoiceId = data.getString("invoiceID2");
        }
        // Registered here and unregistered in onDestroy, so onEvent is received for the fragment's
        // whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
        loadData(LoadType.New);
        // The result defaults to cancelled, and onActivityResult raises it to OK.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_detail_include_layout, container, false);
        ButterKnife.inject(this, rootView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percentage) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(percentage);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // Passes this fragment as the load-more listener, so the footer's request goes through
        // loadMore, which the paging switch governs.
        adapter = new InvoiceDetailIncludeAdapter(activity, this, items, this);
        // The adapter wraps the base class's items list, so the notifyDataSetChanged calls in the
        // load hooks are what redraw it after new data arrives.
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new InvoiceDetailIncludeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position,String orderNo) {
                // Only the order number is passed on, under the key orderNo.
                Bundle data = new Bundle();
                data.putString("orderNo",orderNo);
                Navigator.start(activity, InvoiceTradeDetailFragment.class, data);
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
        adapter = null;
        // reset sets the injected view fields to null through the injector, while the EventBus
        // registration stays until onDestroy.
        ButterKnife.reset(this);
    }

    public void onEvent(ConfirmPayFragment.PayResultEvent event) {
        // Only a successful payment reloads the list, and other results are ignored.
        if (event.success) {
            refresh();
        }
    }

}
