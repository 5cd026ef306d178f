/*
 * Puts a map view into the given container and keeps markers on it for the stored plugs inside the
 * visible area. Each camera stop, filter change or plug push reruns a background database query
 * and rebuilds the markers, keeping the selected one. Marker taps, the plug menu's callbacks and
 * the nested events drive one shared selection, whose marker gets the selected icon and is moved
 * above the menu. The host activity must forward its lifecycle: onStart and onStop run the
 * location client, and onDestroy unregisters from the bus and cancels this map's tasks.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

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
import com.amap.api.services.core.PoiItem;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.evteto.evclub.ui.map.fragment.ChargerSearchFragment;
import com.evteto.evclub.ui.map.fragment.SearchListFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.EquipSelectPopover;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The map of the main screen, in the given container: the stored plugs within the visible area as
 * markers, and the user's position. A tapped marker is posted as the Plug (the main screen shows it
 * in its plug menu, which reports back through {@link HomePlugMenu.MenuCallback}). The activity
 * forwards its lifecycle; the filter button narrows the markers (EquipSelectPopover), the search button opens the search page. The nested classes are the plug events of the map and the search pages.
 */
public class PlugEvents implements HomePlugMenu.MenuCallback, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        AMap.OnCameraChangeListener, AMapLocationListener {

    /**
     * Carries a plug's new data; the marker with the same id takes it and redraws its icon.
     */
    public static class PlugChangedEvent {
        public final Plug plug;

        public PlugChangedEvent(Plug plug) {
            this.plug = plug;
        }
    }

    /**
     * Carries a removed plug; its marker is taken off the map by id.
     */
    public static class PlugDeletedEvent {
        public final Plug plug;

        public PlugDeletedEvent(Plug plug) {
            this.plug = plug;
        }
    }

    /**
     * Asks the map to select this plug, adding its marker when it is not shown yet.
     */
    public static class PlugSelectedEvent {
        public final Plug plug;

        public PlugSelectedEvent(Plug plug) {
            this.plug = plug;
        }
    }

    /** Type 0: a plug's favourite state changed (plug, when known); 1: the search words changed. */
    public static class FavoriteChangedEvent {
        public final int type;
        public Plug plug;

        public FavoriteChangedEvent(int type) {
            this.type = type;
        }
    }

    /** A search word was chosen: its results open. */
    public static class WordSelectedEvent {
        public final Word word;

        public WordSelectedEvent(Word word) {
            this.word = word;
        }
    }

    /** A place was chosen: the map moves there. */
    public static class AddressSelectedEvent {
        public String type;
        public PoiItem item;
    }

    /**
     * The zoom used for the first camera move, for chosen places, and as the lowest zoom when
     * moving to a plug.
     */
    private static final float DEFAULT_ZOOM = 15;

    private final Activity activity;
    private final MapView mapView;
    private final AMap map;
    private final FilterItem filter = new FilterItem();
    /**
     * Markers keyed by plug id; each one carries its Plug as the marker object, and this map
     * decides whether a plug already has a marker.
     */
    private final Map<String, Marker> markers = new HashMap<>();
    /**
     * Icon cache passed to every KeyboardUtils icon call; soft references let the icons be dropped
     * when memory runs low.
     */
    private final Map<String, SoftReference<BitmapDescriptor>> iconCache = new HashMap<>();
    /**
     * The plugs of the markers in order of adding, handed out by getMenuData; it is kept in step
     * with markers.
     */
    private final List<Plug> plugs = new ArrayList<>();
    /**
     * Taken once when this map is made and set on every query task, so onDestroy cancels only this
     * map's tasks.
     */
    private final Long requestTag = SystemClock.elapsedRealtime();
    private Marker selected;
    private Marker gpsMarker;
    private AMapLocationClient locationClient;
    /**
     * Starts true because the map tab is the one shown first.
     */
    private boolean mapSelected = true;
    /**
     * Height of the plug menu in pixels, set by onHeightChanged; zero or less turns off moving the
     * marker above it.
     */
    private int menuOffset;
    private EquipSelectPopover filterPopover;

