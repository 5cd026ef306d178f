/*
 * Shows the charging plugs that match a search word, both as markers on a map and as a list under
 * the header. The filter starts from the search word and is later replaced by popover events from
 * the EventBus. Each change calls loadPlugs, which queries the local database on a background
 * task, then replaces the markers, fills the list adapter and fits the camera around the user.
 * Location fixes are stored in the app singleton and as lat/lng strings in shared preferences, and
 * those strings are the fallback while no fix exists. Tapping a marker opens the plug menu and
 * pans the map so the marker stays clear of the menu.
 */
package com.evteto.evclub.ui.map.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.HomePlugMenu;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.chager.list.ChargersAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.evteto.evclub.ui.fragment.PlugCommentedFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.EquipSelectPopover;
import com.obvezo.view.FilterSelectPopover;
import com.obvezo.view.Header;
import com.obvezo.view.HomeFilterSelectPopover;
import com.obvezo.view.NearSelectPopover;
import com.obvezo.view.SortSelectPopover;
import com.obvezo.view.SortSelectPopover;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import com.obvezo.widget.AutoScaleTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlugListMapFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        HomePlugMenu.MenuCallback {

    /**
     * Argument key under which onCreate expects the serialized Word that drives the title and the
     * initial filter.
     */
    public static final String EXTRA_KEY_WORD = "key_word";
    public static final String EXTRA_SEARCH_ITEM = "search_item";

    private static final int PLUG_PAGE_LIMIT = 15;
    @InjectView(R.id.map)
    MapView mMapView;
    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @InjectView(R.id.header)
    Header mHeader;
    @InjectView(R.id.map_progress)
    FrameLayout mMapProgress;
    @InjectView(R.id.header_nearby_frame)
    FrameLayout mHeaderNearByFrame;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView mNearByListView;

    /**
     * Fetched from the MapView once by initMap and reused by every camera and marker call.
     */
    private AMap aMap;
    private AMapLocation lastLocation = null;
    private Marker locationMarker = null;
    /**
     * Lets only the first location fix pan the camera; later fixes just move the location marker.
     */
    private boolean needsCentering = true;
    private HomePlugMenu plugMenu;
    private Marker selectedMarker;
    /**
     * Menu height in pixels. It stays 0 until onHeightChanged reports a positive height, and after
     * that it is never overwritten.
     */
    private int menuOffset;
    private AMapLocationClient locationClient;
    /**
     * Marker icons keyed by string and held through soft references, so the garbage collector may
     * reclaim them; surviving entries are recycled in onDestroy.
     */
    private Map<String, SoftReference<BitmapDescriptor>> iconCache = new HashMap<>();
    /**
     * Rebuilt on each showPlugMarkers call, and used as the input for the camera bounds.
     */
    private List<Plug> shownPlugs;

    private TextView plugCountView;
    private NearSelectPopover nearSelectPopover;
    private EquipSelectPopover equipSelectPopover;
    private HomeFilterSelectPopover homeFilterPopover;
    private SortSelectPopover sortPopover;
    private FilterItem filterItem;
    private Word searchWord;
    /**
     * Tags the background query and is passed to both cancel calls, so a pause or mode switch can
     * drop pending work.
     */
    private Object requestTag;
    private Object cancelTag;
    /**
     * Last query result, kept in the same order as plugMarkers when the markers are built;
     * PlugDeletedEvent removes items from it.
     */
    private List<Plug> plugs;
    private List<Marker> plugMarkers;

    /**
     * Does nothing until a fix exists. When it has one, it pans the camera once and refreshes the
     * location marker on every fix.
     */
    private void centerOnLocation() {
        if (lastLocation != null) {
            LatLng center = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (needsCentering) {
                needsCentering = false;
                // Reuses the current zoom, so only the camera target changes.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, aMap.getCameraPosition().zoom));
            }
            updateLocationMarker();
        }
    }

    /**
     * This loop keeps the two plugs farthest from bound.
     * Example with distances 3, 1, 2: after the first two the slots hold [3, 1]; then 2 does not
     * replace 3 because 3 > 2, but replaces 1 because 1 < 2, leaving [3, 2]. An empty list
     * leaves both slots null, so the bounds hold only bound.
     */
    private CameraUpdate buildCameraBounds(List<Plug> plugs, LatLng bound) {
        PlugDistance[] mostDistantPlugs = new PlugDistance[2];
        for (Plug plug : plugs) {
            LatLng plugLatLng = new LatLng(plug.getLat(), plug.getLng());
            PlugDistance plugDistance = new PlugDistance(plugLatLng, distanceBetween(plugLatLng, bound));
            if (mostDistantPlugs[0] == null) {
                mostDistantPlugs[0] = plugDistance;
            } else if (mostDistantPlugs[1] == null) {
                mostDistantPlugs[1] = plugDistance;
            } else {
                // min starts as the new plug. If slot 0 is closer than it, the two swap, and the
                // old slot-0 entry becomes the candidate for slot 1.
                PlugDistance min = plugDistance;
                if (mostDistantPlugs[0].distance < min.distance) {
                    PlugDistance tmp0 = mostDistantPlugs[0];
                    mostDistantPlugs[0] = plugDistance;
                    min = tmp0;
                }
                if (mostDistantPlugs[1].distance < min.distance) {
                    mostDistantPlugs[1] = min;
                }
            }
        }
        // Each kept plug is mirrored around bound, so bound lies at the centre of the resulting
        // box.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (mostDistantPlugs[0] != null) {
            includeMirroredBounds(builder, bound, new LatLng(mostDistantPlugs[0].latitude, mostDistantPlugs[0].longitude));
        }
        if (mostDistantPlugs[1] != null) {
            includeMirroredBounds(builder, bound, new LatLng(mostDistantPlugs[1].latitude, mostDistantPlugs[1].longitude));
        }
        builder.include(bound);
        // 1000 is passed as the padding argument of newLatLngBounds.
        return CameraUpdateFactory.newLatLngBounds(builder.build(), 1000);
    }

    /**
     * Adds source and three reflections of it through center. The box built from these points
     * spans center ± |Δlat| and center ± |Δlng|, whichever quadrant source is in. Example: center
     * (30, 120) and source (30.2, 120.1) give deltas 0.2 and 0.1. The added points are (29.8,
     * 119.9), (30.2, 119.9) and (29.8, 120.1), plus the source.
     */
    private void includeMirroredBounds(LatLngBounds.Builder builder, LatLng center, LatLng source) {
        double latDelta = Math.abs(center.latitude - source.latitude), lngDelta = Math.abs(center.longitude - source.longitude);
        builder.include(source);
        builder.include(new LatLng(center.latitude - latDelta, center.longitude - lngDelta));
        builder.include(new LatLng(center.latitude + latDelta, center.longitude - lngDelta));
        builder.include(new LatLng(center.latitude - latDelta, center.longitude + lngDelta));
    }

    /**
     * The filter is captured as a parameter, so the background query uses the value passed at call
     * time.
     */
    private void loadPlugs(final FilterItem filterItem) {
        // A clickable overlay consumes touches, so the map and list underneath can't be used while
        // the query runs.
        mMapProgress.setClickable(true);
        mMapProgress.setVisibility(View.VISIBLE);
        BackgroundTask<PlugListResult> request = new BackgroundTask<PlugListResult>(new Response.Listener<PlugListResult>() {
            @Override
            public void onResponse(PlugListResult response) {
                // ButterKnife.reset nulls the view fields once the view is destroyed. A response
                // that arrives after that skips all UI work.
                if (mNearByListView != null) {
                    if (mNearByListView.getAdapter() != null) {
                        // plugs must be assigned before showPlugMarkers iterates it. Old markers
                        // are removed first, so markers from earlier loads don't pile up.
                        plugs = response.plugs;
                        clearPlugMarkers();
                        showPlugMarkers();
                        ((ChargersAdapter) mNearByListView.getAdapter()).setData(plugs);
                    }
                    // This is reached whenever the list view still exists. It hides the overlay
                    // even when the adapter is not yet set.
                    mMapProgress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path only hides the overlay. Markers, list and plugs keep the previous
                // result.
                if (mMapProgress != null) {
                    mMapProgress.setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            public PlugListResult doInBackground() {
                return queryPlugs();
            }

            public PlugListResult queryPlugs() {
                PlugListResult result = new PlugListResult();
                // Runs on the background thread. The database returns plugs by distance for the
                // filter, and filterPlugs then narrows them relative to getCurrentLatLng.
                List<Plug> listTemp = DaoHelper.Instance(activity).getDaoSession().getPlugDao()
                                .loadDataByDistance(filterItem);

                // The DAO query and this filter step both use the filterItem argument, so a filter
                // event replacing the field while the task is still queued does not affect it.
                result.plugs.addAll(KeyboardUtils.filterPlugs(getCurrentLatLng(), listTemp, filterItem));
                return result;
            }
        };

        // The right header button cancels queued tasks with this same tag before switching modes.
        request.setTag(requestTag);
        BackgroundTasks.getInstance().execute(request);
    }

    /**
     * configureMap runs only while aMap is still null.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            configureMap();
        }
    }

    /**
     * Hides the zoom and compass controls, turns off rotation, and registers this fragment for
     * every map callback it implements.
     */
    private void configureMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * Switches to list mode, but only when the right header child is an AutoScaleTextView. It
     * relabels that button, calls this fragment's own onPause (which pauses the map, stops
     * locating and cancels tagged requests), hides the plug menu and shows the list frame.
     */
    private void showNearbyMode() {
        View v = mHeader.getmRight().getChildAt(0);
        if (v instanceof AutoScaleTextView) {
            ((AutoScaleTextView) v).setText(R.string.map);
            onPause();
            plugMenu.hide();
            mHeaderNearByFrame.setVisibility(View.VISIBLE);
            // The default filter is built from the search word only the first time. Later calls
            // reuse whatever filterItem events have set.
            if (filterItem == null) {
                filterItem = new FilterItem();
                filterItem.setDistance(50d);
                filterItem.setLocationType(0);
                filterItem.setSortType(0);
                filterItem.setShow_ac(true);
                filterItem.setShow_dc(true);
                filterItem.setShow_industry_socket(true);
                filterItem.setCodeBit("");
                filterItem.setIsSearchFirst(true);
                // A type of "0" leaves the plug types unset; any other type becomes a one-element
                // list.
                if (!searchWord.getType().equals("0")) {
                    List<String> listCode = new ArrayList<>();
                    listCode.add(searchWord.getType());
                    filterItem.setPlugTypes(listCode);
                }
                String keyWordEnd = activity.getString(R.string.search_key_word);
                String keyword = searchWord.getText();
                // Strips the configured suffix when the text ends with it. For example, "ab"
                // followed by the suffix becomes "ab". lastIndexOf finds the trailing copy,
                // because endsWith has just matched.
                if (TextUtils.isEmpty(searchWord.getText()) == false && searchWord.getText().length() > 1 & searchWord.getText().endsWith(keyWordEnd)) {
                    keyword = searchWord.getText().substring(0, searchWord.getText().lastIndexOf(keyWordEnd));
                }
                filterItem.setKeyWord(keyword);
            }
            // A reload happens on every successful switch to list mode, even if the filter already
            // existed.
            loadPlugs(filterItem);
        }
    }

    /**
     * Fallback order: the last fix, then the lat/lng strings saved in preferences, then the camera
     * target. A missing preference yields "", parseDouble throws, and the camera target is used.
     */
    private LatLng getCurrentLatLng() {
        LatLng center;
        if (lastLocation != null) {
            center = new LatLng(lastLocation != null ? lastLocation.getLatitude() : 0,
                    lastLocation != null ? lastLocation.getLongitude() : 0);
        } else {
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();

            try {
                Double lat = Double.parseDouble(sharedPreferences.getString("lat", ""));
                Double lng = Double.parseDouble(sharedPreferences.getString("lng", ""));
                center = new LatLng(lat, lng);
            } catch (Exception e) {
                center = aMap.getCameraPosition().target;
            }
        }
        return center;
    }

    /**
     * Builds fresh lists on each call. Callers must clear old markers first, as loadPlugs does, or
     * the old markers stay on the map.
     */
    private void showPlugMarkers() {
        shownPlugs = new ArrayList<>();
        plugMarkers = new ArrayList<>();

        // Show plugs and adjust view bounds
        for (Plug plug : plugs) {
            // Anchor (0.5, 1.0) puts the icon's bottom centre on the plug's coordinate.
            MarkerOptions newMarker = new MarkerOptions().anchor(0.5f, 1.0f).
                    position(new LatLng(plug.getLat(), plug.getLng()));
            Marker marker = aMap.addMarker(newMarker);
            // The marker carries its Plug, which click handling, deselection and deletion read
            // back.
            marker.setObject(plug);
            marker.setIcon(KeyboardUtils.getMarkerIcon(activity, iconCache, plug));
            plugMarkers.add(marker);
            shownPlugs.add(plug);
        }
        // Shows the marker count followed by a fixed suffix.
        plugCountView.setText(shownPlugs.size() + "个充电点");
        moveCameraToPlugs();
    }

    /**
     * plugMarkers is null before the first load, so there is nothing to remove then.
     */
    private void clearPlugMarkers() {
        if (plugMarkers != null) {
            for (int index = 0; index < plugMarkers.size(); index++) {
                plugMarkers.get(index).remove();
            }
            plugMarkers.clear();
        }
    }

    /**
     * Unlike getCurrentLatLng, the centre comes from the location stored in the app singleton,
     * with the preferences as fallback. With neither, the camera does not move at all.
     */
    private void moveCameraToPlugs() {
        LatLng center = null;
        if (App.getInstance().getLocation() != null) {
            center = new LatLng(App.getInstance().getLocation()
                    .getLatitude(), App.getInstance().getLocation().getLongitude());
        } else {
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();
            try {
                Double lat = Double.parseDouble(sharedPreferences.getString("lat", ""));
                Double lng = Double.parseDouble(sharedPreferences.getString("lng", ""));
                center = new LatLng(lat, lng);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        if (center != null) {
            if (shownPlugs != null && shownPlugs.size() > 0) {
                // Any exception from building or animating the bounds is dropped, and the camera
                // stays where it was.
                try {
                    aMap.animateCamera(buildCameraBounds(shownPlugs, center));
                } catch (Exception e) {

                }
            } else {
                // With no plugs, the camera pans to the user's position at the current zoom.
                moveCameraToLocation();
            }
        }
    }

    /**
     * Pans so the selected marker sits a fixed distance above the menu. Example: density 2 gives
     * 80 px. With menuOffset 600 and the camera target at y 500, heightDiff is 80 + 100 = 180. The
     * point 180 px below the marker becomes the new centre, so the marker ends up at y 320.
     * Callers must ensure selectedMarker is non-null.
     */
    private void offsetMapForSelected() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float scale = metrics.density;
        Projection projection = aMap.getProjection();
        Point selectedPoint = projection.toScreenLocation(selectedMarker.getPosition());
        Point cameraPoint = projection.toScreenLocation(aMap.getCameraPosition().target);
        int heightDiff = (int) (40 * scale) + (menuOffset - cameraPoint.y);
        Logger.debug("===============offset:" + heightDiff);
        selectedPoint.offset(0, heightDiff);
        LatLng adjustedLoc = projection.fromScreenLocation(selectedPoint);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(adjustedLoc, aMap.getCameraPosition().zoom));
    }

    /**
     * Creates the marker on the first fix and moves it on later fixes. The centre anchor puts the
     * icon's middle on the position.
     */
    private void updateLocationMarker() {
        if (lastLocation != null) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (locationMarker == null) {
                locationMarker = aMap.addMarker(new
                        MarkerOptions().position(latLng).anchor(0.5f, 0.5f).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gps_no_sharing)));
            } else {
                locationMarker.setPosition(latLng);
            }
            // The location marker is raised above other markers only while the plug menu panel is
            // hidden.
            if (plugMenu.isPanelHidden()) {
                locationMarker.setToTop();
            }
        }
    }

    /**
     * Tries lastLocation first and then the stored strings. It returns without moving the camera
     * when neither yields numbers.
     */
    private void moveCameraToLocation() {
        LatLng location;
        if (lastLocation == null) {
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();
            try {
                Double lat = Double.parseDouble(sharedPreferences.getString("lat", ""));
                Double lng = Double.parseDouble(sharedPreferences.getString("lng", ""));
                location = new LatLng(lat, lng);
            } catch (Exception e) {
                return;
            }
        } else {
            location = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location,
                aMap.getCameraPosition().zoom));
    }

    @OnClick(R.id.location)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                // Stop must come before start, because startLocating does nothing while a client
                // exists; the pair forces a new client and a fresh fix.
                moveCameraToLocation();
                stopLocating();
                startLocating();
                break;
        }
    }

    /**
     * Plain Euclidean distance in degrees, not metres. Example: (0, 0) to (3, 4) gives 5. Here it
     * only ranks plugs in buildCameraBounds, where degrees are enough.
     */
    public double distanceBetween(LatLng source, LatLng target) {
        double latDistance = Math.abs(source.latitude - target.latitude);
        double lngDistance = Math.abs(source.longitude - target.longitude);
        return Math.sqrt(latDistance * latDistance + lngDistance * lngDistance);
    }

    @Override
    protected String getTitle() {
        return "PlugListMapFragment";
    }

    @Override
    public void onHeightChanged(int offsetHeight) {
        Logger.debug("onMenuCollapsed:" + offsetHeight);
        // Only the first positive height is taken. A marker selected before the height was known
        // gets its pan applied here.
        if (menuOffset == 0 && offsetHeight > 0) {
            Logger.debug(" onMenuCollapsed move map1:" + offsetHeight);
            menuOffset = offsetHeight;
            if (selectedMarker != null) {
                offsetMapForSelected();
            }
        }
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsing() {

    }

    /**
     * Runs only when no client exists. The listener is set before startLocation, so fixes reach
     * onLocationChanged.
     */
    public void startLocating() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    /**
     * Unregisters, stops and destroys the client, then nulls it, so the next startLocating builds
     * a new one.
     */
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    public void clearSelectedMarker() {
        if (selectedMarker != null) {
            // Restores the unselected icon from the cache, using the Plug stored on the marker.
            Plug plug = (Plug) selectedMarker.getObject();
            selectedMarker.setIcon(KeyboardUtils.getMarkerIcon(activity, iconCache, plug));
            if (selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
            }
            selectedMarker = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // When the panel is visible, back is consumed: an expanded panel collapses, and any other
        // visible state hides the menu. Only a hidden panel lets back reach the base class.
        if (mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            if (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                plugMenu.hide();
            }
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // Returning null from both adapter methods leaves the info window to the map SDK's default
        // drawing.
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    @Override
    public void onHidden() {
        // Called by the plug menu when it hides, so a marker is never left highlighted without its
        // menu.
        clearSelectedMarker();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has set up the header's right button, which showNearbyMode
        // reads to decide whether to act.
        showNearbyMode();
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
    }

    @Override
    public void onClick(View v) {
        // Any header tap first closes an open plug menu.
        if (!plugMenu.isPanelHidden()) {
            plugMenu.hide();
        }
        switch (v.getId()) {
            case R.id.layout_filter:

                // Popovers are created lazily with the current filterItem and this class. The
                // class lets the fragment recognise its own events when they come back through the
                // EventBus.
                if (homeFilterPopover == null) {
                    homeFilterPopover = new HomeFilterSelectPopover(activity, filterItem, PlugListMapFragment.class);
                }
                homeFilterPopover.refresh();
                homeFilterPopover.show(mHeader.findViewById(R.id.layout_filter));
                break;
            case R.id.layout_sort:
                if (sortPopover == null) {
                    sortPopover = new SortSelectPopover(activity, filterItem, PlugListMapFragment.class);
                }
                sortPopover.show(mHeader.findViewById(R.id.layout_sort));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // elapsedRealtime is boxed into a Long, which tags this fragment's requests.
        requestTag = SystemClock.elapsedRealtime();
        cancelTag = SystemClock.elapsedRealtime() + 1;
        // The arguments must carry a Word under EXTRA_KEY_WORD; onViewCreated and showNearbyMode
        // read it without a null check.
        searchWord = (Word) getArguments().getSerializable(EXTRA_KEY_WORD);
        // Registration here is paired with unregister in onDestroy, so events reach the fragment
        // while its view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plug_list_map_fragment, container, false);
        ButterKnife.inject(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        // The MapView must receive onCreate before initMap asks it for its map.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // The menu is built after injection, because it needs the sliding layout; this fragment
        // receives its callbacks.
        plugMenu = new HomePlugMenu(mSlidingLayout, getActivity(), this, this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (plugMenu != null) {
            plugMenu.destroy();
        }
        // Removing through the iterator empties the cache without breaking the iteration.
        for (Iterator<Map.Entry<String, SoftReference<BitmapDescriptor>>> iterator = iconCache.entrySet().iterator(); iterator.hasNext(); ) {
            // the soft reference may already have been cleared by the garbage collector
            BitmapDescriptor descriptor = iterator.next().getValue().get();
            if (descriptor != null) {
                descriptor.recycle();
            }
            iterator.remove();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            // The MapView belongs to the view, so it is destroyed here rather than in onDestroy.
            mMapView.onDestroy();
        }
        if (locationMarker != null) {
            locationMarker.destroy();
        }
        // Nulls the injected fields, which loadPlugs' callbacks check before touching views.
        ButterKnife.reset(this);
        // Dropping the popovers makes the next header tap build new ones against the new view.
        equipSelectPopover = null;
        sortPopover = null;
        homeFilterPopover = null;
        nearSelectPopover = null;
        super.onDestroyView();
    }

    public void onEvent(PlugEvents.PlugDeletedEvent event) {
        // Both lists must exist, so a load has to have finished first. Only the first marker whose
        // Plug equals the deleted one is removed from the map.
        plugs.remove(event.plug);
        for (int index = 0; index < plugMarkers.size(); index++) {
            if (event.plug.equals(plugMarkers.get(index).getObject())) {
                plugMarkers.get(index).remove();
                break;
            }
        }
    }

    public void onEvent(PlugEvents.PlugSelectedEvent event) {
        if (selectedMarker == null || event.plug != null) {
        }

    }

    public void onEvent(PlugCommentedFragment.CommentChangedEvent event) {
        // Comment changes only refresh the plug menu; markers and list stay as they are.
        plugMenu.refresh();
    }

    public void onEvent(IndexEvents.MenuHeightEvent event) {
        plugMenu.setMenuHeight(event.height);
    }

    public void onEvent(EquipSelectPopover.FilterEvent event) {
        // Only events aimed at this fragment's class apply. The distance comes from the near
        // popover when one exists, otherwise 50, and the plugs are then reloaded.
        if (event.clazz == PlugListMapFragment.class) {
            filterItem = event.filterItem;
            filterItem.setIsSearchFirst(false);
            if (nearSelectPopover != null) {
                filterItem.setDistance(nearSelectPopover.getDistance());
            } else {
                filterItem.setDistance(50d);
            }
            loadPlugs(filterItem);
        }
    }

    public void onEvent(FilterSelectPopover.FilterEvent event) {
        // Applies the same distance rule and reload as the equipment filter event.
        if (event.clazz == PlugListMapFragment.class) {
            filterItem = event.filterItem;
            filterItem.setIsSearchFirst(false);
            if (nearSelectPopover != null) {
                filterItem.setDistance(nearSelectPopover.getDistance());
            } else {
                filterItem.setDistance(50d);
            }
            loadPlugs(filterItem);
        }
    }

    public void onEvent(NearSelectPopover.SearchEvent event) {
        if (event.targetClass == PlugListMapFragment.class) {
            // The search event's filter is used with the distance it already carries.
            filterItem = event.filter;
            filterItem.setIsSearchFirst(false);
            loadPlugs(filterItem);
        }
    }

    public void onEvent(SortSelectPopover.SortEvent event) {
        if (event.clazz == PlugListMapFragment.class) {
            filterItem.setIsSearchFirst(false);
            // In map mode, a sort switches to list mode, and showNearbyMode reloads with the
            // current filterItem rather than the event's. In list mode, the event's filter
            // replaces the current one.
            if (mHeaderNearByFrame.getVisibility() != View.VISIBLE) {
                mHeader.setRightText("地图");
                showNearbyMode();
            } else {
                filterItem = event.filterItem;
                filterItem.setIsSearchFirst(false);
                Logger.debug("onEvent2 sorttype" + filterItem.getSortType(), new Object[0]);
                loadPlugs(filterItem);
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Skips a fix only when latitude, longitude and accuracy are all zero.
        if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0 || location.getAccuracy() != 0.0f) {
            lastLocation = location;
            App.getInstance().setLocation(location);
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();
            if (sharedPreferences != null) {
                // Coordinates are stored as strings, which the fallbacks read back with
                // parseDouble. apply writes asynchronously.
                sharedPreferences.edit().putString("cityCode", lastLocation.getAdCode())
                        .putString("lat", "" + lastLocation.getLatitude())
                        .putString("lng", "" + lastLocation.getLongitude())
                        .putString("cityName", lastLocation.getCity())
                        .apply();
            }
            centerOnLocation();

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {
        if (!plugMenu.isPanelHidden()) {
            plugMenu.hide();
        }
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker markerClicked) {
        // Returning true consumes the tap, so the map does not run its default marker handling.
        // Tapping the selected marker again changes nothing.
        if (markerClicked == null) {
            return true;
        } else if (markerClicked.equals(selectedMarker)) {
            return true;
        }
        clearSelectedMarker();

        if (markerClicked.getObject() instanceof Plug) {
            selectedMarker = markerClicked;
            // Clears the snippet before the menu opens for this plug.
            selectedMarker.setSnippet("");
            selectedMarker.setIcon(KeyboardUtils.getSelectedMarkerIcon(activity, iconCache, (Plug) markerClicked.getObject()));

            plugMenu.showPlug((Plug) markerClicked.getObject());
            // If the menu height is not known yet, onHeightChanged applies the offset once the
            // height arrives.
            if (menuOffset > 0) {
                offsetMapForSelected();
            }
            return true;
        }

        // Markers without a Plug, such as the location marker, fall through to the map's default
        // handling.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        stopLocating();
        // Cancels tagged network requests. The background database task itself is cancelled only
        // by the header button.
        RequestManager.getInstance().cancelAll(requestTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The right header button also calls this directly when switching back to map mode, which
        // restarts the map and locating.
        plugMenu.refresh();
        if (mMapView != null) {
            mMapView.onResume();
        }
        startLocating();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // Lets the MapView put its own state into the bundle.
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole activity, not just this fragment.
                getActivity().finish();
            }
        });
        String keyword = searchWord.getText();
        mHeader.setTitle(keyword, null);
        mHeader.setRootBackgroundColor(activity.getResources().getColor(R.color.white));

        LinearLayout headerView = (LinearLayout) mHeader.findViewById(R.id.expand_view);
        LayoutInflater inflater = activity.getLayoutInflater();
        View headerItem = inflater.inflate(R.layout.search_header_item, null);
        // Adds the sort/filter bar and its plug count label to the header's expandable area;
        // onClick handles both entries.
        headerView.addView(headerItem);
        headerView.setVisibility(View.VISIBLE);

        mHeader.findViewById(R.id.layout_sort).setOnClickListener(this);
        mHeader.findViewById(R.id.layout_filter).setOnClickListener(this);
        plugCountView = (TextView) headerItem.findViewById(R.id.plug_count);

        mNearByListView.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner and does not reload.
                mRefreshLayout.setRefreshing(false);
            }
        });

        // An empty adapter is set up front; loadPlugs fills it only when an adapter is present.
        mNearByListView.setAdapter(new ChargersAdapter(activity, new ArrayList<Plug>()));
        // Example: with the list frame visible, isMap is true and the button starts with the map
        // label.
        boolean isMap = !(mHeaderNearByFrame == null || mHeaderNearByFrame.getVisibility() != View.VISIBLE);
        mHeader.setRightButton(isMap ? R.string.map : R.string.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tvText = ((FrameLayout) v).getChildAt(0);
                if (tvText instanceof AutoScaleTextView) {
                    String text = ((AutoScaleTextView) tvText).getText().toString();
                    // Cancels queued queries and network requests with this tag before switching,
                    // so an old query doesn't land after the switch.
                    BackgroundTasks.getInstance().cancelAll(requestTag);
                    RequestManager.getInstance().cancelAll(requestTag);

                    // The label names the mode the tap leads to. The list label opens list mode;
                    // the map label hides the list, relabels the button and resumes the map and
                    // locating.
                    if (text.equals(activity.getResources().getString(R.string.list))) {
                        showNearbyMode();
                    } else if (text.equals(activity.getResources().getString(R.string.map))) {
                        ((AutoScaleTextView) tvText).setText(R.string.list);
                        mHeaderNearByFrame.setVisibility(View.GONE);
                        onResume();
                    }
                }
            }
        });
    }

    /**
     * Carries the filtered plugs from the background query to the response listener.
     */
    private static class PlugListResult {
        private List<Plug> plugs = new ArrayList<>();
        private int loadedCount;
    }

    /**
     * Stores a plug's coordinates and its degree distance to the camera centre, so
     * buildCameraBounds can keep the two farthest.
     */
    private static class PlugDistance {
        public double latitude;
        public double longitude;
        public double distance;

        public PlugDistance(LatLng latLng, double distance) {
            this.latitude = latLng.latitude;
            this.longitude = latLng.longitude;
            this.distance = distance;
        }
    }

}
