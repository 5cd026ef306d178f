/*
 * A page of favourite stations. total_count and total_pages describe the whole result, and list
 * holds the current page. Each row gives the station's id, title, coordinates, address, charger
 * counts and pricing text.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** The favourite stations. */
public class CollectionsBean {
    /**
     * These describe the whole result and not this page, so the size of list can be smaller.
     */
    private int total_count;
    private int total_pages;
    private List<ListBean> list;

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        /**
         * Coordinates are primitive doubles, so an unset value reads 0.0 rather than null.
         */
        private double lat;
        private double lng;
        private String address;
        /**
         * The total count of chargers next to the count of free ones; nothing here checks that
         * free is at most total.
         */
        private int charges_quantity;
        private int chargers_free_quantity;
        private String charge_template_desc;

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

        public int getCharges_quantity() {
            return charges_quantity;
        }

        public int getChargers_free_quantity() {
            return chargers_free_quantity;
        }

        public String getCharge_template_desc() {
            return charge_template_desc;
        }
    }
}
