package com.evteto.evclub.ui.me;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread push messages: how many arrived for a page since the user last looked (the notification
 * text sums them up), and their removal once the user opens the messages.
 */
public class MessageTypeHelper {
    private static final Map<String, Integer> unread = new HashMap<>();

    /** Counts one more message for the page (and type) and returns the number now unread. */
    public static synchronized int getUnreadCount(int page, String type) {
        String key = page + ":" + type;
        Integer count = unread.get(key);
        count = count == null ? 1 : count + 1;
        unread.put(key, count);
        return count;
    }

    /** The user saw the messages: the counts start again and the app's notifications go. */
    public static synchronized void clear(Context context) {
        unread.clear();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
