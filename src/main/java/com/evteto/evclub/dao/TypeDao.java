/*
 * Maps Type entities to rows of the TYPE table through greenDAO's AbstractDao on an SQLCipher
 * database, with eight columns kept in one order across Properties, createTable, bindValues and
 * both readEntity methods. Besides the row hooks it adds getItemByType, a lookup by the TYPE text
 * code that goes through the base class's raw query path. The base class calls bindValues when
 * writing and readEntity when loading, and updateKeyAfterInsert stores the new row id back on the
 * entity after an insert.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.Type;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * DAO for table "TYPE": the plug (socket) types, looked up by their text code in TYPE.
 */
public class TypeDao extends AbstractDao<Type, Long> {

    public static final String TABLENAME = "TYPE";

    /**
     * Properties of entity Type; each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ShortName = new Property(3, String.class, "shortName", false, "SHORT_NAME");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        /**
         * Certified and IsSelected are stored as INTEGER and read back with getInt, so they stay
         * Integer in the entity rather than Boolean.
         */
        public final static Property Certified = new Property(5, Integer.class, "certified", false, "CERTIFIED");
        public final static Property IsSelected = new Property(6, Integer.class, "isSelected", false, "IS_SELECTED");
        public final static Property ShortDesc = new Property(7, String.class, "shortDesc", false, "SHORT_DESC");
    }

    public TypeDao(DaoConfig config) {
        super(config);
    }

    public TypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. DESC is a keyword, so every name is quoted. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TYPE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' TEXT," + // 1: type
                "'NAME' TEXT," + // 2: name
                "'SHORT_NAME' TEXT," + // 3: shortName
                "'DESC' TEXT," + // 4: desc
                "'CERTIFIED' INTEGER," + // 5: certified
                "'IS_SELECTED' INTEGER," + // 6: isSelected
                "'SHORT_DESC' TEXT);"); // 7: shortDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TYPE'");
    }

    /** The first stored type with this code, or null (also for a null code). */
    public Type getItemByType(String type) {
        // A null code returns at once; in SQL a comparison with NULL is never true, so the query
        // could not match anyway.
        if (type == null) {
            return null;
        }
        // queryRaw appends this clause to the base class's SELECT, where T is the alias of the
        // TYPE table, and the code goes in as a bound parameter rather than being spliced into the
        // SQL text. TYPE has no UNIQUE constraint and there is no ORDER BY, so with duplicate
        // codes which row comes first is up to SQLite.
        List<Type> list = queryRaw("WHERE T.TYPE = ?", type);
        // Callers must check for null: an unknown code, like a null one, yields no Type.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Type entity) {
        // Clearing first matters because statements are reused; without it a null field here would
        // keep the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
        Integer certified = entity.getCertified();
        if (certified != null) {
            // Integer values are widened to long for bindLong, e.g. certified 1 binds as 1L at
            // parameter 6, one past its ordinal 5.
            stmt.bindLong(6, certified);
        }
        Integer isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(7, isSelected);
        }
        String shortDesc = entity.getShortDesc();
        if (shortDesc != null) {
            stmt.bindString(8, shortDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 of this entity's range; a NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Type readEntity(Cursor cursor, int offset) {
        return new Type( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // certified
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isSelected
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // shortDesc
        );
    }

    @Override
    public void readEntity(Cursor cursor, Type entity, int offset) {
        // Overwrites every field of an existing entity in place, setting fields to null where the
        // column is NULL, so stale values from the object's earlier state do not survive a
        // refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCertified(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsSelected(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setShortDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Type entity, long rowId) {
        // Runs after an insert; the new row id becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Type entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
