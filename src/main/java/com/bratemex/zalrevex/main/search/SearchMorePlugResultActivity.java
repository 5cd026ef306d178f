/*
 * Shows the full paged list of charging sites matching the keyword cached under keyworsearch, and
 * handles taps on each row. onCreate hides the anim section, attaches the adapter and requests
 * page one. Each later page is fetched when the adapter asks to load more, and mPage advances only
 * after a request completes. Favourite toggles update the row at once and call the server, and
 * restoreFavorite puts the flag back when that call fails. Row taps open route planning or the
 * site's map page, passing the item's coordinates.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.CollectBean;
import com.bratemex.zalrevex.common.bean.KeyWordHistoryChangeEvent;
import com.bratemex.zalrevex.common.bean.SearchPlugsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchMorePlugResultActivity extends BaseActivity {

    @BindView(R.id.pluglist)
    RecyclerView mPlugList;
    @BindView(R.id.animlist)
    RecyclerView mAnimList;
    @BindView(R.id.ll_pluglayout)
    LinearLayout mPlugLayout;
    @BindView(R.id.ll_animlayout)
    LinearLayout mHideAnimLayout;
    @BindView(R.id.more_plug_layout)
    LinearLayout mHideMoreSearchPlug;
    @BindView(R.id.search_empty)
    LinearLayout mEmpty;
    private SearchMorePlugSearchAdapter mAdapter;
    private String mkeyword;
    /**
     * mPage is the next page to request, starting at 1. mPageCount is the page size and is also
     * used to tell a full page from the last one.
     */
    private int mPage;
    private int mPageCount;
    /**
     * Last item tapped in any child view; it is set before the switch so every branch reads the
     * same item.
     */
    private SearchPlugsBean.ListBean mItemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);

        // The layout also holds an anim section, so its parts are hidden and only the site list
        // remains.
        mHideAnimLayout.setVisibility(View.GONE);
        mHideMoreSearchPlug.setVisibility(View.GONE);

        mAdapter = new SearchMorePlugSearchAdapter(null);
        mPlugList.setLayoutManager(new LinearLayoutManager(this));
        mPlugList.setAdapter(mAdapter);

        // The keyword is read once here and reused for every page, so all pages query the same
        // term even if the cache changes later.
        mkeyword = AppApplication.mAcache.getAsString("keyworsearch");
        mPage = 1;
        mPageCount = 20;
        // Coordinates are passed as null, so the query is by keyword only.
        getSearchPlugs(mkeyword, null, null, mPage, mPageCount);

        // Posted once the first request has been started, telling subscribers that the keyword
        // history has changed.
        EventBus.getDefault().post(new KeyWordHistoryChangeEvent(true));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 500 ms after the adapter asks, using whatever mPage
                // the last completed request left.
                mPlugList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSearchPlugs(mkeyword, null, null, mPage, mPageCount);
                    }
                }, 500);
            }
        }, mPlugList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClick = (SearchPlugsBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_navigation:
                        Intent mIntent = new Intent(SearchMorePlugResultActivity.this, SingleRouteCalculateActivity.class);
                        Bundle mbundle = new Bundle();
                        // The route screen receives the site's coordinates under the keys endlnt
                        // and endlng.
                        mbundle.putDouble("endlnt", mItemClick.getLat());
                        mbundle.putDouble("endlng", mItemClick.getLng());
                        mIntent.putExtras(mbundle);
                        startActivity(mIntent);
                        break;
                    case R.id.rl_collection:
                        // The toggle is optimistic: the request is started, then the flag is
                        // flipped and the list redrawn without waiting for a reply. A failed
                        // request reverts the flag through restoreFavorite.
                        if (mItemClick.getFavorite_plug()) {
                            removeCollect(mItemClick.getId());
                            mItemClick.setFavorite_plug(false);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            addCollect(mItemClick.getId());
                            mItemClick.setFavorite_plug(true);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.ll_container:
                        // The title travels through the shared cache under searchResultTitle,
                        // while the id and coordinates are passed as string extras.
                        AppApplication.mAcache.put("searchResultTitle",mItemClick.getTitle());
                        Intent intent = new Intent(SearchMorePlugResultActivity.this, SearchMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("plugId",mItemClick.getId());
                        bundle.putString("plugLat",String.valueOf(mItemClick.getLat()));
                        bundle.putString("plugLng",String.valueOf(mItemClick.getLng()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Each call builds a fresh observer. onComplete and onError are mutually exclusive, so a page
     * either advances the paging or reports a load failure.
     */
    private void getSearchPlugs(String keyword, Float lat, Float lon, Integer page, Integer per_page) {

        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getSearchPlugs(keyword, lat, lon, page, per_page)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<SearchPlugsBean>() {
                    // Collects only this request's items, so the count checked in onComplete is
                    // the size of this page alone.
                    List<SearchPlugsBean.ListBean> mListData = new ArrayList<>();

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull SearchPlugsBean searchPlugsBean) {
                        for (int i = 0; i < searchPlugsBean.getList().size(); i++) {
                            mListData.add(searchPlugsBean.getList().get(i));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // mPage is left unchanged, so the next load-more request asks for the same
                        // page again.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        // The counter advances before any checks, so a page with zero items still
                        // moves it on.
                        mPage++;
                        // The empty view appears only when both this page and the whole list are
                        // empty, that is, when the first page returns nothing. A later empty page
                        // keeps the list visible.
                        if (mListData.size() == 0 && mAdapter.getData().isEmpty()) {
                            mEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mPlugLayout.setVisibility(View.VISIBLE);
                        }
                        if (mListData.size() > 0) {
                            mAdapter.addData(mListData);
                        }

                        // A short page ends paging. With 45 matches, pages 1 and 2 bring 20 each
                        // and keep loading, and page 3 brings 5 and calls loadMoreEnd. With
                        // exactly 40, page 3 returns 0 and ends paging.
                        if (mListData.size() < mPageCount) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void removeCollect(String plugId) {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .removeFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Removal failed, so the item is marked favourite again. The toast then
                        // asks a logged-out user to log in and tells others to try again later.
                        restoreFavorite(plugId, true);
                        if (!AppApplication.Instance().isLogin()) {
                            AppToast.showToast(SearchMorePlugResultActivity.this, "请登录后再操作");
                        } else {
                            AppToast.showToast(SearchMorePlugResultActivity.this, "操作失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        AppToast.showToast(SearchMorePlugResultActivity.this, "取消成功");
                    }
                });
    }

    private void addCollect(String plugId) {

        RetrofitUtils.get().retrofit().create(ApiService.class)
                .addFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed add clears the flag again, and no toast is shown here beyond
                        // whatever the base onError does.
                        restoreFavorite(plugId, false);
                    }

                    @Override
                    public void onComplete() {
                        AppToast.showToast(SearchMorePlugResultActivity.this, "收藏成功");
                    }
                });
    }

    /**
     * Matches by id across every loaded row, so duplicate entries for the same site all change,
     * and a null id matches nothing. The whole list is redrawn either way.
     */
    private void restoreFavorite(String plugId, boolean favorite) {
        for (SearchPlugsBean.ListBean item : mAdapter.getData()) {
            if (plugId != null && plugId.equals(item.getId())) {
                item.setFavorite_plug(favorite);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected View getTopBar() {
        // The title shows the same cached keyword the search uses, and the left button closes the
        // screen.
        return new Style_A_Factory.Builder(this).setCenterString(AppApplication.mAcache.getAsString("keyworsearch")).setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                finish();
            }
        }).build().getTitleView();
    }


}
