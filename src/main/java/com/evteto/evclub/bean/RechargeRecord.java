/*
 * Holds one wallet record as plain fields, and RechargeRecordList wraps a list of them in a
 * BaseBean under the field data. No conversion happens here: amount stays in whole cents and ctime
 * in seconds until a reader formats them.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A wallet record other than charging: type 1 top-up, 6 group payment; flag 2 is money going
 * out; amount in cents; ctime in seconds; channel is the payment channel code.
 */
public class RechargeRecord implements Serializable {
    private String id;
    private int type;
    private int flag;
    /**
     * Whole cents as an int, so 1050 means 10.50; dividing by 100 must be done in floating point,
     * or the .50 is lost.
     */
    private int amount;
    private long ctime;
    private String channel;
    /**
     * rechargeType and subject are kept apart from type and are not derived from it here.
     */
    private int rechargeType;
    private String subject;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getRechargeType() { return rechargeType; }
    public void setRechargeType(int rechargeType) { this.rechargeType = rechargeType; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }

    public static class RechargeRecordList extends BaseBean {
        private List<RechargeRecord> data;

        public List<RechargeRecord> getData() { return data; }
        public void setData(List<RechargeRecord> data) { this.data = data; }
    }
}
