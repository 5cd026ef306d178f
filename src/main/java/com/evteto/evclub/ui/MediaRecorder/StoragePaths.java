package com.evteto.evclub.ui.MediaRecorder;

/** Folder of the recorded clips; the recording screen sets it before the camera starts. */
public class StoragePaths {
    private static String rootPath;

    public static String getRootPath() {
        return rootPath;
    }

    public static void setRootPath(String path) {
        rootPath = path;
    }
}
