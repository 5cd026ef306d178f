/*
 * The orders an invoice covers, each with an id, start time, plug title, order number and paid
 * amount.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

public class InvoiceIncludeOrdersBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private long start_time;
        private String plug_title;
        private String order_no;
        /**
         * A primitive double, so it reads 0.0 when missing, and summing rows may show
         * floating-point rounding.
         */
        private double paid_amount;

        public String getId() {
            return id;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getPlug_title() {
            return plug_title;
        }

        public String getOrder_no() {
            return order_no;
        }

        public double getPaid_amount() {
            return paid_amount;
        }
    }
}
