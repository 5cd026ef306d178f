/*
 * Shows a short toast with the text, using the application context so no activity is held by it.
 */
package com.bratemex.zalrevex.common.util;

import android.content.Context;
import android.widget.Toast;

public class AppToast {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
