package com.evteto.evclub.ui.service;

import com.obvezo.mediapicker.Resource;

/** One photo slot of the device form: its caption and the picture in it (null while empty). */
public class UploadItem {
    private String title;
    private Resource resource;

    public UploadItem(String title) {
        this.title = title;
    }

    public UploadItem(Resource resource) {
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
