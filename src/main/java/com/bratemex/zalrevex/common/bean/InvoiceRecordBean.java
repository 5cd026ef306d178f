/*
 * A list of invoice applications, each with an id, apply time, status text and amount as a string.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

public class InvoiceRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private long applied_at;
        /**
         * Status and amount are strings, exposed as received.
         */
        private String status;
        private String amount;

        public String getId() {
            return id;
        }

        public long getApplied_at() {
            return applied_at;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }
    }
}
