/*
 * Response model for a captcha request, holding captcha_url, code and errmsg. getCode and setCode
 * override BaseBean's, so both read and write this class's own code field.
 */
package com.evteto.evclub.bean;

public class ValidateCodeBean extends BaseBean{

    private String captcha_url;
    private int code;
    private String errmsg;

    public String getCaptcha_url() {
        return captcha_url;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setCaptcha_url(String captcha_url) {
        this.captcha_url = captcha_url;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
