// Stands in for the AMap SDK (not served; navigation is a device and a server): hears the
// navigator's progress.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);
}
