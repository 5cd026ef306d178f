/*
 * upload() merges ApiRequest's common parameters with the caller's, writes each non-null value as
 * a form field and each file as an octet-stream part, and enqueues a POST on one shared client.
 * When a listener is given, the body is wrapped in CountingBody, which counts bytes as OkHttp
 * writes them. Each count is posted to the main thread.
 */
package com.obvezo.request.upload;

import android.os.Handler;
import android.os.Looper;

import com.obvezo.api.ApiRequest;
import com.obvezo.request.upload.progress.ProgressListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * File uploads over OkHttp: a multipart form of the parameters (with ApiRequest's common ones)
 * and files, with its progress reported to a ProgressListener.
 */
public class UploadManager {

    /**
     * One client serves every upload, so cancel() finds calls by their tag on it.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The reply goes to callback on OkHttp's thread; uploads with the same tag are cancelled together. */
    public static void upload(String url, Map<String, String> params, Map<String, File> files,
                              ProgressListener listener, Callback callback, long tag) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        Map<String, String> all = ApiRequest.commonParams();
        if (params != null) {
            // Caller values replace common ones with the same key.
            all.putAll(params);
        }
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getValue() != null) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // files must not be null; each entry becomes one part that carries the file's own name.
        for (Map.Entry<String, File> e : files.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        RequestBody body = builder.build();
        if (listener != null) {
            body = new CountingBody(body, listener);
        }
        CLIENT.newCall(new Request.Builder().url(url).post(body).tag(tag).build()).enqueue(callback);
    }

    public static void cancel(long tag) {
        CLIENT.cancel(tag);
    }

    private static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        CountingBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A retried call starts again from zero, since each writeTo builds a new counting
            // sink.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    sent += count;
                    final long now = sent;
                    // Each write posts a report with the count so far. Example: a total of 1000
                    // sent in writes of 400 and 600 gives (400, 1000, false) and then (1000, 1000,
                    // true).
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(now, total, now == total);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The Okio buffer holds the last bytes until flushed; without this they would not
            // reach sink, and the final report would not be made.
            counting.flush();
        }
    }
}
