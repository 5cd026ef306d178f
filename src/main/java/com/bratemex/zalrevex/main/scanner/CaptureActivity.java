package com.bratemex.zalrevex.main.scanner;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the scanner with no extras; all scanning behaviour is inherited.
 */
public final class CaptureActivity extends ZxingCaptureActivity {
    public static void startScan(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
