package com.evteto.evclub.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics, recorded locally in the log: events, pages shown (with their duration) and
 * activity sessions. No analytics service is linked.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static final Map<String, Integer> eventCounts = new HashMap<>();

    public static synchronized void track(Context context, String event) {
        Integer count = eventCounts.get(event);
        count = count == null ? 1 : count + 1;
        eventCounts.put(event, count);
        Log.i(TAG, "event " + event + " #" + count);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    /** A null page name (a page that is not counted) is ignored. */
    public static synchronized void onPageStart(String page) {
        if (page != null) {
            pageStarts.put(page, SystemClock.elapsedRealtime());
        }
    }

    public static synchronized void onPageEnd(String page) {
        Long start = page == null ? null : pageStarts.remove(page);
        if (start != null) {
            Log.i(TAG, "page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
