/*
 * Models one charger's state as read by Jackson, with named deserializers attached to the setters
 * for chargerId, lockStatus, parkStatus, status and supportOrder. Two checks read the stored ints:
 * isCanOrder needs status 0 and supportOrder 1, and isExpire needs isExpire to be 1. setOrder
 * attaches a user and forces status to 10, while update copies a chosen subset of fields from a
 * newer Charger onto this one. Info wraps a ChargerData on top of BaseBean.
 */
package com.evteto.evclub.bean;

import com.evteto.evclub.a.EncryptedStatusDeserializer;
import com.evteto.evclub.a.ChargerIdDeserializer;
import com.evteto.evclub.util.StatusDeserializer;
import com.evteto.evclub.a.SupportOrderDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

public class Charger implements Serializable {
    private String chargerId;
    private SupportType chargerModel;
    private int chargerType;
    private int lock;
    private int listenLock;
    private int listenCurrent;
    private int connectorLock;
    private int lockStatus;
    private int supportCharge;
    private int link;
    private double curCurrent;
    private int listenSensor;
    /**
     * isCanOrder reads this field, and setOrder and update overwrite it; 0 is the only value
     * isCanOrder accepts, and 10 is what setOrder writes.
     */
    private int status;
    private int pos;
    private int timeout;
    private int withConnector;
    private int supportOrder;
    private String areaIdx;
    private String parkNo;
    private int parkStatus;
    private String oid;
    private String userGuid;
    private String pin;
    private String area;
    private String chargeDesc;
    private String chargeTempDesc;
    private String powerDesc;
    private int payType;
    private String payInfo;
    private int isExpire;
    private int isBoxOutside;
    /**
     * Set by setUser, setOrder or update; update copies the reference, so two chargers can end up
     * sharing one User object.
     */
    private User user;

    public String getArea() {
        return area;
    }

    public String getAreaIdx() {
        return areaIdx;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public String getChargeTempDesc() {
        return chargeTempDesc;
    }

    public String getChargerId() {
        return chargerId;
    }

    public SupportType getChargerModel() {
        return chargerModel;
    }

    public int getChargerType() {
        return chargerType;
    }

    public int getConnectorLock() {
        return connectorLock;
    }

    public double getCurCurrent() {
        return curCurrent;
    }

    public int getIsBoxOutside() {
        return isBoxOutside;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public int getLink() {
        return link;
    }

    public int getListenCurrent() {
        return listenCurrent;
    }

    public int getListenLock() {
        return listenLock;
    }

    public int getListenSensor() {
        return listenSensor;
    }

    public int getLock() {
        return lock;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public String getOid() {
        return oid;
    }

    public String getParkNo() {
        return parkNo;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getPayType() {
        return payType;
    }

    public String getPin() {
        return pin;
    }

    public int getPos() {
        return pos;
    }

    public String getPowerDesc() {
        return powerDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getSupportCharge() {
        return supportCharge;
    }

    public int getSupportOrder() {
        return supportOrder;
    }

    public int getTimeout() {
        return timeout;
    }

    public User getUser() {
        return user;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public int getWithConnector() {
        return withConnector;
    }

    /**
     * Both conditions must hold: status 0 with supportOrder 1 gives true, while status 10 after
     * setOrder, or supportOrder 0, gives false.
     */
    public boolean isCanOrder() {
        return status == 0 && supportOrder == 1;
    }

    /**
     * Any stored value other than 1, such as 0 or 2, reads as false. Because this and getIsExpire
     * are both bean getters, Jackson sees two properties here, expire and isExpire.
     */
    public boolean isExpire() {
        return isExpire == 1;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaIdx(String areaIdx) {
        this.areaIdx = areaIdx;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    public void setChargeTempDesc(String chargeTempDesc) {
        this.chargeTempDesc = chargeTempDesc;
    }

    /**
     * Jackson reads the chargerId property through the named deserializer class instead of its
     * default string conversion.
     */
    @JsonDeserialize(using = ChargerIdDeserializer.class)
    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public void setChargerModel(SupportType chargerModel) {
        this.chargerModel = chargerModel;
    }

    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    public void setConnectorLock(int connectorLock) {
        this.connectorLock = connectorLock;
    }

    public void setCurCurrent(double curCurrent) {
        this.curCurrent = curCurrent;
    }

    public void setIsBoxOutside(int isBoxOutside) {
        this.isBoxOutside = isBoxOutside;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public void setLink(int link) {
        this.link = link;
    }

    public void setListenCurrent(int listenCurrent) {
        this.listenCurrent = listenCurrent;
    }

    public void setListenLock(int listenLock) {
        this.listenLock = listenLock;
    }

    public void setListenSensor(int listenSensor) {
        this.listenSensor = listenSensor;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    /**
     * lockStatus and parkStatus go through the same deserializer class, so a change to that class
     * affects both properties.
     */
    @JsonDeserialize(using = EncryptedStatusDeserializer.class)
    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * As a one-argument setter, Jackson also fills this from an order key. It overwrites status
     * with 10, which makes isCanOrder false, and if the input also carries status, whichever of
     * the two is applied later wins.
     */
    public void setOrder(User user) {
        this.user = user;
        this.status = 10;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    @JsonDeserialize(using = EncryptedStatusDeserializer.class)
    public void setParkStatus(int parkStatus) {
        this.parkStatus = parkStatus;
    }


    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPowerDesc(String powerDesc) {
        this.powerDesc = powerDesc;
    }

    /**
     * status uses a deserializer from the util package, separate from the one shared by lockStatus
     * and parkStatus.
     */
    @JsonDeserialize(using = StatusDeserializer.class)
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportCharge(int supportCharge) {
        this.supportCharge = supportCharge;
    }

    @JsonDeserialize(using = SupportOrderDeserializer.class)
    public void setSupportOrder(int supportOrder) {
        this.supportOrder = supportOrder;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setWithConnector(int withConnector) {
        this.withConnector = withConnector;
    }

    /**
     * Copies fourteen fields from data, so data must not be null or the first getter throws
     * NullPointerException. Fields left out, such as chargerId, supportOrder, curCurrent and pin,
     * keep their old values, so isCanOrder afterwards mixes the new status with the old
     * supportOrder. Object fields such as user and chargerModel are copied by reference, not
     * duplicated.
     */
    public void update(Charger data) {
        status = data.getStatus();
        listenLock = data.getListenLock();
        lock = data.getLock();
        lockStatus = data.getLockStatus();
        payInfo = data.getPayInfo();
        payType = data.getPayType();
        chargerType = data.getChargerType();
        chargerModel = data.getChargerModel();
        chargeDesc = data.getChargeDesc();
        chargeTempDesc = data.getChargeTempDesc();
        parkStatus = data.getParkStatus();
        user = data.getUser();
        isExpire = data.getIsExpire();
        powerDesc = data.getPowerDesc();

    }

    /**
     * Response wrapper around one ChargerData, built on BaseBean and marked Serializable like the
     * beans it holds.
     */
    public static class Info extends BaseBean implements Serializable {
        private ChargerData data;

        public ChargerData getData() {
            return data;
        }

        public void setData(ChargerData data) {
            this.data = data;
        }
    }
}
