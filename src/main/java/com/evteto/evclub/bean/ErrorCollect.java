/*
 * Holds one user-submitted correction for a charging point: opening hours, fees, address,
 * coordinates, parking, payment, contact details, service notes and the point's id, plus an int
 * type and four action-code constants. Almost every field is read and written through plain
 * getters and setters. The collecting user is the exception: its getter reads the app's current
 * session on each call instead of returning the stored field. Because that lookup happens only
 * inside the getter, no session object becomes part of the Serializable state.
 */
package com.evteto.evclub.bean;

import com.obvezo.app.App;

import java.io.Serializable;

public class ErrorCollect implements Serializable {

    private String businessHours;//营业时间
    private String chargeDetail;//收费详情
    private String parkingCharge;//停车收费
    private String address; // 充电站地址
    private String addressSupplement; // 充电站地址补充
    private String collectUser;
    /**
     * The coordinates are primitives that default to 0.0 when never set. An unset position
     * therefore cannot be told apart from a real point at 0,0 by these fields alone.
     */
    private double latitude;// 纬度
    private double longtitude;// 经度
    private String parkingAreas;// 停车位个数
    private String payType;//支付方式
    /**
     * Defaults to 0 when never set.
     */
    private int type;
    private String serviceSupplement;//服务补充
    /**
     * Stored as an int rather than a boolean, so any value is accepted; it defaults to 0.
     */
    private int isNeedOrder;//是否需要预约
    private int serviceCode;//服务码
    private String phone;//充电桩联系电话
    private String plugId;//充电桩id
    private boolean isHomePlug;//是否为私桩

    public String getAddress() {
        return address;
    }

    public String getAddressSupplement() {
        return addressSupplement;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getChargeDetail() {
        return chargeDetail;
    }

    // 始终返回当前登录用户的 id
    public String getCollectUser() {
        // Reads the session on every call, so the result follows whoever is logged in at that
        // moment. A current user must be present when this is called.
        return App.getInstance().getCurrentUser().getId();
    }

    public int getIsNeedOrder() {
        return isNeedOrder;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public String getParkingAreas() {
        return parkingAreas;
    }

    public String getParkingCharge() {
        return parkingCharge;
    }

    public String getPayType() {
        return payType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlugId() {
        return plugId;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public String getServiceSupplement() {
        return serviceSupplement;
    }

    public int getType() {
        return type;
    }

    public boolean isHomePlug() {
        return isHomePlug;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressSupplement(String addressSupplement) {
        this.addressSupplement = addressSupplement;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setChargeDetail(String chargeDetail) {
        this.chargeDetail = chargeDetail;
    }

    public void setIsHomePlug(boolean isHomePlug) {
        this.isHomePlug = isHomePlug;
    }

    public void setIsNeedOrder(int isNeedOrder) {
        this.isNeedOrder = isNeedOrder;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setParkingAreas(String parkingAreas) {
        this.parkingAreas = parkingAreas;
    }

    public void setParkingCharge(String parkingCharge) {
        this.parkingCharge = parkingCharge;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceSupplement(String serviceSupplement) {
        this.serviceSupplement = serviceSupplement;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Four distinct action codes, numbered 1 to 4. The default value 0 of type is not among them.
     */
    public static final int PAY_TYPE_ACTION = 1;//修改支付方式
    public static final int CONTACT_TYPE_ACTION = 2;//联系方式
    public static final int PARK_AREA_ACTION = 3;//停车位
    public static final int PLEASE_ADDRESS_ACTION = 4;//充电桩位置
}
