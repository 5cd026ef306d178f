/*
 * Holds one check-in record as plain fields reached through getters and setters, plus a nested
 * wrapper that carries a list of such records. No method here checks or transforms a value, so
 * whatever is set is what is read back.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field or method changes it, and copies serialized before the edit then fail to
 * load with InvalidClassException.
 */
public class CheckInOffical implements Serializable {
    private String operationId;
    private String carId;
    /**
     * A primitive int, so a result that was never set reads as 0 rather than null.
     */
    private int result;
    private String brandId;
    private String brand;
    private String operation;
    private String car;
    private long verifyTime;
    private String verifyUserId;
    private String icon;
    private String appUid;

    public String getAppUid() {
        return appUid;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCar() {
        return car;
    }

    public String getCarId() {
        return carId;
    }

    public String getIcon() {
        return icon;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOperation() {
        return operation;
    }

    public int getResult() {
        return result;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public String getVerifyUserId() {
        return verifyUserId;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public void setVerifyUserId(String verifyUserId) {
        this.verifyUserId = verifyUserId;
    }

    /**
     * Static nested wrapper that extends BaseBean. data stays null until setData is called, and
     * getData hands back the same list reference, so changes made through it show up here.
     */
    public static class CheckInOfficalList extends BaseBean {
        private List<CheckInOffical> data;

        public List<CheckInOffical> getData() {
            return data;
        }

        public void setData(List<CheckInOffical> data) {
            this.data = data;
        }
    }
}
