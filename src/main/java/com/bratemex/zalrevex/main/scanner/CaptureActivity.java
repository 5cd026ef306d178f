/*
 * startScan opens this subclass of ZxingCaptureActivity from any given activity.
 */
package com.bratemex.zalrevex.main.scanner;

import android.app.Activity;
import android.content.Intent;

public final class CaptureActivity extends ZxingCaptureActivity {
    public static void startScan(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }
}
