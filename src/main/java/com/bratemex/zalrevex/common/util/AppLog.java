/*
 * Gates each Android log call behind a debug flag: the five level methods write through
 * android.util.Log only when the flag is set, and otherwise write nothing and return 0.
 */
package com.bratemex.zalrevex.common.util;

import android.util.Log;

import com.bratemex.zalrevex.common.Constants;

public class AppLog {
    /**
     * Read once when the class loads, so a later change to the debug setting does not affect these
     * methods.
     */
    public static final boolean isDebug = Constants.isDeBug();


    public static int i(String tag, String msg) {
        if (isDebug) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        if (isDebug) {
            return Log.d(tag, msg);
        }
        return 0;

    }

    public static int e(String tag, String msg) {
        if (isDebug) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (isDebug) {
            return Log.w(tag, msg);
        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (isDebug) {
            return Log.v(tag, msg);
        }
        return 0;
    }
}
