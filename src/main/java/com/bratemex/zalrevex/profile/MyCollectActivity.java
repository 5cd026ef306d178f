/*
 * Shows the user's favourite plugs as a paged list that can be refreshed by pulling down, extended
 * by scrolling to the end, and trimmed by swiping a row or tapping its remove control. onCreate
 * sets up the list, the empty and error views and all listeners, then requests page 1 with 30
 * rows. getCollectList collects one page and, in onComplete, replaces or appends rows depending on
 * isReshing, which the refresh and load-more listeners set before it runs. removeCollect sends the
 * removal for one id and shows a toast when the request completes. mPage, mPageCount and isReshing
 * are shared by the listeners and the load callbacks.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.CollectBean;
import com.bratemex.zalrevex.common.bean.CollectionsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.DeviceUtils;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.bratemex.zalrevex.main.search.SearchMapActivity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的收藏页 滑动删除 列表
 */
public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.collect_rv)
    RecyclerView recyclerView;
    @BindView(R.id.collect_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request, starting at 1. It goes up by one after every completed load that
     * returns rows, and never after an empty or failed one.
     */
    private int mPage;
    /**
     * Rows requested per page, set to 30 in onCreate; a page that returns fewer rows than this is
     * treated as the last one.
     */
    private int mPageCount;
    /**
     * True while the current load is a pull-to-refresh, so onComplete replaces the list instead of
     * appending; the refresh listener sets it and the load-more listener clears it.
     */
    private Boolean isReshing = false;
    /**
     * Placeholders for an empty list and for no network; tapping either one retries the stored
     * mPage with mPageCount.
     */
    private View notDataView, errorView;
    private MyCollectAdapter mAdapter;
    /**
     * Row last tapped, shared by the navigation, remove and detail branches of the child-click
     * listener.
     */
    private CollectionsBean.ListBean mItemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent so its layout params resolve, but not attached to it;
        // the adapter shows it as its empty view when needed.
        notDataView = getLayoutInflater().inflate(
                R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectList(mPage, mPageCount);
            }
        });

        errorView = getLayoutInflater().inflate(
                R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectList(mPage, mPageCount);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // The spinner stays visible during the first load until onComplete or onError in
        // getCollectList hides it.
        swipeRefreshLayout.setRefreshing(true);
        // The adapter has to exist here, because the network check below and every listener set
        // later call into mAdapter.
        initAdapter();
        // An empty network type string is taken as no connection, so the error view is shown at
        // once; the request below is still sent anyway.
        if(TextUtils.isEmpty(DeviceUtils.getNetworkType(this))){
            mAdapter.setEmptyView(errorView);
        }

        // Page and page size are set before the first request, and the retry and load-more paths
        // read these same fields later.
        mPage = 1;
        mPageCount = 30;
        getCollectList(mPage, mPageCount);

        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only the server removal is requested here; the row's id is looked up by its
                // adapter position.
                removeCollect(mAdapter.getItem(pos).getId());
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        };
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // START limits swiping to the start edge, which is the left edge in left-to-right layouts.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Enables swiping on the adapter and registers the listener above, whose onItemSwiped
        // sends the removal request.
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(onItemSwipeListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is stored before the switch so that each branch reads the same
                // item.
                mItemClick = (CollectionsBean.ListBean) adapter.getItem(position);

                switch (view.getId()) {
                    //导航
                    case R.id.rl_navigation:
                        // Opens route calculation towards the item, passing its latitude and
                        // longitude as doubles in the bundle.
                        Intent mIntent = new Intent(MyCollectActivity.this, SingleRouteCalculateActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putDouble("endlnt", mItemClick.getLat());
                        mbundle.putDouble("endlng", mItemClick.getLng());
                        mIntent.putExtras(mbundle);
                        startActivity(mIntent);
                        break;
                    //取消收藏
                    case R.id.rl_collection:
                        // Sends the removal, then drops the row locally without waiting for the
                        // reply.
                        removeCollect(mItemClick.getId());
                        adapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_container:
                        // The title is passed through the shared cache rather than the intent; the
                        // coordinates become strings by concatenation, e.g. 31.2 becomes "31.2".
                        AppApplication.mAcache.put("searchResultTitle", mItemClick.getTitle());
                        Intent intent = new Intent(MyCollectActivity.this, SearchMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("plugId", mItemClick.getId());
                        bundle.putString("plugLat", mItemClick.getLat() + "");
                        bundle.putString("plugLng", mItemClick.getLng() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this load as a refresh and starts again from page 1, so onComplete
                // replaces the whole list; load-more is switched off while the refresh runs, and
                // onError switches it back on.
                isReshing = true;
                mPage = 1;
                mAdapter.setEnableLoadMore(false);
                getCollectList(mPage, mPageCount);
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms before loading. isReshing is cleared so the rows are appended; a
                // refresh started during the wait skips this load.
                isReshing = false;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReshing) {
                            getCollectList(mPage, mPageCount);
                        }
                    }
                }, 1000);
            }
        }, recyclerView);
    }

    private void initAdapter() {
        // Starts with no data; rows arrive later through setNewData or addData in getCollectList.
        mAdapter = new MyCollectAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches one page and gathers its rows into mList over the onNext calls; the list and the
     * spinner change only in onComplete or onError, and bindToLifecycle ties the subscription to
     * the activity's lifecycle.
     */
    private void getCollectList(int page, int pagecount){
        RetrofitUtils.get().retrofit().create(ApiService.class).getFavoritesPlugs(page, pagecount)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new Observer<CollectionsBean>() {
                    // A new list is created for each request, so rows from different pages never
                    // mix.
                    List<CollectionsBean.ListBean> mList = new ArrayList<>();
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CollectionsBean collectionsBean) {
                        // Copies every row of the page; if onNext runs more than once, the rows
                        // all go into the same list.
                        int j = collectionsBean.getList().size();
                        for(int i = 0; i < j; i++) {
                            mList.add(collectionsBean.getList().get(i));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A failure hides the spinner, turns load-more back on and marks that load
                        // as failed; mPage is not advanced, so the next attempt asks for the same
                        // page again.
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                        int size = mList == null ? 0: mList.size();
                        // An empty page shows notDataView, clears the list on refresh and ends
                        // load-more.
                        if(size == 0) {
                            if(isReshing) {
                                mAdapter.setNewData(mList);
                            }
                            mAdapter.setEmptyView(notDataView);
                            mAdapter.loadMoreEnd(true);
                        } else {
                            // Only a non-empty page advances mPage; e.g. once page 1 returns 30
                            // rows, the next load asks for page 2.
                            mPage++;
                            // A refresh replaces all rows, while a load-more appends the page to
                            // the rows already shown.
                            if(isReshing) {
                                mAdapter.setNewData(mList);
                            } else if(size > 0) {
                                mAdapter.addData(mList);
                            }
                            // A short page is treated as the last one: with mPageCount 30, a page
                            // of 12 rows ends load-more, while a full page of 30 allows another
                            // load.
                            if (size < mPageCount) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    //取消收藏
    private void removeCollect(String plugId){
        // Requests removal of one plug id and shows the toast only on completion; onError is left
        // to RxHttpObserver, because it is not overridden here.
        RetrofitUtils.get().retrofit().create(ApiService.class).removeFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CollectBean collectBean) {

                    }

                    @Override
                    public void onComplete() {
                        AppToast.showToast(MyCollectActivity.this, "取消成功");
                    }
                });
    }

    @Override
    protected View getTopBar() {
        // Title bar whose left button finishes this activity.
        Style_A_Factory styleAFactory = new Style_A_Factory.Builder(this)
                .setCenterString("我的收藏")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build();
        return styleAFactory.getTitleView();
    }
}
