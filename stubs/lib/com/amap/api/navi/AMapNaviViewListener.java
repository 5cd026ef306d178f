// Stands in for the AMap SDK (not served; navigation is a renderer): hears the navigation view's
// buttons; the stand-in view has none, so it has no calls.
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
