package com.obvezo.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/** Intents of the system crop screen. */
public class CropUtils {

    /** Crops {@code in} at aspect aspectX:aspectY into an outX x outY JPEG written to {@code out}. */
    public static Intent getCropIntent(Uri in, Uri out, int aspectX, int aspectY, int outX, int outY) {
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(in, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY)
                .putExtra("outputX", outX)
                .putExtra("outputY", outY)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, out)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }
}
