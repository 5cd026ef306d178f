/*
 * Final scanner screen plus a static helper that opens it from any activity for a result under
 * request code 10.
 */
package com.obvezo.scanner;

import android.app.Activity;
import android.content.Intent;

/**
 * 扫描二维码
 */
public final class CaptureActivity extends ZxingCaptureActivity {


  public static void startCaptureActivity(Activity activity) {
    Intent intent = new Intent(activity, CaptureActivity.class);
    activity.startActivityForResult(intent, 10);
  }

}
