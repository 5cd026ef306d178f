// Stand-in for SQLCipher's SQLiteDatabase (its AAR needs native libraries that do not load here): wraps the plain platform database.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase raw;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase raw) {
        this.raw = raw;
    }

    /** No native libraries to load: the platform database is used. */
    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlainCursor(raw.rawQuery(sql, selectionArgs));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return raw.update(table, values, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        raw.execSQL(sql);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(raw.compileStatement(sql));
    }

    public void beginTransaction() {
        raw.beginTransaction();
    }

    public void setTransactionSuccessful() {
        raw.setTransactionSuccessful();
    }

    public void endTransaction() {
        raw.endTransaction();
    }

    public interface CursorFactory {
    }

    private static final class PlainCursor extends CursorWrapper implements Cursor {
        PlainCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
