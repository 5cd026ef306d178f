// Stands in for the statistics service (outside code, its server can't be had): events and shares
// are recorded in a local file and counted in preferences; nothing is sent.
package com.obvezo.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.evteto.evclub.bean.User;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each report call appends one tab-separated line to a private app file through record().
 */
public class StatisticsReporter {
    private static final String LOG_FILE = "statistics.log";

    public static void reportEvent(Context context, String category, String action, String type, String value,
            String label) {
        record(context, "event", category, action, type, value, label);
    }

    /** Records the event and also counts it per action. */
    public static void reportEventWithStats(Context context, String category, String action, String type,
            String value, String label) {
        record(context, "event", category, action, type, value, label);
        SharedPreferences prefs = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        // The per-action counter lives in the statistics preferences keyed by action; the first
        // event stores 1.
        prefs.edit().putInt(action, prefs.getInt(action, 0) + 1).apply();
    }

    public static void sendShare(Context context, String type, User user, String image, String content,
            String shareId, String shareDynamicType) {
        // A share is logged with the user's id, or an empty field when user is null.
        record(context, "share", type, user == null ? null : user.getId(), image, content, shareId, shareDynamicType);
    }

    /**
     * synchronized keeps lines from concurrent callers whole and one after another in the file.
     */
    private static synchronized void record(Context context, String... fields) {
        StringBuilder line = new StringBuilder().append(System.currentTimeMillis());
        for (String field : fields) {
            // Tabs and line breaks become spaces and null becomes empty, so each record stays one
            // line with fixed columns. Example: fields event, a<tab>b and null give millis, event,
            // "a b" and an empty last column.
            line.append('\t').append(field == null ? "" : field.replace('\t', ' ').replace('\n', ' '));
        }
        line.append('\n');
        FileOutputStream out = null;
        // A failed write drops that record silently.
        try {
            out = context.openFileOutput(LOG_FILE, Context.MODE_APPEND);
            out.write(line.toString().getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
