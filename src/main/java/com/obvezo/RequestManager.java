package com.obvezo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obvezo.app.App;

/**
 * The app's one Volley queue.
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue queue = Volley.newRequestQueue(App.getInstance());

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    /** Cancels every queued or running request with this tag; none of them delivers afterwards. */
    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
