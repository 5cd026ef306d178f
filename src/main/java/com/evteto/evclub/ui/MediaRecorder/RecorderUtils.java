package com.evteto.evclub.ui.MediaRecorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/** Facts about the screen, storage and camera that the recording screen adapts to. */
public class RecorderUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True on devices whose external card is mounted at /sdcard-ext. */
    public static boolean isSdcardExtDevice() {
        return new File("/sdcard-ext").isDirectory();
    }

    /** Camera focus areas exist from API 14 on. */
    public static boolean isFocusAreaSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasCameraFlash(PackageManager pm) {
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
