/*
 * Holds one charging order as plain fields: ids linking it to a user, charger, card and plug, two
 * long times, fee and electricity figures, refund data and several flags. Only isOrderFinished
 * computes anything, and it treats every status other than 100 and 200 as finished. toString
 * prints every field.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class ChargerOrder implements Serializable {
    /**
     * mtime and ctime are stored as longs exactly as given; this class converts nothing.
     */
    private long mtime;
    private String uid;
    private int status;
    private String id;
    private String chargerId;
    private String cardId;
    private long ctime;
    private String plugId;
    private int calcFeeIng;//是否在计算费用 1 是
    private String zeroAlternate;//即使当前费用为0也参与结算
    private String parkStatus;
    /**
     * The fees and electricity are ints, while amount and amount_refunded are strings, so adding
     * amount to serviceFee needs a parse step that this class does not perform.
     */
    private int serviceFee;
    private int electricityFee;
    private int electricity;
    private String ext;
    /**
     * refunded and refunds are strings here, unlike the boolean refunded and the nested Refunds
     * object of ChargeBean, so values cannot move between the two beans without conversion.
     */
    private String refunded;
    private String amount;
    private String currency;
    private String refunds;
    private String amount_refunded;
    private boolean calcByCharger;
    private boolean islock;
    private boolean isfree;
    private String usechannel;
    /**
     * hasOrder is set on its own; nothing here derives it from status or id.
     */
    private boolean hasOrder;

    public String getAmount() {
        return amount;
    }

    public String getAmount_refunded() {
        return amount_refunded;
    }

    public int getCalcFeeIng() {
        return calcFeeIng;
    }

    public String getCardId() {
        return cardId;
    }

    public String getChargerId() {
        return chargerId;
    }

    public long getCtime() {
        return ctime;
    }

    public String getCurrency() {
        return currency;
    }

    public int getElectricity() {
        return electricity;
    }

    public int getElectricityFee() {
        return electricityFee;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public long getMtime() {
        return mtime;
    }

    public String getParkStatus() {
        return parkStatus;
    }

    public String getPlugId() {
        return plugId;
    }

    public String getRefunded() {
        return refunded;
    }

    public String getRefunds() {
        return refunds;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUsechannel() {
        return usechannel;
    }

    public String getZeroAlternate() {
        return zeroAlternate;
    }

    public boolean isCalcByCharger() {
        return calcByCharger;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    /**
     * For example, status 100 or 200 gives false, while 0, 10 or any unknown code gives true, so a
     * new status value counts as finished unless it is added to this check.
     */
    public boolean isOrderFinished() {
        return status != 100 && status != 200;
    }

    public boolean isfree() {
        return isfree;
    }

    public boolean islock() {
        return islock;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount_refunded(String amount_refunded) {
        this.amount_refunded = amount_refunded;
    }

    public void setCalcByCharger(boolean calcByCharger) {
        this.calcByCharger = calcByCharger;
    }

    public void setCalcFeeIng(int calcFeeIng) {
        this.calcFeeIng = calcFeeIng;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setElectricityFee(int electricityFee) {
        this.electricityFee = electricityFee;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setParkStatus(String parkStatus) {
        this.parkStatus = parkStatus;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public void setRefunded(String refunded) {
        this.refunded = refunded;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsechannel(String usechannel) {
        this.usechannel = usechannel;
    }

    public void setZeroAlternate(String zeroAlternate) {
        this.zeroAlternate = zeroAlternate;
    }

    @Override
    public String toString() {
        // String fields are quoted but numbers and booleans are not, so a null uid prints as
        // uid='null' and status 100 prints as status=100. Every field is included, ids and cardId
        // among them.
        return "ChargerOrder{" +
                "mtime=" + mtime +
                ", uid='" + uid + '\'' +
                ", status=" + status +
                ", id='" + id + '\'' +
                ", chargerId='" + chargerId + '\'' +
                ", cardId='" + cardId + '\'' +
                ", ctime=" + ctime +
                ", plugId='" + plugId + '\'' +
                ", calcFeeIng=" + calcFeeIng +
                ", zeroAlternate='" + zeroAlternate + '\'' +
                ", parkStatus='" + parkStatus + '\'' +
                ", serviceFee=" + serviceFee +
                ", electricityFee=" + electricityFee +
                ", electricity=" + electricity +
                ", ext='" + ext + '\'' +
                ", refunded='" + refunded + '\'' +
                ", amount='" + amount + '\'' +
                ", currency='" + currency + '\'' +
                ", refunds='" + refunds + '\'' +
                ", amount_refunded='" + amount_refunded + '\'' +
                ", calcByCharger=" + calcByCharger +
                ", islock=" + islock +
                ", isfree=" + isfree +
                ", usechannel='" + usechannel + '\'' +
                ", hasOrder=" + hasOrder +
                '}';
    }
}
