/*
 * Runs the search entry screen: it shows the saved keyword history newest-first, a card for the
 * first charging point the user has favorited, and opens the search-results screen for a typed or
 * tapped keyword. The history lives in the shared cache under "historykeyword" in oldest-first
 * order. mReverseKeyWordList holds it reversed for display, and the adapter's row positions index
 * into that list. Other screens' changes reach it through the two EventBus handlers, which reload
 * from the cache. The favorite card is filled from a server fetch in getCollectList, and removing
 * a favorite triggers that fetch again.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ClearKeyWordEvent;
import com.bratemex.zalrevex.common.bean.CollectBean;
import com.bratemex.zalrevex.common.bean.CollectionsBean;
import com.bratemex.zalrevex.common.bean.KeyWordAcache;
import com.bratemex.zalrevex.common.bean.KeyWordHistoryChangeEvent;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.login.LoginActivity;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeaderSearchActivity extends BaseActivity {

    @BindView(R.id.edit_query)
    EditText mEditQuery;
    @BindView(R.id.search_rv)
    RecyclerView recyclerView;
    @BindView(R.id.delete)
    ImageView mSearchDel;
    @BindView(R.id.more_history_layout)
    LinearLayout mMoreHistory;
    @BindView(R.id.showDetail)
    LinearLayout collect_module;
    @BindView(R.id.empty_layout)
    LinearLayout collect_empty;
    @BindView(R.id.favorite_count_text)
    TextView mShowCollectNum;
    @BindView(R.id.location_in_where)
    TextView mAddress;
    @BindView(R.id.tv_plug_state)
    TextView mChargeStage;
    @BindView(R.id.plug_free_num)
    TextView mFreeChargeState;
    @BindView(R.id.price_text)
    TextView mPrice;
    @BindView(R.id.distance)
    TextView mDistance;
    @BindView(R.id.company)
    TextView mChargeName;
    @BindView(R.id.login_layout)
    FrameLayout login_module;
    private HeaderSearchAdapter mAdapter;
    private View notDataView, errorView;
    /**
     * Favorites from the latest fetch; only element 0 is drawn on the card, and the card's remove,
     * detail and navigation clicks all act on element 0.
     */
    private List<CollectionsBean.ListBean> mList = new ArrayList<>();
    /**
     * History as stored in the cache, oldest first, because loadSearch appends each new keyword at
     * the end.
     */
    private ArrayList<KeyWordAcache> mKeyWordList = new ArrayList<>();
    /**
     * History in display order, newest first; the keyword rows' click positions refer to this
     * list.
     */
    private ArrayList<KeyWordAcache> mReverseKeyWordList = new ArrayList<>();
    private KeyWordAcache keyWordAcache = new KeyWordAcache();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headersearch);
        // Registered here and unregistered in onDestroy; both handlers run on the main thread so
        // they can touch views directly.
        EventBus.getDefault().register(this);
        recyclerView.setHasFixedSize(true);
        // Vertical scrolling is turned off, so this list never scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        notDataView = getLayoutInflater().inflate(R.layout.keyword_history_empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Utils.renderEditText(mEditQuery, mSearchDel);
        // initAdapter creates mAdapter, so it has to run before the child-click listener is
        // attached to mAdapter further down.
        initAdapter();
        getCollectList();
        // The keyboard's search key runs the same loadSearch as the search button; returning false
        // leaves the key event unconsumed.
        mEditQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadSearch(mEditQuery.getText().toString().trim());
                }
                return false;
            }
        });
        // The login prompt is made visible only when no user is logged in; this method never hides
        // it.
        if (!AppApplication.Instance().isLogin()) {
            login_module.setVisibility(View.VISIBLE);
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Removes the tapped row by its adapter position. For example, with display
                    // list [c, b, a], deleting position 1 leaves [c, a].
                    case R.id.keyword_del:
                        mReverseKeyWordList.remove(position);
                        mAdapter.setNewData(mReverseKeyWordList);
                        // The "more history" link needs at least two entries, and the empty view
                        // appears once none are left.
                        if (mReverseKeyWordList.size() < 2) {
                            mMoreHistory.setVisibility(View.GONE);
                            if (mReverseKeyWordList.size() == 0) {
                                mAdapter.setEmptyView(notDataView);
                            }
                        }
                        // The cache keeps oldest-first order, so the list is flipped before it is
                        // stored and flipped back afterwards; the positions of later clicks depend
                        // on the newest-first order. For example, display [c, a] is stored as [a,
                        // c].
                        Collections.reverse(mReverseKeyWordList);
                        AppApplication.mAcache.put("historykeyword", mReverseKeyWordList);
                        Collections.reverse(mReverseKeyWordList);
                        break;
                    // Opens results for the tapped keyword and records it under "keyworsearch", as
                    // loadSearch does, but it does not append the keyword to the history again.
                    case R.id.ll_keyword:
                        Intent intent = new Intent(HeaderSearchActivity.this, SearchResultActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putString("keyword", mReverseKeyWordList.get(position).getKeyword());
                        intent.putExtras(mbundle);
                        startActivity(intent);
                        AppApplication.mAcache.put("keyworsearch", mReverseKeyWordList.get(position).getKeyword());
                        break;
                }
            }
        });
    }
    @Override
    protected View getTopBar() {
        return null;
    }

    /**
     * Builds the adapter with no data, then fills it from the cache. If the cached list is missing
     * or empty, the empty view is shown instead. For example, a stored [a, b, c] is shown as c, b,
     * a, and the "more" link becomes visible because there are three entries.
     */
    private void initAdapter() {
        mAdapter = new HeaderSearchAdapter(null);
        recyclerView.setAdapter(mAdapter);
        if (AppApplication.mAcache.getAsObject("historykeyword") != null) {
            mKeyWordList = (ArrayList<KeyWordAcache>) AppApplication.mAcache.getAsObject("historykeyword");
            if (!(mKeyWordList.size() > 0)) {
                mAdapter.setEmptyView(notDataView);
            } else {
                // Copying into mReverseKeyWordList before reversing it leaves mKeyWordList in
                // stored order.
                mReverseKeyWordList.addAll(mKeyWordList);
                Collections.reverse(mReverseKeyWordList);
                mAdapter.setNewData(mReverseKeyWordList);
                if (mReverseKeyWordList.size() >= 2) {
                    mMoreHistory.setVisibility(View.VISIBLE);
                } else {
                    mMoreHistory.setVisibility(View.GONE);
                }
            }
        } else {
            mAdapter.setEmptyView(notDataView);
        }
    }

    private void getCollectList() {
        // Fetches the favorites with arguments 1 and 100. The response is unwrapped by
        // compatResult and bound to the activity lifecycle, so delivery stops once the activity
        // ends.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getFavoritesPlugs(1, 100).compose(RxHttpResponseCompat.<CollectionsBean>compatResult()).compose(bindToLifecycle())
                .subscribe(new Observer<CollectionsBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CollectionsBean collectionsBean) {
                        // Replaces the previous contents rather than adding to them, so the
                        // refetch after a removal does not duplicate entries.
                        mList.clear();
                        int j = collectionsBean.getList().size();
                        for (int i = 0; i < j; i++) {
                            mList.add(collectionsBean.getList().get(i));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The header is reset to the bare title, and the count is appended only
                        // when favorites exist. For example, three favorites give "我收藏的充电点 (3)".
                        mShowCollectNum.setText("我收藏的充电点");
                        if (mList.size() > 0) {
                            collect_module.setVisibility(View.VISIBLE);
                            mShowCollectNum.setText("我收藏的充电点 (" + mList.size() + ")");
                            DecimalFormat df = new DecimalFormat("######0.00");
                            // The user's position comes from the "lat" and "lng" strings in the
                            // cache. AMap's straight-line distance to the first favorite is in
                            // metres.
                            Double lat = Double.valueOf(AppApplication.mAcache.getAsString("lat"));
                            Double lng = Double.valueOf(AppApplication.mAcache.getAsString("lng"));
                            float mmDistance = AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(mList.get(0).getLat(), mList.get(0).getLng()));
                            String mColectDistance;
                            // Distances under 1000 m stay in metres and larger ones are divided
                            // into kilometres, both with two decimals. For example, 850 becomes
                            // "850.00米" and 2500 becomes "2.50公里".
                            if (mmDistance < 1000) {
                                mColectDistance = df.format(mmDistance) + "米";
                            } else {
                                mColectDistance = df.format(mmDistance / 1000) + "公里";
                            }

                            mChargeName.setText(mList.get(0).getTitle());
                            mAddress.setText(mList.get(0).getAddress());
                            mChargeStage.setText(mList.get(0).getCharges_quantity() + "个电桩");
                            // The free-charger text is only written when the count is positive.
                            // Otherwise the view is cleared.
                            if (mList.get(0).getChargers_free_quantity() > 0) {
                                mFreeChargeState.setText("(" + mList.get(0).getChargers_free_quantity() + "个空闲)");
                            } else {
                                mFreeChargeState.setText("");
                            }
                            mPrice.setText(mList.get(0).getCharge_template_desc());
                            mDistance.setText(mColectDistance);
                        } else {
                            collect_empty.setVisibility(View.VISIBLE);
                            collect_module.setVisibility(View.GONE);
                            mShowCollectNum.setText("我收藏的充电点");
                        }
                        // Stores the favorite count as a string under "collects" after each
                        // successful fetch, including "0".
                        AppApplication.mAcache.put("collects", "" + mList.size() + "");
                    }
                });
    }

    /**
     * Asks the server to drop one favorite. Its completion shows a toast and calls getCollectList
     * again, so the card is redrawn with whichever favorite is now first; onFinished and onNext do
     * nothing.
     */
    private void removeCollect(String plugId) {
        RetrofitUtils.get().retrofit().create(ApiService.class).removeFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.<CollectBean>compatResult()).compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {

                    }

                    @Override
                    public void onComplete() {
                        AppToast.showToast(HeaderSearchActivity.this, "取消成功");
                        getCollectList();
                    }
                });
    }

    /**
     * One handler serves every listed view id, and the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_left2, R.id.tv_right1, R.id.rl_collection, R.id.showDetail, R.id.rl_navigation, R.id.more_history_layout,R.id.more_collect_layout,R.id.search_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_login:
                Intent intent=new Intent(this, LoginActivity.class);
                intent.putExtra("jumpid","MainLogin");
                startActivity(intent);
                break;
            // Removal starts the server call, drops the entry locally and hides the card at once.
            // The refetch in removeCollect's completion then redraws the card, and the empty check
            // stops a click when there is nothing to remove.
            case R.id.rl_collection:
                if (mList.isEmpty()) {
                    break;
                }
                removeCollect(mList.get(0).getId());
                mList.remove(0);
                collect_module.setVisibility(View.GONE);
                break;
            // Saves the favorite's title under "searchResultTitle", then opens the map screen with
            // its id and its coordinates converted to strings.
            case R.id.showDetail:
                AppApplication.mAcache.put("searchResultTitle", mList.get(0).getTitle());
                Intent mapIntent = new Intent(HeaderSearchActivity.this, SearchMapActivity.class);
                Bundle mapBundle = new Bundle();
                mapBundle.putString("plugId", mList.get(0).getId());
                mapBundle.putString("plugLat", String.valueOf(mList.get(0).getLat()));
                mapBundle.putString("plugLng", String.valueOf(mList.get(0).getLng()));
                mapIntent.putExtras(mapBundle);
                startActivity(mapIntent);
                break;
            case R.id.more_collect_layout:
                startActivity(new Intent(this, CollectsActivity.class));
                break;
            case R.id.more_history_layout://更多
                startActivity(new Intent(this, AllHistoryActivity.class));
                break;
            // Closes the screen with no transition animation.
            case R.id.tv_left2:
                finish();
                this.overridePendingTransition(0,0);
                break;
            case R.id.tv_right1:
                String keyword = mEditQuery.getText().toString().trim();
                loadSearch(keyword);
                break;
            // Starts route calculation to the first favorite, passing its coordinates as the
            // doubles "endlnt" and "endlng".
            case R.id.rl_navigation:
                Intent mIntent = new Intent(this, SingleRouteCalculateActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putDouble("endlnt", mList.get(0).getLat());
                mbundle.putDouble("endlng", mList.get(0).getLng());
                mIntent.putExtras(mbundle);
                startActivity(mIntent);
                break;

        }
    }

    /**
     * A keyword that is empty after the callers' trim is ignored, so input made only of spaces
     * does nothing. Otherwise the keyword is appended to the end of the cached history, which
     * keeps that list oldest-first, and the results screen opens. This method does not change the
     * displayed list.
     */
    private void loadSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("keyword", keyword);
            intent.putExtras(mbundle);
            AppApplication.mAcache.put("keyworsearch", keyword);
            // Re-reading the cache before appending keeps entries stored since this screen loaded,
            // rather than overwriting them with the older copy in mKeyWordList.
            if (AppApplication.mAcache.getAsObject("historykeyword") != null) {
                mKeyWordList = (ArrayList<KeyWordAcache>) AppApplication.mAcache.getAsObject("historykeyword");
            } else {
                mKeyWordList = new ArrayList<KeyWordAcache>();
            }
            keyWordAcache.setKeyword(keyword);
            mKeyWordList.add(keyWordAcache);
            AppApplication.mAcache.put("historykeyword", mKeyWordList);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyWordHistoryChangeEvent keyWordHistoryChangeEvent) {
        // Only events whose isAdd is true are handled. The history is reloaded from the cache and
        // reversed to newest-first, and the "more" link is shown once there are two or more
        // entries.
        if (keyWordHistoryChangeEvent.getIsAdd()) {
            mReverseKeyWordList.clear();
            if (AppApplication.mAcache.getAsObject("historykeyword") != null) {
                mReverseKeyWordList = (ArrayList<KeyWordAcache>) AppApplication.mAcache.getAsObject("historykeyword");
                if (mReverseKeyWordList.size() < 2) {
                    mMoreHistory.setVisibility(View.GONE);
                } else {
                    mMoreHistory.setVisibility(View.VISIBLE);
                }
                Collections.reverse(mReverseKeyWordList);
                mAdapter.setNewData(mReverseKeyWordList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearKeyWordEvent clearKeyWordEvent) {
        // Handles three cases. A non-empty cached list is shown newest-first. An empty cached list
        // clears the rows and shows the empty view. A missing list does the same and also hides
        // the "more" link.
        if (clearKeyWordEvent.getIsClear()) {
            if (AppApplication.mAcache.getAsObject("historykeyword") != null) {
                ArrayList<KeyWordAcache> EventKeyWordList = (ArrayList<KeyWordAcache>) AppApplication.mAcache.getAsObject("historykeyword");
                if (EventKeyWordList.size() > 0) {
                    Collections.reverse(EventKeyWordList);
                    // the rows' clicks index the list shown
                    mReverseKeyWordList = EventKeyWordList;
                    mAdapter.setNewData(EventKeyWordList);
                    if (EventKeyWordList.size() >= 2) {
                        mMoreHistory.setVisibility(View.VISIBLE);
                    } else {
                        mMoreHistory.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            } else {
                mAdapter.setNewData(null);
                mMoreHistory.setVisibility(View.GONE);
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
