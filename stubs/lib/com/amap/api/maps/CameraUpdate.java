// Stands in for the AMap SDK (not served; the map is a renderer): a pending camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, from cur, on a view of w x h pixels. */
    CameraPosition apply(CameraPosition cur, int w, int h) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            double spanLng = Math.max(ne.longitude - sw.longitude, 1e-6), spanLat = Math.max(ne.latitude - sw.latitude, 1e-6);
            double fit = Math.min(Math.max(1, w - 2 * padding) / spanLng, Math.max(1, h - 2 * padding) / spanLat);
            float z = (float) (Math.log(fit * 360 / 256) / Math.log(2));
            return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    AMap.clampZoom(z), cur.tilt, cur.bearing);
        }
        return new CameraPosition(target != null ? target : cur.target,
                Float.isNaN(zoom) ? cur.zoom : AMap.clampZoom(zoom), cur.tilt, cur.bearing);
    }
}
