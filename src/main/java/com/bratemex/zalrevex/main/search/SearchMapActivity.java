/*
 * Shows one charging plug on an AMap map next to the user's last saved position, with a sliding
 * panel of the plug's details. onCreate reads the plug's coordinates and id from the intent extras
 * and the user's latitude and longitude from shared preferences, draws both markers, centres the
 * camera on the plug, then fetches the plug details to fill the panel. Map clicks deselect the
 * plug marker and hide the panel, while marker clicks reselect it and collapse the panel back into
 * view, moving the floating container in step. A location client is started only from the location
 * button and stopped on pause, and each fix updates preferences, the own-location marker and the
 * camera.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.bratemex.zalrevex.main.plug.PlugDetailActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;

public class SearchMapActivity extends BaseActivity
        implements AMap.OnMarkerClickListener,
        AMap.OnMapClickListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        AMap.OnInfoWindowClickListener,
        AMapLocationListener {
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Null whenever no location client is running; activate builds one only when this is null and
     * deactivate always resets it, so calling the pair restarts the client.
     */
    private AMapLocationClient mAMapLocationManager;
    private static final int DEFAULT_ZOOM = 15;
    /**
     * This is the sliding container. It is raised by a quarter of the screen height while the
     * panel shows and returned to curTranslationY when the panel hides.
     */
    @BindView(R.id.search_sliding_container)
    FrameLayout mIconLocation;
    /**
     * User position as boxed doubles, loaded from preferences in onCreate and overwritten by every
     * successful fix.
     */
    private Double locationLat, locationLng;
    /**
     * Plug destination, first taken from the intent extras and later replaced by the coordinates
     * in the detail response; the navigate button sends whichever value is current.
     */
    private double mDestinationLat;
    private double mDestinationLng;
    private int mScreenHeight, mScreenWidth;
    /**
     * The single plug marker, whose icon onMarkerClick and onMapClick swap.
     */
    private Marker mLastMarker;
    private AMapLocation mMyLocation = null;
    private Marker mMyMarker = null;
    /**
     * Tracks which icon the plug marker shows, so the icon is decoded and set only when the state
     * really changes.
     */
    private Boolean mMarkerSelected = true;
    /**
     * Resting translationY of the container, captured before any animation so it can be restored
     * later.
     */
    private float curTranslationY;
    float density;
    @BindView(R.id.search_sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.plug_title)
    TextView plugTitle;
    @BindView(R.id.plug_distance)
    TextView plugDistance;
    @BindView(R.id.plug_address_detail)
    TextView plugAddressDetail;
    @BindView(R.id.plug_num)
    TextView plugNum;
    @BindView(R.id.plug_free_num)
    TextView plugFreeNum;
    @BindView(R.id.plug_charge_fee)
    TextView plugPrice;
    /**
     * Formats the distance with two decimals; for example 2345.6 m becomes 2.3456 and prints as
     * 2.35.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private String plugId;
    /**
     * Read when the field is initialised. onLocationChanged writes to the same preferences, so the
     * lat and lng here are the last stored fix.
     */
    SharedPreferences pref = AppApplication.Instance().getPreferences();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmap);
        mMapView = findViewById(R.id.search_map);
        // The MapView needs its onCreate with the saved state before getMap is used in initMap.
        mMapView.onCreate(savedInstanceState);
        curTranslationY = mIconLocation.getTranslationY();
        // Dragging the panel is switched off, so its state changes only through marker and map
        // clicks.
        mLayout.setTouchEnabled(false);
        Bundle bundle = getIntent().getExtras();
        // The extras hold the coordinates as strings, so they are parsed to doubles here.
        mDestinationLat = Double.valueOf(bundle.getString("plugLat"));
        mDestinationLng = Double.valueOf(bundle.getString("plugLng"));
        plugId = bundle.getString("plugId");
        locationLat = Double.parseDouble(pref.getString("lat", ""));
        locationLng = Double.parseDouble(pref.getString("lng", ""));
        // initMap must run first, since addMarker, moveToMarker and drawMyLocation all use mAMap.
        initMap();
        addMarker();
        moveToMarker();
        drawMyLocation();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        mScreenWidth = outMetrics.widthPixels;
        density = outMetrics.density;
        // The plug starts selected, so the container is raised at once; for example, on a 1920 px
        // tall screen it moves 480 px up (integer division by 4).
        mIconLocation.animate().translationY(curTranslationY - (mScreenHeight / 4)).start();
        getDetailPlugs(plugId);
    }

    private void initMap() {
        // The guard fetches the map and attaches the listeners once, and every map event then
        // routes back into this activity.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setCompassEnabled(false);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnInfoWindowClickListener(this);
        }
    }

    /**
     * Only one plug marker is added; anchor (0.5, 1) puts the bottom centre of the icon on the
     * coordinate. It starts with the selected icon, so mMarkerSelected is set to match.
     */
    private void addMarker() {
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 1)
                .position(new LatLng(mDestinationLat, mDestinationLng));
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_click)));
        mMarkerSelected = true;
        mLastMarker = marker;
    }

    private void moveToMarker() {
        LatLng latLng = new LatLng(mDestinationLat, mDestinationLng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
    }

    /**
     * One handler serves three views, wired up through the binding class.
     */
    @OnClick({R.id.location, R.id.plug_navigate_btn, R.id.plug_detail_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:
                // Jumps straight to the last known position and then restarts the location client;
                // the fresh fix re-centres the camera again in onLocationChanged.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationLat, locationLng), DEFAULT_ZOOM));
                // Stopping first drops any running client, so activate, which acts only on a null
                // client, always builds a new one.
                deactivate();
                activate();
                break;
            case R.id.plug_navigate_btn:
                Intent intent = new Intent(this, SingleRouteCalculateActivity.class);
                Bundle bundle = new Bundle();
                // The destination is sent under the keys endlnt and endlng as stored; once the
                // detail response has arrived these are the server's coordinates.
                bundle.putDouble("endlnt", mDestinationLat);
                bundle.putDouble("endlng", mDestinationLng);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.plug_detail_area:
                // No extras are passed here; getDetailPlugs leaves the plug data in
                // AppApplication.mAcache.
                startActivity(new Intent(SearchMapActivity.this, PlugDetailActivity.class));
                break;
        }
    }

    /**
     * Adds the own-location marker on the first call and only moves it afterwards, centred on the
     * point with anchor 0.5, 0.5; setToTop keeps it drawn above the plug marker.
     */
    private void drawMyLocation() {
        final LatLng latLng = new LatLng(locationLat, locationLng);
        if (mMyMarker == null) {
            mMyMarker = mAMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.marker_gps_no_sharing)));
        } else {
            mMyMarker.setPosition(latLng);
        }
        mMyMarker.setToTop();
    }

    /*
   * 激活定位
   * */
    public void activate() {
        /*
          * 初始化定位
          * */
        if (mAMapLocationManager == null) {
            // The client uses the application context and high-accuracy mode, and the listener is
            // registered before startLocation so that fixes go to onLocationChanged.
            mAMapLocationManager = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            mAMapLocationManager.setLocationListener(this);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mAMapLocationManager.setLocationOption(clientOption);
            mAMapLocationManager.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        if (mAMapLocationManager != null) {
            // Stops, unregisters and destroys in that order, and the field is cleared even when no
            // client existed.
            mAMapLocationManager.stopLocation();
            mAMapLocationManager.unRegisterLocationListener(this);
            mAMapLocationManager.onDestroy();
        }
        mAMapLocationManager = null;
    }

    /**
     * Requests the plug's details; the response passes through compatResult and the lifecycle
     * binding before onNext fills the panel.
     */
    private void getDetailPlugs(String mPlugid) {
        RetrofitUtils.get().retrofit().create(ApiService.class).getDetailPlugs(mPlugid)
                .compose(RxHttpResponseCompat.<DetailPlugsBean>compatResult())
                .compose(this.<DetailPlugsBean>bindToLifecycle()) //界面销毁时断开连接
                .subscribe(new RxHttpObserver<DetailPlugsBean>() {
                    @Override
                    public void onNext(@NonNull DetailPlugsBean detailPlugsBean) {
                        plugTitle.setText(detailPlugsBean.getTitle());
                        // Straight-line distance from the user's position to the plug, in metres
                        // from AMapUtils, divided by 1000 and shown in kilometres.
                        plugDistance.setText(df.format(AMapUtils.calculateLineDistance(new LatLng(locationLat, locationLng), new LatLng(detailPlugsBean.getLat(), detailPlugsBean.getLng())) / 1000) + "公里");
                        plugAddressDetail.setText(detailPlugsBean.getAddress());
                        plugNum.setText(detailPlugsBean.getCharges_quantity() + "个电桩");
                        // The free count is written only when it is above zero; otherwise the view
                        // keeps whatever text it already had.
                        if (detailPlugsBean.getChargers_free_quantity() > 0) {
                            plugFreeNum.setText("(" + detailPlugsBean.getChargers_free_quantity() + "个空闲)");
                        }
                        plugPrice.setText(detailPlugsBean.getCurrent_charge_template_desc());
                        // The server coordinates replace the intent ones, so navigation uses them;
                        // the marker itself stays where it was drawn.
                        mDestinationLat = detailPlugsBean.getLat();
                        mDestinationLng = detailPlugsBean.getLng();
                        // Details are cached for other screens: the title, the whole bean, and the
                        // favourite flag as a string such as "true".
                        AppApplication.mAcache.put("plugTitle", detailPlugsBean.getTitle());
                        AppApplication.mAcache.put("detailPlug", detailPlugsBean);
                        AppApplication.mAcache.put("plugfav", detailPlugsBean.isFavorite_plug() + "");
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or any non-zero error code is ignored, so the last good position stays in
        // effect.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        mMyLocation = aMapLocation;
        locationLat = aMapLocation.getLatitude();
        locationLng = aMapLocation.getLongitude();
        // The fix is persisted so that the next opening of this screen starts from it in onCreate.
        SharedPreferences pref = AppApplication.Instance().getPreferences();
        if (pref != null) {
            pref.edit()
                    .putString("cityCode", mMyLocation.getAdCode())
                    .putString("lat", mMyLocation.getLatitude() + "")
                    .putString("lng", mMyLocation.getLongitude() + "")
                    .putString("cityName", mMyLocation.getCity())
                    .putString("cityNameLoad", mMyLocation.getAddress())
                    .apply();
        }
        // The marker and the camera follow every fix while the client runs.
        drawMyLocation();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                DEFAULT_ZOOM));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Deselects the plug: swaps its icon back to normal only if it was selected, lowers the
     * container to its resting offset, and hides the panel unless it is already hidden.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mMarkerSelected) {
            mMarkerSelected = false;
            mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_normal)));
        }

        mIconLocation.animate().translationY(curTranslationY).start();
        if (mLayout != null && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Reselects the plug marker. Whichever marker was clicked, including the own-location one, it
     * is mLastMarker whose icon changes.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mMarkerSelected) {
            mMarkerSelected = true;
            mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_click)));
        }

        mIconLocation.animate().translationY(curTranslationY - (mScreenHeight / 4)).start();

        // The panel is collapsed only from the hidden state, and touch is disabled again each
        // time.
        if (mLayout != null && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            mLayout.setTouchEnabled(false);
        }

        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        // Location stops on pause; within this class only the location button starts it again, and
        // onResume does not.
        super.onPause();
        mMapView.onPause();
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * The title bar shows the cached search result title, and its left button closes the screen.
     */
    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this)
                .setCenterString(AppApplication.mAcache.getAsString("searchResultTitle"))
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build()
                .getTitleView();
    }

}
