/*
 * Lists the user's favourite charging points, fetched from the server in pages, with
 * pull-to-refresh, load-more, and row actions that open a point on a map, start navigation to it
 * or remove it from the favourites. getCollectList requests one page. Its observer collects the
 * first page into mList and later pages into mListMore, then in onComplete hands them to the
 * adapter and advances mPage. The load-more callback uses the counts and mLoaded to decide whether
 * to request another page, while refresh and the empty view restart from page 1.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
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
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.bratemex.zalrevex.profile.MyCollectAdapter;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CollectsActivity extends BaseActivity {
    @BindView(R.id.collect_rv)
    RecyclerView recyclerView;
    @BindView(R.id.collect_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private View notDataView;//data为空

    private List<CollectionsBean.ListBean> mList = new ArrayList<CollectionsBean.ListBean>();
    /**
     * Holds only the latest page after the first; it is cleared when such a response arrives and
     * appended to the adapter when the request completes.
     */
    private List<CollectionsBean.ListBean> mListMore = new ArrayList<CollectionsBean.ListBean>();
    private MyCollectAdapter mAdapter;

    private int mAllPage;//总页数
    private int mCurrentCount;//当前的条目数
    private int mAllCount;//总条目数
    private int mPage;//请求的页码
    private int mPageCount;//每页显示的条目数
    private View errorView;//加载失败时显示
    /**
     * Set true by successful completions and never reset to false, so after one success the
     * load-more callback keeps treating later pages as loadable.
     */
    private Boolean mLoaded = false;//上次加载是否成功

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                getCollectList(mPage, mPageCount);
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        // Repeats the request for the current page; onError leaves mPage unchanged because it
        // advances only in onComplete.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectList(mPage, mPageCount);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // Clears the shown list before asking for page 1 again, so the first-page branch of the
        // observer rebuilds mList from scratch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getCollectList(mPage, mPageCount);
            }
        });
        swipeRefreshLayout.setRefreshing(true);

        // initAdapter must run before the first request and the listener setup, because all of
        // them use mAdapter.
        initAdapter();
        mPage = 1;
        mPageCount = 100;
        getCollectList(mPage, mPageCount);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_container:
                        // The title is passed through the app cache under "searchResultTitle",
                        // while the id and coordinates travel as string extras in the intent.
                        AppApplication.mAcache.put("searchResultTitle", mList.get(position).getTitle());
                        Intent intent = new Intent(CollectsActivity.this, SearchMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("plugId", mList.get(position).getId());
                        bundle.putString("plugLat", String.valueOf(mList.get(position).getLat()));
                        bundle.putString("plugLng", String.valueOf(mList.get(position).getLng()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.rl_collection:
                        // The row is removed locally right away, without waiting for the server;
                        // removeCollect only shows a toast when its request completes.
                        removeCollect(mList.get(position).getId());
                        adapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_navigation:
                        Intent mIntent = new Intent(CollectsActivity.this, SingleRouteCalculateActivity.class);
                        Bundle mbundle = new Bundle();
                        // Latitude goes under "endlnt" and longitude under "endlng", both as
                        // doubles.
                        mbundle.putDouble("endlnt", mList.get(position).getLat());
                        mbundle.putDouble("endlng", mList.get(position).getLng());
                        mIntent.putExtras(mbundle);
                        startActivity(mIntent);
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 500 ms after the adapter asks for more, posted through the
                // RecyclerView to the main thread.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 250 favourites and pages of 100: after page 1, mPage is 2
                        // and mCurrentCount is still 0, so page 2 is requested. mCurrentCount is
                        // then read from the adapter right after the request is sent, so it gives
                        // 100 if page 2 has not arrived yet.
                        if (mCurrentCount >= mAllCount) {
                            mAdapter.loadMoreEnd();
                        } else {
                            if (mLoaded) {
                                // Once mPage passes mAllPage no request is made, but load-more is
                                // still marked complete.
                                if (mPage <= mAllPage) {
                                    getCollectList(mPage, mPageCount);
                                }
                                mCurrentCount = mAdapter.getData().size();
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 500);
            }
        }, recyclerView);

    }

    @Override
    protected View getTopBar() {
        // The title shows the count cached under "collects", read once when the top bar is built.
        return new Style_A_Factory.Builder(this).setCenterString("收藏的充电点("+AppApplication.mAcache.getAsString("collects")+")").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                finish();
            }
        }).build().getTitleView();
    }

    private void initAdapter() {
        mAdapter = new MyCollectAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The call goes through the shared compatResult transform and then bindToLifecycle, which
     * disposes the subscription at the matching lifecycle event so callbacks stop reaching a
     * finished activity.
     */
    private void getCollectList(int page, int pagecount) {
        RetrofitUtils.get().retrofit().create(ApiService.class).getFavoritesPlugs(page, pagecount)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(this.<CollectionsBean>bindToLifecycle())
                .subscribe(new Observer<CollectionsBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CollectionsBean collectionsBean) {
                        //收藏的充电点总数
                        mAllCount = collectionsBean.getTotal_count();
                        // The totals are overwritten by every response, so the load-more checks
                        // use the server's latest counts.
                        mAllPage = collectionsBean.getTotal_pages();
                        // mPage still holds the page that was requested, because it is incremented
                        // only in onComplete.
                        if (mPage == 1) {
                            int size = collectionsBean.getList().size();
                            for (int i = 0; i < size; i++) {

                                mList.add(collectionsBean.getList().get(i));
                            }
                        } else {
                        // only this page is appended in onComplete
                        mListMore.clear();
                        int size = collectionsBean.getList().size();
                        for (int i = 0; i < size; i++) {

                            mListMore.add(collectionsBean.getList().get(i));
                        }
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the error view takes the empty view's place, and mPage and
                        // mLoaded are left as they were.
                        mAdapter.setEmptyView(errorView);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                        // A non-empty first page marks success and becomes the adapter data, while
                        // an empty one shows the empty view; fewer than 5 items ends load-more
                        // with its footer hidden, so for example 3 favourites show no footer.
                        if (mPage == 1) {
                            if (mList.size() > 0) {
                                mLoaded = true;
                                mAdapter.setNewData(mList);
                            } else {
                                mAdapter.setEmptyView(notDataView);
                            }
                            if (mList.size() < 5) {
                                mAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // Later pages count as a success even when the page came back empty.
                            mLoaded = true;
                            mAdapter.addData(mListMore);
                        }
                        // Advancing here, after the data has been applied, makes the next request
                        // ask for the following page; a failed request never reaches this line,
                        // because RxJava does not call onComplete after onError.
                        mPage++;
                    }
                });
    }

    /**
     * Sends the removal for one plug id and shows a toast when the call completes; onNext and
     * onFinished do nothing here.
     */
    private void removeCollect(String plugId) {
        RetrofitUtils.get().retrofit().create(ApiService.class).removeFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(this.<CollectBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {
                    }

                    @Override
                    public void onComplete() {
                        AppToast.showToast(CollectsActivity.this, "取消成功");
                    }
                });
    }
}
