// Stand-in for SQLCipher's SQLiteOpenHelper (its AAR needs native libraries that do not load here): opens the plain platform database, the password is not used.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase raw) {
                SQLiteOpenHelper.this.onCreate(wrap(raw));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase raw, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(raw), oldVersion, newVersion);
            }
        };
    }

    private SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase raw) {
        if (db == null || db.raw != raw) {
            db = new SQLiteDatabase(raw);
        }
        return db;
    }

    /**
     * The password neither encrypts nor checks the file here, where SQLCipher fails to open a
     * database whose key does not match.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        return wrap(helper.getWritableDatabase());
    }

    public synchronized void close() {
        helper.close();
        db = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
