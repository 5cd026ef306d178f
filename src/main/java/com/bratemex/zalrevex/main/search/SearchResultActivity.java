/*
 * Shows a combined search result page for the keyword passed in the starting intent, running two
 * searches at once: a server request for up to three plug entries through
 * ApiService.getSearchPlugs, and an AMap POI keyword search for up to three places. Each search
 * fills its own list and, when it has rows, makes its own section visible and attaches an adapter
 * whose clicks open a map page. When one search returns no rows, this page is replaced by the full
 * result page of the other kind and finished. The shared isJump flag lets only the first empty
 * result do this. The top bar title comes from the app cache, not from the intent.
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
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.KeyWordHistoryChangeEvent;
import com.bratemex.zalrevex.common.bean.SearchPlugsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:搜索全部结果页
 */
public class SearchResultActivity extends BaseActivity {


    /**
     * Plug section container, set visible only once the plug search returns at least one row.
     */
    @BindView(R.id.ll_pluglayout)
    LinearLayout mPlugLayout;

    @BindView(R.id.pluglist)
    RecyclerView mPlugList;

    @BindView(R.id.ll_animlayout)
    LinearLayout mAnimLayout;

    private String mkeyword;

    /**
     * Rows collected from the plug request; the click handler reads rows by adapter position from
     * this same list, so it must keep the order the adapter shows.
     */
    private List<SearchPlugsBean.ListBean> mListData = new ArrayList<>();
    /**
     * Places collected from the POI search, read by position in the same way by the place click
     * handler.
     */
    private List<PoiItem> mAnimListData = new ArrayList<>();

    @BindView(R.id.animlist)
    RecyclerView mAnimList;

    private SearchPlugsAdapter mAdapter;
    private SearchAnimAdapter mAnimAdapter;

