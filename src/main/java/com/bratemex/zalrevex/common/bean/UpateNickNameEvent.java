/*
 * An immutable event with one boolean, set in the constructor and read back with getIsUpdate.
 */
package com.bratemex.zalrevex.common.bean;

public class UpateNickNameEvent {
    private boolean isUpdate;

    public UpateNickNameEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
