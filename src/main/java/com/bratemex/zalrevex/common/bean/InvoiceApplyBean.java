/*
 * A code and message answer with no data field.
 */
package com.bratemex.zalrevex.common.bean;

public class InvoiceApplyBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
