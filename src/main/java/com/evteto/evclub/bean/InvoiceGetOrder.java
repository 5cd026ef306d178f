/*
 * Describes one order with the same fields as InvoiceDetailInclude plus a selection flag.
 * InvoiceGetOrderList carries a list of these in a BaseBean response.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceGetOrder implements Serializable {
    private String stationName;
    private String orderNo;
    private double orderAmount;
    private String createTime;
    /**
     * Boxed but initialised to false, so a new order starts unselected. setSelect can still store
     * null.
     */
    private Boolean isSelect = false;

    public String getCreateTime() {
        return createTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * The accessors are named getSelect and setSelect, so bean tools see the property as select,
     * not isSelect.
     */
    public Boolean getSelect() {
        return isSelect;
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

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public static class InvoiceGetOrderList extends BaseBean {
        private List<InvoiceGetOrder> data;

        public List<InvoiceGetOrder> getData() {
            return data;
        }

        public void setData(List<InvoiceGetOrder> data) {
            this.data = data;
        }

    }
}
