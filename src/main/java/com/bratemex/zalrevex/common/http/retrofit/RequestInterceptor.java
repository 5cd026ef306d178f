/*
 * Adds identity and device headers to every outgoing OkHttp request. Each call to intercept copies
 * the request and attaches auth values read from the "config" preferences. It also adds a device
 * string built by getAppInfo, then hands the copy down the chain. getAppInfo gathers client, OS
 * level, version code, device id and network type. It adds city and coordinates from the app's
 * live location or, when there is none, from saved preferences.
 */
package com.bratemex.zalrevex.common.http.retrofit;

import android.content.SharedPreferences;
import android.os.Build;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.common.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    /**
     * Read once when the interceptor is constructed, so the application instance must already
     * exist by then; each request still calls getString and sees the values stored at that moment.
     */
    SharedPreferences prefs = AppApplication.Instance().getSharedPreferences("config", AppApplication.Instance().MODE_PRIVATE);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // addHeader appends alongside any same-named header already on the incoming request; a key
        // missing from preferences is sent as an empty string.
        request = request.newBuilder()
                .addHeader("TOKEN", "")
                .addHeader("device", getAppInfo())
                .addHeader("access-token", prefs.getString("access-token", ""))
                .addHeader("token-type", prefs.getString("token-type", ""))
                .addHeader("client", prefs.getString("client", ""))
                .addHeader("expiry", prefs.getString("expiry", ""))
                .addHeader("uid", prefs.getString("uid", ""))
                .build();

        return chain.proceed(request);
    }


    private static String getAppInfo() {

        // Built fresh for every request, so location and network changes show up on the next call;
        // numbers become decimal strings, e.g. SDK_INT 29 becomes "29".
        Map<String, String> params = new HashMap<String, String>();
        params.put("client", "android");
        params.put("os_version", Build.VERSION.SDK_INT + "");
        params.put("ver", Utils.getVersionCode() + "");
        params.put("device_id", Utils.getAndroidId());
        params.put("network", Utils.getNetworkType());


        // Live location wins. The stored fallback puts empty strings for missing keys, and if
        // neither source exists only the five base keys are formatted.
        if (AppApplication.Instance().getLocation() != null) {
            params.put("cityCode", AppApplication.Instance().getLocation().getAdCode());
            params.put("lat", AppApplication.Instance().getLocation().getLatitude() + "");
            params.put("lng", AppApplication.Instance().getLocation().getLongitude() + "");
            params.put("cityName", AppApplication.Instance().getLocation().getCity());
        } else {
            // 无定位信息时，用配置文件保存的位置信息
            SharedPreferences pref = AppApplication.Instance().getPreferences();
            if (pref != null) {
                params.put("cityCode", pref.getString("cityCode", ""));
                params.put("lat", pref.getString("lat", ""));
                params.put("lng", pref.getString("lng", ""));
                params.put("cityName", pref.getString("cityName", ""));
            }
        }
        return Utils.format(params);
    }

}
