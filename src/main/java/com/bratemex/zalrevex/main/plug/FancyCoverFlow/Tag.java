/*
 * A serializable holder for a tag: a string id and title, integer resource ids for a left
 * drawable, a right drawable and a background, and a checked flag, each with a plain getter and
 * setter.
 */
package com.bratemex.zalrevex.main.plug.FancyCoverFlow;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * Fixed so that serialized instances can still be read back as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private String title;
    private String id;
    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;
    private boolean isChecked;

    /**
     * Leaves both strings null, the three resource ids 0 and the checked flag false.
     */
    public Tag() {
        super();
    }

    /**
     * Sets only id and title; the resource ids stay 0 until their setters run.
     */
    public Tag(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public String getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
