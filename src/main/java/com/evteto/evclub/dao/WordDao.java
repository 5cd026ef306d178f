/*
 * Maps Word entities to rows of the WORD table through greenDAO's AbstractDao on an SQLCipher
 * database, in eleven columns whose order is shared by Properties, createTable, bindValues and
 * both readEntity methods. Six Boolean flags have no SQLite type of their own, so the private
 * helpers convert them: bindFlag stores 1 or 0 on write, and readFlag turns the INTEGER back into
 * a Boolean on read. Null stays distinct from false in both directions. The base class calls
 * bindValues on insert and update, the readEntity methods when loading, and updateKeyAfterInsert
 * to store the new row id on the entity.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.Word;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * DAO for table "WORD": the search keywords with their filter flags, stored as 0/1.
 */
public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "WORD";

    /**
     * Properties of entity Word; each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * Time is a Long in an INTEGER column, read with getLong, so values beyond the int range
         * are kept whole.
         */
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * The six Show_ flags are Boolean in the entity but INTEGER in the table; bindFlag and
         * readFlag do the conversion.
         */
        public final static Property Show_ac = new Property(4, Boolean.class, "show_ac", false, "SHOW_AC");
        public final static Property Show_dc = new Property(5, Boolean.class, "show_dc", false, "SHOW_DC");
        public final static Property Show_industry_socket = new Property(6, Boolean.class, "show_industry_socket", false,
                "SHOW_INDUSTRY_SOCKET");
        public final static Property Show_free_status = new Property(7, Boolean.class, "show_free_status", false,
                "SHOW_FREE_STATUS");
        public final static Property Show_support_car = new Property(8, Boolean.class, "show_support_car", false,
                "SHOW_SUPPORT_CAR");
        public final static Property Show_complain = new Property(9, Boolean.class, "show_complain", false, "SHOW_COMPLAIN");
        public final static Property CodeBitList = new Property(10, String.class, "codeBitList", false, "CODE_BIT_LIST");
    }

    public WordDao(DaoConfig config) {
        super(config);
    }

    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'WORD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TEXT' TEXT," + // 1: text
                "'TIME' INTEGER," + // 2: time
                "'TYPE' TEXT," + // 3: type
                "'SHOW_AC' INTEGER," + // 4: show_ac
                "'SHOW_DC' INTEGER," + // 5: show_dc
                "'SHOW_INDUSTRY_SOCKET' INTEGER," + // 6: show_industry_socket
                "'SHOW_FREE_STATUS' INTEGER," + // 7: show_free_status
                "'SHOW_SUPPORT_CAR' INTEGER," + // 8: show_support_car
                "'SHOW_COMPLAIN' INTEGER," + // 9: show_complain
                "'CODE_BIT_LIST' TEXT);"); // 10: codeBitList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORD'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Word entity) {
        // Statement reuse makes this clear necessary: a flag or string left null must be written
        // as NULL, not as the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        // Flag parameters run from 5 to 10 in Properties order, each at its ordinal plus one, e.g.
        // Show_complain with ordinal 9 binds at 10.
        bindFlag(stmt, 5, entity.getShow_ac());
        bindFlag(stmt, 6, entity.getShow_dc());
        bindFlag(stmt, 7, entity.getShow_industry_socket());
        bindFlag(stmt, 8, entity.getShow_free_status());
        bindFlag(stmt, 9, entity.getShow_support_car());
        bindFlag(stmt, 10, entity.getShow_complain());
        String codeBitList = entity.getCodeBitList();
        if (codeBitList != null) {
            stmt.bindString(11, codeBitList);
        }
    }

    /** A null flag stays unbound and is stored as NULL. */
    private static void bindFlag(SQLiteStatement stmt, int index, Boolean flag) {
        if (flag != null) {
            // True binds as 1 and false as 0, e.g. show_dc false writes 0 at parameter 6.
            stmt.bindLong(index, flag ? 1L : 0L);
        }
    }

    private static Boolean readFlag(Cursor cursor, int index) {
        // Any nonzero value reads as true, not only 1, so a row holding 2 gives true, 0 gives
        // false and NULL gives null.
        return cursor.isNull(index) ? null : cursor.getShort(index) != 0;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // Each flag is read at its own offset; since all six are Boolean, swapping two of these
        // lines would still compile but mix the flags up.
        return new Word( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                readFlag(cursor, offset + 4), // show_ac
                readFlag(cursor, offset + 5), // show_dc
                readFlag(cursor, offset + 6), // show_industry_socket
                readFlag(cursor, offset + 7), // show_free_status
                readFlag(cursor, offset + 8), // show_support_car
                readFlag(cursor, offset + 9), // show_complain
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // codeBitList
        );
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        // Sets every field from the row, null included, so an object refreshed from the table
        // carries no leftover values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShow_ac(readFlag(cursor, offset + 4));
        entity.setShow_dc(readFlag(cursor, offset + 5));
        entity.setShow_industry_socket(readFlag(cursor, offset + 6));
        entity.setShow_free_status(readFlag(cursor, offset + 7));
        entity.setShow_support_car(readFlag(cursor, offset + 8));
        entity.setShow_complain(readFlag(cursor, offset + 9));
        entity.setCodeBitList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(Word entity, long rowId) {
        // After an insert with a null id SQLite picks the row id, and it is stored here so later
        // updates address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Word entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
