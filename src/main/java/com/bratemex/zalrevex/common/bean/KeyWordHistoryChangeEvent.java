/*
 * Event whose single flag, isAdd, is set at construction.
 */
package com.bratemex.zalrevex.common.bean;

public class KeyWordHistoryChangeEvent {
    private boolean isAdd;

    public KeyWordHistoryChangeEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean getIsAdd() {
        return isAdd;
    }
}
