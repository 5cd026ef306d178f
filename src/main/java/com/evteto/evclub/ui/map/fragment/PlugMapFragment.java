/*
 * Shows one charging plug on an AMap map with a sliding-up detail menu, plus a marker for the
 * user's own position. The plug passed in the arguments is reloaded from the local database by id,
 * or fetched from the server when absent, and is then placed as a marker. The camera animation
 * that follows ends in onCameraChangeFinish, which simulates a click on that marker to open the
 * menu and shift the map clear of it. Position comes from an AMapLocationClient started by the
 * location button, with saved coordinates as a fallback. EventBus events and lifecycle callbacks
 * keep the menu, map view, location client and icon cache in step with the fragment.
 */
package com.evteto.evclub.ui.map.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.HomePlugMenu;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.evteto.evclub.ui.fragment.PlugCommentedFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.Header;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlugMapFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMapLocationListener, HomePlugMenu.MenuCallback {

    /**
     * Minimum zoom used when the camera moves to the plug; a closer current zoom is kept.
     */
    private static final int DEFAULT_ZOOM = 15;
    @InjectView(R.id.map)
    MapView mMapView;
    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @InjectView(R.id.header)
    Header mHeader;
    private AMap map;
    private Marker plugMarker;
    private Marker gpsMarker;
    /**
     * Height reported by the menu; it stays zero until the first positive value arrives in
     * onHeightChanged, and later heights are ignored.
     */
    private int menuOffset;
    private Plug plug;
    /**
     * Cleared after the first expanded opening, so only one marker click can open the menu
     * expanded.
     */
    private boolean expandOnOpen; //是否自动展开
    private int tabId;
    private HomePlugMenu plugMenu;
    /**
     * Latest accepted fix; while it is null, position-dependent methods fall back to the
     * coordinates saved in preferences.
     */
    private AMapLocation lastLocation = null;
    private AMapLocationClient locationClient;
    /**
     * Marker icons keyed by string and held through soft references, so memory pressure can
     * reclaim them; filled by the KeyboardUtils icon helpers and recycled in onDestroy.
     */
    private Map<String, SoftReference<BitmapDescriptor>> iconCache = new HashMap<String, SoftReference<BitmapDescriptor>>();

    public PlugMapFragment() {
        gpsMarker = null;
    }

    public static PlugMapFragment newInstance() {
        return new PlugMapFragment();
    }

    /**
     * Takes the map from the view once and registers this fragment for its click, marker, camera,
     * info window and load callbacks; mMapView.onCreate must already have run, as onCreateView
     * ensures.
     */
    private void initMap() {
        if (map == null) {
            map = mMapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.setOnMapLoadedListener(this);
            map.setOnMapClickListener(this);
            map.setOnMarkerClickListener(this);
            map.setOnCameraChangeListener(this);
            map.setOnInfoWindowClickListener(this);
            map.setInfoWindowAdapter(this);
        }
    }

    /**
     * Adds the plug marker anchored at its bottom centre and tags it with the plug so
     * onMarkerClick recognises it. focusMarkerPending is set before the animation so its end opens
     * the menu. Zoom example: a current zoom of 17 is kept, while 12 becomes 15.
     */
    private void showPlugMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 1);
        markerOptions.position(new LatLng(plug.getLat(), plug.getLng()));
        plugMarker = map.addMarker(markerOptions);
        plugMarker.setObject(plug);
        plugMarker.setIcon(KeyboardUtils.getMarkerIcon(activity, iconCache, plug));
        plugMarker.setSnippet("");
        focusMarkerPending = true;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(plug.getLat(), plug.getLng()), map.getCameraPosition().zoom > DEFAULT_ZOOM ? map.getCameraPosition().zoom : DEFAULT_ZOOM));
    }

    /**
     * Re-centres the camera on a screen point derived from the marker. Example: density 2 turns
     * offsetY into 80 px; with menuOffset 600 and the map centre at y 900, offset is 80 + (600 -
     * 900) = -220, so the new target is the location 220 px above the marker on screen. Callers
     * reach it only once plugMarker exists and menuOffset is set.
     */
    private void moveMapAboveMenu() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density; //像素密度比例
        int offsetY = 40; //偏移量
        Projection projection = map.getProjection();
        //将marker添加地图时的经纬度坐标转换成屏幕像素点
        Point markerPoint = projection.toScreenLocation(plugMarker.getPosition());
        //将地图显示中心点精度坐标转换成屏幕像素点
        Point mapCenterPoint = projection.toScreenLocation(map.getCameraPosition().target);
        int offset = (int) (density * offsetY) + (menuOffset - mapCenterPoint.y);
        Logger.debug("===============offset:" + offset);
        markerPoint.offset(0, offset);
        //将坐标转换为地图上的经纬度
        LatLng centerNewLatLng = projection.fromScreenLocation(markerPoint);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerNewLatLng, map.getCameraPosition().zoom));
    }

    @Override
    protected String getTitle() {
        return "PlugMapFragment";
    }

    /**
     * Swaps the argument plug, used here only for its id, for the local database copy. When none
     * is stored, the plug is fetched from the server: a success is inserted locally if still
     * absent and then shown, while a failure result deletes any local record with that id and
     * shows the server message. The request carries requestTag, so onPause and onDestroy cancel
     * it.
     */
    private void loadPlugDetail() {
        final String plugId = plug.getId();
        plug = DaoHelper.Instance(activity.getApplicationContext()).getDaoSession().getPlugDao().getPlugById(plugId);
        if (plug == null) {
            ApiRequest request = PlugApi.getPlug(plugId, new ApiRequest.ResponseListener<Plug.EnCodeOne>() {

                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<Plug.EnCodeOne> response) {
                    Logger.debug("onMapLoaded onResponse:");
                    if (response.result.isSuccess()) {
                        plug = response.result.getPlug();
                        if (DaoHelper.Instance(activity.getApplicationContext()).getDaoSession().getPlugDao().getPlugById(plug.getId()) == null) {
                            DaoHelper.Instance(activity.getApplicationContext()).getDaoSession().getPlugDao().insert(plug);
                        }
                        mHeader.setTitle(plug.getCompany(), null);
                        showPlugMarker();
                    } else {
                        // Any exception from the delete or the message is ignored; no plug marker
                        // is shown on this path.
                        try {
                            Plug delPlug = new Plug();
                            delPlug.setId(plugId);
                            DaoHelper.Instance(activity.getApplicationContext()).getDaoSession().getPlugDao().delete(delPlug);
                            ToastUtils.show(activity, response.result.getMessage());
                            Logger.debug("onMapLoaded onResponse:" + response.result.getMessage());
                        } catch (Exception e) {
                        }
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        } else {
            mHeader.setTitle(plug.getCompany(), null);
            showPlugMarker();
        }
    }

    /**
     * Places or moves the position marker using the last fix, or else the saved "lat" and "lng"
     * strings. If those are absent or unparsable, parsing throws and the method returns without
     * touching the marker. setToTop keeps this marker drawn above the plug marker.
     */
    private void updateLocationMarker() {
        LatLng latLng = null;
        if (lastLocation == null) {
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();
            try {
                Double lat = Double.parseDouble(sharedPreferences.getString("lat", ""));
                Double lng = Double.parseDouble(sharedPreferences.getString("lng", ""));
                latLng = new LatLng(lat, lng);
            } catch (Exception e) {
                return;
            }
        } else {
            latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        if (gpsMarker == null) {
            gpsMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gps_no_sharing)));

        } else {
            gpsMarker.setPosition(latLng);
        }
        gpsMarker.setToTop();
    }

    /**
     * Uses the same position source as updateLocationMarker and animates there at the current
     * zoom; it does nothing when no position is available.
     */
    private void moveCameraToCurrent() {
        LatLng latLng;
        if (lastLocation == null) {
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();
            try {
                Double lat = Double.parseDouble(sharedPreferences.getString("lat", ""));
                Double lng = Double.parseDouble(sharedPreferences.getString("lng", ""));
                latLng = new LatLng(lat, lng);
            } catch (Exception e) {
                return;
            }
        } else {
            latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom));
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onCollapsing() {

    }

    @Override
    public void onExpanded() {

    }

    /**
     * Only the first positive height becomes menuOffset. The map shifts here only if the plug
     * marker already exists; later shifts come from onMarkerClick.
     */
    @Override
    public void onHeightChanged(int height) {
        Logger.debug("onMenuCollapsed:" + height);
        if (menuOffset == 0 && height > 0) {
            Logger.debug(" onMenuCollapsed move map1:" + height);
            menuOffset = height;
            if (plugMarker != null) {
                moveMapAboveMenu();
            }
        }

    }

    /**
     * Creates and starts a high-accuracy client reporting to onLocationChanged, and does nothing
     * while a client exists, so a restart needs stopLocation first.
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption mapLocationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            mapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(mapLocationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Unregisters, stops and destroys the client, then clears the field so startLocation can build
     * a new one; it may be called when no client exists.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * A hidden panel leaves the press to the base class. An expanded panel collapses, and any
     * other visible state hides the menu; both of these consume the press.
     */
    @Override
    public boolean onBackPressed() {
        boolean ret;
        if (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            ret = super.onBackPressed();
        } else {
            if (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                plugMenu.hide();
            }
            ret = true;
        }

        return ret;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Restores the normal plug icon when the menu hides, undoing the selected icon set in
     * onMarkerClick; expects plugMarker to exist.
     */
    @Override
    public void onHidden() {
        plugMarker.setIcon(KeyboardUtils.getMarkerIcon(activity, iconCache, plug));
        if (plugMarker.isInfoWindowShown()) {
            plugMarker.hideInfoWindow();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Set by showPlugMarker just before its camera animation and consumed by the next
     * onCameraChangeFinish, so the menu opens once after the camera settles rather than on every
     * camera move.
     */
    private boolean focusMarkerPending;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (focusMarkerPending) {
            onMarkerClick(plugMarker);
            focusMarkerPending = false;
        }
    }

    /**
     * Refreshes the position marker and camera from the best known position, then restarts
     * updates; stopLocation comes first because startLocation ignores calls while a client exists.
     */
    @OnClick(R.id.location)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                updateLocationMarker();
                moveCameraToCurrent();
                stopLocation();
                startLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the plug under "notice_plug", the expand flag (default false) and the tab id (default
     * 2). The plug must be present, because loadPlugDetail reads its id. Registering here is
     * matched by unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plug = (Plug) getArguments().getSerializable("notice_plug");
        expandOnOpen = getArguments().getBoolean("expand", false);
        tabId = getArguments().getInt("tab_id", 2);
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters: views are bound before use, mMapView.onCreate runs before initMap obtains the
     * map, and the map exists before updateLocationMarker adds a marker. The menu is built on the
     * sliding layout with this fragment as its last two arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plug_map_fragment, container, false);
        ButterKnife.inject(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        mMapView.onCreate(savedInstanceState);
        initMap();
        updateLocationMarker();
        plugMenu = new HomePlugMenu(mSlidingLayout, getActivity(), this, this);
        return rootView;
    }

    /**
     * Releases the menu, the location client, the icon cache and pending tagged requests.
     */
    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        EventBus.getDefault().unregister(this);
        if (plugMenu != null) {
            plugMenu.destroy();
            Logger.debug("onDestroy mPopupPlugMenu=========");
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Each cached icon is recycled and its entry removed. An exception, such as from a
        // reference the collector already cleared, is ignored and leaves that entry in the map.
        for (Iterator<Map.Entry<String, SoftReference<BitmapDescriptor>>> iterator = iconCache.entrySet().iterator();
                iterator.hasNext(); ) {
            try {
                iterator.next().getValue().get().recycle();
                iterator.remove();
            } catch (Exception e) {
            }
        }
        RequestManager.getInstance().cancelAll(requestTag);
        super.onDestroy();
    }

    /**
     * Markers and the map view are destroyed before ButterKnife.reset clears the bound view
     * fields.
     */
    @Override
    public void onDestroyView() {
        if (gpsMarker != null) {
            gpsMarker.destroy();
        }
        if (plugMarker != null) {
            plugMarker.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void onEvent(Plug plug) {
        plugMenu.updatePlug(plug);
    }

    /**
     * Removes the shown marker when the deleted plug equals the one it was tagged with in
     * showPlugMarker.
     */
    public void onEvent(PlugEvents.PlugDeletedEvent event) {
        if (plugMarker != null && event.plug.equals(plugMarker.getObject())) {
            plugMarker.remove();
        }
    }

    public void onEvent(PlugEvents.PlugSelectedEvent event) {
        if (plugMarker != null) {
            if (event.plug != null) {

            } else {

            }
        }
    }

    public void onEvent(PlugCommentedFragment.CommentChangedEvent event) {
        plugMenu.refresh();
    }

    public void onEvent(IndexEvents.MenuHeightEvent event) {
        plugMenu.setMenuHeight(event.height);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Ignores fixes whose latitude, longitude and accuracy are all zero; an accepted fix is stored
     * here and in the App, and moves the position marker.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getLatitude() != 0 || location.getLongitude() != 0 || location.getAccuracy() != 0) {
            lastLocation = location;
            App.getInstance().setLocation(location);
            updateLocationMarker();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    /**
     * Tapping the map hides the menu when it is visible.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (!plugMenu.isPanelHidden()) {
            plugMenu.hide();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Handles only markers tagged with a Plug, so the position marker falls through with false.
     * When the menu is hidden, it switches the plug icon to the selected one and opens the menu.
     * The menu opens expanded on tabId only for a logged-in user while expandOnOpen is set, and
     * collapsed otherwise. Returning true marks the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker.getObject() instanceof Plug) {
            if (plugMenu.isPanelHidden()) {
                plugMarker.setIcon(KeyboardUtils.getSelectedMarkerIcon(activity, iconCache, plug));
                if (App.getInstance().isLogin() && expandOnOpen) {
                    expandOnOpen = false;
                    plugMenu.showExpanded((Plug) marker.getObject(), tabId);
                } else {
                    plugMenu.showPlug((Plug) marker.getObject());
                }
            }
            if (menuOffset > 0) {
                moveMapAboveMenu();
            }
            return true;
        }
        return false;
    }

    /**
     * Pausing stops location updates and cancels tagged requests; onResume restarts neither.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        stopLocation();
        RequestManager.getInstance().cancelAll(requestTag);
    }

    /**
     * Reloads the menu's content on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        plugMenu.refresh();
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the argument plug's company as the title right away when present; loadPlugDetail may
     * set it again from the loaded record.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (plug != null && !TextUtils.isEmpty(plug.getCompany())) {
            mHeader.setTitle(plug.getCompany(), null);
        }
        loadPlugDetail();
    }
}
