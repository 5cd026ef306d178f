package com.evteto.evclub.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvezo.app.App;

/**
 * Short toasts. A null context (a screen already gone) falls back to the application.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context != null ? context.getApplicationContext() : App.getInstance(), text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int textRes) {
        Context app = context != null ? context.getApplicationContext() : App.getInstance();
        show(app, app.getString(textRes));
    }

    /** The toast for a request that failed on the network. */
    public static void showError(Context context) {
        show(context, "网络连接失败，请稍后重试");
    }
}
