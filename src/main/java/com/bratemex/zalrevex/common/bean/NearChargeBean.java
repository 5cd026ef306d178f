/*
 * Stations near a point, each with an id, coordinates, status and supported charger types. Only
 * the nested ListBean is Serializable, so rows can be passed alone through Java serialization, but
 * the outer list wrapper cannot.
 */
package com.bratemex.zalrevex.common.bean;

import java.io.Serializable;
import java.util.List;

/** Stations near a point, for the map. */
public class NearChargeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private double lat;
        private double lng;
        private String status;
        /**
         * Types come as one string, and nothing here splits them.
         */
        private String support_charger_types;

        public String getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getStatus() {
            return status;
        }

        public String getSupport_charger_types() {
            return support_charger_types;
        }
    }
}
