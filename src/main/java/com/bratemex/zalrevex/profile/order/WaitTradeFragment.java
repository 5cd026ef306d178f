/*
 * Lists abnormal charging orders in a paged RecyclerView with pull-to-refresh and load-more. Each
 * page is fetched by getChargeAbnormal(mPage, mPageCount). The isReshing flag decides whether a
 * result replaces the list (refresh) or is appended (first load and load-more), and mPage advances
 * after each non-empty page. Tapping a row opens WaitTradedetailActivity with the row's id, and
 * tapping the empty or error view asks for the current page again.
 */
package com.bratemex.zalrevex.profile.order;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.ProgressFragment;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.AbnormalOrdersBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.util.DeviceUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WaitTradeFragment extends ProgressFragment {
    @BindView(R.id.waitTradeRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.wt_empty_layout)
    LinearLayout emptyContent;

    @BindView(R.id.network_error_container)
    LinearLayout errorContent;

    @BindView(R.id.refresh_layout)
    RelativeLayout rlRefresh;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private WaitTradeAdapter mAdapter;

    /**
     * Row last tapped; it is only used to read its id for the detail intent.
     */
    private AbnormalOrdersBean.ListBean mItemClick;
    /**
     * Next page to request, starting at 1; pull-to-refresh resets it to 1.
     */
    private int mPage;
    /**
     * Page size sent with every request. It is also compared with the returned row count to tell
     * whether more pages exist.
     */
    private int mPageCount;
    /**
     * True while the pending request came from pull-to-refresh; load-more clears it. The first
     * load runs with false, so the first page is appended to the empty adapter.
     */
    private Boolean isReshing = false;
    //空数据或网络连接不可用时
    private View notDataView;
    /**
     * Shown as the adapter's empty view when no network type is reported at start-up.
     */
    private View errorView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_waittrade;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setHasFixedSize tells RecyclerView that item changes don't alter its own size, so it can
        // skip a relayout.
        recyclerView.setHasFixedSize(true);
        // Paging starts at page 1 with 20 rows per page.
        mPage = 1;
        mPageCount = 20;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Inflated against the RecyclerView's parent to get its layout params, but not attached
        // (false), so the adapter can host it as its empty view.
        notDataView = getActivity().
                getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        // Tapping the empty view asks for mPage again without touching isReshing, so a non-empty
        // result is appended.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChargeAbnormal(mPage, mPageCount);
            }
        });
        errorView = getActivity().
                getLayoutInflater().inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChargeAbnormal(mPage, mPageCount);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // The spinner shows for the initial request and is turned off in onError or onComplete.
        swipeRefreshLayout.setRefreshing(true);

        // The adapter must exist before the empty view and the listeners below are attached to it.
        initAdapter();

        // When DeviceUtils reports no network type, the error view is set before the request. A
        // later empty result replaces it with notDataView.
        if (TextUtils.isEmpty(DeviceUtils.getNetworkType(getActivity())))
            mAdapter.setEmptyView(errorView);
        getChargeAbnormal(mPage,mPageCount);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the next result as a replacement and restarts from page 1.
                isReshing = true;
                mPage = 1;
                //先关闭上拉加载更多功能
                mAdapter.setEnableLoadMore(false);
                getChargeAbnormal(mPage,mPageCount);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more waits one second, then requests mPage in append mode; a refresh
                // started during the wait skips this load.
                isReshing = false;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReshing)
                            getChargeAbnormal(mPage,mPageCount);
                    }
                }, 1000);
            }
        }, recyclerView);
        // Passes the row's id under the "plugid" key, the same key name TradedetailActivity reads.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClick = (AbnormalOrdersBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), WaitTradedetailActivity.class);
                intent.putExtra("plugid",mItemClick.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Created with null data. disableLoadMoreIfNotFullPage keeps load-more from firing while the
     * rows do not fill the screen.
     */
    private void initAdapter() {
        mAdapter = new WaitTradeAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
    }


    /**
     * Requests one page and applies it to the adapter. Rows are gathered in a per-request mList
     * during onNext and applied together in onComplete, which sets the page counter, the empty
     * view and the load-more state.
     */
    private void getChargeAbnormal(int Page, int PageCount) {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getAbnormalOrders(Page, PageCount)
                .compose(RxHttpResponseCompat.<AbnormalOrdersBean>compatResult())
                .compose(this.<AbnormalOrdersBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<AbnormalOrdersBean>() {
                    // A new list for each subscription, so one page's rows never mix with another
                    // request's.
                    List<AbnormalOrdersBean.ListBean> mList = new ArrayList<AbnormalOrdersBean.ListBean>();

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the spinner stops, load-more is turned back on in case a
                        // refresh turned it off, and loadMoreFail lets the footer be tapped to
                        // retry. mPage is left unchanged.
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(@NonNull AbnormalOrdersBean abnormalOrdersBean) {
                        // Copies the page's rows; getList() must not return null here.
                        int j = abnormalOrdersBean.getList().size();
                        for (int i = 0; i < j; i++) {
                            mList.add(abnormalOrdersBean.getList().get(i));
                        }
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                        // mPage advances only on a completed request that returned rows.
                        if (mList != null && !mList.isEmpty())
                            mPage++;
                        int size = mList == null ? 0 : mList.size();
                        if (size == 0) {
                            // An empty page sets the empty view and ends load-more. A refresh
                            // clears the rows; otherwise rows already in the adapter stay.
                            if (isReshing)
                                mAdapter.setNewData(mList);
                            mAdapter.setEmptyView(notDataView);
                            mAdapter.loadMoreEnd(false);
                        } else {
                            if (isReshing)
                                mAdapter.setNewData(mList);
                            else {
                                if (size > 0) {
                                    mAdapter.addData(mList);
                                }
                            }
                            // A short page ends paging: 7 rows with a page size of 20 calls
                            // loadMoreEnd, while exactly 20 calls loadMoreComplete so the next
                            // scroll asks for mPage.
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
    protected void DestroyView() {
        // Only hands over to ProgressFragment's DestroyView.
        super.DestroyView();

    }
}
