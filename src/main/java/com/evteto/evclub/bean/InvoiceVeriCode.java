/*
 * Extends BaseBean with one more value, a captcha_url string, read and written through a plain
 * getter and setter.
 */
package com.evteto.evclub.bean;

public class InvoiceVeriCode extends BaseBean {
    private String captcha_url;

    public String getCaptcha_url()
      {
        return captcha_url;
      }

    public void setCaptcha_url(String captcha_url)
      {
        this.captcha_url = captcha_url;
      }
}
