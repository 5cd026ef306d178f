/*
 * Extends Volley's Request so that each call merges the common parameters (token, device id,
 * version, platform) with the caller's. For GET they go in the URL query, otherwise in a form or
 * multipart body. parseNetworkResponse runs on a Volley thread: it parses the body, decides what
 * may be cached, and stores the built Response in an identity map keyed by the result.
 * deliverResponse takes that Response back on the main thread so the listener sees it whole. Both
 * delivery paths dismiss an optional loading dialog on the activity recorded as resumed, and
 * BaseBean replies may log the user out or toast the server's message.
 */
package com.obvezo.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.LogoutTipsActivity;
import com.fasterxml.jackson.databind.JavaType;
import com.obvezo.app.App;
import com.obvezo.view.LoadingDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;

/**
 * A call to the app's server. The API class gives the method, URL, parameters and the bean type;
 * the common parameters are added, the reply is read with the app's ObjectMapper (a String type
 * gets the raw body) and handed to the ResponseListener on the main thread. Every parsed reply,
 * whatever its code, goes to onResponse; network and parse failures go to onError.
 */
public class ApiRequest<T> extends Request<T> {

    /**
     * The listener receives the whole Volley Response rather than just the result, so it can read
     * response.intermediate on a cached reply.
     */
    public interface ResponseListener<T> {
        void onResponse(Response<T> response);

        void onError(VolleyError error);
    }

    /** How long a reply of a cache-enabled request may be shown before a fresh one replaces it. */
    private static final long CACHE_TTL = 7L * 24 * 3600 * 1000;
    /**
     * dismissLoading can be reached from cancel on any thread, so dialogs are always dismissed
     * through this main-thread handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Weak, so the static field does not keep a paused or finished activity alive.
     */
    private static WeakReference<Activity> sResumed = new WeakReference<>(null);
    /**
     * Set on the first request, so the lifecycle callbacks are registered only once.
     */
    private static boolean sTracking;
    /**
     * The version name is read once and kept, or is empty text when the package can't be found.
     */
    private static String sVersion;

    private final JavaType type;
    private final Map<String, String> params;
    /**
     * Maps each parsed result object to its Response. It is filled on a Volley thread and emptied
     * on delivery. Keys are compared by identity, so two equal beans never share an entry.
     */
    private final Map<Object, Response<T>> parsed = Collections.synchronizedMap(new IdentityHashMap<Object, Response<T>>());
    private List<Pair<String, File>> files;
    /**
     * The built body is kept because its boundary must match the content type. addFile clears it
     * so the next use includes every file.
     */
    private RequestBody multipart;
    private ResponseListener<T> listener;
    private boolean cacheEnabled, showError;
    private LoadingDialog loading;

    public ApiRequest(int method, String url, Map<String, String> params, Class<T> type, ResponseListener<T> listener) {
        this(method, url, params, App.getInstance().getObjectMapper().constructType(type), listener);
    }

    /** GET sends the parameters in the query, any other method as a form (multipart with files). */
    public ApiRequest(int method, String url, Map<String, String> params, JavaType type, ResponseListener<T> listener) {
        // No error listener is passed to super; errors go through the deliverError override. For
        // GET the merged parameters end up in the URL, which is also Volley's cache key.
        super(method, method == Method.GET ? withQuery(url, params) : url, null);
        // Kept for the form body and, for non-GET calls, for the cache key.
        this.params = merge(params);
        this.type = type;
        this.listener = listener;
        track();
    }

