package com.obvezo;

import com.android.volley.Response;

/**
 * Work run off the main thread by {@link BackgroundTasks}: the result of doInBackground goes to
 * the listener, an exception (as a VolleyError) to the error listener, both on the main thread.
 */
public abstract class BackgroundTask<T> {

    final Response.Listener<T> listener;
    final Response.ErrorListener errorListener;
    Object tag;
    volatile boolean canceled;

    public BackgroundTask(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract T doInBackground();

    public BackgroundTask<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
