/*
 * Serializable profile tied to a card. It holds the holder's name and English name, sex, province,
 * city and address, a carId, a refuseReason text and a long updateTime. A nested TransportInfo
 * holds a transport company code and name, a transport number and a transport time. Every field is
 * written and read through plain setters and getters, with no derived values.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class CardProfile implements Serializable {
    private String address;
    private String carId;
    private String city;
    private String enName;
    private String name;
    private String province;
    private String refuseReason;
    private String sex;
    /**
     * Nested object that stays null until setTransportInfo is called, so code reading its fields
     * through getTransportInfo must check for null first.
     */
    private TransportInfo transportInfo;
    /**
     * Kept as a long, while TransportInfo.transportTime is a String. The two times therefore need
     * different handling before they can be compared or shown side by side.
     */
    private long updateTime;

    public String getAddress() {
        return address;
    }

    public String getCarId() {
        return carId;
    }

    public String getCity() {
        return city;
    }

    public String getEnName() {
        return enName;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getSex() {
        return sex;
    }

    public TransportInfo getTransportInfo() {
        return transportInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTransportInfo(TransportInfo transportInfo) {
        this.transportInfo = transportInfo;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Serializable so it travels with a serialized CardProfile. All four of its fields are
     * Strings, and none is parsed or checked here.
     */
    public static class TransportInfo implements Serializable {
        private String transportCompany;
        private String transportCompanyName;
        private String transportNum;
        /**
         * Time held as text, so its format is whatever the setter was given.
         */
        private String transportTime;

        public String getTransportCompany() {
            return transportCompany;
        }

        public String getTransportCompanyName() {
            return transportCompanyName;
        }

        public String getTransportNum() {
            return transportNum;
        }

        public String getTransportTime() {
            return transportTime;
        }

        public void setTransportCompany(String transportCompany) {
            this.transportCompany = transportCompany;
        }

        public void setTransportCompanyName(String transportCompanyName) {
            this.transportCompanyName = transportCompanyName;
        }

        public void setTransportNum(String transportNum) {
            this.transportNum = transportNum;
        }

        public void setTransportTime(String transportTime) {
            this.transportTime = transportTime;
        }
    }

}
