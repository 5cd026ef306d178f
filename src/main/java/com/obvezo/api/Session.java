package com.obvezo.api;

import com.obvezo.app.App;

import java.util.UUID;

/** The session of the logged-in user and the id of this installation. */
public class Session {
    public static String getSessionId() {
        return App.getInstance().getToken();
    }

    /** A random id made once and kept in the app preferences. */
    public static synchronized String getDeviceId() {
        String id = App.getInstance().getPreferences().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            App.getInstance().getPreferences().edit().putString("device_id", id).apply();
        }
        return id;
    }
}
