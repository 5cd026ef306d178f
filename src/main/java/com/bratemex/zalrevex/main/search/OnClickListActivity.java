/*
 * Shows the charging plugs within a radius of a cached start point as a list that can be sorted by
 * distance or by price and filtered by AC, DC and free status. getNearLists fetches the plugs into
 * mList and, on completion, builds mDistanceList and mPriceList. showPlug then filters whichever
 * of those matches the current sort into mTrueList and the adapter. The sort and filter popups
 * change shared Boolean flags, save them in AppApplication.mAcache under "bydistance", "ac", "dc"
 * and "free", and call showPlug again; initFilter reloads the flags from that cache. Row taps open
 * the map, start navigation, or toggle a favorite at once, and restoreFavorite undoes the toggle
 * if the request fails.
 */
package com.bratemex.zalrevex.main.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.CollectBean;
import com.bratemex.zalrevex.common.bean.NearPlugsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.login.LoginActivity;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.bratemex.zalrevex.main.scanner.CaptureActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:周边充电桩的列表界面
 **/
public class OnClickListActivity extends BaseActivity {
    @BindView(R.id.list_tv_left2)
    ImageView doScan;
    @BindView(R.id.list_tv_right1)
    TextView backMap;
    @BindView(R.id.list_rv)
    RecyclerView recyclerView;
    /**
     * Created in initAdapter with no data. showPlug replaces its contents, and its positions are
     * used as indexes into mTrueList.
     */
    private OnClickListAdapter mAdapter;

    @BindView(R.id.layout_sort)
    FrameLayout mLayoutSort;
    @BindView(R.id.layout_filter)
    FrameLayout mLayoutFilter;
    /**
     * AC and DC keep plugs whose support_charger_types is "ac" or "dc" respectively, or "both".
     * FREE also requires status "free". When no cached value exists, initFilter turns AC and DC on
     * and leaves FREE off.
     */
    private Boolean AC = false, DC = false, FREE = false;
    /**
     * initFilter and both sort handlers always set these two to opposite values. When isDistance
     * is true mDistanceList is shown, otherwise mPriceList.
     */
    private Boolean isDistance = false, isPrice = false;
    /**
     * Mark whether the sort or filter popup is open, so a second tap on the same tab closes it
     * instead of building another.
     */
    private Boolean isSort = false, isFilter = false;
    private View notDataView;
    private View errorView;
    /**
     * Radius in kilometres taken from the intent. mRadius is the same number with a "km" suffix,
     * which is the string sent to getMapPlugs.
     */
    private int mIRadius;//给定的半径
    private String mRadius;

