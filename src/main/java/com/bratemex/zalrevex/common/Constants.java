package com.bratemex.zalrevex.common;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;

/**
 * The server's address (the one setting server_url, without its last '/') and the build's flags.
 */
public class Constants {
    public static String HOST = AppApplication.Instance().getString(R.string.server_url).replaceAll("/+$", "");

    public static boolean isDeBug() {
        return false;
    }

    /** What a typed charger code is prefixed with to read as a scanned one. */
    public static String getPlPrefixUrl() {
        return HOST + "/charger/";
    }
}
