/*
 * Shows a summary screen for one station: its name, address and open type, a sentence listing its
 * parks with a total pile count, and check marks for base info and park info. In onCreate the
 * station comes from the arguments, from a per-plug SharedPreferences cache, or from a network
 * fetch when a plug is given without cache reading. onViewCreated then draws it. Tapping either
 * area opens a child fragment for result, and onActivityResult takes back the edited
 * StationInfoLocal and its submitted flag. On leaving, the station is saved to the cache when a
 * plug or plug id is known, and otherwise returned as the activity result.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.HaveStationInfo;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.bean.StationInfoLocal;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.PlugCollectionActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.mediapicker.Resource;
import com.obvezo.view.LoadingDialog;
import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlugCollectionThreeFragment extends BaseFragment implements View.OnClickListener{

	public static final int REQUEST_CODE_BASE = 11;
	public static final int REQUEST_CODE_PARK = 10;
	public static final int REQUEST_CODE_ALT = 23;
	public static final String PLUG_KEY = "plug";
	public static final String STATION_INFO_KEY = "station_info";
    public static final String PROPERTY_TYPES_KEY = "property_types";
	public static final String DEFAULT_RESULT_KEY = "default_result";
    public static final String DEVICE_FACTORY_KEY = "device_factory";
    public static final String DEVICE_TYPE_KEY = "device_type";
    public static final String DEVICE_NAME_KEY = "device_name";
    public static final String DEVICE_INFO_KEY = "deviceInfo";
    public static final String DEVICE_INFO_CACHE_KEY = "deviceInfoCache";

    public static final String PICTURES_KEY = "pictures";

    public static final String LAT_KEY = "lat";
    public static final String LNG_KEY = "lng";


	/**
	 * Working copy of the station, replaced by results from the two child screens.
	 * refreshPlugViews checks it for null, but refreshParkInfo reads it directly, so it must be
	 * set before that call.
	 */
	private StationInfoLocal stationInfo;

	private PlugCollectionThreeFragment instance;

	private Plug plug;
	private String plugId;

	private String plugCacheId;

	/**
	 * Station images as Resources. fetchStationInfo appends to this list, and onCreate may replace
	 * it with a list from the arguments. The plug info screen receives it wrapped in an outer
	 * list.
	 */
	private ArrayList<Resource> pictures = new ArrayList<>();

	/**
	 * These drive the two check-mark images in refreshFlags. parkSubmitted also decides whether
	 * the header back button closes the whole collection flow.
	 */
	private boolean parkSubmitted = false;
	private boolean baseSubmitted = false;

	@InjectView(R.id.plug_name_text)
	TextView plugNameTextView;
	@InjectView(R.id.plug_address_text)
	TextView plugAddressTextView;
	@InjectView(R.id.plug_open_type)
	TextView plugTypeTextView;
	@InjectView(R.id.hint_park_textview)
	TextView hintParkTextView;
	@InjectView(R.id.base_info_flag)
	ImageView baseFlag;
	@InjectView(R.id.park_text)
	TextView parkText;
	@InjectView(R.id.park_info_text)
	TextView parkInfoText;
	@InjectView(R.id.park_flag_img)
	ImageView parkFlag;
	@InjectView(R.id.plug_info_layout)
	View plugInfoView;

	/**
	 * Set only when a plug argument exists: a private preferences file named by the plug id, so
	 * each plug keeps its own cached station.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

    /**
     * Any parse error is swallowed and gives null, so callers cannot tell a failed read from a
     * null result.
     */
    private static <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        try {
            t = App.getInstance().getObjectMapper().readValue(json, clazz);
        }catch (Exception e){}
        return t;
    }

    /**
     * Likewise returns null instead of throwing when serialization fails.
     */
    private static String toJson(Object entity) {
        String result = null;
        try {
            result = App.getInstance().getObjectMapper().writeValueAsString(entity);
        }catch (Exception e){}
        return result;
    }

	private boolean readCache;
	private String from;

	private List<PropertyType> propertyTypes = null;

	private void fetchStationInfo(String id, String plugId)
	{
		// The dialog is dismissed in both callbacks, so it stays up until the request errors or
		// answers.
		final LoadingDialog dialog= LoadingDialog.create(activity).setMessage(R.string.loading_wait);
		dialog.show();
		ApiRequest<HaveStationInfo.Data> apiRequest=PlugApi.getHaveStationInfo(id, plugId, new ApiRequest.ResponseListener<HaveStationInfo.Data>(){

			@Override
			public void onError(VolleyError error)
			{
				dialog.dismiss();
				ToastUtils.showError(activity);
			}

			@Override
			public void onResponse(Response<HaveStationInfo.Data> response)
			{
				dialog.dismiss();
				// On success with data, the station is converted to its local form and named after
				// the plug's company. This needs a non-null plug, which holds because onCreate
				// calls fetchStationInfo only inside its plug branch.
				if(response.result.isSuccess()){
					HaveStationInfo haveStationInfo = response.result.getData();
					if (haveStationInfo != null){
						stationInfo = haveStationInfo.covertToLocal();
						stationInfo.setName(plug.getCompany());
						// When province and city are both non-null and equal, say both "A", the
						// province stays "A" and the city becomes a single space.
						if(stationInfo.getLocation().getProvince() != null && stationInfo.getLocation().getCity() != null && stationInfo.getLocation().getProvince().equals(stationInfo.getLocation().getCity()))
						{
							stationInfo.getLocation().setCity(" ");
						}
						// Each server image becomes a Resource appended to pictures. A null path
						// or name is left unset, while width and height are always copied.
						StationInfo.Image.ImageList list = stationInfo.getImage();
						if(list != null && list.getImages() != null && list.getImages().size() != 0)
						{
							for (StationInfo.Image image : list.getImages())
							{
								Resource resource = new Resource();
								if(image.getFilepath() != null)
								{
									resource.setFilePath(image.getFilepath());
								}

								if(image.getFilename() != null)
								{
									resource.setFilename(image.getFilename());
								}
								resource.setWidth(image.getWidth());
								resource.setHeight(image.getHeight());
								pictures.add(resource);
							}
						}
						refreshPlugViews();
					}else{
						ToastUtils.show(activity, response.result.getMessage());
					}
				}else
				{
					// Failures flagged as expired show no toast; other failures show the server's
					// message.
					if (!response.result.isExpire())
					{
						ToastUtils.show(activity, response.result.getMessage());
					}

				}
			}
		});
		apiRequest.setTag(requestTag);
		RequestManager.getInstance().add(apiRequest);
	}

	/**
	 * Creates the fragment with the bundle as its arguments and keeps it in this object's instance
	 * field. Later calls on the same object return that first fragment and ignore their bundle.
	 */
	public PlugCollectionThreeFragment newInstance(Bundle bundle){
		if (instance == null) {
			instance = new PlugCollectionThreeFragment();
			instance.setArguments(bundle);
		}
		return instance;
	}


    /**
     * Clears the special news on the app-wide UserNotify, then posts that same object on the
     * default EventBus so its subscribers receive it.
     */
    protected void clearUserNotify() {
        UserNotify userNotify = App.getInstance().getUserNotify();
        userNotify.clearNewsSpecial();
        EventBus.getDefault().post(userNotify);
    }

	/**
	 * Does nothing until stationInfo exists. Service types 1 and 3 each set their own label; any
	 * other value leaves the type text unchanged.
	 */
	private void refreshPlugViews() {
		if (stationInfo != null) {
			plugNameTextView.setText(stationInfo.getName());
			plugAddressTextView.setText(stationInfo.getLocation().getAddress());
			switch (stationInfo.getService().getServiceType()){
				case 1:
					plugTypeTextView.setText("对外开放");
					break;
				case 3:
					plugTypeTextView.setText("内部开放");
					break;
			}
			refreshParkInfo();
			refreshFlags();
		}
	}

	/**
	 * With a plug or plug id, the station goes to the plug's preferences; otherwise it is handed
	 * back through setResult. With only a plugId and no plug, prefs is null, so nothing is saved
	 * and no result is set. The activity is finished before the base class handles the press.
	 */
	@Override
	public boolean onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(STATION_INFO_KEY, stationInfo);

		if(plug != null || !TextUtils.isEmpty(plugId))
		{
			saveStationInfo();
		}else{
			bundle.putSerializable(STATION_INFO_KEY, stationInfo);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
		return super.onBackPressed();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHeader.setTitle("请选择",null);
		mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// After park info was submitted, every activity listed in
				// PlugCollectionActivity.activities is finished and the list is emptied. Otherwise
				// the button acts like onBackPressed. This activity is finished in both branches.
				if(parkSubmitted)
				{
					for (Activity activity : PlugCollectionActivity.activities)
					{
						activity.finish();
					}
					PlugCollectionActivity.activities.clear();
				}else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable(STATION_INFO_KEY, stationInfo);

					if(plug != null || !TextUtils.isEmpty(plugId))
					{
						saveStationInfo();
					}else{
						bundle.putSerializable(STATION_INFO_KEY, stationInfo);
						intent.putExtras(bundle);
						activity.setResult(Activity.RESULT_OK, intent);
					}
				}
				activity.finish();
			}
		});
	}

	/**
	 * Saves only with prefs, which onCreate sets only when a plug argument exists. The "data" key is the
	 * one onCreate reads when isReadCache is set.
	 */
	private void saveStationInfo(){
		if (stationInfo != null && prefs != null) {
			prefsEditor = prefs.edit();
			// toJson may return null, and that null is stored under the key as it is.
			prefsEditor.putString("data", toJson(stationInfo));
			prefsEditor.commit();
		}
	}

    private boolean hasPlugId(){
        return plugId != null;
    }

	/**
	 * Request codes 21 and 20 match the ones onClick uses for the station screen and the plug info
	 * screen. Each branch reads its results under its own keys, such as "id" for 21 and "plugId"
	 * for 20. Canceled results change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 21:
					stationInfo = (StationInfoLocal) data.getExtras().getSerializable("station_info");
					baseSubmitted = data.getExtras().getBoolean("isBaseSubmited");
					plugId = data.getExtras().getString("id");
					refreshPlugViews();
					refreshFlags();
					break;
				case 20:
					stationInfo = (StationInfoLocal) data.getExtras().getSerializable("stationInfo");
					parkSubmitted = data.getExtras().getBoolean("isSubmited");
					plugId = data.getExtras().getString("plugId");
					// refreshParkInfo dereferences the returned station, so the child screen must
					// send one back.
					refreshParkInfo();
					refreshFlags();
					break;
			}
		}
	}

	public void refreshFlags(){
		if (parkSubmitted) {
			parkFlag.setImageDrawable(getResources().getDrawable(R.drawable.edt_ok));
		} else {
			parkFlag.setImageDrawable(getResources().getDrawable(R.drawable.edt_non));
		}

		if (baseSubmitted) {
			baseFlag.setImageDrawable(getResources().getDrawable(R.drawable.edt_ok));
		} else {
			baseFlag.setImageDrawable(getResources().getDrawable(R.drawable.edt_non));
		}
	}

	public void refreshParkInfo() {
		// Only a non-empty park list changes the views: it hides the hint and shows the park
		// block. With no parks, the hint and the earlier texts stay.
		if ( stationInfo.getPark() != null && stationInfo.getPark().size() > 0){
			hintParkTextView.setVisibility(View.GONE);
			plugInfoView.setVisibility(View.VISIBLE);
			StringBuilder stringBuilder = new StringBuilder();
			// Builds one sentence from a prefix and each park name followed by a suffix, with a
			// joining word between entries. Parks A and B give prefix, A, suffix, join, B, suffix,
			// with no join after the last.
			stringBuilder.append("充电桩分布在");
			for (int i = 0; i < stationInfo.getPark().size(); i++){
				stringBuilder.append(stationInfo.getPark().get(i).getParkName());
				stringBuilder.append("停车场");
				if (i != stationInfo.getPark().size() - 1) {
					stringBuilder.append("和");
				}
			}
			// Sums every parkNum across every device's park list. For example, parks "2", "3" and
			// "4" total 9. A device with no parks adds 0, and a non-numeric parkNum throws
			// NumberFormatException.
			if (stationInfo.getDeviceInfos() != null && stationInfo.getDeviceInfos().size() > 0) {
				int total = 0;
				for (int j = 0; j < stationInfo.getDeviceInfos().size(); j++) {
					if (stationInfo.getDeviceInfos().get(j).getParks() != null && stationInfo.getDeviceInfos().get(j).getParks().size() > 0) {
						for (int s = 0; s < stationInfo.getDeviceInfos().get(j).getParks().size(); s++) {
							total += Integer.parseInt(stationInfo.getDeviceInfos().get(j).getParks().get(s).getParkNum());
						}
					}
				}
				parkInfoText.setText("一共" + total + "个充电桩");
			}else{
				parkInfoText.setText("一共0个充电桩");
			}
			parkText.setText(stringBuilder.toString());
		}
	}

	/**
	 * The station area opens the base info screen with code 21 when a plug or plug id exists,
	 * passing plug, id, origin, property types and the cache flag. Without either, it returns the
	 * station as the activity result and closes. The plug area always opens the park info screen
	 * with code 20, passing the station, plug, wrapped pictures, id and origin under keys of its
	 * own.
	 */
	@Override
	@OnClick({R.id.station_info_view, R.id.plug_info_view})
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
			case R.id.station_info_view:
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable(STATION_INFO_KEY, stationInfo);
				if(plug != null || !TextUtils.isEmpty(plugId))
				{
					if (plug != null){
						bundle.putSerializable("plug", plug);
					}
					if (!TextUtils.isEmpty(plugId)) {
						bundle.putString("id", plugId);
					}
					if (!TextUtils.isEmpty(from)) {
						bundle.putString("from", from);
					}
					bundle.putSerializable("property_types", (Serializable) propertyTypes);
					bundle.putBoolean("isReadCache", readCache);
					Navigator.startForResult(this, PlugCollectionSecondFragment.class, bundle, 21);
				}else{
					bundle.putSerializable(STATION_INFO_KEY, stationInfo);
					intent.putExtras(bundle);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				break;
			case R.id.plug_info_view:
				bundle = new Bundle();
				bundle.putSerializable("stationInfo", stationInfo);
				if (plug != null){
					bundle.putSerializable("plug", plug);
				}
				// pictures travels as the single element of an outer list, the shape onCreate
				// unwraps from its arguments.
				ArrayList listRoot = new ArrayList<>();
				listRoot.add(pictures);
				bundle.putParcelableArrayList("pictrues", listRoot);
				if (!TextUtils.isEmpty(plugId)) {
					bundle.putString("mId", plugId);
				}
				if (!TextUtils.isEmpty(from)) {
					bundle.putString("mFrom", from);
				}
				bundle.putBoolean("isReadCache", readCache);
				Navigator.startForResult(this, PlugCollectionInfoFragment.class, bundle, 20);
				break;
		}
	}

	/**
	 * With a plug, the station comes from the plug's cached JSON when isReadCache is set, and from
	 * fetchStationInfo otherwise. Without a plug, it comes straight from the station argument.
	 * Registering on EventBus here is paired with unregistering in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		plug = (Plug) getArguments().getSerializable("plug");
		plugId = getArguments().getString("id");
		readCache = getArguments().getBoolean("isReadCache");
		from = getArguments().getString("from");
		baseSubmitted = getArguments().getBoolean("isBaseSubmited");
		propertyTypes = (List<PropertyType>) getArguments().getSerializable("property_types");
		if(plug != null)
		{
			plugCacheId = plug.getId();
			prefs = getActivity().getSharedPreferences(plug.getId(), Context.MODE_PRIVATE);
			if (readCache) {
				// An entry that fails to parse leaves stationInfo null, which refreshPlugViews
				// skips.
				stationInfo = fromJson(prefs.getString("data", ""),StationInfoLocal.class);
			}
			else if (stationInfo == null)
			{
				fetchStationInfo(plugId, plug.getId());
			}
		}else{
			stationInfo = (StationInfoLocal) getArguments().getSerializable(STATION_INFO_KEY);
		}
		// The first element is expected to be the Resource list itself.
		ArrayList pictrues = getArguments().getParcelableArrayList("pictures");
		if (pictrues != null && pictrues.size() > 0){
			pictures	 = (ArrayList<Resource>) pictrues.get(0);
		}
		// mFrom, when present, overrides the value already read from "from"; when it is absent,
		// that value is kept.
		from = getArguments().getString("mFrom", from);
		readCache = getArguments().getBoolean("isReadCache");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// rootView is set before the base call, and the view returned comes from
		// BaseFragment.onCreateView. Injection needs the inflated root, so the fields are usable
		// from onViewCreated on.
		rootView = inflater.inflate(R.layout.fragment_plug_collection_three, container, false);
		ButterKnife.inject(this, rootView);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		// Clears the injected views, so the fragment drops them while it lives on without a view.
		ButterKnife.reset(this);
		super.onDestroyView();
	}

	/**
	 * Greenrobot EventBus 2 refuses to register a class that has no public onEvent method. This
	 * handler meets that need and ignores the event.
	 */
	public void onEvent(DiscoverEvent discoverEvent)
	{

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshPlugViews();
	}

	/**
	 * Carries the Discover passed to its constructor.
	 */
	public static class DiscoverEvent
	{
		private User user;
		private Discover discover;

		public DiscoverEvent(Discover discover) {
			this.discover = discover;
		}
	}
}
