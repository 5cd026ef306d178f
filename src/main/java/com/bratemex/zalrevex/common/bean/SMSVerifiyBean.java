/*
 * Holds an answer with a numeric code, a message and a data part whose only value is the
 * user_exist flag.
 */
package com.bratemex.zalrevex.common.bean;

public class SMSVerifiyBean {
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

    public static class DataBean {
        private boolean user_exist;

        /**
         * Reads false when the flag was never set, as any unset boolean field does.
         */
        public boolean isUser_exist() {
            return user_exist;
        }
    }
}
