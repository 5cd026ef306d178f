/*
 * Measures a folder by summing its file lengths recursively, formats byte counts for display, and
 * empties the app's cache directory while keeping the directory itself.
 */
package com.bratemex.zalrevex.common.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** Size and clearing of the app's cache folder. */
public class CacheClear {
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] list = file.listFiles();
        // listFiles returns null for a non-folder or on an I/O error, and such a folder counts as
        // size 0.
        for (File f : list == null ? new File[0] : list) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // For example, 1536 is divided once to 1.5, giving "1.50KB", while 500 stays "500B" with
        // no decimals. GB is the last unit, so larger sizes stay in GB.
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    public static void clearInternalCache(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File dir) {
        File[] list = dir.listFiles();
        for (File f : list == null ? new File[0] : list) {
            if (f.isDirectory()) {
                // Subfolders are emptied first, because File.delete fails on a folder that is not
                // empty.
                delete(f);
            }
            f.delete();
        }
    }
}
