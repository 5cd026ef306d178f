/*
 * Lists recharge offers, each with an id, a title, a price and a platforms part, plus one
 * marked_word text for the whole list. It has getters only.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** The recharge products. */
public class RechargeCardBean {
    private String marked_word;
    private List<ListBean> list;

    public String getMarked_word() {
        return marked_word;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * Price is a boxed Integer, so it reads null when absent rather than 0, and unboxing it
         * then throws.
         */
        private Integer price;
        private String title;
        private PlatformsBean platforms;

        public String getId() {
            return id;
        }

        public Integer getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public PlatformsBean getPlatforms() {
            return platforms;
        }
    }

    /**
     * Only an Android list of Strings is held, with no entry for any other platform.
     */
    public static class PlatformsBean {
        private List<String> android;

        public List<String> getAndroid() {
            return android;
        }
    }
}
