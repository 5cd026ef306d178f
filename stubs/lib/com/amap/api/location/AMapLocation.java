// Stands in for the AMap SDK (not served; the location client is a device): a fix with the
// address of the place it is at.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String address, province, city, district, adCode;

    public AMapLocation(double latitude, double longitude, String address, String province, String city,
            String district, String adCode) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        setAccuracy(10);
        setTime(System.currentTimeMillis());
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    /** 0: this device reports only good fixes. */
    public int getErrorCode() {
        return 0;
    }
}
