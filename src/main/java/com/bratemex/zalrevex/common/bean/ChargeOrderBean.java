/*
 * A list of order rows for unfinished charging orders. Each row holds an id, a status, times, the
 * plug and parking details, fees and a pin, filled by reflection since there are no setters. The
 * shape is close to ChargeDetailBean but not the same: rows add id and support_lock and leave out
 * the area, category and plug-id fields.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** The unfinished orders. */
public class ChargeOrderBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order row whose values are read-only after deserialization.
     */
    public static class ListBean {
        private String id;
        /**
         * A raw int status, unlike the String status used by the station beans.
         */
        private int status;
        private long charged_span;
        private long start_time;
        private String plug_title;
        private String parking_no;
        private String order_no;
        /**
         * Money values arrive as text and are exposed unchanged.
         */
        private String service_fee;
        private String electricity_fee;
        private String order_money;
        private String electricity_fee_desc;
        private String service_fee_desc;
        /**
         * A string, not a boolean, so callers compare text to read it.
         */
        private String support_lock;
        private String pin;

        public String getId() {
            return id;
        }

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

        public String getOrder_money() {
            return order_money;
        }

        public String getElectricity_fee_desc() {
            return electricity_fee_desc;
        }

        public String getService_fee_desc() {
            return service_fee_desc;
        }

        public String getSupport_lock() {
            return support_lock;
        }

        public String getPin() {
            return pin;
        }
    }
}
