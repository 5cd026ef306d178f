/*
 * Event carrying one crop flag, set at construction.
 */
package com.bratemex.zalrevex.common.bean;

public class CropImgEvent {
    private boolean crop;

    public CropImgEvent(boolean crop) {
        this.crop = crop;
    }

    public boolean getCrop() {
        return crop;
    }
}
