package com.evteto.evclub.api;

import com.android.volley.Request;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.evteto.evclub.api.ApiCalls.json;
import static com.evteto.evclub.api.ApiCalls.url;

// Server calls of the member-centre application forms; the raw reply goes back to the web page.
public final class ApplyApi {
    private ApplyApi() {
    }

    public static ApiRequest<String> submit(Map<?, ?> form, ResponseListener<String> listener) {
        return new ApiRequest<>(Request.Method.POST, url("apply/submit"), fields(form), String.class, listener);
    }

    public static ApiRequest<String> submitSuper(Map<?, ?> form, ResponseListener<String> listener) {
        return new ApiRequest<>(Request.Method.POST, url("apply/submitSuper"), fields(form), String.class, listener);
    }

    /** The page's fields: text as is, other values as JSON. */
    private static Map<String, String> fields(Map<?, ?> form) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<?, ?> e : form.entrySet()) {
            if (e.getValue() != null) {
                map.put(String.valueOf(e.getKey()), e.getValue() instanceof String ? (String) e.getValue() : json(e.getValue()));
            }
        }
        return map;
    }
}
