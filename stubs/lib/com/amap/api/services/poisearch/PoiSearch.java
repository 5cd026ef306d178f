// Stands in for the AMap SDK (not served; search is a server): searches the small place list in
// stubs (core.Place) by keyword, optionally within a circle, and answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** The code a successful search reports. */
    static final int SUCCESS = 0;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20, pageNum;

        /** The type and city narrow nothing: all places are in one city and have no type. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Pages count from 1; page 0 is taken as page 1. */
    public void searchPOIAsyn() {
        List<Place> found = Place.find(query.keyword);
        if (bound != null) {
            final double lat = bound.center.getLatitude(), lng = bound.center.getLongitude();
            for (int i = found.size() - 1; i >= 0; i--) {
                if (found.get(i).distanceTo(lat, lng) > bound.radius) {
                    found.remove(i);
                }
            }
            if (bound.distanceSort) {
                Collections.sort(found, new Comparator<Place>() {
                    @Override
                    public int compare(Place a, Place b) {
                        return Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
                    }
                });
            }
        }
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // This always reports success, even when the page is empty; the real SDK
                    // reports an error code instead when a search fails, for example without a
                    // network.
                    listener.onPoiSearched(new PoiResult(query, page), SUCCESS);
                }
            }
        });
    }
}
