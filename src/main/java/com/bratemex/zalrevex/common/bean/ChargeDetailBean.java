/*
 * Holds the fields of a charging order as the server sends them. Money amounts and their
 * descriptions are strings, times and spans are longs, and status is an int. The class only
 * exposes values and checks or converts nothing.
 */
package com.bratemex.zalrevex.common.bean;

/** A charging order. */
public class ChargeDetailBean {
    /**
     * A raw integer code that nothing here turns into a name.
     */
    private int status;
    /**
     * Both charged_span and start_time are longs, and this class does not fix their unit.
     */
    private long charged_span;
    private long start_time;
    private String plug_title;
    private String parking_no;
    private String order_no;
    /**
     * Fees and the order total stay strings, so any arithmetic needs parsing first, and a missing
     * value is null rather than zero.
     */
    private String service_fee;
    private String electricity_fee;
    private String electricity_fee_desc;
    private String service_fee_desc;
    private String order_money;
    /**
     * The pin is held as a string, which keeps any leading zeros.
     */
    private String pin;
    private String plug_id;
    private String area_name;
    private String charge_temp_desc;
    private String category;

    public int getStatus() {
        return status;
    }

    public long getCharged_span() {
        return charged_span;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getPlug_title() {
        return plug_title;
    }

    public String getParking_no() {
        return parking_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getService_fee() {
        return service_fee;
    }

    public String getElectricity_fee() {
        return electricity_fee;
    }

    public String getElectricity_fee_desc() {
        return electricity_fee_desc;
    }

    public String getService_fee_desc() {
        return service_fee_desc;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getPin() {
        return pin;
    }

    public String getPlug_id() {
        return plug_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCharge_temp_desc() {
        return charge_temp_desc;
    }

    public String getCategory() {
        return category;
    }
}
