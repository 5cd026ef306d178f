// Stands in for the AMap SDK (not served; the map is a renderer): a marker kept in its map's list
// and drawn by the MapView stand-in.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final View view;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private String snippet;
    private Object object;
    private boolean infoWindowShown;

    public Marker(MarkerOptions o, List<Marker> owner, View view) {
        this.owner = owner;
        this.view = view;
        position = o.position;
        icon = o.icon;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.invalidate();
    }

    /** No caller gives a marker a title. */
    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToTop() {
        if (owner.remove(this)) {
            owner.add(this);
            view.invalidate();
        }
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    public void destroy() {
        remove();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The icon bitmap, null if none; for the MapView stand-in. */
    public Bitmap iconBitmap(Context context) {
        return icon == null ? null : icon.getBitmap(context);
    }

    /** Where the icon lies when the position is at screen point p (48 px square without an icon). */
    public Rect iconRect(Point p, Bitmap bitmap) {
        int w = bitmap == null ? 48 : bitmap.getWidth(), h = bitmap == null ? 48 : bitmap.getHeight();
        int left = p.x - (int) (anchorU * w), top = p.y - (int) (anchorV * h);
        return new Rect(left, top, left + w, top + h);
    }
}
