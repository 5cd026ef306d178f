// Stands in for the AMap SDK (not served; the map is a renderer): the map's control switches.
// The stand-in draws no controls and has no rotate gesture, so the switches change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
