/*
 * Lets the user search device manufacturers and return the chosen one to the calling activity. The
 * search button reads the query and calls searchFactories, which shows a loading dialog and sends
 * a PlugApi request. Its callback switches between the empty layout and the list, and replaces the
 * factories list the adapter reads. Tapping a row sets RESULT_OK with the factory under
 * "device_factory" and finishes the activity. The add-new-device button opens
 * AddDevicePageFragment with request code 11, and onActivityResult forwards that page's factory
 * with DIRECT_ADD_DEVICE set to true.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.recycler.RecyclerItemClickListener;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PlugCollectFactorySearchFragment extends BaseFragment{

	/**
	 * Passed to the adapter constructor; both helpers below change this same instance in place
	 * instead of reassigning it, then notify the adapter.
	 */
	private List<DeviceFactory> factories=new ArrayList<DeviceFactory>();

	private PlugCollectFactorySearchAdapter adapter;
	@InjectView(R.id.list)
	RecyclerView mListView;
	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.empty_layout)
	View mEmptyLayout;
	@InjectView(R.id.add_new_device)
	TextView mAddNewDevice;
	@InjectView(R.id.search_header)
	View mHeaderView;

	/**
	 * Adds to the end of the list. A null list leaves the data unchanged, but the adapter is still
	 * notified when it exists.
	 */
	private void appendFactories(
			List<DeviceFactory> list) {
		if (list != null) {
			factories.addAll(list);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears first, so a null list leaves the screen with no rows.
	 */
	private void replaceFactories(
			List<DeviceFactory> list) {
		factories.clear();
		if (list != null) {
			factories.addAll(list);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected String getTitle() {
		return "搜索设备厂商";
	}

	/**
	 * Result extra key; it is set to true only when the factory comes back from the add-new-device
	 * page.
	 */
	public static final String DIRECT_ADD_DEVICE = "direct_add_device";

	/**
	 * Last submitted search text; it stays null until the search button is first pressed, and the
	 * add-new-device button passes it on as "factory".
	 */
	private String queryText;

	public void searchFactories(final String query) {
		final LoadingDialog loadingDialog = LoadingDialog.create(activity)
				.setMessage(R.string.loading_wait);
		loadingDialog.show();

		// The user's query is sent as the second argument. The request gets the fragment's
		// requestTag before it is queued.
		ApiRequest request = PlugApi.searchDeviceFactories("", query, "",
				new ApiRequest.ResponseListener<DeviceFactory.DeviceFactoryList>() {

					@Override
					public void onError(VolleyError error) {
						ToastUtils.showError(activity);
						loadingDialog.dismiss();
						mEmptyLayout.setVisibility(View.VISIBLE);
						mRefreshLayout.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(
							Response<DeviceFactory.DeviceFactoryList> response) {
						// For a failed result that is not expired, the dialog shows the server
						// message and the empty layout replaces the list.
						if (!response.result.isSuccess()) {
							if (!response.result.isExpire()) {
								loadingDialog.showError(response.result.getMessage());
								mEmptyLayout.setVisibility(View.VISIBLE);
								mRefreshLayout.setVisibility(View.GONE);
							}
						} else {
							loadingDialog.dismiss();
							// With no results, only the visibility changes. Rows from an earlier
							// search stay in factories, because replaceFactories is not called.
							if (response.result.getData() == null
									|| response.result.getData().size() == 0) {
								mEmptyLayout.setVisibility(View.VISIBLE);
								mRefreshLayout.setVisibility(View.GONE);
							} else {
								// With results, the empty layout stays visible beside the list
								// when the query is non-empty. For example, query "abc" with three
								// hits shows both views.
								if(TextUtils.isEmpty(query)){
									mEmptyLayout.setVisibility(View.GONE);
								}else {
									mEmptyLayout.setVisibility(View.VISIBLE);
								}
								mRefreshLayout.setVisibility(View.VISIBLE);
								replaceFactories(response.result.getData());
							}

							if (adapter != null) {
								// Set after every successful search. loadMore always returns false,
								// so no further pages are requested.
								adapter.setLoadState(LoadMoreHolder.STATE_MORE);
							}
						}
					}
				});

		request.setTag(requestTag);
		RequestManager.getInstance().add(request);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHeader.setTitle("选择生产厂商", null);
		mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		// Hides the keyboard on any touch of the list. Returning false lets scrolling and item
		// clicks go on normally.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideKeyboard(activity, v);
				return false;
			}
		});
		mListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		adapter = new PlugCollectFactorySearchAdapter(activity, factories, new LoadMoreHolder.LoadMoreListener() {
			@Override
			public boolean loadMore() {
				return false;
			}
		});
		if (adapter != null) {
			adapter.setLoadState(LoadMoreHolder.STATE_MORE);
		}
		mListView.setAdapter(adapter);
		mListView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Rows for which getFactory returns null are ignored, and the screen stays
						// open.
						DeviceFactory factory=adapter.getFactory(position);
						if (factory != null) {
							Intent result = new Intent();
							Bundle bundle=new Bundle();
							bundle.putSerializable("device_factory", factory);
							result.putExtras(bundle);
							// This result has no DIRECT_ADD_DEVICE entry, which sets it apart from
							// the add-new-device path.
							activity.setResult(Activity.RESULT_OK,result);
							activity.finish();
						}
					}
				}));

		final EditText queryEdit = (EditText) mHeaderView.findViewById(R.id.edit_query);
		queryEdit.setHint("搜索设备厂商");
		bindClearButton(queryEdit, mHeaderView.findViewById(R.id.delete));

		TextView search = (TextView) mHeaderView.findViewById(R.id.search);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored before searching so the add-new-device button can hand the same text to
				// the next page.
				queryText=queryEdit.getText().toString();
				searchFactories(queryText);
			}
		});

		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only stops the spinner; it does not reload anything.
				mRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onPull(float progress) {
			}
		});

		mAddNewDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("factory", queryText);
				// Request code 11 is the one matched in onActivityResult.
				Navigator.startForResult(PlugCollectFactorySearchFragment.this, AddDevicePageFragment.class, bundle, 11);
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result code leaves this screen open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 11:
					if (data != null) {
						DeviceFactory factory = (DeviceFactory) data.getExtras().getSerializable("device_factory");
						Intent result = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("device_factory", factory);
						bundle.putBoolean(DIRECT_ADD_DEVICE,true);
						result.putExtras(bundle);
						activity.setResult(Activity.RESULT_OK, result);
						activity.finish();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Its own layout: the model search's (search_factory_refresh_list) holds an expandable list under R.id.list.
		rootView = inflater.inflate(R.layout.search_maker_refresh_list, null);
		// Binding here makes the injected views non-null by onActivityCreated.
		ButterKnife.inject(this, rootView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Clears the bound view fields before the view is torn down.
		ButterKnife.reset(this);
		super.onDestroyView();
	}

}
