package com.bratemex.zalrevex.common.bean;

/** The server's envelope: code (0 success), message and the answer's data. */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
