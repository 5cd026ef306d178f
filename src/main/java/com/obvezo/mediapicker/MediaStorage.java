package com.obvezo.mediapicker;

import android.os.Environment;

import com.obvezo.app.App;

import java.io.File;
import java.io.IOException;

/** Files for photos taken or cropped by other apps. */
public class MediaStorage {

    /** A new empty JPEG file in the app's picture folder on external storage. */
    public static File createImageFile() throws IOException {
        File dir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            throw new IOException("external storage unavailable");
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }
}
