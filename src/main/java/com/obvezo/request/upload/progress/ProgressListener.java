package com.obvezo.request.upload.progress;

/**
 * Upload progress, called on the main thread; done is true once every byte is sent.
 */
public abstract class ProgressListener {

    public abstract void onProgress(long sent, long total, boolean done);
}