    /**
     * Views inside the most recently inflated popup, looked up again each time a popup is shown.
     */
    FrameLayout mDistanceSort;
    FrameLayout mPriceSort;
    FrameLayout mFilterAC;
    FrameLayout mFilterDC;
    ToggleButton mFliterFree;
    @BindView(R.id.mListRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the latest popup, which the tab handlers dismiss when the same tab is tapped
     * again.
     */
    private PopupWindow popupWindow;
    private View popupWindowLayout;
    /**
     * Plugs in the order the server returned them.
     */
    private ArrayList<NearPlugsBean.ListBean> mList = new ArrayList<>();
    /**
     * mList ordered by straight-line distance from the start point, nearest first.
     */
    private ArrayList<NearPlugsBean.ListBean> mDistanceList = new ArrayList<>();
    /**
     * mList ordered by charge price, lowest first.
     */
    private ArrayList<NearPlugsBean.ListBean> mPriceList = new ArrayList<>();
    /**
     * The filtered list currently in the adapter. Click handlers index it with adapter positions,
     * so it must be filled from the same list passed to setNewData.
     */
    private ArrayList<NearPlugsBean.ListBean> mTrueList = new ArrayList<>();
    /**
     * Overlay shown while a popup is open. Tapping it clears both tab selections.
     */
    @BindView(R.id.list_cover)
    FrameLayout mCover;

    /*读取起点的经纬度数据*/
    double startlat = Double.valueOf(AppApplication.mAcache.getAsString("lat"));
    /**
     * Both start coordinates are read when the activity object is constructed, before onCreate.
     * The cache must therefore already hold "lat" and "lng" as numeric strings.
     */
    double startlng = Double.valueOf(AppApplication.mAcache.getAsString("lng"));

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onclicklist);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the RecyclerView's parent for layout parameters but not attached. The
        // adapter later receives it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        // The radius defaults to 5 when the extra is absent. Values above 100 become 50, so 150
        // gives "50km" while 80 stays "80km".
        mIRadius = getIntent().getIntExtra("radius", 5);
        if (mIRadius > 100) {
            mIRadius = 50;
        }
        mRadius = mIRadius + "km";
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // The spinner starts on because getNearLists is called below. Its onComplete and onError
        // both switch it off.
        swipeRefreshLayout.setRefreshing(true);
        // initAdapter must run before mAdapter receives its listener below. initFilter sets
        // isDistance and the filters that showPlug applies to the first response.
        initAdapter();
        initFilter();
        getNearLists();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the same request, and the result replaces mList and both
                // sorted lists.
                getNearLists();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an adapter position. It matches mTrueList because showPlug fills
                // both from the same list.
                switch (view.getId()) {
                    case R.id.ll_container:
                        /*传递title给地图界面*/
                        AppApplication.mAcache.put("searchResultTitle",mTrueList.get(position).getTitle());
                        /*携带数据到地图界面*/
                        Intent intent = new Intent(OnClickListActivity.this, SearchMapActivity.class);
                        // The title goes to the map screen through the cache under
                        // "searchResultTitle". The id and coordinates go in this bundle as
                        // strings.
                        Bundle bundle = new Bundle();
                        bundle.putString("plugId", mTrueList.get(position).getId());
                        bundle.putString("plugLat", String.valueOf(mTrueList.get(position).getLat()));
                        bundle.putString("plugLng", String.valueOf(mTrueList.get(position).getLng()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.rl_collection:
                        if (AppApplication.Instance().isLogin()) {
                            // The local flag and the cached list change as soon as the request is
                            // sent, without waiting for the server. If the request fails, onError
                            // puts them back and shows a toast.
                            if (mTrueList.get(position).getFavorite_plug()) {
                                removeCollect(mTrueList.get(position).getId());
                                mTrueList.get(position).setFavorite_plug(false);
                                mAdapter.notifyDataSetChanged();
                                AppApplication.mAcache.put("nearbyplug", mTrueList);

                            } else {
                                addCollect(mTrueList.get(position).getId());
                                mTrueList.get(position).setFavorite_plug(true);
                                mAdapter.notifyDataSetChanged();
                                AppApplication.mAcache.put("nearbyplug", mTrueList);
                            }
                        } else {
                            // When not logged in, a dialog offers to open LoginActivity with
                            // jumpid "searchhead". Touching outside does not close it, so the user
                            // must pick cancel or confirm.
                            final Dialog dialog = new Dialog(OnClickListActivity.this, R.style.dialog);
                            dialog.setContentView(R.layout.scan_no_login);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView sure = (TextView) dialog.findViewById(R.id.sure);
                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OnClickListActivity.this, LoginActivity.class);
                                    intent.putExtra("jumpid", "searchhead");
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case R.id.rl_navigation:
                        // The latitude is stored under the key "endlnt" and the longitude under
                        // "endlng". Those exact key strings are what the route screen receives.
                        Intent mIntent = new Intent(OnClickListActivity.this, SingleRouteCalculateActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putDouble("endlnt", mTrueList.get(position).getLat());
                        mbundle.putDouble("endlng", mTrueList.get(position).getLng());
                        mIntent.putExtras(mbundle);
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }


    /**
     * Rebuilds mTrueList and the adapter from showData using AC, DC and FREE. With AC and DC both
     * on, every type passes; with only AC on, "ac" and "both" pass; with only DC on, "dc" and
     * "both" pass; with neither on, nothing passes. For example, plugs typed ac, dc and both with
     * only DC on yield the dc and both plugs, in showData's order.
     */
    private void showPlug(ArrayList<NearPlugsBean.ListBean> showData) {
        // Cleared first so that no items from an earlier filter remain.
        mTrueList.clear();
        ArrayList<NearPlugsBean.ListBean> mNewList = new ArrayList<>();
        if (showData.size() > 0) {
            if (FREE) {
                if (AC && DC) {
                    for (int i = 0; i < showData.size(); i++) {
                        if (showData.get(i).getStatus().equals("free")) {
                            mNewList.add(showData.get(i));
                        }
                    }
                } else if (AC) {
                    for (int i = 0; i < showData.size(); i++) {
                        if (showData.get(i).getStatus().equals("free") && (showData.get(i).getSupport_charger_types().equals("ac") || showData.get(i).getSupport_charger_types().equals("both"))) {
                            mNewList.add(showData.get(i));
                        }
                    }
                } else if (DC) {
                    for (int i = 0; i < showData.size(); i++) {
                        if (showData.get(i).getStatus().equals("free") && (showData.get(i).getSupport_charger_types().equals("dc") || showData.get(i).getSupport_charger_types().equals("both"))) {
                            mNewList.add(showData.get(i));
                        }
                    }
                }
            } else {
                if (AC && DC) {
                    // With both types allowed and FREE off, no per-item check is needed, so the
                    // whole list is copied.
                    mNewList.addAll(showData);
                } else if (AC) {
                    for (int i = 0; i < showData.size(); i++) {
                        if (showData.get(i).getSupport_charger_types().equals("ac") || showData.get(i).getSupport_charger_types().equals("both")) {
                            mNewList.add(showData.get(i));
                        }
                    }
                } else if (DC) {
                    for (int i = 0; i < showData.size(); i++) {
                        if (showData.get(i).getSupport_charger_types().equals("dc") || showData.get(i).getSupport_charger_types().equals("both")) {
                            mNewList.add(showData.get(i));
                        }
                    }
                }
            }
            // The adapter takes mNewList while mTrueList receives the same elements in the same
            // order, so adapter positions keep lining up with it.
            mAdapter.setNewData(mNewList);
            mTrueList.addAll(mNewList);
        } else {
            // An empty source list, such as before any response or when no plugs were found,
            // clears the adapter and shows notDataView.
            mAdapter.setNewData(mNewList);
            mAdapter.setEmptyView(notDataView);
        }
    }


    private void initAdapter() {
        // Starts with null data; the first showPlug call supplies the list.
        mAdapter = new OnClickListAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the sort and filter flags from the cache. A missing key gives the default: distance
     * sort, AC and DC on, FREE off. A present key counts as true only when it equals "true". Each
     * popup calls this when it opens, so its buttons show the last saved choices.
     */
    private void initFilter() {
        if (AppApplication.mAcache.getAsString("bydistance") != null) {
            if (AppApplication.mAcache.getAsString("bydistance").equals("true")) {
                isDistance = true;
                isPrice = false;
            } else {
                isDistance = false;
                isPrice = true;
            }
        } else {
            isDistance = true;
            isPrice = false;
        }

        if (AppApplication.mAcache.getAsString("ac") != null) {
            if (AppApplication.mAcache.getAsString("ac").equals("true")) {
                AC = true;
            } else {
                AC = false;
            }
        } else {
            AC = true;
        }
        if (AppApplication.mAcache.getAsString("dc") != null) {
            if (AppApplication.mAcache.getAsString("dc").equals("true")) {
                DC = true;
            } else {
                DC = false;
            }
        } else {
            DC = true;
        }
        if (AppApplication.mAcache.getAsString("free") != null) {
            if (AppApplication.mAcache.getAsString("free").equals("true")) {
                FREE = true;
            } else {
                FREE = false;
            }
        } else {
            FREE = false;
        }
    }

    /**
     * Tapping the filter or sort tab deselects the other tab. It then either closes its own popup,
     * when its flag says that popup is open, or builds a new one.
     */
    @OnClick({R.id.layout_sort, R.id.layout_filter, R.id.list_cover, R.id.ly_center, R.id.list_tv_left2, R.id.list_tv_right1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_filter:
                mLayoutSort.setSelected(false);
                isSort = false;
                if (isFilter) {
                    isFilter = false;
                    mLayoutFilter.setSelected(false);
                    // isFilter is set only by showFilterPopupWindow, so at this point popupWindow
                    // refers to the filter popup built there.
                    popupWindow.dismiss();
                    mCover.setVisibility(View.GONE);
                } else {
                    showFilterPopupWindow();
                }
                break;
            case R.id.layout_sort:
                mLayoutFilter.setSelected(false);
                isFilter = false;
                if (isSort) {
                    isSort = false;
                    mLayoutSort.setSelected(false);
                    popupWindow.dismiss();
                    mCover.setVisibility(View.GONE);
                } else {
                    showSortPopupWindow();
                }
                break;
            // Resets both flags and tab selections and hides the overlay.
            case R.id.list_cover:
                isSort = false;
                isFilter = false;
                mLayoutSort.setSelected(false);
                mLayoutFilter.setSelected(false);
                mCover.setVisibility(View.GONE);
                break;
            case R.id.ly_center:
                // Opens the search screen with no transition animation.
                startActivity(new Intent(this, HeaderSearchActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.list_tv_left2:
                CaptureActivity.startScan(this);
                break;
            case R.id.list_tv_right1:
                // Closes this screen without an exit animation.
                finish();
                overridePendingTransition(0, 0);
                break;

        }

    }

    /**
     * Builds a new filter popup under the filter tab each time it opens. It then reloads the flags
     * through initFilter, sets the three buttons from them, and wires each button to toggle its
     * flag.
     */
    private void showFilterPopupWindow() {
        isFilter = true;  //标记popupwindow已经被打开了
        mCover.setVisibility(View.VISIBLE);
        mLayoutFilter.setSelected(true);
        popupWindowLayout = LayoutInflater.from(this).
                inflate(R.layout.item_filter_select_popover_simple, null);
        popupWindow = new PopupWindow(popupWindowLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Color.TRANSPARENT is zero, so the background is fully transparent. A non-null background is
        // what lets outside touches dismiss the window on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(mLayoutFilter);
        mFilterAC = popupWindowLayout.findViewById(R.id.home_filter_ac_btn);
        mFilterDC = popupWindowLayout.findViewById(R.id.home_filter_dc_btn);
        mFliterFree = popupWindowLayout.findViewById(R.id.home_filter_show_free_btn);
        initFilter();
        mFilterAC.setSelected(AC);
        mFilterDC.setSelected(DC);
        mFliterFree.setSelected(FREE);
        mFilterDC.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own copy of the flag, taken when the popup is built. A new
            // popup with new listeners is created on every open, so the copy always starts equal
            // to DC.
            Boolean isOpen = DC;

            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    isOpen = true;
                    mFilterDC.setSelected(true);
                    DC = true;
                    // Saved so that the next initFilter call, made when either popup opens,
                    // restores this choice.
                    AppApplication.mAcache.put("dc", "true");
                } else {
                    isOpen = false;
                    mFilterDC.setSelected(false);
                    DC = false;
                    AppApplication.mAcache.put("dc", "false");
                }
                // The filter is reapplied to the list for the active sort, so the order stays the
                // same while the contents change.
                if (isDistance) {
                    showPlug(mDistanceList);
                } else {
                    showPlug(mPriceList);
                }
            }
        });
        mFilterAC.setOnClickListener(new View.OnClickListener() {
            Boolean isOpenAC = AC;

            @Override
            public void onClick(View v) {
                if (!isOpenAC) {
                    isOpenAC = true;
                    mFilterAC.setSelected(true);
                    AC = true;
                    AppApplication.mAcache.put("ac", "true");
                } else {
                    isOpenAC = false;
                    mFilterAC.setSelected(false);
                    AC = false;
                    AppApplication.mAcache.put("ac", "false");
                }
                if (isDistance) {
                    showPlug(mDistanceList);
                } else {
                    showPlug(mPriceList);
                }
            }
        });
        mFliterFree.setOnClickListener(new View.OnClickListener() {
            // Same toggle pattern as the DC button, applied to the free-only filter.
            Boolean isOpenFree = FREE;

            @Override
            public void onClick(View v) {
                if (!isOpenFree) {
                    isOpenFree = true;
                    mFliterFree.setSelected(true);
                    FREE = true;
                    AppApplication.mAcache.put("free", "true");
                } else {
                    isOpenFree = false;
                    mFliterFree.setSelected(false);
                    FREE = false;
                    AppApplication.mAcache.put("free", "false");
                }
                if (isDistance) {
                    showPlug(mDistanceList);
                } else {
                    showPlug(mPriceList);
                }
            }
        });
        // Any dismissal, including one from an outside touch, clears both tab selections and hides
        // the cover.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLayoutSort.setSelected(false);
                mLayoutFilter.setSelected(false);
                mCover.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Built the same way as the filter popup, but anchored under the sort tab with a distance
     * option and a price option. Each option applies the new order, saves it under "bydistance"
     * and closes the popup.
     */
    private void showSortPopupWindow() {
        isSort = true;
        mCover.setVisibility(View.VISIBLE);
        mLayoutSort.setSelected(true);
        popupWindowLayout = LayoutInflater.from(this).
                inflate(R.layout.item_sort_select_popover_simple, null);
        popupWindow = new PopupWindow(popupWindowLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(mLayoutSort);
        mDistanceSort = popupWindowLayout.findViewById(R.id.distance_sort);
        mPriceSort = popupWindowLayout.findViewById(R.id.price_sort);
        initFilter();
        mDistanceSort.setSelected(isDistance);
        mPriceSort.setSelected(isPrice);
        mDistanceSort.setOnClickListener(new View.OnClickListener() {
            // isOpen is a copy of isDistance taken when the popup is built. Tapping distance while
            // it is already on goes to the else branch, which switches to price.
            Boolean isOpen = isDistance;

            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    isOpen = true;
                    mDistanceSort.setSelected(true);
                    mPriceSort.setSelected(false);
                    isDistance = true;
                    isPrice = false;
                    AppApplication.mAcache.put("bydistance", "true");
                } else {
                    isOpen = false;
                    mDistanceSort.setSelected(false);
                    mPriceSort.setSelected(true);
                    isPrice = true;
                    isDistance = false;
                    AppApplication.mAcache.put("bydistance", "false");
                }
                if (isDistance) {
                    // If the chosen sorted list is empty, the adapter data is left unchanged and
                    // only the empty view is set.
                    if (mDistanceList.size() > 0) {
                        showPlug(mDistanceList);
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                } else {
                    if (mPriceList.size() > 0) {
                        showPlug(mPriceList);
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                }
                // isSort is cleared before dismissing, so the next tap on the sort tab opens a
                // fresh popup.
                isSort = false;
                popupWindow.dismiss();
            }
        });
        // Reads the field isPrice directly rather than a copy. Tapping price while it is already
        // on switches back to distance.
        mPriceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPrice) {
                    isPrice = true;
                    isDistance = false;
                    mPriceSort.setSelected(true);
                    mDistanceSort.setSelected(false);
                    AppApplication.mAcache.put("bydistance", "false");
                } else {
                    isPrice = false;
                    isDistance = true;
                    mPriceSort.setSelected(false);
                    mDistanceSort.setSelected(true);
                    AppApplication.mAcache.put("bydistance", "true");
                }
                if (isDistance) {
                    if (mDistanceList.size() > 0) {
                        showPlug(mDistanceList);
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                } else {
                    if (mPriceList.size() > 0) {
                        showPlug(mPriceList);
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                }
                isSort = false;
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLayoutSort.setSelected(false);
                mLayoutFilter.setSelected(false);
                mCover.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @param plugId 取消收藏
     */
    private void removeCollect(final String plugId) {
        // Sends the request to remove the favorite, with bindToLifecycle tying the subscription to
        // this activity's lifecycle. The caller clears the local flag as soon as this method
        // returns, and onError can roll that change back.
        RetrofitUtils.get()
                .retrofit()
                .create(ApiService.class)
                .removeFavoritePlug(plugId)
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
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Removal failed, so the plug is marked as a favorite again. The toast
                        // text depends on whether the user is still logged in.
                        restoreFavorite(plugId, true);
                        if (!AppApplication.Instance().isLogin()) {
                            AppToast.showToast(OnClickListActivity.this, "请登录后再操作");
                        } else {
                            AppToast.showToast(OnClickListActivity.this, "操作失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only a toast is needed, because the local state changed when the request
                        // was sent.
                        AppToast.showToast(OnClickListActivity.this, "取消成功");
                    }
                });
    }

    /**
     * @param plugId 添加收藏
     */
    private void addCollect(final String plugId) {
        RetrofitUtils.get()
                .retrofit()
                .create(ApiService.class)
                .addFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(this.<CollectBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Adding failed, so the favorite flag goes back to false.
                        restoreFavorite(plugId, false);
                        if (!AppApplication.Instance().isLogin()) {
                            AppToast.showToast(OnClickListActivity.this, "请登录后再操作");
                        } else {
                            AppToast.showToast(OnClickListActivity.this, "操作失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {
                    }


                    @Override
                    public void onComplete() {
                        AppToast.showToast(OnClickListActivity.this, "收藏成功");
                    }
                });
    }


    /**
     * Sets the favorite flag on every item in mTrueList whose id equals plugId, then refreshes the
     * adapter and rewrites the "nearbyplug" cache to match. All lists hold the same bean objects,
     * so mList and both sorted lists see the change as well.
     */
    private void restoreFavorite(String plugId, boolean favorite) {
        for (NearPlugsBean.ListBean bean : mTrueList) {
            if (plugId.equals(bean.getId())) {
                bean.setFavorite_plug(favorite);
            }
        }
        mAdapter.notifyDataSetChanged();
        AppApplication.mAcache.put("nearbyplug", mTrueList);
    }

    private void getNearLists() {
        // Requests plugs within mRadius of the start point, with the coordinates narrowed to float
        // and an empty last argument. onNext stores the result, and onComplete builds both sorted
        // lists and shows the one for the current sort.
        RetrofitUtils.get()
                .retrofit()
                .create(ApiService.class)
                .getMapPlugs(mRadius, (float) startlat, (float) startlng, "")
                .compose(RxHttpResponseCompat.compatResult())
                .compose(this.<NearPlugsBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<NearPlugsBean>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // On failure only the spinner stops, and whatever was shown before stays
                        // on screen.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(@NonNull NearPlugsBean nearPlugs) {
                        // Clearing first makes a refresh replace the list rather than append to
                        // it.
                        mList.clear();
                        for (int i = 0, j = nearPlugs.getList().size(); i < j; i++) {
                            mList.add(nearPlugs.getList().get(i));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Both sorted lists are rebuilt from mList on every completion.
                        swipeRefreshLayout.setRefreshing(false);
                        mDistanceList.clear();
                        mPriceList.clear();
                        // IdentityHashMap compares keys by reference. Two plugs at the same
                        // distance are boxed into separate Float objects, so each keeps its own
                        // entry instead of one replacing the other.
                        IdentityHashMap<Float, NearPlugsBean.ListBean> mDistanceMap = new IdentityHashMap<>();
                        for (int i = 0, j = mList.size(); i < j; i++) {
                            // Straight-line distance from the start point to this plug.
                            Float mDistance = AMapUtils.calculateLineDistance(new LatLng(startlat, startlng), new LatLng(mList.get(i).getLat(), mList.get(i).getLng()));
                            mDistanceMap.put(mDistance, mList.get(i));
                        }
                        List<Map.Entry<Float, NearPlugsBean.ListBean>> distanceEntries = new ArrayList<Map.Entry<Float, NearPlugsBean.ListBean>>(mDistanceMap.entrySet());
                        //采用sort方法按距离排序
                        Collections.sort(distanceEntries, new Comparator<Map.Entry<Float, NearPlugsBean.ListBean>>() {
                            @Override
                            public int compare(Map.Entry<Float, NearPlugsBean.ListBean> o1,
                                               Map.Entry<Float, NearPlugsBean.ListBean> o2) {
                                // Ascending order: distances 1200, 300 and 800 give the list order
                                // 300, 800, 1200.
                                return o1.getKey().compareTo(o2.getKey());
                            }
                        });
                        //排序后：
                        for (Map.Entry<Float, NearPlugsBean.ListBean> mapping : distanceEntries) {
                            mDistanceList.add(mapping.getValue());
                        }
                        // The price list starts in server order. Collections.sort is stable, so
                        // plugs with equal prices keep that order.
                        mPriceList.addAll(mList);
                        Collections.sort(mPriceList, new Comparator<NearPlugsBean.ListBean>() {
                            @Override
                            public int compare(NearPlugsBean.ListBean listBean, NearPlugsBean.ListBean t1) {
                                // Ascending by charge price, compared as Integer values.
                                return new Integer(listBean.getCharge_price()).compareTo(new Integer(t1.getCharge_price()));
                            }
                        });
                        // isDistance comes from initFilter or the sort popup, so a refresh keeps
                        // the chosen order.
                        if (isDistance) {
                            showPlug(mDistanceList);
                        } else {
                            showPlug(mPriceList);
                        }
                    }
                });
    }
}
