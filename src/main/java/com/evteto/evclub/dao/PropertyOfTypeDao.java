/*
 * Maps PropertyOfType entities to rows of the PROPERTY_OF_TYPE table through greenDAO's
 * AbstractDao on an SQLCipher database. createTable and dropTable manage the schema, and the base
 * class drives the row hooks: bindValues fills an insert or update statement, the two readEntity
 * methods turn a cursor row back into an entity, and updateKeyAfterInsert and getKey keep the
 * entity's id in step with its row id. Properties, createTable, bindValues and readEntity share
 * one column order, so all four must change together.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.PropertyOfType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * DAO for table "PROPERTY_OF_TYPE": the property-type dictionary (value, text, icon).
 */
public class PropertyOfTypeDao extends AbstractDao<PropertyOfType, Long> {

    public static final String TABLENAME = "PROPERTY_OF_TYPE";

    /**
     * Properties of entity PropertyOfType; each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; it maps to _id, which the insert path
         * fills from the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, Integer.class, "value", false, "VALUE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
    }

    public PropertyOfTypeDao(DaoConfig config) {
        super(config);
    }

    public PropertyOfTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PROPERTY_OF_TYPE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VALUE' INTEGER," + // 1: value
                "'TEXT' TEXT," + // 2: text
                "'ICON' TEXT);"); // 3: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROPERTY_OF_TYPE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PropertyOfType entity) {
        // The base class reuses statements, so clearing first stops a previous entity's value from
        // staying bound where this one is null; an unbound parameter is written as NULL. Indexes
        // are the ordinal plus one, e.g. Text (ordinal 2) binds at 3.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With a null id the parameter stays NULL and SQLite assigns a fresh row id on insert.
            stmt.bindLong(1, id);
        }
        Integer value = entity.getValue();
        if (value != null) {
            stmt.bindLong(2, value);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // rows whose columns are not first in the result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PropertyOfType readEntity(Cursor cursor, int offset) {
        return new PropertyOfType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // value
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // icon
        );
    }

    @Override
    public void readEntity(Cursor cursor, PropertyOfType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(PropertyOfType entity, long rowId) {
        // The returned row id becomes the entity's id, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PropertyOfType entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returning true lets the base class write into entities, which its insert path needs before
     * it calls updateKeyAfterInsert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
