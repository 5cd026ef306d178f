/*
 * Maps the PRICE_RATIONAL table, which holds an auto-increment id, an integer VALUE and a TEXT
 * column. createTable and dropTable manage the schema. bindValues writes an entity into a
 * statement, the readEntity overloads and readKey read a row starting at a column offset, and
 * updateKeyAfterInsert copies the generated id back. Column positions 0, 1 and 2 are shared by the
 * Properties ordinals, the CREATE TABLE order and the cursor offsets, so they must change
 * together.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.PriceRational;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 *    DAO for table "PRICE_RATIONAL".
 */
public class PriceRationalDao extends AbstractDao<PriceRational, Long> {

    public static final String TABLENAME = "PRICE_RATIONAL";
    public PriceRationalDao(de.greenrobot.dao.internal.DaoConfig config) {
		super(config);
	}

    public PriceRationalDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
    /**
     * Properties of entity PriceRational.<br/>
     *    Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, Integer.class, "value", false, "VALUE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
    };


	/** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true produces CREATE TABLE IF NOT EXISTS, so calling it again on an existing
        // table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PRICE_RATIONAL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id  主键
                "'VALUE' INTEGER," + // 1: value
                "'TEXT' TEXT);"); // 2: text 
    }

	/** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRICE_RATIONAL'";
        db.execSQL(sql);
    }

	@Override
    protected void bindValues(SQLiteStatement stmt, PriceRational entity) {
        // Clearing first matters because null fields skip binding; without it, a reused statement
        // would keep the previous entity's values. Bind indexes are 1-based, so column 0 binds at
        // index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
    }

	@Override
    protected Long updateKeyAfterInsert(PriceRational entity, long rowId) {
        // The SQLite row id becomes the entity's id, so a new entity with a null id gets the
        // AUTOINCREMENT value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PriceRational entity) {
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


	@Override
    public PriceRational readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its index and becomes null when the SQL value is
        // NULL. For example, with offset 3 the id is read from column 3.
        PriceRational entity = new PriceRational( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // text
        );
        return entity;
    }
     

	@Override
    public void readEntity(Cursor cursor, PriceRational entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout and null handling
        // as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
	@Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
