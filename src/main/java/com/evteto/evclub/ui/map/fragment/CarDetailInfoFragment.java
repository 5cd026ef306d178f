/*
 * Shows a plug's parks as a horizontal cover flow and lists the chargers of the selected park,
 * with a search box that matches charger park numbers across every park. onCreate reads the Plug
 * from the arguments, onCreateView binds the views and registers on the EventBus, onViewCreated
 * wires search, the scan button and a keyboard-detecting layout listener and starts a six-second
 * refresh loop, and onActivityCreated runs setupParkViews, which sends one request per park.
 * Initial responses fill parksByIndex and the chargerKeys/chargerByKey search index. Once every
 * park has answered, allParksLoaded lets the loop re-request each park and merge the results into
 * the cached chargers. onDestroyView stops the loop and resets the flags so the next view starts
 * over.
 */
package com.evteto.evclub.ui.map.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.Parks;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.adapter.ChargerAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.scanner.CaptureActivity;
import com.obvezo.utils.Logger;
import com.obvezo.view.autotags.CoverFlowAdapter;
import com.obvezo.view.autotags.FancyCoverFlow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarDetailInfoFragment extends BaseFragment {
	public static final String ARG_PLUG = "plug";
	public static final String ARG_POSITION = "position";
	/**
	 * Only used as PAGE_SIZE / 3, which is 3 in integer division: the go-top button shows when
	 * more than 3 chargers are listed.
	 */
	public static final int PAGE_SIZE = 10;
	@InjectView(R.id.fancyCoverFlow)
	FancyCoverFlow fancyCoverFlow;
	@InjectView(R.id.list)
	RecyclerView list;
	@InjectView(R.id.iv_go_top)
	ImageView iv_go_top;
	@InjectView(R.id.et_search)
	EditText et_search;
	@InjectView(R.id.iv_clear)
	ImageView iv_clear;
	@InjectView(R.id.rl_no_result)
	View rl_no_result;
	@InjectView(R.id.tv_scan)
	TextView tvScan;
	@InjectView(R.id.tv_scan2)
	View tv_scan2;
	private ChargerAdapter chargerAdapter;
	private List<Charger> chargers;
	private Plug plug;
	/**
	 * Cover flow position of the park whose chargers are shown, and also its key in parksByIndex.
	 */
	private int selectedPark = 0;
	/**
	 * Counts successful responses; the initial load compares it with the plug's park count to
	 * detect that all parks have arrived.
	 */
	private int loadedParkCount = 0;
	/**
	 * Maps a park's 0-based position in plug.getParks() to its Parks; seeded from the plug and
	 * replaced by each initial response.
	 */
	private HashMap<Integer, Parks> parksByIndex = new HashMap<Integer, Parks>();
	private Handler handler = new Handler();
	/**
	 * Each run re-requests every park in refresh mode only while allParksLoaded is true, then
	 * schedules itself again, so the loop lasts until onDestroyView removes it.
	 */
	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			if (allParksLoaded) {
				CarDetailInfoFragment.this.loadedParkCount = 0;
				int i = 0;
				for (Parks parks : plug.getParks()) {
					loadParkChargers(plug.getId(), String
							.valueOf(i), true);
					i++;

				}
			}
			scheduleRefresh();
		}
	};

	/**
	 * Root height from the first layout that had a nonzero height; it is never updated afterwards,
	 * so later heights are always compared with it.
	 */
	private int lastLayoutHeight = 0;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	public float density;

	/**
	 * Makes the request and adapter setup in setupParkViews run once per view. Later calls, such as from
	 * PlugUpdateEvent, only update visibility.
	 */
	boolean initialized;

	private boolean allParksLoaded = false;

	/** 充电桩的查询缓存，键类似  parkIndex==parkNo **/
	private List<String> chargerKeys = new ArrayList<String>();
	/**
	 * Same keys as chargerKeys; a key added twice appears twice in the list but maps to the last
	 * charger stored.
	 */
	private HashMap<String, Charger> chargerByKey = new HashMap<String, Charger>();

	private ParkCoverAdapter coverFlowAdapter;
	/**
	 * Only the go-top id is handled; the injector calls this through a debouncing listener.
	 */
	@OnClick(R.id.iv_go_top)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_go_top:
				list.scrollToPosition(0);
				break;
		}
	}

	/**
	 * Returns a new instance of this fragment for the given plug.
	 */
	public static CarDetailInfoFragment newInstance(Plug plug) {
		// The plug travels as a Serializable under ARG_PLUG and is read back in onCreate, so
		// instances must come from this factory.
		CarDetailInfoFragment carDetailInfoFragment = new CarDetailInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PLUG, plug);
		carDetailInfoFragment.setArguments(args);
		return carDetailInfoFragment;
	}

	/**
	 * Substring match against the part after "==" of each key, across all parks regardless of the
	 * selection. Example: "12" matches "0==A12" and "3==B120"; a key without exactly one non-empty
	 * part after "==" is skipped.
	 */
	private List<Charger> filterChargers(String name) {
		List<Charger> cs = new ArrayList<>();
		for (String key : chargerKeys) {
			if (key.split("==").length == 2 && key.split("==")[1].contains(name)) {
				cs.add(chargerByKey.get(key));
			}
		}
		return cs;
	}

	/**
	 * index is the park position as a string. refresh false is the initial load, which fills the
	 * caches, shows toasts and hides loading; refresh true is the periodic update, which only
	 * merges and never touches loading or toasts.
	 */
	private void loadParkChargers(String plugId, final String index, final boolean refresh) {
		ApiRequest loadChargersRequest = PlugApi.getChargersByParkIndex(plugId, index, new
				ApiRequest.ResponseListener<Parks.ParkList>() {
					@Override
					public void onError(VolleyError error) {
						// In refresh mode errors are only logged, keeping the periodic poll
						// silent.
						if (!refresh) {
							hideLoading();
						}
						Logger.error(error);
					}

					@Override
					public void onResponse(Response<Parks.ParkList> response) {
						if (response.result.isSuccess()) {
							// Incremented for every successful response, even one that holds no
							// single park.
							CarDetailInfoFragment.this.loadedParkCount++;
							if (refresh) {
								// Only a response holding exactly one park is merged.
								if (response.result.getParks() != null && response.result.getParks().size() == 1) {
									Parks loadedPark = response.result.getParks().get(0);
									Parks cachedPark = parksByIndex.get(Integer.parseInt
											(index));
									// 更新数据
									if (loadedPark != null && loadedPark
											.getEquipments() != null && loadedPark
											.getEquipments().size() > 0 && cachedPark != null && cachedPark.getEquipments() != null) {
										// Each cached charger with a matching id is updated in
										// place, so lists taken from parksByIndex keep the new
										// values; loaded chargers without a cached match are not
										// added.
										for (Charger loadedCharger : loadedPark.getEquipments()) {
											for (Charger cachedCharger : cachedPark
													.getEquipments()) {
												if (loadedCharger.getChargerId() != null && loadedCharger
														.getChargerId().equals
														(cachedCharger.getChargerId())) {
													cachedCharger.update(loadedCharger);
												}
											}
										}
									}
									chargerAdapter.refresh();
								}
							} else {
								if (response.result.getParks() != null && response.result.getParks()
										.size() == 1) {
									Parks parks = response.result.getParks().get(0);
									Logger.debug("parks index:" + parks.getParkIdx());
									// 在这里在map做个检索用
									parksByIndex.put(Integer.parseInt(index), parks);
									// Search keys use the parkIdx returned by the server, not the
									// request index.
									indexChargers(parks.getEquipments(), parks.getParkIdx());
								}
								// Example with 3 parks: the third successful response sets
								// allParksLoaded and shows the selected park. If any request
								// fails, the count never reaches 3, so allParksLoaded stays false
								// and the refresh loop does nothing.
								if (loadedParkCount == plug.getParks().size()) {
									Logger.debug("getChargersByParkIndex onResponse 加载完成");
									allParksLoaded = true;
									// Loading is hidden here only when this last response carried
									// a park list.
									if (response.result.getParks() != null) {
										Parks parks = parksByIndex.get(selectedPark);
										if (parks != null) {
											chargers = parks.getEquipments();
											showChargers();
										}
										hideLoading();
									}
								}
							}
						} else if (response.result.isExpire()) {
							if (!refresh) {
								hideLoading();
							}
						} else {
							if (!refresh) {
								// Any other failure on the initial load shows the server's
								// message.
								ToastUtils.show(activity, response.result.getMessage());
								hideLoading();
							}
						}
					}
				});
		loadChargersRequest.setTag(requestTag);
		RequestManager.getInstance().add(loadChargersRequest);
	}

	private void indexChargers(List<Charger> chargers, String parkIdx) {
		if (chargers != null) {
			for (Charger charger : chargers) {
				// Example: parkIdx "2" and parkNo "A05" give the key "2==A05".
				String k = parkIdx + "==" + charger.getParkNo();
				chargerKeys.add(k);
				chargerByKey.put(k, charger);
			}
		}
	}

	private void scheduleRefresh() {
		// Runs refreshRunnable once after 6000 ms; the runnable reschedules itself.
		handler.postDelayed(refreshRunnable, 6000);
	}

	/**
	 * Called from onActivityCreated and from each PlugUpdateEvent; visibility is applied on every
	 * call, but requests and adapters are set up only while initialized is false.
	 */
	private void setupParkViews() {
		tv_scan2.setVisibility(View.GONE);
		// With no park list no request is sent, so allParksLoaded is never set and the refresh
		// loop never polls.
		if (plug.getParks() == null) {
			fancyCoverFlow.setVisibility(View.GONE);
			hideLoading();
		} else {
			if (plug.getSupportCharge() == 1) {
				tv_scan2.setVisibility(View.VISIBLE);
			} else {
				tv_scan2.setVisibility(View.GONE);
			}
			fancyCoverFlow.setVisibility(View.VISIBLE);
			if (!initialized) {
				initialized = true;
				// Caches are cleared so data and counts from an earlier view do not mix with the
				// new load.
				parksByIndex.clear();
				chargerKeys.clear();
				chargerByKey.clear();
				this.loadedParkCount = 0;
				int i = 0;
				for (Parks parks : plug.getParks()) {
					String index = String.valueOf(i);
					// Seeding lets the cover flow show park names before the responses arrive.
					parksByIndex.put(Integer.parseInt(index), parks);
					loadParkChargers(plug.getId(), index, false);
					i++;
				}
				// The adapter starts empty; showChargers fills it once all parks have loaded or a
				// park is selected.
				chargerAdapter = new ChargerAdapter(getActivity(), new ArrayList<Charger>(), plug);
				list.setAdapter(chargerAdapter);
				// An empty park list gets no cover flow adapter, and the list gets no layout
				// manager here.
				if (parksByIndex.size() > 0) {
					coverFlowAdapter = new
							ParkCoverAdapter(activity);
					fancyCoverFlow.setAdapter(coverFlowAdapter);
					fancyCoverFlow.setUnselectedAlpha(1.0f);
					fancyCoverFlow.setUnselectedSaturation(0.0f);
					fancyCoverFlow.setUnselectedScale(0.7f);
					fancyCoverFlow.setSpacing(25);
					fancyCoverFlow.setMaxRotation(0);
					fancyCoverFlow.setScaleDownGravity(0.5f);
					fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
					fancyCoverFlow.setSelection(0);
					fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position,
						                           long id) {
							Logger.debug("onItemSelected:" + position);
							// Selecting a park replaces any search results with that park's full
							// charger list.
							selectedPark = position;
							coverFlowAdapter.setSelectedIndex(selectedPark);
							Parks parks = parksByIndex.get(selectedPark);
							if (parks != null) {
								chargers = parks.getEquipments();
								showChargers();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
					list.setLayoutManager(new LinearLayoutManager(activity));
				} else {
					fancyCoverFlow.setVisibility(View.GONE);
					hideLoading();
				}
				// Touching either the cover flow or the list hides the keyboard; returning false
				// lets the view still handle the touch.
				fancyCoverFlow.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						KeyboardUtils.hideKeyboard(activity, et_search);
						return false;
					}
				});
				list.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						KeyboardUtils.hideKeyboard(activity, et_search);
						return false;
					}
				});
			}
		}
	}

	/**
	 * Null or empty chargers clear the adapter and show the no-result view. Otherwise the data is
	 * set and go-top shows above 3 items: 4 chargers show it, 3 hide it.
	 */
	private void showChargers() {
		if (chargers == null || chargers.size() == 0) {
			chargerAdapter.clear();
			rl_no_result.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		} else {
			rl_no_result.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			chargerAdapter.setData(chargers);
			if (chargers.size() > CarDetailInfoFragment.PAGE_SIZE / 3) {
				iv_go_top.setVisibility(View.VISIBLE);
			} else {
				iv_go_top.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected String getTitle() {
		return "CarDetailInfoFragment";
	}

	public void hideKeyboard() {
		KeyboardUtils.hideKeyboard(activity, et_search);
	}

	@Override
	public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupParkViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments set by newInstance; the plug is then shared by the adapters and
		// listeners.
		plug = (Plug) getArguments().getSerializable(ARG_PLUG);
		DisplayMetrics metric = new DisplayMetrics();
		// density converts the 140 dp cover item width to pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_car_detail, null);
		ButterKnife.inject(this, rootView);
		// Registration is per view and paired with the unregister in onDestroyView; it delivers
		// the onEvent methods.
		EventBus.getDefault().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Stops the refresh loop before the views are reset.
		handler.removeCallbacks(refreshRunnable);
		ButterKnife.reset(this);
		// The layout listener is removed before the view reference is dropped.
		rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		rootView = null;
		// The next view sets up its adapters and loads its parks again.
		initialized = false;
		// Keeps the loop from polling until the next view's initial load completes.
		allParksLoaded = false;
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void onEvent(ChargerEvent chargerEvent) {

	}

	/**
	 * Merges the new plug data into the held plug; because initialized stays true, no new requests
	 * are sent.
	 */
	public void onEvent(PlugUpdateEvent event) {
		Logger.debug("onEvent detail:");
		plug.updatePlug(event.plug);
		setupParkViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtils.hideKeyboard(activity, et_search);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingView.setVisibility(View.GONE);
		iv_clear.setVisibility(View.GONE);
		showLoading();
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				EventTracker.track(activity, "searchAreaParkingSpace");
				// Runs on every edit, including the clear button's. Empty text restores the
				// selected park's list; other text lists matches from all parks.
				String name = et_search.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					iv_clear.setVisibility(View.GONE);
					Parks parks = parksByIndex.get(selectedPark);
					if(parks!=null) {
						chargers = parks.getEquipments();
						showChargers();
					}
				} else {
					iv_clear.setVisibility(View.VISIBLE);
					CarDetailInfoFragment.this.chargers = filterChargers(name);
					showChargers();
				}
			}
		});
		// The IME search action repeats the same filtering and closes the keyboard; returning
		// false leaves default handling in place.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String device = et_search.getText().toString().trim();
					if (TextUtils.isEmpty(device)) {
						iv_clear.setVisibility(View.GONE);
						Parks parks = parksByIndex.get(selectedPark);
						if(parks!=null) {
							chargers = parks.getEquipments();
							showChargers();
						}
					} else {
						iv_clear.setVisibility(View.VISIBLE);
						CarDetailInfoFragment.this.chargers = filterChargers(device);
						showChargers();
					}
					hideKeyboard();
				}
				return false;
			}
		});
		iv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting empty text fires afterTextChanged, which restores the park's list.
				et_search.setText("");
			}
		});
		// When the current charging order belongs to this plug the button opens orders, otherwise
		// it starts the scanner; both ask for login first.
		if (ActivityStack.getInstance().hasChargingOrder() && (plug != null) && ActivityStack.getInstance().getChargingOrder() != null && plug.getId
				().equals(ActivityStack.getInstance().getChargingOrder().getPlugId())) {
			tvScan.setBackgroundResource(R.drawable.bg_border_normal_green);
			tvScan.setText(R.string.look_up_order);
			tvScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!App.getInstance().isLogin()) {
						LoginActivity.start(activity);
					} else {
						KeyboardUtils.showOrders(activity);

					}
				}
			});
		} else {
			tvScan.setBackgroundResource(R.drawable.btn_bg_normal_rounded_corners_main);
			tvScan.setText(R.string.scan_charging);
			tvScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!App.getInstance().isLogin()) {
						LoginActivity.start(activity);
					} else {
						CaptureActivity.startCaptureActivity(activity);
					}
				}
			});
		}

		layoutListener = new ViewTreeObserver
				.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (rootView != null) {
					// Example: the first height 1800 is recorded. A later 1100 (a drop of 700,
					// over 100) is taken as the keyboard being open and hides tv_scan2 and go-top.
					// Returning to 1800 restores them by the rules of setupParkViews and
					// showChargers.
					if (lastLayoutHeight == 0) {
						lastLayoutHeight = rootView.getHeight();
					} else {
						if (lastLayoutHeight > rootView.getHeight() && lastLayoutHeight - rootView
								.getHeight() > 100) {
							tv_scan2.setVisibility(View.GONE);
							iv_go_top.setVisibility(View.GONE);
						} else {
							tv_scan2.setVisibility((plug.getParks() != null && plug.getSupportCharge() == 1) ? View.VISIBLE : View.GONE);
							if (chargers != null && (chargers.size() > CarDetailInfoFragment.this
									.PAGE_SIZE / 3)) {
								iv_go_top.setVisibility(View.VISIBLE);
							} else {
								iv_go_top.setVisibility(View.GONE);
							}
						}
					}
				}

			}
		};
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		// The first refresh runs 6 s after the view is created.
		scheduleRefresh();
	}

	/**
	 * Carries a charger with a position and count; the fragment's handler for it has an empty
	 * body.
	 */
	public static class ChargerEvent {
		Charger charger;
		int position;
		int count;

		public ChargerEvent(Charger charger, int position, int count) {
			this.charger = charger;
			this.position = position;
			this.count = count;
		}
	}

	/**
	 * Inner adapter reading the fragment's plug, parksByIndex and density. Its item count follows
	 * the plug's park list, each item shows that position's park name and space count, and the
	 * selected item is drawn white.
	 */
	public class ParkCoverAdapter extends CoverFlowAdapter {

		private Context context;
		private int titleColor = Color.parseColor("#333333");
		private int countColor = Color.parseColor("#666666");
		private int dimColor = Color.parseColor("#B3B3B5");

		private int selectedIndex = 0;

		public ParkCoverAdapter(Context context) {
			this.context = context;
		}

		public Integer getItemValue(int index) {
			// Always 0, so getItem returns 0 for every position.
			return 0;
		}

		@Override
		public View getCoverItem(int i, View convertView, ViewGroup parent) {
			ParkViewHolder holder;
			// The holder and layout params are set only when a view is inflated. Width is 140 dp,
			// e.g. 420 px at density 3.
			if (convertView == null) {
				holder = new ParkViewHolder();
				convertView = View.inflate(context, R.layout.charger_park_item, null);
				convertView.setTag(holder);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_park_name);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_charger_count);
				convertView.setLayoutParams(new FancyCoverFlow.LayoutParams((int) (140 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				holder = (ParkViewHolder) convertView.getTag();
			}

			Parks parks = parksByIndex.get(i);
			if (parks != null) {
				holder.nameView.setText(parks.getName());
				holder.countView.setText(parks.getQuantity() + "个车位");
			}

			// Colors are set on every bind because a recycled view may last have been drawn as the
			// selected item.
			if (i == selectedIndex) {
				holder.nameView.setTextColor(titleColor);
				holder.countView.setTextColor(titleColor);
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#3B424D"));
				holder.nameView.setTextColor(dimColor);
				holder.countView.setTextColor(dimColor);
			}
			return convertView;
		}

		class ParkViewHolder {
			TextView nameView;
			TextView countView;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			// Redraws every item so the old and new selections both change color.
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Counts the plug's parks, not parksByIndex, so positions without a cached park draw
			// without text.
			return plug.getParks() != null ? plug.getParks().size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return getItemValue(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
	}

	/**
	 * Carries the new plug data that onEvent(PlugUpdateEvent) merges into the held plug.
	 */
	public static class PlugUpdateEvent {
		public Plug plug;

		public PlugUpdateEvent(Plug plug) {
			this.plug = plug;
		}
	}

}
