/*
 * An answer with a numeric code and data that holds categories as a list of string lists.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

public class AdviceItemBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each inner list is one group of strings, and no size is enforced.
         */
        private List<List<String>> categories;

        public List<List<String>> getCategories() {
            return categories;
        }
    }
}
