/*
 * Holds one string, captcha_url, from the server's answer.
 */
package com.bratemex.zalrevex.common.bean;

public class InvoiceSendEmailBean {
    private String captcha_url;

    public String getCaptcha_url() {
        return captcha_url;
    }
}
