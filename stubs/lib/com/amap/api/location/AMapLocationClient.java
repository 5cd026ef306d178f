// Stands in for the AMap SDK (not served; the location client is a device): each start reports
// one fix, at the position set by the system properties amap.latitude / amap.longitude (default:
// central Shenzhen), with the address of the nearest place (street within 2 km) in stubs (services.core.Place), posted
// on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            double lat = Double.parseDouble(System.getProperty("amap.latitude", "22.5431"));
            double lng = Double.parseDouble(System.getProperty("amap.longitude", "114.0579"));
            Place p = Place.nearest(lat, lng);
            listener.onLocationChanged(new AMapLocation(lat, lng, p.formatAddress(lat, lng, 2000), Place.PROVINCE, Place.CITY,
                    p.district, p.adCode));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
