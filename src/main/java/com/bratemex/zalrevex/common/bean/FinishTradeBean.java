/*
 * A list of order rows, each with an id, plug title, order number, money total and start time, all
 * read-only.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

public class FinishTradeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String plug_title;
        private String order_no;
        /**
         * The total stays text exactly as received, while start_time is a long.
         */
        private String order_money;
        private long start_time;

        public String getId() {
            return id;
        }

        public String getPlug_title() {
            return plug_title;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_money() {
            return order_money;
        }

        public long getStart_time() {
            return start_time;
        }
    }
}
