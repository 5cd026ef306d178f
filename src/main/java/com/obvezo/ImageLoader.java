/*
 * Shares one Picasso whose OkHttp client caches images on disk (50 MiB under the app cache
 * folder), plus a separate client that downloads files into a "download" folder under the MD5 of
 * their URL. download hands back a stored file at once. Otherwise it streams the body into a
 * ".part" file, renames it when complete, and posts progress, success or failure to the main
 * thread through post. DiskCache exposes the image cache's folder and lets it be emptied.
 */
package com.obvezo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvezo.app.App;
import com.obvezo.network.DownloadCallback;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Loads images with Picasso (disk cache through OkHttp in the app's cache folder) and downloads
 * other files (videos) to a local file once.
 */
public class ImageLoader {
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, computed in long arithmetic.
     */
    private static final long DISK_CACHE_SIZE = 50L * 1024 * 1024;
    private static ImageLoader instance;

    private final Picasso picasso;
    private final DiskCache diskCache;
    /**
     * This client has no HTTP cache set. The finished file in downloadDir serves as the cache for
     * downloads.
     */
    private final OkHttpClient downloadClient = new OkHttpClient();
    private final File downloadDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Built lazily from the application context. The method is synchronized so that concurrent
     * first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(App.getInstance());
        }
        return instance;
    }

    private ImageLoader(Context context) {
        OkHttpClient client = new OkHttpClient();
        client.setCache(new Cache(new File(context.getCacheDir(), "picasso-cache"), DISK_CACHE_SIZE));
        picasso = new Picasso.Builder(context).downloader(new OkHttpDownloader(client)).build();
        diskCache = new DiskCache(client.getCache());
        downloadDir = new File(context.getCacheDir(), "download");
    }

    /** An empty url loads nothing, so the placeholder shows. */
    public RequestCreator load(String url) {
        // Picasso accepts a null path but throws on an empty one, so empty text is mapped to null.
        return picasso.load(TextUtils.isEmpty(url) ? null : url);
    }

    public RequestCreator load(File file) {
        return picasso.load(file);
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    /**
     * Downloads {@code url} to a file of its own (kept for later calls) and reports progress and the
     * outcome on the main thread.
     */
    public void download(String url, final DownloadCallback callback) {
        // The name is the 32-hex-digit MD5 of the URL, so the same URL always maps to the same
        // file.
        final File file = new File(downloadDir, md5(url));
        // Only a completed download has this name. It is reported synchronously on the caller's
        // thread, not through the handler, and is marked as coming from DISK.
        if (file.exists()) {
            callback.onSuccess(file.getAbsolutePath(), Picasso.LoadedFrom.DISK);
            return;
        }
        // The request is tagged with the callback's owner, so the client can find the call by that
        // tag.
        Request request = new Request.Builder().url(url).tag(callback.getOwner()).build();
        downloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                post(callback, null, -1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The partial data goes to a side file, so an unfinished download never takes the
                // name that the exists check accepts.
                File part = new File(downloadDir, file.getName() + ".part");
                InputStream in = response.body().byteStream();
                try {
                    // A non-2xx reply or a download folder that can't be created goes to the
                    // failure path through the catch below.
                    if (!response.isSuccessful() || !(downloadDir.isDirectory() || downloadDir.mkdirs())) {
                        throw new IOException("download failed: " + response.code());
                    }
                    long total = response.body().contentLength();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int last = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // Progress is counted in hundredths of a percent, 0 to 10000. With
                            // total 2,000,000 and read 500,000, progress is 2500. An unknown
                            // length (contentLength -1) gives -1, and no progress is posted.
                            int progress = total > 0 ? (int) (read * 10000 / total) : -1;
                            // A post happens only when the whole percent changes. For example,
                            // 2500 and 2599 both give 25, so only the first of them posts, which
                            // caps progress posts at about 101 per download.
                            if (progress >= 0 && progress / 100 != last) {
                                last = progress / 100;
                                post(callback, null, progress);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    // A failed rename counts as a failed download, and the catch then deletes the
                    // part file.
                    if (!part.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    // A non-null path means success, so the progress value is not read.
                    post(callback, file.getAbsolutePath(), 0);
                } catch (IOException e) {
                    // Any I/O failure, including one partway through the stream, deletes the
                    // partial file and reports failure.
                    part.delete();
                    post(callback, null, -1);
                } finally {
                    // The body stream is closed on success and on failure alike.
                    in.close();
                }
            }
        });
    }

    /** With a path: success; else progress 0..10000, or failure when it is -1. */
    private void post(final DownloadCallback callback, final String path, final int progress) {
        // Every network outcome reaches the callback on the main thread, in the order it was
        // posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    callback.onSuccess(path, Picasso.LoadedFrom.NETWORK);
                } else if (progress >= 0) {
                    callback.onProgress(progress);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the digest positive. %032x pads with leading zeros, so a digest that
            // starts with zero bytes still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The fallback name is the hex of hashCode, up to 8 digits.
            return Integer.toHexString(text.hashCode());
        }
    }

    /** The disk cache of loaded images. */
    public static class DiskCache {
        private final Cache cache;

        DiskCache(Cache cache) {
            this.cache = cache;
        }

        public void clear() throws IOException {
            // Removes every entry of the OkHttp disk cache that Picasso downloads through.
            cache.evictAll();
        }

        public File getDirectory() {
            return cache.getDirectory();
        }
    }
}
