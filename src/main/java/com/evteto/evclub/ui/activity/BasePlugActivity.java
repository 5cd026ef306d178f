/*
 * Map screen where the user picks a charging-point location. Camera moves update the shown
 * coordinates, and once the camera settles they also trigger a reverse-geocoded address. An AMap
 * location client, started in onResume and destroyed in onPause, feeds fixes that center the
 * camera once and move a position marker. The confirm button opens a form page directly or, for
 * the collection source, lists stored plugs first; confirmPlug can offer to resume a draft kept in
 * SharedPreferences before openPlugPage starts the page. Subclasses supply the title, form class,
 * source and from values.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.service.PlugCollectionThreeFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.recycler.BaseRecyclerAdapter;
import com.obvezo.view.recycler.divider.DividerDecoration;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePlugActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener {
    private static final String TAG = BasePlugActivity.class.getSimpleName();
    private Header header;

    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocation location;
    /**
     * Set until the first fix moves the camera; the location button sets it again when no fix
     * exists yet, so the next fix recenters.
     */
    private boolean needsInitialCenter = true;

    private TextView longitudeView;
    private TextView latitudeView;
    private TextView addressView;
    private Button confirmButton;
    private View searchView;

    private Marker marker = null;

    /**
     * Camera-center coordinates written by updateCoordinates; openPlugPage sends these as lat and
     * lng, so the form receives the map center, not the GPS fix.
     */
    private double latitude;
    private double longitude;
    private String city;  //城市名字

    private static final int DEFAULT_ZOOM = 15;

    private static final int REQUEST_CODE_PLUG_SELECT = 100;
    private static final int REQUEST_CODE_PLUG_EDIT = 101;
    private static final int REQUEST_CODE_PLUG_DETAIL = 102;

    private static final String NEW_PLUG = "new_plug";
    protected static final String FROM_PLUG_SHARE = "from_plug_share";
    protected static final String FROM_PLUG_COLLECTION = "from_plug_collection";
    protected static final String FROM_PLUG_BUY = "from_plug_buy";

    private Dialog dialog;
    /**
     * Same center as a LatLng, used as the lookup key for stored plugs when confirming from the
     * collection source.
     */
    private LatLng position;

    /**
     * Starts empty and is replaced only by a successful response; openPlugPage sends whatever it
     * holds at that moment.
     */
    private List<PropertyType> propertyTypes = new ArrayList<>();

    /**
     * Does nothing without a fix; moves the camera at DEFAULT_ZOOM only while needsInitialCenter
     * is set, then syncs the marker.
     */
    private void centerOnLocation() {
        if (location != null) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (needsInitialCenter) {
                needsInitialCenter = false;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, DEFAULT_ZOOM));
            }
            updateMarker();
        }
    }

    LocationListener locationListener;

    /**
     * 更新标记
     */
    private void updateMarker() {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix adds a centered marker; later fixes only move it, so repeated fixes do
            // not stack markers.
            if (marker == null) {
                MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gps_no_sharing));
                marker = aMap.addMarker(markerOptions);
            } else {
                marker.setPosition(latLng);
            }
        }
    }

    /**
     * Loads property types behind a cancelable loading dialog that both callbacks dismiss; an
     * error shows a toast, and a failed or empty result keeps the current list.
     */
    private void loadPropertyTypes() {
        final LoadingDialog loadingDialog = LoadingDialog.create(BasePlugActivity.this).showLoading();
        loadingDialog.setCancelable(true);
        ApiRequest request = PlugApi.getPropertyTypes(new ApiRequest.ResponseListener<PropertyType.PropertyTypes>() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtils.showError(BasePlugActivity.this);
            }

            @Override
            public void onResponse(Response<PropertyType.PropertyTypes> response) {
                loadingDialog.dismiss();
                if (response.result.isSuccess()) {
                    PropertyType.Data data = response.result.getData();
                    if (data != null) {
                        propertyTypes = data.getPropertyTypes();
                    }
                }
            }
        });
        request.setTag(startTime);
        request.setShouldCache(true);
        RequestManager.getInstance().add(request);
    }

    /**
     * Starts true, so an update before the camera first settles shows the waiting text instead of
     * geocoding.
     */
    boolean cameraMoving = true;

    private void onCameraPositionUpdated(CameraPosition cameraPosition) {
        updateCoordinates(cameraPosition.target);
    }

    /**
     * Each call records the center and shows it to six decimals, e.g. 31.2 becomes 31.200000. The
     * address is looked up only when the camera has settled, so a drag geocodes once at its end
     * rather than on every frame.
     */
    private void updateCoordinates(final LatLng latLng) {
        DecimalFormat df = new DecimalFormat("0.000000");
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        this.position = latLng;
        longitudeView.setText("经度：" + df.format(latLng.longitude));
        latitudeView.setText("纬度：" + df.format(latLng.latitude));
        if (!cameraMoving) {
            KeyboardUtils.regeocode(this, startTime, latLng, new Response.Listener<RegeocodeAddress>() {

                @Override
                public void onResponse(RegeocodeAddress response) {

                    cameraMoving = false;
                    // A null reply keeps the previous city and address text.
                    if (response != null) {
                        city = response.getCity();
                        addressView.setText(response.getFormatAddress());
                    }
                }
            });
        } else {
            cameraMoving = true;
            addressView.setText("获取当前地址中...");
        }

    }

    /**
     * The prefs file is named after the plug id, or NEW_PLUG for a new plug, and holds an
     * unfinished form under "data". Cancel opens a blank form and clears that draft plus the
     * cached device info; submit opens the form with isReadCache set. Without a draft the blank
     * form opens directly.
     */
    private void confirmPlug(final Plug plug, String name) {
        final SharedPreferences preferences = getSharedPreferences(name, MODE_PRIVATE);
        if (preferences.getString("data", null) != null) {
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dialog_undone_edit);
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openPlugPage(plug, false);
                    preferences.edit().putString("data", null).commit();
                    BasePlugActivity.this.getSharedPreferences("deviceInfoCache", MODE_PRIVATE).edit()
                            .putString("deviceInfo", null).commit();
                }
            });
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openPlugPage(plug, true);
                }
            });
            dialog.show();
        } else {
            openPlugPage(plug, false);
        }
    }

    /**
     * An existing plug always opens PlugCollectionThreeFragment, a new one opens getTargetClass.
     * With from "from_me" the page starts for REQUEST_CODE_PLUG_DETAIL, so its OK result closes
     * this screen in onActivityResult.
     */
    private void openPlugPage(Plug plug, boolean isReadCache) {
        Bundle args = new Bundle();
        args.putDouble("lat", latitude);
        args.putDouble("lng", longitude);
        args.putBoolean("isReadCache", isReadCache);
        args.putSerializable("property_types", (Serializable) propertyTypes);
        args.putString("from", getFrom());
        if (plug != null) {
            args.putSerializable("plug", plug);
            if ("from_me".equals(getFrom())) {
                Navigator.startForResult(BasePlugActivity.this, PlugCollectionThreeFragment.class, args, REQUEST_CODE_PLUG_DETAIL);
            } else {
                Navigator.start(BasePlugActivity.this, PlugCollectionThreeFragment.class, args);
            }
        } else {
            if ("from_me".equals(getFrom())) {
                Navigator.startForResult(BasePlugActivity.this, getTargetClass(), args, REQUEST_CODE_PLUG_DETAIL);
            } else {
                Navigator.start(BasePlugActivity.this, getTargetClass(), args);
            }
        }
    }

    //地图设置
    private void initMap() {
        // Guarded so listeners are attached once; onCreate forwards mapView.onCreate before
        // calling this.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMapListeners();
        }
    }

    private void setupMapListeners() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //禁止SDK自带的位置按钮；
        aMap.setMyLocationEnabled(true); //显示自带定位小蓝点
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE); //定位一次，且将视角移动到地图中心点
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMarkerDragListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
    }

    protected abstract int getTitleRes();

    protected abstract Class getTargetClass();

    /**
     * The confirm button compares this with FROM_PLUG_COLLECTION; the default opens the form
     * directly.
     */
    protected String getPlugSource() {
        return FROM_PLUG_SHARE;
    }

    /**
     * Sent to the form as "from"; "from_me" makes pages start for a result.
     */
    protected String getFrom() {
        return "from_service";
    }

    /**
     * Replaces any showing list dialog with one listing the plugs below a header row. A row tap
     * continues with that plug, the sure button with a new one. Any exception while building is
     * printed and swallowed, leaving no dialog shown.
     */
    public void showNearbyPlugs(List<Plug> plugs) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.near_charging_point_dialog);
            dialog.setCanceledOnTouchOutside(false);
            RecyclerView listView = (RecyclerView) dialog.findViewById(R.id.list);
            listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            listView.setAdapter(new NearChargingPointAdapter(this, dialog, plugs));
            listView.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.drawable.divider)));
            dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    confirmPlug(null, NEW_PLUG);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.plug_share_popview, null);
        TextView name = (TextView) view.findViewById(R.id.title);
        name.setText(marker.getTitle());
        TextView addressView = (TextView) view.findViewById(R.id.note);
        addressView.setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null lets the map draw its default frame around getInfoContents.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the detail request finishes the screen; OK results for other codes
        // stop here without reaching super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PLUG_DETAIL:
                    finish();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Marking movement first makes updateCoordinates show the waiting text instead of
        // geocoding.
        cameraMoving = true;
        onCameraPositionUpdated(cameraPosition);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Cleared before the update so the settled position gets geocoded.
        cameraMoving = false;
        onCameraPositionUpdated(cameraPosition);
    }

    @OnClick({R.id.location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                if (location == null) {
                    needsInitialCenter = true;
                } else {
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    needsInitialCenter = false;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, aMap.getCameraPosition().zoom > DEFAULT_ZOOM ? aMap.getCameraPosition().zoom : DEFAULT_ZOOM), 1000, null);
                }
                this.stopLocation();
                this.startLocation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plug_share);
        ButterKnife.inject(this, LayoutInflater.from(this).inflate(R.layout.fragment_plug_share, null));
        header = (Header) findViewById(R.id.header);
        header.setTitle(getTitleRes(), null);
        header.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.location).setOnClickListener(this);
        longitudeView = (TextView) findViewById(R.id.longitude);
        latitudeView = (TextView) findViewById(R.id.latitude);
        addressView = (TextView) findViewById(R.id.address);
        confirmButton = (Button) findViewById(R.id.sure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collection source first offers stored plugs for the current center, falling
                // back to the new-plug draft check when none come back; other sources open the
                // form without a draft check.
                if (getPlugSource().equals(FROM_PLUG_COLLECTION)) {
                    List<Plug> plugs = DaoHelper.Instance(BasePlugActivity.this).getDaoSession().getPlugDao().loadData(position);
                    if (plugs != null && plugs.size() > 0) {
                        showNearbyPlugs(plugs);
                    } else {
                        confirmPlug(null, NEW_PLUG);
                    }
                } else {
                    openPlugPage(null, false);
                }
            }
        });
        searchView = findViewById(R.id.search);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets the saved state before initMap asks it for the map; the other lifecycle
        // methods forward to it the same way.
        mapView.onCreate(savedInstanceState);
        this.initMap();
        // The form pages offer these as the station's property types.
        loadPropertyTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null here when onPause already destroyed the client through stopLocation.
        if (locationClient != null)
            locationClient.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        confirmPlug(null, NEW_PLUG);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Ignoring bad fixes keeps location at the last good one.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        this.location = location;
        LatLng point = new LatLng(this.location.getLatitude(), this.location.getLongitude());
        // The first fix zooms to three below the maximum, e.g. 16 for a maximum of 19, and clears
        // the flag, so centerOnLocation below only moves the marker.
        if (needsInitialCenter) {
            needsInitialCenter = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, aMap.getMaxZoomLevel() - 3));
        }
        centerOnLocation();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapLoaded() {
        // While cameraMoving is still true this shows coordinates with the waiting text.
        onCameraPositionUpdated(aMap.getCameraPosition());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default handling does not run after the
        // info window is shown here.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Destroys the client; onResume builds a new one.
        this.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        this.startLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Builds and starts a high-accuracy client only when none exists, so repeated calls start no
     * second client.
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度模式
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    /**
     * Clearing the field lets the next startLocation build a fresh client; with no client only the
     * field is reset.
     */
    public void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();

        }
        locationClient = null;
    }

    /**
     * A placeholder header sits at position 0, so positions run one ahead of data indexes: three
     * plugs give four rows, and row 2 shows plug 1.
     */
    class NearChargingPointAdapter extends BaseRecyclerAdapter {

        private Dialog dialog;
        private static final int VIEW_TYPE_HEADER = 0;
        private static final int VIEW_TYPE_ITEM = 1;

        public NearChargingPointAdapter(Activity activity, Dialog dialog, List<Plug> plugs) {
            super(activity, plugs);
            this.dialog = dialog;
        }

        class DataHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.item_layout)
            View item_layout;

            @InjectView(R.id.name)
            TextView name;

            @InjectView(R.id.type)
            TextView type;

            @InjectView(R.id.address)
            TextView address;

            @InjectView(R.id.icon)
            ImageView icon;

            DataHolder(View root) {
                super(root);
                ButterKnife.inject(this, root);
            }
        }

        /**
         * A null plug leaves the row untouched. Bits 0x01, 0x02 and 0x10 of getCurrentType each
         * add a label; 0x03 gives two labels with the trailing 、 trimmed, and 0 gives the
         * unknown-type text.
         */
        private void bindItem(DataHolder holder, final Plug plug) {
            if (plug != null) {
                holder.name.setText(plug.getCompany());

                holder.address.setText(plug.getAddress());
                StringBuilder builder = new StringBuilder();
                if ((plug.getCurrentType() & 0x01) != 0) {
                    builder.append("直流、");
                }

                if ((plug.getCurrentType() & 0x02) != 0) {
                    builder.append("交流、");
                }

                if ((plug.getCurrentType() & 0x10) != 0) {
                    builder.append("工业插座");
                }
                if (builder.toString().endsWith("、"))
                    holder.type.setText(builder.toString().substring(0, builder.toString().length() - 1));
                else if (TextUtils.isEmpty(builder.toString())) {
                    holder.type.setText("未知充电桩");
                } else
                    holder.type.setText(builder.toString());
                holder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the activity's list dialog, then checks for a draft saved under
                        // this plug's id.
                        if (BasePlugActivity.this.dialog != null && BasePlugActivity.this.dialog.isShowing())
                            BasePlugActivity.this.dialog.dismiss();
                        confirmPlug(plug, plug.getId());
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item rows are bound; the header placeholder has nothing to fill.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_ITEM:
                    bindItem((DataHolder) holder, getPlug(position));
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    holder = new BaseRecyclerAdapter.FooterViewHolder(mInflater.inflate(R.layout.item_header_progress_placeholder, viewGroup, false));
                    break;
                case VIEW_TYPE_ITEM:
                    holder = new DataHolder(mInflater.inflate(R.layout.item_near_charging_point, viewGroup, false));
                    break;
            }
            return holder;
        }

        public Plug getPlug(int index) {
            // Position 0 maps to null, others to the item one index earlier.
            return index == 0 ? null : (Plug) super.getItem(index - 1);
        }

        @Override
        public Object getItem(int index) {
            return getPlug(index);
        }
    }
}
