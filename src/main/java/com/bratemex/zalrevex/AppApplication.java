package com.bratemex.zalrevex;

import android.text.TextUtils;

import com.bratemex.zalrevex.common.util.ACache;
import com.obvezo.app.App;

/**
 * The application of this version of the program: the main version's App (the one Application of
 * the APK) with the key/value cache and the session this version keeps.
 */
public class AppApplication extends App {
    public static ACache mAcache;

    public static AppApplication Instance() {
        return (AppApplication) getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAcache = ACache.get(this);
    }

    /** The session of either version is the other's: its token is also this version's "config" access-token. */
    @Override
    public void setToken(String token) {
        super.setToken(token);
        getSharedPreferences("config", MODE_PRIVATE).edit().putString("access-token", token == null ? "" : token).apply();
    }

    /** Signed in on this version (the "config" token that login keeps) or on the main one. */
    @Override
    public boolean isLogin() {
        return super.isLogin() || !TextUtils.isEmpty(getSharedPreferences("config", MODE_PRIVATE).getString("access-token", ""));
    }
}
