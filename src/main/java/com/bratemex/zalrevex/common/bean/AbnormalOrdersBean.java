/*
 * Holds a list of order rows, each with an id, plug title, start time, order number and status.
 * The fields are private and have only getters, so reflection-based deserialization fills them.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

public class AbnormalOrdersBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String plug_title;
        private long start_time;
        private String order_no;
        /**
         * Kept as a raw integer; this class maps it to no names.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getPlug_title() {
            return plug_title;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getStatus() {
            return status;
        }
    }
}
