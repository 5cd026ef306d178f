/*
 * start() queues the update's URL with the system download manager under a name built from the
 * package and the version, registers a receiver for its completion, and shows a toast. The
 * receiver waits for the completion broadcast that carries this download's id and unregisters
 * itself. It then opens the package installer on the downloaded file, or shows a failure toast.
 */
package com.obvezo.net;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.evteto.evclub.bean.UpdateData;

import java.io.File;

/**
 * Downloads the new APK into the app's external files dir through the system DownloadManager,
 * which shows the progress notification, then opens the installer.
 */
public class ApkDownloader {

    private static final String APK = "application/vnd.android.package-archive";

    private final Activity activity;
    private final UpdateData update;

    public ApkDownloader(Activity activity, UpdateData update) {
        this.activity = activity;
        this.update = update;
    }

    public void start() {
        // The application context is used for the manager, the receiver and the toasts, so none of
        // them depends on the activity staying alive.
        final Context app = activity.getApplicationContext();
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        String name = app.getPackageName() + "-" + update.getVersionName() + ".apk";
        // A file left by an earlier download of the same version is removed first, so the new one
        // can be written under the same name.
        File old = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getUrl()))
                .setTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()))
                .setDescription(update.getVersionName())
                .setMimeType(APK)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, name);
        final long id = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completion broadcasts can arrive for other downloads; only this id goes on.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistering here makes the receiver one-shot, on failure as well as success.
                app.unregisterReceiver(this);
                // Null when the download failed.
                Uri uri = manager.getUriForDownloadedFile(id);
                if (uri == null) {
                    Toast.makeText(app, "新版本下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                app.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Android 13 added the flag argument; EXPORTED lets the download service's broadcast reach
        // the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
        Toast.makeText(app, "正在下载新版本", Toast.LENGTH_SHORT).show();
    }
}
