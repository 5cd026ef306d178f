/*
 * A code plus data holding a service call string, an int type, a message and the latest Android
 * version as a string.
 */
package com.bratemex.zalrevex.common.bean;

public class NotificationBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String service_call;
        private int type;
        private String message;
        /**
         * The version is text, so comparing versions needs parsing rather than a plain string
         * comparison.
         */
        private String android_latest_version;

        public String getService_call() {
            return service_call;
        }

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public String getAndroid_latest_version() {
            return android_latest_version;
        }
    }
}
