/*
 * Serializable location holder that keeps province, city and area text as three separate strings,
 * each written and read through its own setter and getter with no checks or derived values.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class Address implements Serializable {

    private String areaStr;
    private String city;
    private String province;

    public String getAreaStr() {
        return areaStr;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
