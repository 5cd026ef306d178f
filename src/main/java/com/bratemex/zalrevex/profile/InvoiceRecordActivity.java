/*
 * Shows the user's invoice records as a paged list with pull-to-refresh and load-more, and opens
 * the invoice creation and detail screens. onCreate builds the list, its empty and error views and
 * all listeners, then requests page 1 with 20 items. Every fetch goes through getInvoices, whose
 * onComplete replaces or appends rows depending on isReshing and advances mPage. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy; a RefreshInvoiceListEvent with
 * a true flag rebuilds the whole screen.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceRecordBean;
import com.bratemex.zalrevex.common.bean.RefreshInvoiceListEvent;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des 发票记录
 */
public class InvoiceRecordActivity extends BaseActivity{

    /**
     * Set by pull-to-refresh and cleared by load-more; when true, getInvoices replaces the
     * adapter's rows instead of appending. It starts false, so the first page is appended to the
     * adapter's empty data.
     */
    private Boolean isReshing = false;
    @BindView(R.id.do_invoice)
    ImageView mDoInvoice;
    @BindView(R.id.invoicerecord_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.invoicerv)
    RecyclerView recyclerView;
    private View notDataView;
    private View errorView;
    private InvoiceRecordAdapter mAdapter;
    private InvoiceRecordBean.ListBean mItemClick;
    /**
     * mPage is the 1-based page the next fetch asks for; mPageCount is both the requested page
     * size and the threshold that tells a short final page from a full one.
     */
    private int mPage;
    private int mPageCount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicerecord);
        EventBus.getDefault().register(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty and error views are inflated against the RecyclerView's parent without being
        // attached, so the adapter can show them; tapping either retries with the current page and
        // size.
        notDataView =
            getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvoices(mPage, mPageCount);
            }
        });
        errorView =
            getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvoices(mPage, mPageCount);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        swipeRefreshLayout.setRefreshing(true);
        initAdapter();
        // When getNetworkType returns an empty string, the error view becomes the list's empty
        // view before the first request is sent.
        if (TextUtils.isEmpty(DeviceUtils.getNetworkType(this))){
            mAdapter.setEmptyView(errorView);
        }
        mPage = 1;
        mPageCount = 20;
        getInvoices(mPage, mPageCount);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more off, so load-more cannot fire
                // while the list is being replaced.
                isReshing = true;
                mPage = 1;
                mAdapter.setEnableLoadMore(false);
                getInvoices(mPage, mPageCount);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched 1000 ms after the request. isReshing is cleared first
                // so the result is appended; a refresh started during the wait skips this load.
                isReshing = false;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReshing) {
                            getInvoices(mPage, mPageCount);
                        }
                    }
                }, 1000);

            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's id is passed to InvoiceDetailActivity under the key
                // "invoiceid"; the row is also kept in mItemClick.
                mItemClick = (InvoiceRecordBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(InvoiceRecordActivity.this, InvoiceDetailActivity.class);
                intent.putExtra("invoiceid", mItemClick.getId());
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new InvoiceRecordAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.do_invoice)
    public void onClick(View v) {
        startActivity(new Intent(InvoiceRecordActivity.this, InvoiceMakeOutActivity.class));
    }

    /**
     * Requests one page and collects its items in a list owned by this subscription, so two
     * requests in flight never mix rows. The result is applied only in onComplete: with mPageCount
     * 20, a page of 20 rows calls loadMoreComplete so another page can load, while a page of 7
     * rows calls loadMoreEnd and paging stops.
     */
    private void getInvoices(int page, int pagecount){
        RetrofitUtils.get().retrofit().create(ApiService.class).getInvoicesRecord(page, pagecount)
            .compose(RxHttpResponseCompat.compatResult())
            .compose(bindToLifecycle())
            .subscribe(new Observer<InvoiceRecordBean>(){
                List<InvoiceRecordBean.ListBean> mList = new ArrayList<>();
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull InvoiceRecordBean invoiceRecordBean) {
                    // Items from each emitted response are copied into mList, so onComplete sees
                    // all of them together.
                    int count = invoiceRecordBean.getList().size();
                    for (int index = 0; index < count; index++) {
                        mList.add(invoiceRecordBean.getList().get(index));
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // A failed request stops the spinner, turns load-more back on after a refresh
                    // turned it off, and marks the load-more footer as failed; mPage is unchanged,
                    // so a retry asks for the same page.
                    swipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onComplete() {
                    mDoInvoice.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    // The page advances only on a response that carries items. Retries and
                    // load-more then request the page after the last one received.
                    int size = mList == null ? 0 : mList.size();
                    if (size == 0) {
                        // With no items, a refresh clears the old rows by setting the empty list,
                        // while a load-more keeps the existing rows; either way the footer is
                        // ended.
                        if (isReshing) {
                            mAdapter.setNewData(mList);
                        }
                        mAdapter.setEmptyView(notDataView);
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mPage += 1;
                        if (isReshing) {
                            mAdapter.setNewData(mList);
                        } else if(size>0){
                            mAdapter.addData(mList);
                        }
                        if (size < mPageCount) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
            }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshInvoiceListEvent refreshInvoiceListEvent){
        if (refreshInvoiceListEvent.getIsRefresh()){
            // recreate() rebuilds the activity, which reruns onCreate and fetches page 1 again.
            recreate();
        }
    }

    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this)
            .setCenterString("我的发票")
            .setCallBack(new Style_A_Callback() {
                @Override
                public void leftClick() {
                    InvoiceRecordActivity.this.finish();
                }
            })
            .build()
            .getTitleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
