/*
 * Null-tolerant existence check: a null file counts as missing.
 */
package com.evteto.evclub.ui.MediaRecorder;

import java.io.File;

public class FileUtils {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }
}
