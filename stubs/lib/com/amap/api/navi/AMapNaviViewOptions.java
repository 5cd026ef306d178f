// Stands in for the AMap SDK (not served; navigation is a renderer): how the navigation view looks.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    /** The stand-in view draws nothing, so the tilt changes nothing. */
    public void setTilt(int tilt) {
    }
}
