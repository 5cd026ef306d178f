/*
 * Describes one order included in an invoice: station name, order number, amount and creation
 * time. InvoiceDetailIncludeList carries a list of these in a BaseBean response.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceDetailInclude implements Serializable {
    private String stationName;
    private String orderNo;
    /**
     * A double kept as given, with no rounding; it defaults to 0.0.
     */
    private double orderAmount;
    /**
     * Kept as a string and never parsed, so its format is whatever was set.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public static class InvoiceDetailIncludeList extends BaseBean {
        private List<InvoiceDetailInclude> data;

        public List<InvoiceDetailInclude> getData() {
            return data;
        }

        public void setData(List<InvoiceDetailInclude> data) {
            this.data = data;
        }
    }
}
