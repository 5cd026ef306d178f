// Stand-in for SQLCipher's SQLiteStatement (its AAR needs native libraries that do not load here): wraps the platform statement.
package net.sqlcipher.database;

public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement raw;

    SQLiteStatement(android.database.sqlite.SQLiteStatement raw) {
        this.raw = raw;
    }

    public void clearBindings() {
        raw.clearBindings();
    }

    public void bindString(int index, String value) {
        raw.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        raw.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        raw.bindDouble(index, value);
    }

    public void execute() {
        raw.execute();
    }

    public long executeInsert() {
        return raw.executeInsert();
    }
}
