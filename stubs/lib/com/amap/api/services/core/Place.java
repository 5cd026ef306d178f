// Not an AMap SDK class: the small place list that the stand-ins for AMap's search, geocoding and
// location servers (not served) answer from, public landmarks in one city.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Place {
    public static final String PROVINCE = "广东省", CITY = "深圳市", CITY_CODE = "0755";

    public final String name, district, street, adCode;
    public final double lat, lng;

    private Place(String name, String district, String street, String adCode, double lat, double lng) {
        this.name = name;
        this.district = district;
        this.street = street;
        this.adCode = adCode;
        this.lat = lat;
        this.lng = lng;
    }

    public static final Place[] ALL = {
            new Place("深圳市民中心", "福田区", "福中三路", "440304", 22.5431, 114.0579),
            new Place("莲花山公园", "福田区", "红荔路6030号", "440304", 22.5538, 114.0554),
            new Place("华强北商业街", "福田区", "华强北路", "440304", 22.5445, 114.0858),
            new Place("东门老街", "罗湖区", "东门中路", "440303", 22.5469, 114.1187),
            new Place("世界之窗", "南山区", "深南大道9037号", "440305", 22.5367, 113.9737),
            new Place("深圳湾公园", "南山区", "滨海大道", "440305", 22.5186, 113.9477),
            new Place("深圳大学", "南山区", "南海大道3688号", "440305", 22.5330, 113.9360),
            new Place("深圳宝安国际机场", "宝安区", "机场道", "440306", 22.6393, 113.8107),
            new Place("深圳北站", "龙华区", "致远中路", "440309", 22.6095, 114.0291),
            new Place("大梅沙海滨公园", "盐田区", "盐梅路", "440308", 22.5940, 114.3070),
    };

    /** The address at (lat, lng): this place's street if within radius metres, else its district. */
    public String formatAddress(double lat, double lng, double radius) {
        return PROVINCE + CITY + district + (distanceTo(lat, lng) <= radius ? street : "");
    }

    public PoiItem toPoiItem() {
        return new PoiItem(adCode + "-" + name, new LatLonPoint(lat, lng), name, district + street);
    }

    /** Great-circle distance in metres from (lat, lng). */
    public double distanceTo(double lat, double lng) {
        return AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(this.lat, this.lng));
    }

    public static Place nearest(double lat, double lng) {
        Place best = ALL[0];
        for (Place p : ALL) {
            if (p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Places whose name or address holds the keyword (all places for an empty keyword). */
    public static List<Place> find(String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : ALL) {
            if (keyword == null || keyword.length() == 0 || p.name.contains(keyword) || (p.district + p.street).contains(keyword)) {
                found.add(p);
            }
        }
        return found;
    }
}
