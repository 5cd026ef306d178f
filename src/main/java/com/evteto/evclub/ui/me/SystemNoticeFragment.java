/*
 * Loads system notices through FansApi as one unpaged list and shows them with SystemNoticeAdapter
 * inside a SwipeRefreshLayout. When the list is empty, it shows an empty container instead. The
 * base list fragment runs the request from createRequest and extracts the list with extractList.
 * It then calls onDataLoaded, onMoreDataLoaded and onLoadStateChanged, which refresh the adapter,
 * header progress and footer state only while the view is active. Notice rows call handleAction,
 * which fetches a shared or collected station behind a loading dialog and then opens its detail
 * screen through Navigator.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.evteto.evclub.api.FansApi;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Notice;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.bean.StationInfoLocal;
import com.evteto.evclub.bean.StationInfoShare;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.evteto.evclub.ui.fragment.PlugShareSecondFragment;
import com.evteto.evclub.ui.service.PlugCollectionSecondFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 介绍：系统通知
 */
public class SystemNoticeFragment extends BaseListFragment<Notice.Notices, Notice> implements LoadMoreHolder.LoadMoreListener {
	@InjectView(R.id.list)
	RecyclerView mList;
	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.empty_container)
	View mNoMessageContent;

	/**
	 * Built in onCreateView over the base class's items list and set to null in onDestroyView.
	 */
	SystemNoticeAdapter adapter;

	@Override
	protected ApiRequest createRequest(int page, int pageSize) {
		return FansApi.getNotices(page, pageSize, this);
	}

	@Override
	protected String getTitle() {
		return "系统通知";
	}

	@Override
	protected List<Notice> extractList(Notice.Notices data) {
		return data.getNotices();
	}

	@Override
	protected void onDataLoaded(List<Notice> data) {
		super.onDataLoaded(data);
		// The first load starts in onCreate, before any view exists, so these callbacks touch
		// views only while isActive holds.
		if (isActive()) {
			mList.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void onLoadStateChanged(boolean loading, int loadState) {
		super.onLoadStateChanged(loading, loadState);
		if (isActive()) {
			if (loading) {
				mHeader.showProgress();
			} else {
				mHeader.hideProgress();
			}
			mRefreshLayout.setRefreshing(loading);
			// During a refresh the footer is set to STATE_NO_MORE, whatever state the base
			// reported.
			loadState = isRefresh ? LoadMoreHolder.STATE_NO_MORE : loadState;
			((SystemNoticeAdapter) mList.getAdapter()).setLoadState(loadState);
		}
	}

	@Override
	protected void onMoreDataLoaded(List<Notice> data) {
		super.onMoreDataLoaded(data);
		if (isActive()) {
			mList.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void showEmptyState(boolean isEmpty) {
		if (isActive()) {
			// An empty result hides the whole refresh layout, list included, and shows the empty
			// container in its place.
			if (isEmpty) {
				mRefreshLayout.setVisibility(View.GONE);
				mNoMessageContent.setVisibility(View.VISIBLE);
			} else {
				mNoMessageContent.setVisibility(View.GONE);
				mRefreshLayout.setVisibility(View.VISIBLE);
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

		mHeader.setTitle(getResources().getString(R.string.message_center_notification), null);

		// A pull only clears the spinner; no load is started from here.
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onPull(float progress) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData(BaseListFragment2.LoadType.New);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is assigned and injected before the base onCreateView runs, and the adapter
		// wraps the base's items list, so notifyDataSetChanged shows what the base loaded.
		rootView = inflater.inflate(R.layout.system_notice_refresh_list, container, false);
		ButterKnife.inject(this, rootView);
		mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		mList.setOnScrollListener(new ListScrollListener());
		adapter = new SystemNoticeAdapter(activity, this, items, this);
		mList.setAdapter(adapter);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// ButterKnife.reset sets the three injected view fields to null through the fragment's
		// ViewInjector.
		ButterKnife.reset(this);
		adapter = null;
	}

	/**
	 * Called from notice rows. Action 0 loads a shared station by share id and plug id, action 1 a
	 * collected station by its collection id.
	 */
	public void handleAction(String shareId, String id, int action) {
		// Any other action value does nothing.
		if (action == 0) {
			loadShareStation(shareId, id);
		} else if (action == 1) {
			loadLocalStation(shareId, id);
		}
	}

	private void loadShareStation(final String shareId, String plugId) {
		// The dialog is dismissed first on both the error path and the response path.
		final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
		dialog.show();
		ApiRequest request = PlugApi.getStationShareInfo(shareId, plugId, new ApiRequest.ResponseListener<StationInfoShare.Data>() {
			@Override
			public void onError(VolleyError error) {
				dialog.dismiss();
				Toast.makeText(SystemNoticeFragment.this.activity, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Response<StationInfoShare.Data> response) {
				dialog.dismiss();
				if (response.result.isSuccess()) {
					StationInfoShare stationInfo = response.result.getData();
					openShareDetail(shareId, stationInfo);
				} else {
					// A failed result shows its message unless isExpire is true, in which case
					// nothing is shown here.
					if (!response.result.isExpire())
						Toast.makeText(SystemNoticeFragment.this.activity, response.result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Tagged with the fragment's requestTag and queued on the shared RequestManager instance.
		request.setTag(requestTag);
		RequestManager.getInstance().add(request);
	}

	private void loadLocalStation(final String collectionId, String plugId) {
		final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
		dialog.show();
		ApiRequest request = PlugApi.getStationInfo(collectionId, plugId, new ApiRequest.ResponseListener<StationInfo.Data>() {
			@Override
			public void onError(VolleyError error) {
				dialog.dismiss();
				// Network errors here use ToastUtils.showError, while the share path shows
				// network_error_tips with a plain Toast.
				ToastUtils.showError(SystemNoticeFragment.this.activity);
			}

			@Override
			public void onResponse(Response<StationInfo.Data> response) {
				dialog.dismiss();
				if (response.result.isSuccess()) {
					// The collected station arrives as StationInfo and is converted by
					// covertToLocal before the detail screen opens.
					StationInfoLocal stationInfo = response.result.getData().covertToLocal();
					openCollectionDetail(collectionId, stationInfo);
				} else {
					if (!response.result.isExpire())
						ToastUtils.show(SystemNoticeFragment.this.activity, response.result.getMessage());
				}
			}
		});
		request.setTag(requestTag);
		RequestManager.getInstance().add(request);
	}

	private void openShareDetail(String shareId, StationInfoShare stationInfoShare) {
		Bundle bundle = new Bundle();
		// The property type list is cast to Serializable for the bundle; a list that is not
		// serializable throws ClassCastException here.
		bundle.putSerializable("property_types", (Serializable) App.getInstance().getPropertyTypes());
		bundle.putString("id", shareId);
		bundle.putSerializable("station_info", stationInfoShare);
		// Both detail screens get the keys property_types, id, station_info and from, with from
		// set to from_me.
		bundle.putString("from", "from_me");

		Navigator.start(activity, PlugShareSecondFragment.class, bundle);
	}

	private void openCollectionDetail(String collectionId, StationInfoLocal stationInfoLocal) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("property_types", (Serializable) App.getInstance().getPropertyTypes());
		bundle.putString("id", collectionId);
		bundle.putSerializable("station_info", stationInfoLocal);
		bundle.putString("from", "from_me");
		// Only the collection screen gets isReadCache, set to false.
		bundle.putBoolean("isReadCache", false);

		Navigator.start(activity, PlugCollectionSecondFragment.class, bundle);
	}
}
