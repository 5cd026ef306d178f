package com.obvezo.utils;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public class ImageUtils {

    /** The bitmap scaled by {@code factor}; the same instance when the size does not change. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
