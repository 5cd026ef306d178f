package com.evteto.evclub.ui.activity.nav;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the navigation screens: holds the navigation view, the route's start and end points
 * and the navigator, which it listens to from onCreate on. A subclass fills the points and
 * calculates the route once the navigator is ready (onInitNaviSuccess).
 */
public class BaseNaviActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    protected AMapNaviView naviView;
    protected NaviLatLng startLatLng;
    protected NaviLatLng endLatLng;
    /** Points the route must pass through; empty for a direct route. */
    protected List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    protected AMapNavi naviManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviManager = AMapNavi.getInstance(getApplicationContext());
        naviManager.addAMapNaviListener(this);
    }

    @Override
    protected void onDestroy() {
        naviManager.removeAMapNaviListener(this);
        super.onDestroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }
}
