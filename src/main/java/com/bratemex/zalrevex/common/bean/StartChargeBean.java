/*
 * Holds the answer to starting a charge: a code, a message and a data part carrying one id String.
 */
package com.bratemex.zalrevex.common.bean;

public class StartChargeBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The data part is null when the answer had none, so check it before calling getId.
     */
    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
