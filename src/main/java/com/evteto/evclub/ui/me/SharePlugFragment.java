/*
 * Shows shared charging points as a paged, pull-to-refresh list and lets the user start a new
 * share. onCreate registers for sticky events and starts the first load, and createRequest builds
 * each page request. onDataLoaded and onMoreDataLoaded refresh the adapter and move lastCreatedAt
 * to the last item's created_at, which the next request sends as its cursor. A swipe refresh or a
 * sticky SharePlugFragment event zeroes that cursor before reloading. Tapping a row calls
 * openSharePlug, which fetches the station's share info behind a loading dialog, then opens
 * PlugShareSecondFragment with it.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.bean.StationInfoShare;
import com.evteto.evclub.ui.activity.PlugShareActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.fragment.PlugShareSecondFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 分享充电点
 */

public class SharePlugFragment extends BaseListFragment<CollectAndShareData.List, CollectAndShareData> implements
        LoadMoreHolder.LoadMoreListener {
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.empty_container)
    View mNoMessageContent;

    @InjectView(R.id.share_plug)
    View sharePlug;


    /**
     * Entry point for SharePlugAdapter rows; it only delegates to fetchStationInfo.
     */
    public static void openSharePlug(Activity activity,String id){
        fetchStationInfo(activity,id);
    }

    /**
     * The dialog is dismissed first in both callbacks. On success the second page opens. A failed
     * result shows the server message unless isExpire is true, and a network error shows a generic
     * tip.
     */
    private static void fetchStationInfo(final Activity activity, final String id) {

        final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
        dialog.show();

        ApiRequest request = PlugApi.getStationShareInfo(id, null, new ApiRequest.ResponseListener<StationInfoShare.Data>() {
            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(activity, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Response<StationInfoShare.Data> response) {
                dialog.dismiss();

                if (response.result.isSuccess()) {
                    StationInfoShare data = response.result.getData();
                    openShareSecondPage(activity,id, data);
                } else {
                    if (!response.result.isExpire()) {
                        Toast.makeText(activity, response.result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Nothing is sent until the request is queued here; both callbacks run later, after this
        // method has returned.
        RequestManager.getInstance().add(request);
    }

    /**
     * The "id" key is omitted when id is null. The "from" value matches the one the share button
     * sends in onViewCreated.
     */
    private static void openShareSecondPage(Activity activity,String id, StationInfoShare data) {
        Bundle bundle = new Bundle();
        // The cast requires getPropertyTypes to return a Serializable object, or a
        // ClassCastException is thrown.
        bundle.putSerializable("property_types", (Serializable) App.getInstance().getPropertyTypes());
        if (id != null) {
            bundle.putString("id", id);
        }
        bundle.putSerializable("station_info", data);
        bundle.putString("from", "from_me");
        Navigator.start(activity, PlugShareSecondFragment.class, bundle);
    }


    // created_at of the last loaded item, used as the paging cursor
    private long lastCreatedAt;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // lastCreatedAt is sent with pageSize. It is reset to 0 before every refresh, so a
        // refresh asks for the newest items again.
        return PlugApi.getSharePlugs(lastCreatedAt, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "充电点分享";
    }

    @Override
    protected List<CollectAndShareData> extractList(CollectAndShareData.List data) {
        return data.getList();
    }


    @Override
    protected void onDataLoaded(List<CollectAndShareData> list) {
        super.onDataLoaded(list);
        // The adapter is notified only while isActive() is true, but lastCreatedAt is updated
        // either way, so the cursor keeps moving even with no view.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // A null or empty page leaves the cursor where it was.
        if (list != null && list.size() > 0)
            lastCreatedAt = list.get(list.size() - 1).getCreated_at();

    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            // The header progress and the swipe spinner both follow the loading flag.
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(loading);
            // Once noMore is set, the footer always gets state 0, whatever footerState was.
            if (mNoMoreData) {
                footerState = LoadMoreHolder.STATE_NO_MORE;
            }
            ((SharePlugAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<CollectAndShareData> data) {
        super.onMoreDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        if (data != null && data.size() > 0)
            lastCreatedAt = data.get(data.size() - 1).getCreated_at();
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean emptyState) {
        // The empty state swaps out the whole refresh layout, so the list and its pull gesture are
        // hidden together.
        if (emptyState) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is hidden, yet its progress and pull trigger still receive updates from
        // onLoadStateChanged and onPull.
        mHeader.getmRoot().setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastCreatedAt = 0;
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                // Pull progress is forwarded so the header can show how close the pull is to
                // triggering.
                mHeader.setTriggerProgress(progress);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerSticky delivers any pending sticky SharePlugFragment event at once, through
        // onEvent.
        EventBus.getDefault().registerSticky(this);
        // The first load starts before the view exists. The load callbacks check isActive() before
        // touching views.
        loadData(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list_share_plug, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter is given the base class's items list, with this fragment as the load-more
        // listener.
        mList.setAdapter(new SharePlugAdapter(activity, items, this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pairs with the sticky registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        // Unbind the views for the fragment
        ButterKnife.reset(this);
    }

    /**
     * The event's payload is ignored. Removing the sticky copy first keeps it from being delivered
     * again on a later registerSticky. The cursor is then reset and the list reloaded from the
     * newest items.
     */
    public void onEvent(SharePlugFragment event) {
        EventBus.getDefault().removeStickyEvent(SharePlugFragment.class);
        lastCreatedAt = 0;
        loadData(LoadType.Refresh);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharePlug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button opens PlugShareActivity with the same "from_me" marker that
                // openShareSecondPage sends.
                Intent intent = new Intent(activity, PlugShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "from_me");
                intent.putExtras(bundle);
                Navigator.start(activity, intent);
            }
        });
    }
}
