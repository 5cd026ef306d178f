// Stand-in for greenDAO's Property (no served greenDAO takes SQLCipher types): one mapped column of an entity.
package de.greenrobot.dao;

public class Property {
    public final int ordinal;
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }
}
