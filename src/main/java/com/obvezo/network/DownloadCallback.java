package com.obvezo.network;

import com.squareup.picasso.Picasso;

/**
 * Receives the outcome of a file download (ImageLoader.download). The owner is the object the
 * download belongs to.
 */
public abstract class DownloadCallback {

    private final Object owner;

    public DownloadCallback(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public abstract void onSuccess(String localPath, Picasso.LoadedFrom from);

    public abstract void onFailure();

    /** Progress in hundredths of a percent (0..10000). */
    public abstract void onProgress(int progress);
}
