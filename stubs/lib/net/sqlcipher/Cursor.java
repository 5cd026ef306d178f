// Stand-in for SQLCipher's net.sqlcipher.Cursor (its AAR needs native libraries that do not load here): the platform cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
