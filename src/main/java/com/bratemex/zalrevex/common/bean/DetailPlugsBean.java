/*
 * A station with its full details: position, status, charger counts, pricing text, opening hours,
 * parking price, images and operators. It implements Serializable so it can travel through Java
 * serialization, for example as an Intent extra. The nested OperatorsBean has to be Serializable
 * as well, or serializing a bean whose operator list is not empty fails.
 */
package com.bratemex.zalrevex.common.bean;

import java.io.Serializable;
import java.util.List;

/** A station with its details. */
public class DetailPlugsBean implements Serializable {
    private String id;
    private String title;
    private double lat;
    private double lng;
    private String address;
    /**
     * Station status is a string here, while order beans use an int status.
     */
    private String status;
    private int charges_quantity;
    private int chargers_free_quantity;
    private String current_charge_template_desc;
    private String charge_template_desc;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean favorite_plug;
    private String restriction;
    /**
     * The workday and weekend start and end times are plain strings, not parsed times, so
     * comparing them needs parsing.
     */
    private String workday_start;
    private String workday_end;
    private String weekend_start;
    private String weekend_end;
    private String parking_price;
    /**
     * These lists can be null when the answer leaves them out, so callers should check before
     * iterating.
     */
    private List<String> images;
    private List<OperatorsBean> operators;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public int getCharges_quantity() {
        return charges_quantity;
    }

    public int getChargers_free_quantity() {
        return chargers_free_quantity;
    }

    public String getCurrent_charge_template_desc() {
        return current_charge_template_desc;
    }

    public String getCharge_template_desc() {
        return charge_template_desc;
    }

    public boolean isFavorite_plug() {
        return favorite_plug;
    }

    public String getRestriction() {
        return restriction;
    }

    public String getWorkday_start() {
        return workday_start;
    }

    public String getWorkday_end() {
        return workday_end;
    }

    public String getWeekend_start() {
        return weekend_start;
    }

    public String getWeekend_end() {
        return weekend_end;
    }

    public String getParking_price() {
        return parking_price;
    }

    public List<String> getImages() {
        return images;
    }

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    /**
     * Serializable so that a DetailPlugsBean holding operators can itself be serialized; without
     * it a NotSerializableException is thrown.
     */
    public static class OperatorsBean implements Serializable {
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
