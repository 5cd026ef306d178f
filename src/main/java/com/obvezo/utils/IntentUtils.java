package com.obvezo.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Intents of other apps. */
public class IntentUtils {

    /** The camera, writing its photo to {@code file}. */
    public static Intent createCameraIntent(File file) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }
}
