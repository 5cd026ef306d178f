/*
 * Event carrying one int code, set at construction.
 */
package com.bratemex.zalrevex.common.bean;

public class OrderStatesEvent {
    private int mCode;

    public OrderStatesEvent(int mCode) {
        this.mCode = mCode;
    }

    public int getmCode() {
        return mCode;
    }
}
