package com.evteto.evclub.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvezo.app.App;

/**
 * State of the local plug package: the time of the loaded package and the URL of a package
 * waiting to be downloaded by PackageUpdater.
 */
public class PackageInfo {
    /** Kept where AccountPrefs.getStatusUpdateTime() reads it: pushed statuses older than it are stale. */
    private static final String KEY_PACKAGE_TIME = "status_update_time";
    private final SharedPreferences prefs = App.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    private String downloadUrl;

    public long getPackageTime() {
        return prefs.getLong(KEY_PACKAGE_TIME, 0);
    }

    void setPackageTime(long packageTime) {
        prefs.edit().putLong(KEY_PACKAGE_TIME, packageTime).apply();
    }

    /** Asks for a download; a URL not yet taken is replaced by the newer one. */
    public synchronized void setDownloadUrl(String url) {
        downloadUrl = url;
        notifyAll();
    }

    /** Waits for a download URL and takes it. */
    synchronized String takeDownloadUrl() throws InterruptedException {
        while (downloadUrl == null) {
            wait();
        }
        String url = downloadUrl;
        downloadUrl = null;
        return url;
    }
}
