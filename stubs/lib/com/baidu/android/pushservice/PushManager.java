// Stand-in for the Baidu push client (not served; a push service): no push server here, so nothing binds or is sent.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void enableLbs(Context context) {
    }

    public static void setTags(Context context, List<String> tags) {
    }
}