    /** The token, device id, app version and platform sent with every call (a new, mutable map). */
    public static Map<String, String> commonParams() {
        Context context = App.getInstance();
        if (sVersion == null) {
            try {
                sVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                sVersion = "";
            }
        }
        Map<String, String> map = new HashMap<>();
        // put skips nulls, so a signed-out user sends no token key at all.
        put(map, "token", App.getInstance().getToken());
        put(map, "device_id", Session.getDeviceId());
        put(map, "version", sVersion);
        map.put("platform", "android");
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * The caller's values replace common ones with the same key, but a null value is dropped
     * instead of replacing anything. For example, {token: null} leaves the common token in place.
     */
    private static Map<String, String> merge(Map<String, String> params) {
        Map<String, String> all = commonParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                put(all, e.getKey(), e.getValue());
            }
        }
        return all;
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Parameters already in the URL's query are kept, and the merged ones are appended after
        // them.
        for (Map.Entry<String, String> e : merge(params).entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** Remembers the resumed activity, which hosts the loading dialog. */
    private static synchronized void track() {
        // The method is synchronized with the flag, so concurrent constructors register only one
        // set of callbacks.
        if (sTracking) {
            return;
        }
        sTracking = true;
        App.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                sResumed = new WeakReference<>(activity);
            }

            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused activity is the one recorded. A pause that arrives
                // after another activity has resumed therefore does not erase that newer activity.
                if (sResumed.get() == activity) {
                    sResumed = new WeakReference<>(null);
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void toast(String text) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public ApiRequest<T> setListener(ResponseListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** A stored reply is delivered at once (response.intermediate) and then refreshed from the server. */
    public ApiRequest<T> setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        // Only turns Volley caching on. Passing false leaves shouldCache as it was.
        if (enabled) {
            setShouldCache(true);
        }
        return this;
    }

    /** Toasts the server's message when the call fails. */
    public ApiRequest<T> setShowError(boolean show) {
        showError = show;
        return this;
    }

    /** Shows a loading dialog over the current activity until the reply or error arrives. */
    public ApiRequest<T> setShowLoading(boolean show) {
        if (!show) {
            dismissLoading();
        } else if (loading == null) {
            Activity activity = sResumed.get();
            if (activity != null && !activity.isFinishing()) {
                loading = LoadingDialog.create(activity);
                loading.show();
            }
        }
        return this;
    }

    /** Sends the file as a part of a multipart form. */
    public ApiRequest<T> addFile(String name, File file) {
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(new Pair<>(name, file));
        // Forces the multipart body, and with it the boundary, to be rebuilt with the new file.
        multipart = null;
        return this;
    }

    private void dismissLoading() {
        // The field is cleared first, so a later cancel after delivery finds nothing to dismiss.
        final LoadingDialog dialog = loading;
        loading = null;
        if (dialog != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void cancel() {
        // Volley delivers nothing for a cancelled request, so the dialog has to be dismissed here.
        super.cancel();
        dismissLoading();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getCacheKey() {
        // Non-GET calls to one URL would share a key, so the merged map's text is appended to tell
        // them apart. That text follows HashMap iteration order.
        return getMethod() == Method.GET ? super.getCacheKey() : super.getCacheKey() + params;
    }

    private RequestBody multipart() {
        if (multipart == null) {
            // Built once, so getBodyContentType and getBody report the same random boundary.
            // Different boundaries would make the server unable to split the parts.
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
            // Each file becomes an octet-stream part named by the caller, with the file's own name
            // as its filename.
            for (Pair<String, File> f : files) {
                builder.addFormDataPart(f.first, f.second.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f.second));
            }
            multipart = builder.build();
        }
        return multipart;
    }

    @Override
    public String getBodyContentType() {
        // Without files this is Volley's form type. With files it is the multipart type carrying
        // the boundary.
        return files == null ? super.getBodyContentType() : multipart().contentType().toString();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        if (files == null) {
            return super.getBody();
        }
        // The whole multipart body, file contents included, is written into memory.
        Buffer buffer = new Buffer();
        try {
            multipart().writeTo(buffer);
        } catch (IOException e) {
            // Volley's dispatcher hands this on to deliverError.
            throw new IllegalStateException(e);
        }
        return buffer.readByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, or UTF-8 when none is given.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A String type skips Jackson and receives the raw text.
            T result = type.getRawClass() == String.class ? (T) body
                    : App.getInstance().getObjectMapper().<T>readValue(body, type);
            // Only successful replies are kept in the cache.
            Cache.Entry entry = null;
            // Results that are not a BaseBean count as successful here. For a failed BaseBean the
            // entry stays null, so Volley stores nothing.
            if (!(result instanceof BaseBean) || ((BaseBean) result).isSuccess()) {
                entry = HttpHeaderParser.parseCacheHeaders(response);
                if (cacheEnabled && entry != null) {
                    // softTtl 0 marks a stored reply as due for refresh, so Volley delivers it
                    // first and then fetches again. ttl keeps it usable for a week whatever the
                    // server's headers say. Parsed at time T, the entry serves until T +
                    // 604,800,000 ms.
                    entry.softTtl = 0;
                    entry.ttl = System.currentTimeMillis() + CACHE_TTL;
                }
            }
            Response<T> parsedResponse = Response.success(result, entry);
            // A null result, for example JSON null, is not stored in the map. deliverResponse then
            // builds a fresh Response for it.
            if (result != null) {
                parsed.put(result, parsedResponse);
            }
            return parsedResponse;
        } catch (Exception e) {
            // Charset and Jackson failures become a ParseError, which Volley passes to
            // deliverError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T result) {
        // Recovers the Response built in parseNetworkResponse, so flags Volley set on it, such as
        // intermediate for a cached reply, reach the listener. Removing the entry keeps the map
        // from growing.
        Response<T> response = result == null ? null : parsed.remove(result);
        if (response == null) {
            response = Response.success(result, null);
        }
        // A cached first delivery already dismisses the dialog, so the refreshed reply finds none.
        dismissLoading();
        if (result instanceof BaseBean) {
            BaseBean bean = (BaseBean) result;
            // An expired session is checked first and suppresses any toast.
            if (bean.isExpire()) {
                // The session ended on the server: a signed-in user is logged out and told.
                if (App.getInstance().getToken() != null) {
                    LoginActivity.logout();
                    Intent intent = new Intent(App.getInstance(), LogoutTipsActivity.class);
                    // NEW_TASK is needed because the start comes from the application context.
                    // SINGLE_TOP stops a repeated expiry from stacking a second tips screen on an
                    // existing one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    App.getInstance().startActivity(intent);
                }
            } else if (bean.needUpdate() || (showError && !bean.isSuccess())) {
                // An update notice is toasted whether or not showError is set.
                toast(bean.getMessage());
            }
        }
        if (listener != null) {
            // Every parsed reply reaches the listener, including expired and failed ones.
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        dismissLoading();
        if (showError) {
            // A fixed message is toasted, not the error's own text.
            toast("网络连接失败，请稍后重试");
        }
        if (listener != null) {
            // Parse errors arrive here as well as network failures.
            listener.onError(error);
        }
    }
}
