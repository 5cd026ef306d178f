/*
 * Serializable user balance with a double amount, a card string, an integration count, an int
 * status and three long time fields. The nested Info carries one Balance as the data of a BaseBean
 * response, so callers check the inherited code before reading getData.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * 用户余额显示
 */
public class Balance implements Serializable{

    /**
     * Held as a double, so decimal values such as 0.1 are not stored exactly; sums of amounts can
     * drift in the last digits.
     */
    private double amount;
    private String card;
    private long created_at;
    private long ctime;
    private long integration;
    private long mtime;
    private int status;

    public double getAmount() {
        return amount;
    }

    public String getCard() {
        return card;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getCtime() {
        return ctime;
    }

    public long getIntegration() {
        return integration;
    }

    public long getMtime() {
        return mtime;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setIntegration(long integration) {
        this.integration = integration;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Info extends BaseBean{
        private Balance data;

        public Balance getData() {
            return data;
        }

        /**
         * Spelled setdata rather than setData, but it writes the same field getData returns.
         */
        public void setdata(Balance datas) {
            this.data = datas;
        }
    }

}
