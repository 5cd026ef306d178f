/*
 * Lets the user correct where a Plug sits on the map and what its address is, then submits the
 * correction as an ErrorCollect request. onCreate reads the Plug from the arguments, onCreateView
 * binds views and sets up the map, and onActivityCreated fills the fields from the Plug. Moving
 * the map rewrites the coordinate text and, once the camera stops, reverse geocodes the centre
 * into the address field; submit reads those fields back. A location client runs from onStart to
 * onStop and keeps a marker on the device position.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.ErrorCollect;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PlugAddressRectifyFragment extends BaseFragment implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener {

    /**
     * DEFAULT_ZOOM is the zoom for the first fix in moveToLocation and the lowest zoom the
     * location button uses; FOCUS_ZOOM is used when centering on the Plug.
     */
    private static final int DEFAULT_ZOOM = 15;
    private static final int FOCUS_ZOOM = 18;
    @InjectView(R.id.map_view)
    MapView mMapView;
    @InjectView(R.id.address_text)
    EditText mAddressText;
    @InjectView(R.id.address_desc_text)
    EditText mAddressDescText;
    @InjectView(R.id.lat_text)
    TextView mLatText;
    @InjectView(R.id.lng_text)
    TextView mLngText;
    @InjectView(R.id.submit)
    TextView mSubmit;
    /**
     * Latest fix from onLocationChanged; it stays null until the first fix arrives, and
     * moveToLocation, updateGpsMarker and the location button check for that.
     */
    private AMapLocation location;
    private AMap aMap;
    private AMapLocationClient locationClient;
    /**
     * While true, the next fix moves the camera; each path that does so sets it back to false, and
     * the location button sets it true when there is no fix yet.
     */
    private boolean firstLocate = true;
    /**
     * Created on the first fix and then only moved, so at most one device marker is on the map.
     */
    private Marker gpsMarker = null;
    private Plug plug;//标注的电桩
    private Marker plugMarker;//标注自定义电桩

    private void showLatLng(LatLng latLng) {
        // Locale.US symbols keep a dot as the decimal separator on any device locale, so submit
        // can parse the text back with Double.parseDouble; for example 31.2304167 is shown as
        // 31.230417.
        DecimalFormat decimalFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
        mLatText.setText(getString(R.string.lat_desc, decimalFormat.format(latLng.latitude)));
        mLngText.setText(getString(R.string.lng_desc, decimalFormat.format(latLng.longitude)));
    }

    private void moveToLocation() {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            if (firstLocate) {
                firstLocate = false;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
            }

            updateGpsMarker();
        }
    }

    private void updateGpsMarker() {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (gpsMarker == null) {
                gpsMarker = aMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_gps_no_sharing)));
            } else {
                gpsMarker.setPosition(latLng);
            }
        }
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMapUi();
        }
    }

    private void setupMapUi() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        //地图加载完成监听
        aMap.setOnMapLoadedListener(this);
        // 地图状态变化监听
        aMap.setOnCameraChangeListener(this);
    }

    private void addPlugMarker() {
        // Anchor (0.5, 1) puts the bottom centre of the icon on the Plug's coordinates, so the
        // icon sits above the point.
        MarkerOptions options = new MarkerOptions()
                .anchor(0.5f, 1)
                .position(new LatLng(plug.getLat(), plug.getLng()));
        plugMarker = aMap.addMarker(options);
        plugMarker.setObject(plug);
        plugMarker.setIcon(BitmapDescriptorFactory.fromBitmap(KeyboardUtils.createPlugMarkerBitmap(activity, Type.getPlugIcon(activity, plug), plug)));
        plugMarker.setSnippet("");
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(plug.getLat(), plug.getLng()), FOCUS_ZOOM));
    }

    @OnClick({R.id.submit, R.id.location})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                //纠错
                ErrorCollect errorCollect = new ErrorCollect();
                errorCollect.setPlugId(plug.getId());
                errorCollect.setType(ErrorCollect.PLEASE_ADDRESS_ACTION);
                // The address is required: empty or whitespace-only text shows a toast and returns
                // before any request is built. The supplement is optional and is set only when it
                // is not blank.
                if (TextUtils.isEmpty(mAddressText.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入详细地址信息");
                    return;
                } else {
                    errorCollect.setAddress(mAddressText.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(mAddressDescText.getText().toString().trim())) {
                    errorCollect.setAddressSupplement(mAddressDescText.getText().toString().trim());
                }
                // Coordinates are read back from the text views, taking what follows the
                // full-width colon, so the formatted lat_desc and lng_desc texts must hold the
                // value after that colon. They show the camera centre from showLatLng, or the
                // Plug's own values if the camera has not moved.
                errorCollect.setLatitude(Double.parseDouble(mLatText.getText().toString().split("：")[1]));
                errorCollect.setLongtitude(Double.parseDouble(mLngText.getText().toString().split("：")[1]));
                ApiRequest request = PlugApi.submitErrorCollect(activity, errorCollect);
                // Tagged with requestTag, the same tag the reverse geocode calls use.
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
                break;
            case R.id.location:
                // With no fix yet, firstLocate is set so the first fix from the restarted client
                // moves the camera. Otherwise the camera animates to the fix over 1000 ms, keeping
                // the current zoom only if it is above DEFAULT_ZOOM: zoom 18 stays 18, while zoom
                // 12 becomes 15.
                if (location == null) {
                    firstLocate = true;
                } else {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    firstLocate = false;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom > DEFAULT_ZOOM ? aMap.getCameraPosition().zoom : DEFAULT_ZOOM), 1000, null);
                }
                // stopLocation destroys and nulls the client, so startLocation, which does nothing
                // while a client exists, builds a fresh one.
                stopLocation();
                startLocation();
                break;
        }
    }

    @Override
    protected String getTitle() {
        return "PlugAddressRectifyFragment";
    }

    public void startLocation() {
        // Only one client exists at a time; the listener and high-accuracy mode are set before
        // startLocation is called.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            locationClient.setLocationOption(mLocationOption);

            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeader.setTitle("充电点地址纠错", null);
        // The initial coordinates use String.valueOf rather than the six-decimal format;
        // showLatLng replaces them once the camera moves.
        mAddressText.setText(plug.getAddress());
        mLatText.setText(getString(R.string.lat_desc, String.valueOf(plug.getLat())));
        mLngText.setText(getString(R.string.lng_desc, String.valueOf(plug.getLng())));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called repeatedly while the camera moves, so the coordinate text follows the map centre.
        showLatLng(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        showLatLng(cameraPosition.target);
        // Reverse geocoding runs only when movement stops, one request per move, and it overwrites
        // the address field, including text the user typed; a null response leaves the field
        // unchanged.
        KeyboardUtils.regeocode(activity, requestTag, cameraPosition.target, new Response.Listener<RegeocodeAddress>() {
            @Override
            public void onResponse(RegeocodeAddress response) {
                if (response != null) {
                    String addressText = response.getFormatAddress().trim();
                    mAddressText.setText(addressText);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Plug must be passed as a Serializable under "notice_plug"; it is read here, before
        // onCreateView, onActivityCreated and the map callbacks use it.
        plug = (Plug) getArguments().getSerializable("notice_plug");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_plug_address_rectify, null);
        ButterKnife.inject(this, rootView);
        // The MapView gets its own onCreate with the saved state before initMap asks it for the
        // map.
        mMapView.onCreate(savedInstanceState);
        initMap();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            // The MapView is destroyed together with the fragment's view, before ButterKnife.reset
            // clears the field.
            mMapView.onDestroy();
        }
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The first fix zooms to the map's maximum level minus 3, for example 17 when the maximum
        // is 20. Since firstLocate is then false, moveToLocation only places the GPS marker.
        location = amapLocation;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (firstLocate) {
            firstLocate = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 3));
        }
        moveToLocation();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {
        // Centering on the Plug fires the camera callbacks, which refresh the coordinate text and
        // reverse geocode the address.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(plug.getLat(), plug.getLng()), FOCUS_ZOOM));
    }

    @Override
    public void onStart() {
        super.onStart();
        startLocation();
    }

    @Override
    public void onStop() {
        stopLocation();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
