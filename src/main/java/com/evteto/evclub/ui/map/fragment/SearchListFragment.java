/*
 * Runs one search for a Word passed in the arguments and shows the matching charging plugs and POI
 * places. When the activity is created it starts two independent loads: a background query of
 * locally stored plugs, filtered by a FilterItem built from the word, and a paged POI text search
 * through the map SDK. Each load sets its own loaded flag, and updateResultViews acts only once
 * both are set. It then shows a combined preview of up to three of each, a full list of one kind,
 * or a no-result panel. More POI pages come through loadMore, which shares mPageNum, mHasMore and
 * mSearching with the search callback, and EventBus events remove plugs or switch the full list
 * between plugs and addresses.
 */
package com.evteto.evclub.ui.map.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.adapter.AddressSearchAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.chager.list.ChargerSimpleAdapter;
import com.evteto.evclub.ui.chager.list.ChargersAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.RequestManager;
import com.obvezo.BackgroundTasks;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.Header;
import com.obvezo.view.SlideUpRefreshLayout;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends BaseFragment {

    /**
     * Argument key whose value onCreate reads as a Serializable Word. mWord must be set before the
     * views are built, because the header title, prepareFilter and searchByText all read it.
     */
    public static final String KEY_WORD_KEY = "key_word";
    private static final int MAX_RESULT_COUNT = 15;
    @InjectView(R.id.header)
    Header mHeader;
    @InjectView(R.id.list)
    RecyclerView mListView;
    @InjectView(R.id.plugs_list)
    RecyclerView mPlugsListView;
    @InjectView(R.id.destination_list)
    RecyclerView mDestinationListView;
    @InjectView(R.id.part_list)
    LinearLayout mPartList;
    @InjectView(R.id.sliding_layout)
    SlideUpRefreshLayout mSlidingLayout;
    @InjectView(R.id.search_no_result)
    FrameLayout mSearchNoResult;
    private AddressSearchAdapter mAddressAdapter;
    private ChargerSimpleAdapter mPlugSimpleAdapter;
    private Word mWord;
    /**
     * Plugs from the latest local query. The query callback replaces the whole list, and
     * PlugDeletedEvent removes entries from it.
     */
    private List<Plug> mPlugs = new ArrayList<>();
    private ChargersAdapter mChargersAdapter;
    /**
     * POI results; the search callback replaces this list with the items of each accepted page.
     */
    private List<PoiItem> mPois = new ArrayList<>();
    /**
     * True while a POI request is in flight, so loadMore does not start a second page request on
     * top of it.
     */
    private boolean mSearching;
    private double mLatitude;
    private double mLongitude;
    /**
     * Preferred source for getCurrentLatLng; while it is null, the position comes from the stored
     * preferences.
     */
    private AMapLocation mLocation = null;
    private FilterItem mFilter;
    /**
     * Set by the plug load and the POI search respectively; updateResultViews does nothing until
     * both are true.
     */
    private boolean mPlugsLoaded = false;
    /**
     * 是否有更多
     */
    private boolean mHasMore;
    private boolean mPoisLoaded = false;

    /**
     * 当前页码
     */
    private int mPageNum;

    /*搜索内容*/
    private String mCurrentQuery;

    /*输入的查询内容*/
    private String mQueryText;
    /**
     * Tag attached to the plug background task and passed to cancelAll in onPause.
     */
    private Object mRequestTag;
    private Object mTimestamp;

    /**
     * Loads plugs off the main thread. The DAO returns candidates for the filter by distance, then
     * KeyboardUtils.filterPlugs narrows them using the current position and mFilter. Errors are
     * ignored, so a failed load never sets mPlugsLoaded and the result views stay as they are.
     */
    private void queryPlugs(final FilterItem filter) {
        BackgroundTask<PlugSearchResult> request = new BackgroundTask<PlugSearchResult>(new Response.Listener<PlugSearchResult>() {
            @Override
            public void onResponse(PlugSearchResult response) {
                // The task can finish after the view is destroyed. ButterKnife.reset nulls
                // mPlugsListView in that case, so a late result is dropped.
                if (mPlugsListView != null && mPlugsListView.getAdapter() != null) {
                    mPlugs = response.plugs;
                    mPlugsLoaded = true;
                    updateResultViews();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public PlugSearchResult doInBackground() {
                return loadPlugs();
            }

            public PlugSearchResult loadPlugs() {
                PlugSearchResult result = new PlugSearchResult();
                List<Plug> list = DaoHelper.Instance(activity).getDaoSession().getPlugDao().loadDataByDistance(filter);
                result.plugs.addAll(KeyboardUtils.filterPlugs(getCurrentLatLng(), list, mFilter));
                return result;
            }
        };
        request.setTag(mRequestTag);
        BackgroundTasks.getInstance().execute(request);
    }

    private void appendPois(List<PoiItem> pois) {
        if (pois != null) {
            mPois.addAll(pois);
        }
        if (mAddressAdapter != null) {
            mAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * prepareFilter builds mFilter before the plug task that reads it is queued. The POI search
     * then runs in parallel with that task.
     */
    private void startLoad() {
        prepareFilter();
        searchByText();
    }

    private void replacePois(List<PoiItem> pois) {
        mPois.clear();
        if (pois != null) {
            mPois.addAll(pois);
        }
        if (mAddressAdapter != null) {
            mAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the filter only on the first call; a later call reuses it and just repeats the plug
     * query. The defaults show AC, DC and industrial sockets, use location and sort type 0, and
     * set empty code bits.
     */
    private void prepareFilter() {
        if (mFilter == null) {
            mFilter = new FilterItem();
            mFilter.setLocationType(0);
            mFilter.setSortType(0);

            mFilter.setShow_ac(true);
            mFilter.setShow_dc(true);
            mFilter.setShow_industry_socket(true);
            mFilter.setCodeBit("");
            mFilter.setIsSearchFirst(true);//用于判断是否是列表页搜索

            // A word type of "0" leaves the plug types unset; any other type becomes the only plug
            // type.
            if (!mWord.getType().equals("0")) {
                List<String> list = new ArrayList<>();
                list.add(mWord.getType());
                mFilter.setPlugTypes(list);
            }
            String triggerKey = activity.getString(R.string.search_key_word);
            // For texts longer than one character that end in the trigger key, the text is cut at
            // the key's last occurrence; with a key "K", "abcK" becomes "abc". Other texts stay as
            // they are.
            String keyword = !TextUtils.isEmpty(mWord.getText()) && mWord.getText().length() > 1 & mWord.getText().endsWith(triggerKey) ? mWord.getText().substring(0,mWord.getText().lastIndexOf(triggerKey)) : mWord.getText();
            mFilter.setKeyWord(keyword);
        }
        queryPlugs(mFilter);
    }

    /**
     * A query shorter than two characters starts no POI search and counts as an empty POI result.
     */
    private void searchByText() {
        final String query = mWord.getText();
        if (query.length() >= 2) {
            // A new search restarts at the first page and assumes more pages exist until a short
            // page says otherwise.
            mPageNum = 0;
            mHasMore = true;
            mQueryText = query;
            searchPois(query, mLatitude, mLongitude, true);
        } else {
            mPoisLoaded = true;
            updateResultViews();
        }
    }

    /**
     * 加载更多
     */
    private boolean loadMore() {
        // Returns true only when a page request was started. If a request is already running it
        // returns false and leaves the progress alone; if there are no more pages it hides the
        // header progress.
        if (mHasMore) {
            if (!mSearching) {
                // mQueryText is set by searchByText; mCurrentQuery is used only when mQueryText is
                // null.
                if (mQueryText != null) {
                    searchPois(mQueryText, mLatitude, mLongitude, true);
                } else {
                    searchPois(mCurrentQuery, mLatitude, mLongitude, true);
                }
                return true;
            }
        } else if (mHeader != null) {
            mHeader.hideProgress();
        }
        return false;
    }

    private void updateResultViews() {
        // Both loads call this method. The first to finish returns without changing any view, and
        // the second one lays the views out.
        if (mPoisLoaded && mPlugsLoaded) {

            // With both kinds present, the part lists preview at most three of each: for example,
            // 5 POIs and 2 plugs show 3 POIs and 2 plugs. The layouts are frozen so the previews
            // stay fixed.
            if (mPlugs.size() > 0 && mPois.size() > 0) {
                int count = mPois.size() < 3 ? mPois.size() : 3;

                View view = activity.getLayoutInflater().inflate(R.layout.search_plug_list_footer, mDestinationListView, false);
                mAddressAdapter.setFooter(view, AddressSearchAdapter.SIMPLE_MODE);

                mAddressAdapter.setData(mPois.subList(0, count));
                mDestinationListView.setLayoutFrozen(true);

                count = mPlugs.size() < 3 ? mPlugs.size() : 3;
                List<Plug> plugs = mPlugs.subList(0, count);
                mPlugSimpleAdapter.setData(plugs);
                mPlugsListView.setLayoutFrozen(true);
            } else if (mPois.size() > 0) {
                showPoiList();
            } else if (mPlugs.size() > 0) {
                showPlugList();
            } else {
                mPartList.setVisibility(View.GONE);
                mSlidingLayout.setVisibility(View.GONE);
                mSearchNoResult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches the main list to the full plug list and hides the previews. Called when only plugs
     * were found, or on a "plug" SearchTypeEvent.
     */
    private void showPlugList() {
        mPartList.setVisibility(View.GONE);
        mSlidingLayout.setVisibility(View.VISIBLE);

        mListView.setAdapter(mChargersAdapter);
        mChargersAdapter.setData(mPlugs);

    }

    /**
     * Switches the main list to all POIs with a list-mode footer. It also hooks the sliding
     * layout's load gesture to loadMore, so this path fetches further pages only after the list is
     * shown.
     */
    private void showPoiList() {
        mPartList.setVisibility(View.GONE);
        mSlidingLayout.setVisibility(View.VISIBLE);

        mListView.setAdapter(mAddressAdapter);

        View listFooterView = activity.getLayoutInflater().inflate(R.layout.listview_footer, mListView, false);
        mAddressAdapter.setFooter(listFooterView, AddressSearchAdapter.LIST_MODE);
        mAddressAdapter.setData(mPois);
        mSlidingLayout.setOnLoadListener(new SlideUpRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    /**
     * Prefers mLocation. Otherwise it parses "lat" and "lng" from the preferences and returns null
     * if either is missing or not a number, so callers can receive a null position.
     */
    private LatLng getCurrentLatLng() {
        LatLng currentLatLng = null;
        if (mLocation != null) {
            currentLatLng = new LatLng(mLocation != null ? mLocation.getLatitude() : 0,
                    mLocation != null ? mLocation.getLongitude() : 0);
        } else {
            SharedPreferences preferences = App.getInstance().getPreferences();
            try {
                Double latitude = Double.parseDouble(preferences.getString("lat", ""));
                Double longitude = Double.parseDouble(preferences.getString("lng", ""));
                currentLatLng = new LatLng(latitude, longitude);
            } catch (Exception e) {
            }
        }
        return currentLatLng;
    }

    /**
     * Requests page mPageNum of a text POI search, with 10 items per page. Its callback is the
     * only place that clears mSearching and advances mPageNum.
     */
    public void searchPois(final String query, double latitude, double longitude, boolean forceUpdate) {
        mSearching = true;
        if (mHeader != null) {
            mHeader.showProgress();
        }
        // Pipe-separated list of POI categories that the search is limited to.
        String poiTyps = "商务住宅|风景名胜|购物中心|地名地址信息|公共设施|交通设施服务|公司企业|生活服务|住宿服务|政府机构及社会团体";
        final PoiSearch.Query searchQuery = new PoiSearch.Query(query, poiTyps, "");
        PoiSearch poiSearch = new PoiSearch(activity, searchQuery);
        searchQuery.setPageSize(10);
        searchQuery.setPageNum(mPageNum);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                mSearching = false;
                if (mHeader != null) {
                    mHeader.hideProgress();
                }
                List<PoiItem> pois = poiResult != null ? poiResult.getPois() : null;

                if (rCode == 0) { // the success code of the map SDK the app is built on, as AddressSearchFragment reads it
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // A result whose query differs from this call's query is ignored, and
                        // mPois stays unchanged.
                        if (poiResult.getQuery().equals(searchQuery)) {
                            List<SuggestionCity> cities = poiResult.getSearchSuggestionCitys();
                            if (pois == null || pois.size() <= 0) {
                                pois = new ArrayList<PoiItem>();
                            }
                            // Suggested cities are added as extra items that use the city name as
                            // both id and title.
                            if (cities != null && cities.size() > 0) {
                                for (SuggestionCity city : cities) {
                                    pois.add(new PoiItem(city.getCityName(), null, city.getCityName(), null));
                                }
                            }
                            mPois.clear();

                            mPois = pois;
                            // A page with fewer than 10 items, suggested cities included, is
                            // treated as the last page. For example, 7 results set mHasMore to
                            // false and mark the adapter as having no more.
                            if(mPois.size()<10){
                                mHasMore = false;
                                mAddressAdapter.markNoMore();
                            }
                            Logger.debug("pois: " + pois.size());
                        }
                    }
                }
                // Set even when the search fails, so the first page always lets updateResultViews
                // run with whatever mPois holds. Later pages append their items to the adapter,
                // and every later page ends the sliding layout's loading state.
                mPoisLoaded = true;
                if (mPageNum == 0) {
                    updateResultViews();
                } else {
                    if (rCode == 0 && pois != null) {
                        mAddressAdapter.addItems(pois);
                    }
                    mSlidingLayout.setLoading(false);
                }
                // mPageNum advances only after a successful callback.
                if (rCode == 0) {
                    mPageNum++;
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestTag = SystemClock.elapsedRealtime();
        mTimestamp = SystemClock.elapsedRealtime() + 1;
        mWord = (Word) getArguments().getSerializable(KEY_WORD_KEY);
        // Stays registered until onDestroy, so events can arrive after onDestroyView. onEvent
        // checks mPlugsListView to handle that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.search_list_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // The status bar colour can be set only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }

        // Each new view starts again from the first POI page.
        mPageNum = 0;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Removes the deleted plug. While the views exist, it refreshes the preview with up to three
     * of the remaining plugs and refreshes the full plug adapter.
     */
    public void onEvent(PlugEvents.PlugDeletedEvent event) {
        mPlugs.remove(event.plug);
        if (mPlugsListView != null) {
            int count = mPlugs.size() < 3 ? mPlugs.size() : 3;
            mPlugSimpleAdapter.setData(mPlugs.subList(0, count));
            mChargersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the full list by type: "plug" or "address". Any other type is ignored.
     */
    public void onEvent(SearchTypeEvent event){
        if(event.type.equals("plug")){
            showPlugList();
        }else if(event.type.equals("address")){
            showPoiList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels requests tagged with mRequestTag when the fragment leaves the foreground.
        RequestManager.getInstance().cancelAll(mRequestTag);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mHeader.setTitle(mWord.getText(), null);
        mHeader.setRootBackgroundColor(activity.getResources().getColor(R.color.white));


        // Touching the destination list hides the keyboard. Returning false lets the list handle
        // the touch as usual.
        mDestinationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideKeyboard(activity, view);
                return false;
            }
        });

        SharedPreferences preferences = App.getInstance().getPreferences();
        if (preferences != null) {
            // Uses "lat" and "lng" when they are stored as numbers; otherwise the coordinates
            // keep their current values.
            try {
                mLatitude = Double.parseDouble(preferences.getString("lat", ""));
                mLongitude = Double.parseDouble(preferences.getString("lng", ""));
            } catch (NumberFormatException e) {
            }
        }

        mListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // The adapters are built on the current mPlugs and mPois before either load finishes.
        // Results reach them later through setData, notifyDataSetChanged or addItems.
        mChargersAdapter = new ChargersAdapter(activity, mPlugs);
        mChargersAdapter.setHeaderShown(true);
        mSlidingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onPull(float progress) {

            }
        });

        mDestinationListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The address adapter's load-more holder calls back into loadMore, whose boolean says
        // whether a request started.
        mAddressAdapter = new AddressSearchAdapter(activity, mPois, 1, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return SearchListFragment.this.loadMore();
            }
        });
        mDestinationListView.setAdapter(mAddressAdapter);


        mPlugSimpleAdapter = new ChargerSimpleAdapter(activity, mPlugs);
        mPlugsListView.setLayoutManager(new LinearLayoutManager(activity));
        mPlugsListView.setAdapter(mPlugSimpleAdapter);
    }

    /**
     * Carries the plug list from the background task to its listener. The list starts empty so
     * loadPlugs can add to it.
     */
    private static class PlugSearchResult {
        private int count;
        private List<Plug> plugs = new ArrayList<>();
    }

    /**
     * Handled by onEvent to choose the full list; the outer fragment reads the private type field
     * directly.
     */
    public static class SearchTypeEvent{
        public SearchTypeEvent(String type) {
            this.type = type;
        }

        private String type;
    }


    public static final String SEARCH_ITEM_KEY = "search_item";
}
