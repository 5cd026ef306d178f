/*
 * Runs one background thread that blocks on PackageInfo until a download URL is set, then fetches
 * that package over HTTP with the common API parameters appended. It writes the package's plugs
 * into the database in one transaction and keeps each plug's local favorite fields. After the
 * write it stores the package time in PackageInfo and posts the plugs on the EventBus as an
 * updated PushService.PlugPackage. Failures are only logged, and the thread goes back to waiting
 * for the next URL.
 */
package com.evteto.evclub.push;

import android.net.Uri;

import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.PlugDao;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.Logger;

import de.greenrobot.event.EventBus;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads the plug package whose URL PackageInfo is given (by the push link or a refresh) and
 * stores its plugs in the PLUG table. The package is the JSON of Plug.List: {code, plugs, t}, with
 * t the package time; the URL may be a server path or absolute.
 */
public class PackageUpdater {
    private final PackageInfo packageInfo;
    private Thread thread;

    public PackageUpdater(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * Each call starts a fresh thread and keeps only the latest one in the field, which is the one
     * shutdown interrupts.
     */
    public synchronized void start() {
        thread = new Thread("plug-package-updater") {
            @Override
            public void run() {
                try {
                    // The loop ends in one of two ways: takeDownloadUrl throws
                    // InterruptedException while waiting, or this flag check sees an interrupt
                    // that came during an update.
                    while (!isInterrupted()) {
                        update(packageInfo.takeDownloadUrl());
                    }
                } catch (InterruptedException ignored) {
                }
            }
        };
        thread.start();
    }

    /**
     * The thread leaves its loop at its next wait or loop check, and the null field makes a second
     * call do nothing.
     */
    public synchronized void shutdown() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void update(String url) {
        // The common API parameters are appended as query parameters, after any query the URL
        // already carries.
        Uri.Builder builder = Uri.parse(ImageUrls.getImageUrl(url)).buildUpon();
        for (Map.Entry<String, String> e : ApiRequest.commonParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            Plug.List list;
            InputStream in = connection.getInputStream();
            try {
                // The stream is closed in this finally whether or not parsing succeeds, and the
                // connection is released in the outer finally.
                list = App.getInstance().getObjectMapper().readValue(in, Plug.List.class);
            } finally {
                in.close();
            }
            // A failed reply, or one without a plug list, stops here, so neither the table nor the
            // package time changes.
            if (!list.isSuccess() || list.getPlugs() == null) {
                Logger.info("电桩数据包下载失败: %s", list.getMessage());
                return;
            }
            DaoHelper daoHelper = DaoHelper.Instance(App.getInstance());
            PlugDao plugDao = daoHelper.getDaoSession().getPlugDao();
            SQLiteDatabase db = daoHelper.getDb();
            // All plugs go in one transaction: if any insert throws, endTransaction without
            // setTransactionSuccessful rolls the whole package back, and the package time is not
            // advanced.
            db.beginTransaction();
            try {
                for (Plug plug : list.getPlugs()) {
                    // The user's favorite mark is local; the package does not carry it.
                    Plug old = plugDao.load(plug.getId());
                    if (old != null) {
                        plug.setFavorite(old.getFavorite());
                        plug.setFavoriteTime(old.getFavoriteTime());
                    }
                    // The row with the same key is replaced by the package's values, except for
                    // the favorite fields copied above.
                    plugDao.insertOrReplace(plug);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // The time is stored only when t is present and non-empty. A t of "12345" is stored as
            // 12345, while a non-numeric t throws NumberFormatException, which is caught below
            // after the plugs are already committed.
            if (list.getT() != null && list.getT().length() > 0) {
                packageInfo.setPackageTime(Long.parseLong(list.getT()));
            }
            PushService.PlugPackage plugPackage = new PushService.PlugPackage(list.getPlugs());
            plugPackage.updated = true;
            EventBus.getDefault().post(plugPackage);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
