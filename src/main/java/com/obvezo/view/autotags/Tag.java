package com.obvezo.view.autotags;

import java.io.Serializable;

/** One tag of a TagListView: an id, a title and a checked flag. */
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
