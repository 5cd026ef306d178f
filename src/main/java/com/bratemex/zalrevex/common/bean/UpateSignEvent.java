/*
 * Same shape as UpateNickNameEvent: one boolean fixed at construction, read with getIsUpdate.
 */
package com.bratemex.zalrevex.common.bean;

public class UpateSignEvent {
    private boolean isUpdate;

    public UpateSignEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
