package com.evteto.evclub.bean;

/**
 * Answer to a verification code request: vcode is the sent code, encrypted with CryptoUtils and
 * Base64 encoded.
 */
public class VerifyCode extends BaseBean {
    private String vcode;

    public String getVcode() { return vcode; }
    public void setVcode(String vcode) { this.vcode = vcode; }
}
