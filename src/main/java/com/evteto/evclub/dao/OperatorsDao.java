/*
 * Maps Operators objects to the OPERATORS table, whose integer _id SQLite assigns. greenDAO calls
 * bindValues to write the three columns, readEntity or readKey to read them back, and
 * updateKeyAfterInsert to copy the new row id into the object after an insert. Column order 0 to 2
 * is shared by createTable, the bind indices, the cursor offsets and Properties.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.Operators;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/** 
 * DAO for table "OPERATORS".
*/
public class OperatorsDao extends AbstractDao<Operators, Long> {

    public static final String TABLENAME = "OPERATORS";

    /**
     * Properties of entity Operators.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, Integer.class, "value", false, "VALUE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public OperatorsDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public OperatorsDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose a new id whenever _id is NULL and never reuse the id
        // of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'OPERATORS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VALUE' INTEGER," + // 1: value
                "'NAME' TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OPERATORS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Operators entity) {
        // Cleared so that on a reused statement a null id becomes NULL, letting SQLite assign the
        // key instead of keeping the previous entity's id.
        stmt.clearBindings();
 
        // The bind index is the ordinal plus one, so id at ordinal 0 goes to parameter 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer value = entity.getValue();
        if (value != null) {
            stmt.bindLong(2, value);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Operators readEntity(Cursor cursor, int offset) {
        // offset lets these three columns start anywhere in the row; with offset 0 they are
        // columns 0, 1 and 2.
        Operators entity = new Operators( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Operators entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Writes SQLite's new row id into the object so it can be found by key afterwards; inserting
     * with a null id into a new table gives rowId 1, and getId() then returns 1.
     */
    @Override
    protected Long updateKeyAfterInsert(Operators entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Operators entity) {
        // A null entity gives a null key, and so does an object whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
