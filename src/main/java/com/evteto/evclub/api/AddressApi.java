/*
 * Holds the static factory for the region request only; the private constructor keeps the class
 * from being instantiated.
 */
package com.evteto.evclub.api;

import com.android.volley.Request;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;
import com.obvezo.app.App;

import java.util.Map;

import static com.evteto.evclub.api.ApiCalls.url;

// Server call of the region tree: {regionId: {name, sub: {regionId: {...}}}}, no envelope.
public final class AddressApi {
    private AddressApi() {
    }

    public static ApiRequest<Map<String, Map>> getAddresses(ResponseListener<Map<String, Map>> listener) {
        // The request has a null body. The type built from the app's ObjectMapper types only the
        // top level as Map<String, Map>, so inner levels stay untyped maps.
        return new ApiRequest<>(Request.Method.GET, url("address/getAddresses"), null,
                App.getInstance().getObjectMapper().getTypeFactory().constructMapType(Map.class, String.class, Map.class), listener);
    }
}