    /**
     * Shared by both search callbacks so that, if both come back empty, only the first one starts
     * a replacement page and finishes this one.
     */
    private boolean isJump = false;//判断是否已经跳转

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        // The starting intent must carry extras; without them getExtras() returns null and this
        // line throws before either search starts.
        mkeyword = this.getIntent().getExtras().getString("keyword");
        // Location is left null here; the request below asks for page 1 with 3 rows.
        getSearchPlugs(mkeyword, null, null, null, null);
        // Both searches run concurrently, so either callback may finish first, and which one does
        // decides the page an empty result jumps to.
        searchDestination(mkeyword);
        // Posts a KeyWordHistoryChangeEvent once per page open so subscribers can react to the new
        // search keyword.
        EventBus.getDefault().post(new KeyWordHistoryChangeEvent(true));
    }

    /**
     * Both "more" rows start their full-list pages with a plain intent; no keyword extra is
     * attached.
     */
    @OnClick({R.id.more_anim_layout, R.id.more_plug_layout})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.more_anim_layout:
                this.startActivity(new Intent(SearchResultActivity.this, SearchMoreAnimResultActivity.class));
                break;
            case R.id.more_plug_layout:
                this.startActivity(new Intent(SearchResultActivity.this, SearchMorePlugResultActivity.class));
                break;
        }
    }


    /**
     * 搜索桩位列表
     */
    private void getSearchPlugs(String keyword, Float lat, Float lng, Integer page, Integer per_page) {
        // The request passes through RxHttpResponseCompat.compatResult() and is bound to the
        // activity lifecycle, so no callback runs after the activity is torn down.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getSearchPlugs(keyword, lat, lng, 1, 3)
                .compose(RxHttpResponseCompat.<SearchPlugsBean>compatResult())
                .compose(this.<SearchPlugsBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<SearchPlugsBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull SearchPlugsBean searchPlugsBean) {
                        // Each emitted bean's rows are appended to mListData, so any further
                        // emission adds to what is already there.
                        for (int i = 0; i < searchPlugsBean.getList().size(); i++) {
                            mListData.add(searchPlugsBean.getList().get(i));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The decision is made on the whole accumulated list once the stream
                        // completes: any rows show the section, none hands over to the place
                        // results page.
                        if (mListData.size() > 0) {
                            mPlugLayout.setVisibility(View.VISIBLE);
                            mAdapter = new SearchPlugsAdapter(R.layout.search_plug_list_simple, mListData);
                            mPlugList.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
                            mPlugList.setAdapter(mAdapter);
                            // A child-click listener, so only the child views the adapter
                            // registers react; the position maps straight into mListData.
                            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The title travels through the app cache under
                                    // "searchResultTitle", while the id and coordinates go in the
                                    // bundle as strings, lat and lng converted with
                                    // String.valueOf.
                                    AppApplication.mAcache.put("searchResultTitle", mListData.get(position).getTitle());
                                    Intent intent = new Intent(SearchResultActivity.this, SearchMapActivity.class);
                                    Bundle bundle = new Bundle();

                                    bundle.putString("plugId", mListData.get(position).getId());
                                    bundle.putString("plugLat", String.valueOf(mListData.get(position).getLat()));
                                    bundle.putString("plugLng", String.valueOf(mListData.get(position).getLng()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // The plug search found nothing: unless the POI callback already
                            // jumped, this page is replaced by the full place results with no
                            // transition animation and then finished.
                            if (!isJump) {
                                isJump = true;
                                SearchResultActivity.this.startActivity(new Intent(SearchResultActivity.this, SearchMoreAnimResultActivity.class));
                                overridePendingTransition(0, 0);
                                SearchResultActivity.this.finish();
                            }
                        }
                    }
                });
    }

    /**
     * 周边POI信息查询
     */
    private void searchDestination(String keyword)  {
        // PoiSearch.Query第一个参数表示搜索关键字，第二个参数表示POI搜索类型或分类code
        String types = "商务住宅|风景名胜|购物中心|地名地址信息|公共设施|交通设施服务|公司企业|生活服务|住宿服务|政府机构及社会团体";
        PoiSearch.Query query = new PoiSearch.Query(keyword, types, "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        PoiSearch poiSearch = new PoiSearch(this, query);
        query.setPageSize(3);// 设置每页最多的结果数
        query.setPageNum(1);// 设置查询页码
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only result code 0 with a non-null POI list is handled; any other outcome
                // returns silently, leaving the section as it was and, unlike an empty list, never
                // triggering the jump.
                if (i != 0 || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                List<PoiItem> poiItems = poiResult.getPois();
                for (PoiItem poi : poiItems) {
                    mAnimListData.add(poi);
                }
                // An empty POI list means no places: hand over to the full plug results, again
                // only if the plug callback has not already done so.
                if (mAnimListData.size() > 0) {
                    mAnimLayout.setVisibility(View.VISIBLE);
                    mAnimAdapter = new SearchAnimAdapter(mAnimListData);
                    mAnimList.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
                    mAnimList.setAdapter(mAnimAdapter);
                    mAnimAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The place name goes into the cache under "animname"; the coordinates
                            // are passed as doubles from the item's LatLonPoint, which must be
                            // non-null.
                            AppApplication.mAcache.put("animname", mAnimListData.get(position).getTitle());
                            Intent intentanim = new Intent(SearchResultActivity.this, SearchAnimMap.class);
                            Bundle bundle = new Bundle();
                            bundle.putDouble("animlat", mAnimListData.get(position).getLatLonPoint().getLatitude());
                            bundle.putDouble("animlng", mAnimListData.get(position).getLatLonPoint().getLongitude());
                            intentanim.putExtras(bundle);
                            startActivity(intentanim);
                        }
                    });
                } else {
                    if (!isJump) {
                        isJump = true;
                        SearchResultActivity.this.startActivity(new Intent(SearchResultActivity.this, SearchMorePlugResultActivity.class));
                        overridePendingTransition(0, 0);
                        SearchResultActivity.this.finish();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Starts the asynchronous search; results arrive later in onPoiSearched on the listener
        // set above.
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected View getTopBar() {
        Style_A_Factory.Builder builder = new Style_A_Factory.Builder(this);
        // The title is read from the cache key "keyworsearch", not from mkeyword, so it shows
        // whatever was stored there before this page opened; the back arrow only finishes the
        // page.
        Style_A_Factory factory = builder.setCenterString(AppApplication.mAcache.getAsString("keyworsearch")).setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                SearchResultActivity.this.finish();
            }
        }).build();
        return factory.getTitleView();
    }
}
