/*
 * Stations near a point, for display in a list: an id, title, position, address, status, charger
 * types, price text and charger counts. Only the nested rows are Serializable. favorite_plug is
 * the one value with a setter, so the favourite state of a row can be changed locally.
 */
package com.bratemex.zalrevex.common.bean;

import java.io.Serializable;
import java.util.List;

/** Stations near a point, for the list. */
public class NearPlugsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;
        private double lat;
        private double lng;
        private String address;
        private String status;
        /**
         * A single string holding the types; splitting it is left to callers.
         */
        private String support_charger_types;
        private String charge_price;
        private String charge_template_desc;
        /**
         * Total and free charger counts; nothing here keeps free at or below total.
         */
        private int charges_quantity;
        private int chargers_free_quantity;
        /**
         * Boxed, so it can be null when the answer omits it, and unboxing a null throws; the
         * setter allows changing it locally.
         */
        private Boolean favorite_plug;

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

        public String getSupport_charger_types() {
            return support_charger_types;
        }

        public String getCharge_price() {
            return charge_price;
        }

        public String getCharge_template_desc() {
            return charge_template_desc;
        }

        public int getCharges_quantity() {
            return charges_quantity;
        }

        public int getChargers_free_quantity() {
            return chargers_free_quantity;
        }

        public Boolean getFavorite_plug() {
            return favorite_plug;
        }

        public void setFavorite_plug(Boolean favorite_plug) {
            this.favorite_plug = favorite_plug;
        }
    }
}
