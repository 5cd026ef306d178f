/*
 * Describes a device entry with identity, descriptive text, images, a type code and an optional
 * cached DeviceInfo, and provides BaseBean wrappers for a list of entries and for a single entry.
 * Equality and hashing use deviceId alone. getDevelopCompany falls back to the producer when no
 * develop company is set.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceFactory implements Serializable {
    private String deviceId;
    private String deviceName;
    private String deviceDesc;
    private String deviceProductor;
    private String developCompany;
    private List<StationInfo.Image> images;
    private int deviceType;
    /**
     * Filled only by setDeviceInfoCache and null otherwise. Because it is not transient, a
     * DeviceInfo set here is serialized along with this object.
     */
    private DeviceInfo deviceInfoCache;
    private String total;

    /**
     * Matches on deviceId only and requires exactly the same class, so two entries with null ids
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceFactory that = (DeviceFactory) o;

        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null) return false;

        return true;
    }

    public void setImages(List<StationInfo.Image> images) {
        this.images = images;
    }

    public void setDeviceProductor(String deviceProductor) {
        this.deviceProductor = deviceProductor;
    }

    public void setDevelopCompany(String developCompany) {
        this.developCompany = developCompany;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public String getDeviceProductor() {
        return deviceProductor;
    }

    public String getDevelopCompany() {
        // Returns developCompany unless it is null, in which case it returns deviceProductor. With
        // developCompany null and deviceProductor "A" the result is "A". An empty developCompany
        // is not null and is returned as it is.
        return developCompany == null ? deviceProductor : developCompany;
    }

    public List<StationInfo.Image> getImages() {
        return images;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DeviceInfo getDeviceInfoCache() {
        return deviceInfoCache;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    public void setDeviceInfoCache(DeviceInfo deviceInfoCache) {
        this.deviceInfoCache = deviceInfoCache;
    }

    /**
     * Agrees with equals by hashing deviceId alone, giving 0 when it is null.
     */
    @Override
    public int hashCode() {
        return deviceId != null ? deviceId.hashCode() : 0;
    }

    public static class DeviceFactoryList extends BaseBean {
        private List<DeviceFactory> data;

        public List<DeviceFactory> getData() {
            return data;
        }

        public void setData(List<DeviceFactory> data) {
            this.data = data;
        }
    }

    public static class DeviceFactoryData extends BaseBean {
        private DeviceFactory data;

        public DeviceFactory getData() {
            return data;
        }

        public void setData(DeviceFactory data) {
            this.data = data;
        }
    }
}
