/*
 * Runs tasks on a fixed pool of three daemon threads and posts each outcome to the main looper's
 * handler. execute records the task in a synchronized set, and cancelAll scans that set by tag.
 * The canceled flag it sets is checked before doInBackground starts and again on the main thread
 * just before delivery. The task also leaves the set at that point.
 */
package com.obvezo;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs {@link BackgroundTask}s on worker threads and delivers their results on the main looper.
 */
public class BackgroundTasks {

    private static BackgroundTasks instance;

    /**
     * At most three tasks run at once, and the rest wait in the pool's queue. Daemon threads do
     * not keep the process alive.
     */
    private final Executor executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundTasks");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds each task from execute until its outcome is posted back. cancelAll iterates this set,
     * so it must lock on it while doing so.
     */
    private final Set<BackgroundTask<?>> running = Collections.synchronizedSet(new HashSet<BackgroundTask<?>>());

    public static synchronized BackgroundTasks getInstance() {
        if (instance == null) {
            instance = new BackgroundTasks();
        }
        return instance;
    }

    public <T> void execute(final BackgroundTask<T> task) {
        running.add(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                VolleyError error = null;
                // A task cancelled before its turn skips doInBackground. It still posts, and the
                // canceled check on the main thread drops that post.
                if (!task.canceled) {
                    try {
                        result = task.doInBackground();
                    } catch (Exception e) {
                        // Any Exception, checked or unchecked, reaches the error listener wrapped
                        // in a VolleyError.
                        error = new VolleyError(e);
                    }
                }
                final T r = result;
                final VolleyError err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The task is removed before the canceled check, so cancelled tasks leave
                        // the set too.
                        running.remove(task);
                        if (task.canceled) {
                            return;
                        }
                        if (err == null) {
                            if (task.listener != null) {
                                task.listener.onResponse(r);
                            }
                        } else if (task.errorListener != null) {
                            task.errorListener.onErrorResponse(err);
                        }
                    }
                });
            }
        });
    }

    /** A cancelled task delivers nothing; one that has not started yet is not run. */
    public void cancelAll(Object tag) {
        synchronized (running) {
            for (BackgroundTask<?> task : running) {
                // A null tag cancels nothing. Tags are matched with equals, not identity.
                if (tag != null && tag.equals(task.tag)) {
                    task.canceled = true;
                }
            }
        }
    }
}
