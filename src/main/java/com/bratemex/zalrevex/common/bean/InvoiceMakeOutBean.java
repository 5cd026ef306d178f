/*
 * A list of paid orders that can go into an invoice, plus their total count. Each row has a
 * selection flag that belongs to the client: it starts false, the answer does not supply it, and
 * setSelect changes it, so screens can track picked rows on the beans themselves.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** Orders an invoice can be asked for. */
public class InvoiceMakeOutBean {
    /**
     * The count of the whole result, which can differ from the size of list.
     */
    private int total_count;
    private List<ListBean> list;

    public int getTotal_count() {
        return total_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * Initialized to false so a new row reads unselected; since it is boxed, setSelect(null)
         * would make later unboxing throw.
         */
        private Boolean select = false;
        /**
         * A primitive double; adding the selected rows can introduce floating-point rounding.
         */
        private double paid_amount;
        private long start_time;
        private String plug_title;
        private String order_no;

        public String getId() {
            return id;
        }

        public Boolean getSelect() {
            return select;
        }

        public void setSelect(Boolean select) {
            this.select = select;
        }

        public double getPaid_amount() {
            return paid_amount;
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
    }
}
