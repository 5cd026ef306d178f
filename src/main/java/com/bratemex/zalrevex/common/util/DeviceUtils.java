/*
 * Reports the active network's type name from ConnectivityManager.
 */
package com.bratemex.zalrevex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {
    /** The kind of the connected network ("WIFI", "MOBILE", ...), "" without one. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also yields "", as does a missing
        // ConnectivityManager.
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
