/*
 * Event carrying one flag, isClear, fixed at construction and read through getIsClear.
 */
package com.bratemex.zalrevex.common.bean;

public class ClearKeyWordEvent {
    private boolean isClear;

    public ClearKeyWordEvent(boolean isClear) {
        this.isClear = isClear;
    }

    public boolean getIsClear() {
        return isClear;
    }
}
