/*
 * Lists account records from ApiService.getOrdersRecords twenty at a time, with pull-to-refresh
 * and scroll-triggered paging. mPage holds the next page to fetch, and isReshing tells the shared
 * completion handler whether fetched rows replace the list (refresh) or are appended (load more).
 * Each request collects its rows into its own list and only touches the adapter once the stream
 * completes. An empty result shows an empty view, and tapping that view reloads page 1.
 */
package com.bratemex.zalrevex.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.OrderRecordBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:余额记录
 */
public class BalanceRecordActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.recordswipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created with no data in initAdapter, which must run before onCreate registers the load-more
     * listener on it.
     */
    private OrderRecordAdapter mAdapter;
    /**
     * Next page to request, starting at 1; it is raised only when a request completes, so a failed
     * request retries the same page.
     */
    private int mPage;
    /**
     * Page size sent to the server and also the threshold for more pages: a page with fewer rows
     * ends paging.
     */
    private int mPageCount;
    private View notDataView;
    private View errorView;

    /**
     * True while a pull-to-refresh request is in flight; it decides between replacing and
     * appending rows.
     */
    private Boolean isReshing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makerecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // Shows the spinner for the first load; onComplete or onError clears it.
        swipeRefreshLayout.setRefreshing(true);
        mPage = 1;
        mPageCount = 20;

        // Inflated against the RecyclerView's parent without attaching, so it can be handed to the
        // adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_balance_record, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts from page 1 when the empty view is tapped.
                mPage = 1;
                getOrderRecords(mPage, mPageCount);
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page currently in mPage without changing it.
                getOrderRecords(mPage, mPageCount);
            }
        });
        initAdapter();
        getOrderRecords(mPage, mPageCount);


        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so onComplete replaces the list; load-more is disabled so
                // a scroll cannot start an append request alongside the refresh.
                isReshing = true;
                mPage = 1;
                mAdapter.setEnableLoadMore(false);
                getOrderRecords(mPage, mPageCount);
            }
        });

        //上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clears the refresh flag, then waits one second; if a pull-to-refresh sets the
                // flag again during that delay, the delayed load is dropped.
                isReshing = false;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReshing) {
                            getOrderRecords(mPage, mPageCount);
                        }
                    }
                }, 1000);
            }
        }, recyclerView);
    }

    private void initAdapter() {
        // Null data lets the adapter start empty; rows arrive later through setNewData or addData.
        mAdapter = new OrderRecordAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    private void getOrderRecords(int mNextRequestPage, int PageCount) {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getOrdersRecords(mNextRequestPage, PageCount)
                .compose(RxHttpResponseCompat.<OrderRecordBean>compatResult())
                .compose(this.<OrderRecordBean>bindToLifecycle())
                .subscribe(new Observer<OrderRecordBean>() {
                    // One list per subscription, so rows from separate requests never mix.
                    List<OrderRecordBean.ListBean> mList = new ArrayList<>();

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull OrderRecordBean orderRecordBean) {
                        int count = orderRecordBean.getList().size();
                        for (int i = 0; i < count; i++) {
                            mList.add(orderRecordBean.getList().get(i));
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Re-enables load-more, which a refresh may have turned off, and marks the
                        // load as failed so the adapter can offer a retry; mPage stays where it
                        // was.
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreFail();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                        // Advances the page even when no rows came back.
                        mPage++;
                        int size = mList == null ? 0 : mList.size();

                        // No rows: on refresh the adapter is cleared with the empty list, the
                        // empty view is set, and further load-more requests are stopped.
                        if (size == 0) {
                            if (isReshing) {
                                mAdapter.setNewData(mList);
                            }
                            mAdapter.setEmptyView(notDataView);
                            mAdapter.loadMoreEnd(false);
                        } else {
                            if (isReshing) {
                                mAdapter.setNewData(mList);
                            } else {
                                if (size > 0) {
                                    mAdapter.addData(mList);
                                }
                            }
                            // With a page size of 20, a full page of 20 rows means another page
                            // may exist, so loading completes normally and mPage becomes 2; a page
                            // of 7 rows is the last one, so paging ends.
                            if (size < mPageCount) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }

                    }
                });
    }

    @Override
    protected View getTopBar() {
        Style_A_Factory.Builder builder = new Style_A_Factory.Builder(this);
        // The back arrow only finishes the page.
        Style_A_Factory factory = builder.setCenterString("进账记录").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                BalanceRecordActivity.this.finish();
            }
        }).build();
        return factory.getTitleView();
    }
}
