/*
 * Runs a place search for a map screen: typed text first goes to AMap input tips, then to a paged
 * POI search whose results fill a RecyclerView. If tips come back, the top tip's name is searched
 * city-wide; if none come back, the raw text is searched within 2000 m of the latitude and
 * longitude fields. poiItems is one list shared with the adapter, and pages of 10 are added to it
 * while pageIndex counts up. The adapter's load-more callback and the scroll listener both call
 * loadMore, and the hasMore and searching flags keep requests from overlapping. Tapping a result
 * posts a PoiEvent on EventBus and closes the activity.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evteto.evclub.R;
import com.evteto.evclub.ui.adapter.AddressSearchAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.NearSelectPopover;
import com.obvezo.view.recycler.RecyclerItemClickListener;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchFragment extends BaseFragment {
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Handed to the adapter by reference, so it is changed in place and never reassigned.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private AddressSearchAdapter adapter;
    @InjectView(R.id.list)
    RecyclerView mListView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Zero-based number of the next page to request; it rises by one for each accepted response.
     */
    private int pageIndex;
    /**
     * Cleared when a page comes back with fewer than 10 items, and set again when a new tip search
     * returns.
     */
    private boolean hasMore;
    /**
     * True from the moment a POI request is sent until its callback runs, whatever the result
     * code.
     */
    private boolean searching;
    private double latitude;
    private double longitude;
    private String city;

    /**
     * Null means that paging repeats lastQuery with the distance bound instead of repeating a tip
     * name.
     */
    private String topTipName;
    private String lastQuery;
    /**
     * The latest request, kept so that a late response to an older request can be told apart and
     * ignored.
     */
    private PoiSearch.Query currentQuery;

    @Override
    protected String getTitle() {
        return "AddressSearchFragment";
    }

    private void replacePois(List<PoiItem> pois) {
        // Used for page 0, so a new search replaces the old results and does not add to them.
        poiItems.clear();
        if (pois != null) {
            poiItems.addAll(pois);
        }
        // The adapter exists only after onViewCreated, so a search callback that comes earlier
        // still updates the data without a notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void appendPois(List<PoiItem> pois) {
        if (pois != null) {
            poiItems.addAll(pois);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // 自定义标题
        mHeader.setCenterView(R.layout.search_header, null);
        mHeader.setRightText("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String query = searchEdit.getText().toString().trim();
                searchTips(query);
            }
        });

        searchEdit = (EditText) mHeader.getmCenter().findViewById(R.id.edit_query);
        searchEdit.setHint("查找地点");
        searchEdit.requestFocus();
        searchEdit.setFocusableInTouchMode(true);
        // The keyboard is opened after a 500 ms delay, which gives the header view time to be
        // attached before it takes focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(activity, searchEdit);
            }
        }, 500);

        clearButton = (ImageView) mHeader.getmCenter().findViewById(R.id.delete);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEdit.getText().toString().trim();
                    searchTips(query);
                }
                return false;
            }
        });
        KeyboardUtils.bindClearButton(searchEdit, clearButton);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is stopped at once, so a pull never starts a new search.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float progress) {

            }
        });
    }

    private void searchTips(final String query) {
        // Queries shorter than two characters are dropped without a request, so "a" or an empty
        // field does nothing, while "ab" is looked up.
        if (query.length() >= 2) {
            Inputtips inputTips = new Inputtips(activity, new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    if (rCode == 0) {
                        // The paging state is reset before the first page of a new search, so its
                        // callback sees pageIndex 0 and replaces the list.
                        pageIndex = 0;
                        hasMore = true;
                        if (tipList != null && tipList.size() > 0) {
                            topTipName = tipList.get(0).getName();
                            searchPois(topTipName, latitude, longitude, false);
                        } else {
                            topTipName = null;
                            lastQuery = query;
                            searchPois(query, latitude, longitude, true);
                        }
                    }
                }
            });
            // A failed tip request is only printed, which leaves the list and flags as they were.
            try {
                inputTips.requestInputtips(query, city);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list, null);
        // Views are bound before super.onCreateView, which receives rootView through the base
        // class.
        ButterKnife.inject(this, rootView);
        pageIndex = 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still scrolls; touching it only closes the keyboard.
                KeyboardUtils.hideKeyboard(activity, v);
                return false;
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new AddressSearchAdapter(activity, poiItems, 1, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return AddressSearchFragment.this.loadMore();
            }
        });
        // Works together with the adapter's load-more holder; both paths end in loadMore.
        mListView.setOnScrollListener(new AddressSearchFragment.LoadMoreScrollListener());
        mListView.setAdapter(adapter);
        mListView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PoiItem poiItem = adapter.getPoiItem(position);
                if (poiItem != null) {
                    EventBus.getDefault().post(new NearSelectPopover.PoiEvent(poiItem));
                    activity.finish();
                }
            }
        }));
        // The adapter starts in load state 2, the same state set once no more pages remain.
        adapter.setLoadState(2);
    }

    /**
     * Returns true only when a new page request was started. Without a tip name it searches the
     * last query within the 2000 m bound.
     */
    private boolean loadMore() {
        boolean result = false;
        if (hasMore) {
            // While a request is in flight a second one is not started, so no page is fetched
            // twice.
            if (!searching) {
                adapter.setLoadState(1);
                if (topTipName != null) {
                    searchPois(topTipName, latitude, longitude, false);
                    result = true;
                } else {
                    searchPois(lastQuery, latitude, longitude, true);
                    result = true;
                }
            }
        } else {
            // With no pages left, the progress indicator is hidden and the footer is set to load
            // state 2.
            if (mHeader != null) {
                mHeader.hideProgress();
            }
            adapter.setLoadState(2);
        }
        return result;
    }

    /**
     * Asks for the next page once the user stops scrolling near the end of the list, and passes
     * every scroll event on to an optional delegate.
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.OnScrollListener delegate;
        /**
         * Number of items from the end at which loading starts; with 25 items and a threshold of
         * 3, the last visible position must be 22 or more.
         */
        private int visibleThreshold = 3;

        public LoadMoreScrollListener() {

        }
        public LoadMoreScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        public void setDelegate(RecyclerView.OnScrollListener delegate) {
            this.delegate = delegate;
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The delegate is called before the load check, so it sees every state change even
            // when a page load starts.
            if (delegate != null) {
                delegate.onScrollStateChanged(recyclerView, newState);
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            boolean isLoadMore = false;
            if (hasMore && !searching && lastVisibleItem >= totalItemCount - visibleThreshold) {
                isLoadMore = true;
            }
            // Loading waits for SCROLL_STATE_IDLE, so a fling that passes the threshold loads only
            // once, after it stops.
            if (isLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (delegate != null) {
                delegate.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * Starts an asynchronous POI search for page pageIndex with 10 items per page; hasBound limits
     * it to a 2000 m circle around the given point. Each response is applied only if it answers
     * the latest request.
     */
    public void searchPois(String query, double latitude, double longitude, boolean hasBound) {
        // Set before the request is sent so that scroll events arriving before the callback cannot
        // start a second request.
        searching = true;
        if (mHeader != null) {
            mHeader.showProgress();
        }

        if (adapter != null) {
            adapter.setLoadState(0);
        }
        final PoiSearch.Query searchQuery = new PoiSearch.Query(query, "", city);
        currentQuery = searchQuery;
        PoiSearch poiSearch = new PoiSearch(activity, searchQuery);
        searchQuery.setPageSize(10);
        // The page number is read when the request is built, and the callback later reads
        // pageIndex again to decide between replacing and appending.
        searchQuery.setPageNum(pageIndex);
        if (hasBound) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000, true));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // Cleared before the result code is checked, so a failed request still allows
                // another load.
                searching = false;
                if (mHeader != null) {
                    mHeader.hideProgress();
                }
                // Any other code leaves the list, hasMore and pageIndex unchanged.
                if (resultCode == 0) { // 查询成功
                    if (poiResult != null && poiResult.getPois() != null && poiResult.getQuery() != null) {
                        // Drops results whose query differs from the latest request's query.
                        if (poiResult.getQuery().equals(currentQuery)) {// 是否是同一条
                            if (pageIndex == 0) {
                                replacePois(poiResult.getPois());
                            } else {
                                appendPois(poiResult.getPois());
                            }
                            // A short page marks the end: 7 results set hasMore to false, while
                            // exactly 10 keep it true and the next page is requested as pageIndex
                            // plus one.
                            if (poiResult.getPois().size() < 10) {
                                hasMore = false;
                                if (adapter != null) {
                                    adapter.setLoadState(2);
                                }
                            }
                            pageIndex++;
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        // Reset together with the unbound views, so a recreated view starts again at page 0.
        pageIndex = 0;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