    public PlugEvents(Activity activity, View mapContainer, Bundle state) {
        this.activity = activity;
        mapView = new MapView(activity);
        ((ViewGroup) mapContainer).addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The map view's lifecycle starts here with the saved state, before the map is read and
        // set up below.
        mapView.onCreate(state);
        map = mapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraChangeListener(this);
        filter.setShow_ac(true);
        filter.setShow_dc(true);
        filter.setShow_industry_socket(true);
        filter.setIsSearchFirst(false);
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.map_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopover == null) {
                    // Built once on first tap; it holds this map's filter object and tags its
                    // change events with this class.
                    filterPopover = new EquipSelectPopover(PlugEvents.this.activity, filter, PlugEvents.class);
                }
                filterPopover.show(v);
            }
        });
        activity.findViewById(R.id.map_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.start(PlugEvents.this.activity, ChargerSearchFragment.class);
            }
        });
        LatLng last = lastPosition();
        // Only a fresh start moves the camera; with saved state the map view's restored camera is
        // kept. Nothing moves when no position is known.
        if (state == null && last != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(last, DEFAULT_ZOOM));
        }
    }

    /** The plugs now shown on the map. */
    public List<Plug> getMenuData() {
        return plugs;
    }

    /** The map, and the row of its controls, show on the map tab alone. */
    public void setMapSelected(boolean selected) {
        mapSelected = selected;
        int visibility = selected ? View.VISIBLE : View.GONE;
        mapView.setVisibility(visibility);
        ((View) activity.findViewById(R.id.map_filter).getParent()).setVisibility(visibility);
    }

    public boolean isMapVisible() {
        return mapSelected;
    }

    /** Moves to the plug and shows it in the plug menu. */
    public void showPlug(Plug plug) {
        // The zoom never drops: from zoom 17 it stays 17, from zoom 12 it goes to 15.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(plug.getLat(), plug.getLng()),
                Math.max(map.getCameraPosition().zoom, DEFAULT_ZOOM)));
        select(markerOf(plug));
        // The Plug itself is the event the main screen listens for to fill its plug menu.
        EventBus.getDefault().post(plug);
    }

    /** As showPlug, then asks the plug page for the tab (0 details, 1 chargers, 2 comments). */
    public void showPlug(Plug plug, int tab) {
        showPlug(plug);
        EventBus.getDefault().post(new IndexEvents.TabSelectEvent(tab, true));
    }

    public void onStart() {
        // A client is made only when none is running; onStop destroys it and clears the field, so
        // each start gets a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    public void onStop() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    /** The map opens no screen for a result and follows no configuration. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        // Stops location in case onStop was not called before the activity is destroyed.
        onStop();
        EventBus.getDefault().unregister(this);
        BackgroundTasks.getInstance().cancelAll(requestTag);
        mapView.onDestroy();
    }

    /** Loads the stored plugs inside the visible area and shows them as markers. */
    private void loadPlugs() {
        Projection projection = map.getProjection();
        // The top left and bottom right screen corners give the visible area for the query.
        final LatLng northWest = projection.fromScreenLocation(new Point(0, 0));
        final LatLng southEast = projection.fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
        BackgroundTask<List<Plug>> task = new BackgroundTask<List<Plug>>(new Response.Listener<List<Plug>>() {
            @Override
            public void onResponse(List<Plug> response) {
                showMarkers(response);
            }
        }, null) {
            @Override
            public List<Plug> doInBackground() {
                // Runs off the main thread; the listener then hands the result to showMarkers. No
                // error listener is set, so a failed query leaves the markers as they were.
                return DaoHelper.Instance(activity).getDaoSession().getPlugDao().loadData(northWest, southEast, filter);
            }
        };
        task.setTag(requestTag);
        BackgroundTasks.getInstance().execute(task);
    }

    private void showMarkers(List<Plug> found) {
        // The selected marker survives the reload even when its plug is outside the new area, so
        // the open plug menu still has its marker.
        Plug current = selected != null ? (Plug) selected.getObject() : null;
        for (Marker marker : markers.values()) {
            if (marker != selected) {
                marker.remove();
            }
        }
        markers.clear();
        plugs.clear();
        if (current != null) {
            // The kept marker is put back first, so its plug is not added a second time when the
            // query returns it.
            markers.put(current.getId(), selected);
            plugs.add(current);
        }
        for (Plug plug : found) {
            // Skips plugs already shown, such as the selected one or the same id twice in the
            // result.
            if (!markers.containsKey(plug.getId())) {
                markerOf(plug);
            }
        }
    }

    /** The plug's marker, added when missing. */
    private Marker markerOf(Plug plug) {
        Marker marker = markers.get(plug.getId());
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().anchor(0.5f, 1).position(new LatLng(plug.getLat(), plug.getLng())));
            marker.setObject(plug);
            marker.setIcon(KeyboardUtils.getMarkerIcon(activity, iconCache, plug));
            markers.put(plug.getId(), marker);
            plugs.add(plug);
        }
        return marker;
    }

    private void select(Marker marker) {
        // The previous marker gets its plain icon back; reselecting the same marker leaves it
        // alone. A null marker only clears the selection.
        if (selected != null && selected != marker) {
            selected.setIcon(KeyboardUtils.getMarkerIcon(activity, iconCache, (Plug) selected.getObject()));
        }
        selected = marker;
        if (marker != null) {
            marker.setIcon(KeyboardUtils.getSelectedMarkerIcon(activity, iconCache, (Plug) marker.getObject()));
            // The selected marker is drawn above nearby markers.
            marker.setToTop();
        }
    }

    /** Moves the selected marker above the collapsed plug menu. */
    private void moveAboveMenu() {
        if (selected == null || menuOffset <= 0) {
            return;
        }
        Projection projection = map.getProjection();
        Point point = projection.toScreenLocation(selected.getPosition());
        // Centring the camera on a point below the marker lifts the marker on screen. With a 400
        // px menu and the marker at (540, 900), the camera centres on (540, 1100), so the marker
        // sits 200 px above the centre.
        point.offset(0, menuOffset / 2);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(projection.fromScreenLocation(point), map.getCameraPosition().zoom));
    }

    private LatLng lastPosition() {
        AMapLocation location = App.getInstance().getLocation();
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        SharedPreferences preferences = App.getInstance().getPreferences();
        try {
            return new LatLng(Double.parseDouble(preferences.getString("lat", "")),
                    Double.parseDouble(preferences.getString("lng", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only plug markers are handled; the position marker has no Plug object and gets the map's
        // default handling. Returning true tells the map the tap was handled.
        if (marker.getObject() instanceof Plug) {
            select(marker);
            EventBus.getDefault().post(marker.getObject());
            moveAboveMenu();
            return true;
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        select(null);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        loadPlugs();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A position exactly at latitude 0 and longitude 0 is ignored; it is neither stored nor
        // shown.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return;
        }
        // The position is stored in the app, where lastPosition looks first.
        App.getInstance().setLocation(location);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (gpsMarker == null) {
            // Made on the first fix and moved after that; the anchor at its centre puts the icon's
            // middle on the position.
            gpsMarker = map.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gps_no_sharing)));
        } else {
            gpsMarker.setPosition(latLng);
        }
    }

    @Override
    public void onHidden() {
        select(null);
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

    @Override
    public void onHeightChanged(int height) {
        menuOffset = height;
        moveAboveMenu();
    }

    public void onEvent(PlugChangedEvent event) {
        Marker marker = markers.get(event.plug.getId());
        if (marker != null) {
            // The list entry is found through the plug the marker carries now, then swapped for
            // the new data.
            int index = plugs.indexOf(marker.getObject());
            if (index >= 0) {
                plugs.set(index, event.plug);
            }
            marker.setObject(event.plug);
            // The icon follows the plug's new data and keeps its selected look.
            marker.setIcon(marker == selected ? KeyboardUtils.getSelectedMarkerIcon(activity, iconCache, event.plug)
                    : KeyboardUtils.getMarkerIcon(activity, iconCache, event.plug));
        }
    }

    public void onEvent(PlugDeletedEvent event) {
        Marker marker = markers.remove(event.plug.getId());
        if (marker != null) {
            // The marker is removed below, so the selection is only cleared and no icon is reset.
            if (marker == selected) {
                selected = null;
            }
            plugs.remove(marker.getObject());
            marker.remove();
        }
    }

    public void onEvent(PlugSelectedEvent event) {
        if (event.plug != null) {
            select(markerOf(event.plug));
        }
    }

    public void onEvent(FavoriteChangedEvent event) {
        // Only events that name a plug redraw a marker; a change of the search words (type 1) has
        // none and is ignored.
        if (event.plug != null) {
            onEvent(new PlugChangedEvent(event.plug));
        }
    }

    public void onEvent(WordSelectedEvent event) {
        Bundle args = new Bundle();
        args.putSerializable(SearchListFragment.KEY_WORD_KEY, event.word);
        Navigator.start(activity, SearchListFragment.class, args);
    }

    public void onEvent(AddressSelectedEvent event) {
        if (event.item != null && event.item.getLatLonPoint() != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(event.item.getLatLonPoint().getLatitude(),
                    event.item.getLatLonPoint().getLongitude()), DEFAULT_ZOOM));
        }
    }

    /** The map's filter (current types, plug types, car brands) was changed: the markers follow it. */
    public void onEvent(EquipSelectPopover.FilterEvent event) {
        // The popover is shared by class, so only changes made for this map reload the markers.
        if (event.clazz == PlugEvents.class) {
            loadPlugs();
        }
    }

    /** A plug package was stored, or statuses changed: the markers are loaded again. */
    public void onEventMainThread(PushService.PlugPackage event) {
        loadPlugs();
    }

    public void onEventMainThread(PushService.PlugStatusEvent event) {
        loadPlugs();
    }
}
