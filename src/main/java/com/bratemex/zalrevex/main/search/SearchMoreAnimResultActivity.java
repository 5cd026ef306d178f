/*
 * Lists places matching the cached search keyword, fetched page by page from AMap's POI search,
 * and opens a map screen for a tapped place. onCreate reuses the search result layout with the
 * plug and more-search sections hidden, builds one query and one PoiSearch, and runs the first
 * search. The adapter's load-more callback reruns that same search for the page held in mPage. The
 * search listener appends each page, advances mPage and tells the adapter whether more pages
 * remain. Tapping an item passes its coordinates to SearchAnimMap and caches its title.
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

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreAnimResultActivity extends BaseActivity {
    @BindView(R.id.animlist)
    RecyclerView mAnimList;
    @BindView(R.id.ll_animlayout)
    LinearLayout mAnimLayout;
    @BindView(R.id.search_empty)
    LinearLayout mEmpty;
    @BindView(R.id.ll_pluglayout)
    LinearLayout mHidePlugLayout;
    @BindView(R.id.more_anim_layout)
    LinearLayout mHideAnimMoreSearch;

    private List<PoiItem> mAnimListData = new ArrayList<>();
    private SearchAnimAdapter mAnimAdapter;
    /**
     * mPage is the next page to request and mPageCount is the page size; the listener advances the
     * first and compares each result against the second.
     */
    private int mPage, mPageCount;
    private PoiItem mItemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        mHidePlugLayout.setVisibility(View.GONE);
        mHideAnimMoreSearch.setVisibility(View.GONE);
        mPage = 1;
        mPageCount = 20;
        mAnimList.setLayoutManager(new LinearLayoutManager(this));
        mAnimAdapter = new SearchAnimAdapter(null);
        mAnimList.setAdapter(mAnimAdapter);
        // The keyword comes from the cache, and the second argument limits results to a fixed list
        // of POI type names joined by |.
        final PoiSearch.Query query = new PoiSearch.Query(AppApplication.mAcache.getAsString("keyworsearch"),
                "商务住宅|风景名胜|购物中心|地名地址信息|公共设施|交通设施服务|公司企业|生活服务|住宿服务|政府机构及社会团体", "");
        final PoiSearch poiSearch = new PoiSearch(this, query);
        // The query and the search are final so the callbacks below share them; each load-more
        // changes the same query object.
        mAnimAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request waits 1000 ms, then sets the page size and page number just before
                // searching.
                mAnimList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        query.setPageSize(mPageCount);
                        query.setPageNum(mPage);
                        poiSearch.searchPOIAsyn();
                    }
                }, 1000);
            }
        }, mAnimList);
        mAnimAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped POI's title is cached under animname, and its latitude and longitude
                // go as the extras animlat and animlng.
                mItemClick = (PoiItem) adapter.getItem(position);
                AppApplication.mAcache.put("animname", mItemClick.getTitle());
                Intent intentanim = new Intent(SearchMoreAnimResultActivity.this, SearchAnimMap.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("animlat", mItemClick.getLatLonPoint().getLatitude());
                bundle.putDouble("animlng", mItemClick.getLatLonPoint().getLongitude());
                intentanim.putExtras(bundle);
                startActivity(intentanim);
            }
        });
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rcode) {
                // A non-zero rcode, or a missing result or POI list, marks the load as failed and
                // leaves mPage unchanged.
                if (rcode != 0 || poiResult == null || poiResult.getPois() == null) {
                    mAnimAdapter.loadMoreFail();
                    return;
                }
                // Advanced on every successful response, so the next load asks for the following page.
                mPage++;
                List<PoiItem> poiItems = poiResult.getPois();
                // The empty view appears only when this page is empty and nothing was loaded
                // before; any other case shows the list.
                if (poiItems.size() == 0 && mAnimAdapter.getData().isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mAnimLayout.setVisibility(View.VISIBLE);
                }
                if (poiItems.size() > 0) {
                    mAnimAdapter.addData(poiItems);
                }
                // A short page ends paging. For example, 13 items against a size of 20 calls
                // loadMoreEnd, while exactly 20 leaves load-more open.
                if (poiItems.size() < mPageCount) {
                    mAnimAdapter.loadMoreEnd(false);
                } else {
                    mAnimAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The first search uses the query as built; the page number and size are set only in the
        // load-more runnable.
        poiSearch.searchPOIAsyn();
    }

    /**
     * The title bar shows the search keyword, and its left button closes the screen.
     */
    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this)
                .setCenterString(AppApplication.mAcache.getAsString("keyworsearch"))
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build()
                .getTitleView();
    }
}
