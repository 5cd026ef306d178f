/*
 * Shows finished orders as a paged list, with pull-to-refresh, load-more and tap-to-open-detail.
 * onActivityCreated sets up the list, inflates the empty and error views, creates the adapter,
 * requests page 1 with page size 30 and then wires the listeners. mPage, mPageCount and isReshing
 * are shared by the refresh listener, the load-more listener and the request callbacks. mPage is
 * the next page to ask for, and isReshing decides whether a completed response replaces the shown
 * items or is appended to them. Each getFinishedTrade call subscribes a fresh observer that
 * gathers the items in onNext and applies them to the adapter in onComplete.
 */
package com.bratemex.zalrevex.profile.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.ProgressFragment;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.BaseBean;
import com.bratemex.zalrevex.common.bean.FinishTradeBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成的订单
 */
public class FinishTradeFragment extends ProgressFragment {


    @BindView(R.id.finishTradeRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.finishtrade_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private View notDataView;
    private View errorView;

    private FinishTradeAdapter mAdapter;
    /**
     * True after a pull-to-refresh, so the next result replaces the data. Load-more sets it to
     * false so its result is appended. It starts false, and the first load appends to an empty
     * adapter.
     */
    private Boolean isReshing = false;
    /**
     * mPage is the next page to request: it starts at 1 and is reset to 1 on refresh. mPageCount
     * is the page size, and a response shorter than it is treated as the last page.
     */
    private int mPage , mPageCount;
    private FinishTradeBean.ListBean mItemClick;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_finishtrade;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Inflated with the list's parent for layout params but not attached (false), so the
        // adapter can show it as its empty view. Tapping it requests the current mPage again.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFinishedTrade(mPage, mPageCount);
            }
        });
        // Tapping this view also retries the current mPage with the same page size.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFinishedTrade(mPage, mPageCount);
            }
        });
        //下拉刷新颜色
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // The spinner is shown before the first request, and onComplete or onError hides it.
        swipeRefreshLayout.setRefreshing(true);

        initAdapter();
        // Both values must be set before the first request below, because it reads them.
        mPage = 1;
        mPageCount = 30;
        getFinishedTrade(mPage, mPageCount);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. Load more is switched off so that no append
                // request runs while the refresh is in flight.
                isReshing = true;
                mPage = 1;
                mAdapter.setEnableLoadMore(false);
                getFinishedTrade(mPage, mPageCount);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more waits 1000 ms before requesting mPage. isReshing is reset so the
                // result is appended; a refresh started during the wait skips this load.
                isReshing = false;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReshing) {
                            getFinishedTrade(mPage, mPageCount);
                        }
                    }
                }, 1000);

            }
        }, recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry's id goes to the detail screen under the key "plugid".
                mItemClick = (FinishTradeBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(),TradedetailActivity.class);
                intent.putExtra("plugid",mItemClick.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Nothing reloads when the fragment becomes visible again; data changes only through refresh,
     * load more or a retry tap.
     */
    @Override
    protected void onUserVisible() {

    }

    private void initAdapter() {
        // The adapter starts with no data. disableLoadMoreIfNotFullPage stops load more from
        // firing while the items do not fill the list.
        mAdapter = new FinishTradeAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);


    }

    private void getFinishedTrade(int page, int pagecount) {
        // The request runs on the io scheduler and delivers on the main thread, because the
        // callbacks touch views. bindToLifecycle ends the subscription with the fragment's
        // lifecycle, so late results do not reach released views.
        RetrofitUtils.get().retrofit().create(ApiService.class).getFinishedOrders(page, pagecount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<FinishTradeBean>>bindToLifecycle())
                .subscribe(new Observer<BaseBean<FinishTradeBean>>() {
                    // Each request gets its own list, so replacing or appending uses only this
                    // response's items.
                    List<FinishTradeBean.ListBean> mList = new ArrayList<FinishTradeBean.ListBean>();

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<FinishTradeBean> finishTradeBeanBaseBean) {
                        // A response whose list is null adds nothing, and onComplete then treats
                        // it as an empty page.
                        if (finishTradeBeanBaseBean.getData().getList() != null) {
                            for (int i = 0; i < finishTradeBeanBaseBean.getData().getList().size(); i++) {
                                mList.add(finishTradeBeanBaseBean.getData().getList().get(i));
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the spinner stops and load more is re-enabled, which undoes a
                        // refresh's disabling. It is then marked failed so the user can retry.
                        // mPage is unchanged, so the retry asks for the same page.
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                        // mPage advances only on a completed response that holds items.
                        int size = mList == null ? 0 : mList.size();
                        // An empty page clears the list on refresh, shows the empty view and
                        // ends load more.
                        if (size == 0) {
                            // On refresh, the old rows are dropped even though nothing new
                            // arrived.
                            if (isReshing) {
                                mAdapter.setNewData(mList);
                            }
                            mAdapter.setEmptyView(notDataView);
                            mAdapter.loadMoreEnd(false);
                        } else {
                            // For example, page 1 with 30 items moves mPage to 2 and calls
                            // loadMoreComplete. Page 2 with 12 items is appended, moves mPage to 3
                            // and ends loading because 12 < 30.
                            mPage++;
                            if (isReshing) {
                                mAdapter.setNewData(mList);
                            } else {
                                if (size > 0) {
                                    mAdapter.addData(mList);
                                }
                            }

                            if (size < mPageCount) {
                                // Passing false keeps the end-of-list footer visible instead of
                                // hiding it.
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
        super.DestroyView();
    }
}
