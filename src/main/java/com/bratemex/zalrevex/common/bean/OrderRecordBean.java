/*
 * A list of recharge rows, each with a creation time, an amount and a channel.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** The wallet's recharges. */
public class OrderRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A boxed Long, so it is null when missing, and unboxing it then throws.
         */
        private Long created_time;
        private String amount;
        private String channel;

        public Long getCreated_time() {
            return created_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }
    }
}
