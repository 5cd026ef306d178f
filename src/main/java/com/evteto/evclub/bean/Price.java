package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * One price segment of an offline order (BtOrderBook.price): from startTime to endTime ("HH:mm")
 * electricity costs price and service costs servicePrice, both in cents per kWh.
 */
public class Price implements Serializable {
    private String startTime;
    private String endTime;
    private int price;
    private int servicePrice;

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getServicePrice() { return servicePrice; }
    public void setServicePrice(int servicePrice) { this.servicePrice = servicePrice; }
}
