// Stands in for the AMap SDK (not served; the map is a renderer): a linear mapping between the
// view's pixels and lat/lng around the camera target, 256 * 2^zoom pixels to 360 degrees.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng p) {
        double d = degreesPerPixel(camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (p.longitude - camera.target.longitude) / d),
                (int) Math.round(height / 2.0 - (p.latitude - camera.target.latitude) / d));
    }

    public LatLng fromScreenLocation(Point p) {
        double d = degreesPerPixel(camera.zoom);
        return new LatLng(camera.target.latitude - (p.y - height / 2.0) * d,
                camera.target.longitude + (p.x - width / 2.0) * d);
    }
}
