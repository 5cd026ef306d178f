// Stands in for the AMap SDK (not served; the location client is a device): how to locate. The
// stand-in reports one fixed position, so the mode changes nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
