package com.evteto.evclub.api;

import com.android.volley.Request;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;
import com.obvezo.app.App;
import com.obvezo.app.UrlConfig;
import com.obvezo.mediapicker.Resource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Shared request builders of the API classes: server URL, parameter maps, uploads, JSON fields.
public final class ApiCalls {
    private ApiCalls() {
    }

    public static String url(String path) {
        return UrlConfig.getServerUrl() + path;
    }

    /** keyValues: key, value, key, value…; null values are left out, others sent as text. */
    public static <T> ApiRequest<T> get(String path, Class<T> type, ResponseListener<T> listener, Object... keyValues) {
        return new ApiRequest<>(Request.Method.GET, url(path), params(keyValues), type, listener);
    }

    public static <T> ApiRequest<T> post(String path, Class<T> type, ResponseListener<T> listener, Object... keyValues) {
        return new ApiRequest<>(Request.Method.POST, url(path), params(keyValues), type, listener);
    }

    public static Map<String, String> params(Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        }
        return map;
    }

    /** The bean's JSON properties as form fields. */
    public static Map<String, String> fields(Object bean) {
        return App.getInstance().getObjectMapper().convertValue(bean, new TypeReference<Map<String, String>>() {
        });
    }

    public static String json(Object value) {
        try {
            return App.getInstance().getObjectMapper().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Adds the resources that are local files as parts called name; others are already on the server. */
    public static <T> ApiRequest<T> upload(ApiRequest<T> request, String name, List<Resource> resources) {
        if (resources != null) {
            for (Resource r : resources) {
                if (isLocal(r)) {
                    request.addFile(name, new File(r.getFilePath()));
                }
            }
        }
        return request;
    }

    public static boolean isLocal(Resource r) {
        return r != null && r.getFilePath() != null && new File(r.getFilePath()).isFile();
    }

    /** The bean a listener is declared with, for calls that callers type with beans of one shape. */
    public static JavaType typeOf(ResponseListener<?> listener, Class<?> fallback) {
        TypeFactory factory = App.getInstance().getObjectMapper().getTypeFactory();
        JavaType[] types = factory.constructType(listener.getClass()).findTypeParameters(ResponseListener.class);
        return types.length == 1 && types[0].getRawClass() != Object.class ? types[0] : factory.constructType(fallback);
    }
}
