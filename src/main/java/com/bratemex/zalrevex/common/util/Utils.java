/*
 * Static helpers for edit fields, time text, coordinates, device and package info, and URL query
 * strings. Device and package lookups go through the AppApplication instance rather than a passed
 * context. Two values live in static fields shared by all callers: the last click time and the
 * cached device id.
 */
package com.bratemex.zalrevex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class Utils {

    /**
     * 判断是否快速点击，用于响应多次点击事件
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call.
     * It records the time of every call, even a rejected one. A call 500 ms after another returns
     * false, and a call 1100 ms after that one returns true.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Builds H:M:S by nested division, adds a day field only from 86400 s up, then zero-pads each
     * part to two digits. For example, 7 gives 00:00:07, 3725 gives 01:02:05 and 90061 gives
     * 01:01:01:01.
     */
    public static String formatSeconds(long orginSec) {
        String timeStr = "00:00:" + orginSec;
        if (orginSec >= 60) {

            long second = orginSec % 60;
            long min = orginSec / 60;
            timeStr = "00:" + min + ":" + second;

            if (min >= 60) {

                // Once hours exist, minutes wrap at 60 instead of growing; hours wrap at 24 in the
                // same way below.
                min = orginSec / 60 % 60;
                long hour = orginSec / 60 / 60;
                timeStr = hour + ":" + min + ":" + second;

                if (hour >= 24) {

                    hour = orginSec / 60 / 60 % 24;
                    long day = orginSec / 60 / 60 / 24;
                    timeStr = day + ":" + hour + ":" + min + ":" + second;
                }
            }
        }
        String strs[] = timeStr.split(":");
        for (int i = 0, len = strs.length; i < len; i++) {
            if (strs[i].length() < 2) {
                strs[i] = "0" + strs[i];
            }
        }
        if (strs.length > 3) {
            return strs[0] + ":" + strs[1] + ":" + strs[2] + ":" + strs[3];
        }
        return strs[0] + ":" + strs[1] + ":" + strs[2];
    }

    /**
     * Clicking the clear view empties the field. The view shows only while the field has text and,
     * after a focus change, only while the field is focused. INVISIBLE keeps its layout space.
     */
    public static void renderEditText(final EditText edit, final View del) {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                del.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                del.setVisibility(b && edit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public static final String APP_CITY_CODE = "cityCode";
    public static final String APP_CITI_NAME = "cityName";
    public static final String APP_CITI_LOAD_NAME = "cityNameLoad";

    /**
     * 存储定位信息
     */
    public static final String APP_LNG = "lng";
    public static final String APP_LAT = "lat";

    //高德地图坐标向百度地图  加密转换
    public static LatLng gdTobdEncrypt(LatLng old) {
        double bd_lat;
        double bd_lon;
        // Treats longitude and latitude as x and y and converts them to polar form. It nudges
        // radius and angle by small sine and cosine terms, converts back and adds fixed offsets.
        // The input object is left unchanged.
        final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = old.longitude, y = old.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }


    public static final String DEFAULT_CONTENT_CHARSET = "UTF-8";

    /**
     * Inflates a row with attachToRoot false so the group's layout params apply, then adds it to
     * the group itself. A label containing the matched substring is replaced by one fixed name.
     */
    public static View createMapSelectItem(Activity activity, LinearLayout group, PackageManager pm, PackageInfo packageInfo) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_navi, group, false);
        TextView appText = (TextView) view.findViewById(R.id.app_name);
        String appName = pm.getApplicationLabel(
                packageInfo.applicationInfo).toString();
        if (appName.contains("高德"))
            appName = "高德地图";
        appText.setText(appName.trim());
        pm.getApplicationIcon(packageInfo.applicationInfo);
        group.addView(view);
        return view;
    }

    /**
     * Does nothing when the input method service is unavailable; otherwise asks twice to hide the
     * keyboard for the window holding v.
     */
    public static void hideInputMethod(Activity context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Reads this app's own version code; 0 means the package lookup failed.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager manager = AppApplication.Instance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppApplication.Instance().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    private static String ANDROID_ID;

    /**
     * Computed once and then served from the static cache, so later changes to either source id
     * are not seen until the process restarts. The value is "IMEI_" plus Md5.MD5 of the quoted
     * DEVICEID and ANDROID_ID pair joined by a hyphen.
     */
    public static String getAndroidId() {
        if (ANDROID_ID != null) {
            return ANDROID_ID;
        }
        TelephonyManager tm = (TelephonyManager) AppApplication.Instance().getSystemService(Context.TELEPHONY_SERVICE);
        //由设备ID与ANDROID_ID拼接后取MD5，结果缓存
        String tmDevice = "\"DEVICEID\":\"" + tm.getDeviceId() + "\"";
        String androidIDInSystem = "\"ANDROID_ID\":\"" + Settings.Secure.getString(AppApplication.Instance().getContentResolver(), Settings.Secure.ANDROID_ID) + "\"";
        ANDROID_ID = "IMEI_" + Md5.MD5(tmDevice + "-" + androidIDInSystem);
        return ANDROID_ID;
    }

    /**
     * For mobile, returns the subtype name with spaces removed, so "CDMA - EvDo rev. A" becomes
     * "CDMA-EvDorev.A", or "GPRS" when there is no name. Returns "UNKNOWN" with no active
     * connection or any type other than mobile or Wi-Fi.
     */
    public static String getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) AppApplication.Instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = info.getSubtypeName();
                if (extraInfo != null) {
                    return extraInfo.replace(" ", "");
                } else {
                    return "GPRS";
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
        }
        return "UNKNOWN";
    }

    //拼接为URL查询参数，值为null的参数跳过
    public static String format(final Map<String, String> parameters) {
        // Pairs follow the map's key iteration order, and "&" goes in only after a pair has been
        // written, so skipped nulls leave no stray separators. With ordered entries a="x y",
        // b=null, c="1", the result is a=x+y&c=1.
        try {
            final StringBuilder result = new StringBuilder();
            final Set<String> keys = parameters.keySet();
            for (String key : keys) {
                final String value = parameters.get(key);
                if (value == null) {
                    continue;
                }
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(URLEncoder.encode(key, DEFAULT_CONTENT_CHARSET));
                result.append("=");
                result.append(URLEncoder.encode(value, DEFAULT_CONTENT_CHARSET));
            }
            return result.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalArgumentException(e);
        }
    }


}
