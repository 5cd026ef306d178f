/*
 * Holds one process-wide helper that opens the SQLCipher database with a passphrase and keeps the
 * DaoMaster and DaoSession built on it, so callers share one session and its identity scopes.
 */
package com.evteto.evclub.dao;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Name:         DaoHelper
 * Description:  数据库辅助类
 */
public class DaoHelper {
    /**
     * Set on the first Instance call and not cleared anywhere here.
     */
    private static DaoHelper Instance;
    private DaoMaster.DevOpenHelper helper;
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public DaoHelper(final Context context) {
        helper = new DaoMaster.DevOpenHelper(context, "teslife" +
                ".db", null);
        // Opening the database here runs DevOpenHelper's onCreate on a new file, or onUpgrade when
        // the stored schema version is older.
        db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static synchronized DaoHelper Instance(Context context) {
        // Only the application context is kept, so the singleton holds no short-lived context;
        // loadLibs runs once, before the first database is opened.
        Context c = context.getApplicationContext();
        if (Instance == null) {
            SQLiteDatabase.loadLibs(c);
            Instance = new DaoHelper(c);
        }
        return Instance;
    }

    public void close() {
        helper.close();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public DaoMaster.DevOpenHelper getHelper() {
        return helper;
    }
}
