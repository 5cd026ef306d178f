/*
 * Event carrying one flag, fixed at construction and read through getIsCheck.
 */
package com.bratemex.zalrevex.common.bean;

public class CheckOrderEvent {
    private boolean isCheck;

    public CheckOrderEvent(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsCheck() {
        return isCheck;
    }
}
