/*
 * Lists newly added charging points. The base list fragment drives loading: createRequest asks
 * FansApi for a page using lastCtime as a cursor, and the loaded NewPlug entries land in the
 * shared items list. onDataLoaded and onMoreDataLoaded then notify the adapter and move the cursor
 * to the last entry's ctime. Every resume and every pull-to-refresh resets the cursor to 0 and
 * reloads. A header strip shows the supported car brand logos, or an add-car prompt when the
 * current user's certified count is 0.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.api.FansApi;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.NewPlug;
import com.evteto.evclub.bean.Notice;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewAddedChargerPlugFragment extends BaseListFragment<NewPlug.Notices, NewPlug> implements LoadMoreHolder.LoadMoreListener {

    private DaoHelper daoHelper;
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    NewAddedChargerPlugAdapter adapter;
    @InjectView(R.id.car_logo_list)
    LinearLayout carLogoList;
    @InjectView(R.id.brand_layout)
    View brandLayout;
    @InjectView(R.id.null_datas_view)
    View nullDatasView;
    @InjectView(R.id.addCar)
    View addCar;

    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    /**
     * Cursor for the next request: the ctime of the last entry loaded, or 0 when starting over.
     * For example, after a page whose last entry has ctime 1500, the next request passes 1500.
     */
    long lastCtime = 0;

    /**
     * Keeps only the notices whose addon plug already exists in the local database, in their
     * original order; empty input gives an empty list. Needs daoHelper, which is set in onCreate.
     */
    private List<Notice> filterExistingPlugs(List<Notice> notices) {
        List<Notice> filteredNotices = new ArrayList<>();
        for (Notice notice : notices) {
            Plug plug = daoHelper.getDaoSession().getPlugDao().getPlugById(notice.getAddon().getPid());
            if (plug != null) {
                filteredNotices.add(notice);
            }
        }
        return filteredNotices;
    }

    /**
     * Both the empty-state button and the addCar view open AddCarFragment in add mode with request
     * code 13. onActivityResult only forwards to the base class; the reload after returning comes
     * from onResume.
     */
    @OnClick({R.id.add_car_null_datas, R.id.addCar})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.add_car_null_datas:
            case R.id.addCar:
                Bundle bundle = new Bundle();
                bundle.putInt("mode", AddCarFragment.MODE_ADD);
                Navigator.startForResult(this, AddCarFragment.class, bundle, 13);
                break;
            default:
                break;
        }
    }

    @Override
    protected ApiRequest createRequest(int offset, int pageSize) {
        // Both the base class's offset and lastCtime are sent with the request.
        return FansApi.getNewPlugs(offset, lastCtime, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "新增充电点";
    }

    @Override
    protected List<NewPlug> extractList(NewPlug.Notices notices) {
        return notices.getNotices();
    }

    /**
     * The first load can start in onCreate, before any view exists, so the adapter is notified
     * only while isActive. The cursor advances either way.
     */
    @Override
    protected void onDataLoaded(List<NewPlug> data) {
        super.onDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        if (data != null && data.size() > 0) {
            lastCtime = data.get(data.size() - 1).getCtime();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            // The header progress indicator and the swipe spinner both follow the loading flag.
            mRefreshLayout.setRefreshing(loading);
            // A refresh always reports state 0 to the adapter. A load-more reports the footerState
            // it was given.
            int state = isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((NewAddedChargerPlugAdapter) mList.getAdapter()).setLoadState(state);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<NewPlug> list) {
        super.onMoreDataLoaded(list);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            lastCtime = list.get(list.size() - 1).getCtime();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // The layout depends first on the user's certified count. With 0, the add-car prompt
        // replaces the brand strip. Otherwise the brand strip shows and the prompt is hidden, with
        // the same visibilities whether or not isEmpty is true. The empty_container view is hidden
        // and the list is shown in every case.
        if (App.getInstance().getCurrentUser().getCertifiedNum() == 0) {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            brandLayout.setVisibility(View.GONE);
            nullDatasView.setVisibility(View.VISIBLE);
        } else {
            if (isEmpty) {
                mNoMessageContent.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                brandLayout.setVisibility(View.VISIBLE);
                nullDatasView.setVisibility(View.GONE);
            } else {
                mNoMessageContent.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                brandLayout.setVisibility(View.VISIBLE);
                nullDatasView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MessageTypeHelper.clear(activity);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        mHeader.setTitle(getResources().getString(R.string.message_center_newcharger), null);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor is cleared first, so the refresh request starts from the beginning
                // instead of after the last loaded entry.
                lastCtime = 0;
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percent) {
                mHeader.setTriggerProgress(percent);
            }
        });
        // Inflates one logo view per supported brand into carLogoList, loading each image scaled
        // to fit and center-cropped. A null brand list adds none.
        List<CarBrand> brands = App.getInstance().getCurrentUser().getSupportCarList();
        if (brands != null) {
            for (CarBrand brand : brands) {
                ImageView brandLogo = (ImageView) getLayoutInflater(null).inflate(R.layout.brand_image_news_plug, carLogoList, false);
                carLogoList.addView(brandLogo);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(brand.getLogo())).fit().centerCrop().noFade().into(brandLogo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // daoHelper must be set before loadData, because the first load starts here, ahead of
        // onCreateView.
        daoHelper = DaoHelper.Instance(activity);
        loadData(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.charger_plug_refresh_list, container, false);
        ButterKnife.inject(this, rootView);


        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter is given the base class's items list, so it shows the same list the load
        // callbacks fill before calling notifyDataSetChanged.
        adapter = new NewAddedChargerPlugAdapter(activity, requestTag, items, this);
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // After reset, every bound view field is null, and the adapter reference is dropped with
        // it.
        super.onDestroyView();
        ButterKnife.reset(this);
        adapter = null;
    }

    @Override
    public void onResume() {
        // Every return to the fragment, including coming back from AddCarFragment, resets the
        // cursor and reloads from the start.
        super.onResume();
        lastCtime = 0;
        loadData(LoadType.Refresh);
    }
}
