/*
 * Base for response beans. It holds an int code plus msg and error text, and turns the code into
 * yes/no checks that every wrapper in this package inherits.
 */
package com.evteto.evclub.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 基础返回JSONBEAN
 */
public class BaseBean implements Serializable {

    private int code;
    private String msg;
    private String error;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns error when it is non-empty, and otherwise falls back to msg. A response that only
     * filled msg still yields text.
     */
    public String getMessage() {
        return !TextUtils.isEmpty(error) ? error : msg;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isExpire() {
        return code == 2;
    }

    /**
     * The code field defaults to 0, so a bean whose code was never set reports success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public boolean needUpdate() {
        return code == 5;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
