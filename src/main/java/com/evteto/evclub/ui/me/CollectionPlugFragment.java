/*
 * Shows the user's charging-point submissions and offers a static entry, show, that opens one
 * station. onCreate registers on the event bus and starts the first load. onCreateView injects the
 * views and attaches a CollectionPlugAdapter over the base class's items list. Every request is
 * built from lastCreatedAt, and each load callback refreshes the adapter and moves that cursor to
 * the last received item. A swipe refresh and a posted CollectionPlugFragment event both zero the
 * cursor before reloading. show fetches station info behind a loading dialog and routes by the
 * returned status.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.bean.StationInfoLocal;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.PlugCollectionActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.evteto.evclub.ui.service.PlugCollectionSecondFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the user's charging-point submissions with pull-to-refresh. Paging is keyed by the
 * created_at of the last loaded item together with pageSize.
 */
public class CollectionPlugFragment extends BaseListFragment<CollectAndShareData.List, CollectAndShareData> implements LoadMoreHolder.LoadMoreListener {

  @InjectView(R.id.list)
  RecyclerView mList;
  @InjectView(R.id.refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  @InjectView(R.id.empty_container)
  View mNoMessageContent;
  @InjectView(R.id.collection_plug)
  View collectionPlug;
  /**
   * Request cursor shared by every load. It is set to 0 before each refresh; otherwise it holds
   * the created_at of the last item received.
   */
  private long lastCreatedAt;

  public static void show(Activity context, final String stationId) {
    loadStation(context, stationId);
  }

  /**
   * The loading dialog is dismissed on both error and response before anything else runs. On an
   * unsuccessful result, the server message is toasted only when the result is not marked expired.
   */
  private static void loadStation(final Activity activity, final String stationId) {
    final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
    dialog.show();
    ApiRequest request = PlugApi.getStationInfo(stationId, null, new ApiRequest.ResponseListener<StationInfo.Data>() {
      @Override
      public void onError(VolleyError error) {
        dialog.dismiss();
        ToastUtils.showError(activity);
      }

      @Override
      public void onResponse(Response<StationInfo.Data> response) {
        dialog.dismiss();
        if (response.result.isSuccess()) {
          // The converted local info supplies both the status used for routing and the payload
          // passed to the next screen.
          StationInfoLocal stationInfo = response.result.getData().covertToLocal();
          openStation(activity, stationId, stationInfo.getStatus(), stationInfo);
        } else {
          if (!response.result.isExpire()) {
            ToastUtils.show(activity, response.result.getMessage());
          }
        }
      }
    });
    RequestManager.getInstance().add(request);
  }

  /**
   * Status 800 opens the map with a new Plug that carries only the station's plug id. Any other
   * status opens PlugCollectionSecondFragment with the property types, station info, a "from_me"
   * origin and cache reading off. The id is added only when it is non-null.
   */
  private static void openStation(Activity context, String stationId, int status, StationInfoLocal stationInfo) {
    Bundle bundle = new Bundle();
    if (status == 800) {
      Plug noticePlug = new Plug();
      noticePlug.setId(stationInfo.getPlugId());
      bundle.putSerializable("notice_plug", noticePlug);
      Navigator.start(context, PlugMapFragment.class, bundle);
    } else {
      bundle.putSerializable("property_types", (Serializable) App.getInstance().getPropertyTypes());
      if (stationId != null) {
        bundle.putString("id", stationId);
      }
      bundle.putSerializable("station_info", stationInfo);
      bundle.putString("from", "from_me");
      bundle.putBoolean("isReadCache", false);
      Navigator.start(context, PlugCollectionSecondFragment.class, bundle);
    }
  }

  /**
   * page is not used. The position in the list comes only from lastCreatedAt, so the cursor must
   * be reset before a reload from the top. This fragment is passed as the callback argument.
   */
  @Override
  protected ApiRequest createRequest(int page, int pageSize) {
    return PlugApi.getCollectedPlugs(lastCreatedAt, pageSize, this);
  }

  @Override
  protected String getTitle() {
    return "充电点采集";
  }

  @Override
  protected List<CollectAndShareData> extractList(CollectAndShareData.List list) {
    return list.getList();
  }

  /**
   * The adapter is notified only while isActive() is true, but the cursor advances either way.
   * Null or empty results leave the cursor unchanged. For example, items with created_at 300, 200
   * and 150 set it to 150.
   */
  @Override
  protected void onDataLoaded(List<CollectAndShareData> result) {
    super.onDataLoaded(result);
    if (isActive()) {
      mList.getAdapter().notifyDataSetChanged();
    }
    if (result != null && result.size() > 0)
      lastCreatedAt = result.get(result.size() - 1).getCreated_at();
  }

  /**
   * Mirrors the load state onto the header progress, the refresh spinner and the adapter's footer.
   * While isRefresh is set, the footer gets STATE_NO_MORE instead of the footerState passed in.
   */
  @Override
  protected void onLoadStateChanged(boolean loading, int footerState) {
    super.onLoadStateChanged(loading, footerState);
    if (isActive()) {
      if (loading) {
        mHeader.showProgress();
      } else {
        mHeader.hideProgress();
      }
      mRefreshLayout.setRefreshing(loading);

      ((CollectionPlugAdapter) mList.getAdapter()).setLoadState(isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState);
    }
  }

  /**
   * Same notify-then-advance steps as onDataLoaded, applied to appended pages, so the next request
   * continues after the last appended item.
   */
  @Override
  protected void onMoreDataLoaded(List<CollectAndShareData> result) {
    super.onMoreDataLoaded(result);
    if (isActive()) {
      mList.getAdapter().notifyDataSetChanged();
    }
    if (result != null && result.size() > 0)
      lastCreatedAt = result.get(result.size() - 1).getCreated_at();
  }

  @Override
  protected boolean isPagingEnabled() {
    return false;
  }

  /**
   * Exactly one of the refresh list and the empty container is visible after each call.
   */
  @Override
  public void showEmptyState(boolean isEmpty) {
    if (isEmpty) {
      mRefreshLayout.setVisibility(View.GONE);
      mNoMessageContent.setVisibility(View.VISIBLE);
    } else {
      mNoMessageContent.setVisibility(View.GONE);
      mRefreshLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs after onCreateView, so mRefreshLayout and mHeader are available. The header root is
   * hidden, but pull progress is still fed to it.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mHeader.getmRoot().setVisibility(View.GONE);
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Zeroing the cursor first makes the reload start over instead of continuing after the
        // last loaded item.
        lastCreatedAt = 0;
        loadData(LoadType.Refresh);
      }

      @Override
      public void onPull(float triggerProgress) {
        mHeader.setTriggerProgress(triggerProgress);
      }
    });
  }

  /**
   * Paired with the unregister in onDestroy. The first load is requested here, before onCreateView
   * has created mList.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    loadData(LoadType.New);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.refresh_list_collection_plug, container, false);
    ButterKnife.inject(this, rootView);
    mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    mList.setOnScrollListener(new ListScrollListener());
    // The adapter shares the items list with the base class, so the load callbacks only need
    // notifyDataSetChanged.
    mList.setAdapter(new CollectionPlugAdapter(activity, items, this));
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * ButterKnife.reset runs after super.onDestroyView, so the base class still sees the views while
   * it tears down.
   */
  @Override
  public void onDestroyView() {
    MessageTypeHelper.clear(activity);
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  /**
   * Handles CollectionPlugFragment events posted on the default bus. It first removes any sticky
   * copy of the event so it is not delivered again, then reloads from the top.
   */
  public void onEvent(CollectionPlugFragment event) {
    EventBus.getDefault().removeStickyEvent(CollectionPlugFragment.class);
    lastCreatedAt = 0;
    loadData(LoadType.Refresh);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Opens PlugCollectionActivity with the same "from_me" origin used when opening a station.
    collectionPlug.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, PlugCollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "from_me");
        intent.putExtras(bundle);
        Navigator.start(activity, intent);
      }
    });
  }
}
