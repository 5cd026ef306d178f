/*
 * Plain serializable holder for one supported charging type, built only from getters and setters
 * with no logic. Each field is set and read independently, so no call order is needed. Unset int
 * fields read as 0 and unset String fields read as null.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * 支持充电类型
 */
public class SupportType implements Serializable {

    private String userGuid;

    /**
     * Numeric code for this charging type, returned exactly as stored.
     */
    private int code;
    private String desc;
    private int count;
    /**
     * Kept as a String rather than a number, so any unit text or formatting in it is returned
     * unchanged.
     */
    private String ratedCurrent;//额定电流
    private int plugType; //插座类型
    private String mode; //充电模式
    private String current;//充电枪电流
    private String powerDesc;
    /**
     * includeCar and excludeCar are plain ints with no rule tying them together here; both default
     * to 0.
     */
    private int includeCar;
    private int excludeCar;
    private String interfaceModel;//接口模式
    private String interfaceType;//接口类型
    private String extraDesc;

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getPowerDesc() {
        return powerDesc;
    }

    public void setPowerDesc(String powerDesc) {
        this.powerDesc = powerDesc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRatedCurrent() {
        return ratedCurrent;
    }

    public void setRatedCurrent(String ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public int getPlugType() {
        return plugType;
    }

    public void setPlugType(int plugType) {
        this.plugType = plugType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public int getIncludeCar() {
        return includeCar;
    }

    public void setIncludeCar(int includeCar) {
        this.includeCar = includeCar;
    }

    public int getExcludeCar() {
        return excludeCar;
    }

    public void setExcludeCar(int excludeCar) {
        this.excludeCar = excludeCar;
    }

    public String getInterfaceModel() {
        return interfaceModel;
    }

    public void setInterfaceModel(String interfaceModel) {
        this.interfaceModel = interfaceModel;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }
}
