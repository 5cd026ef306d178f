/*
 * Maps BtOrderBook objects to rows of the BT_ORDER_BOOK table for greenDAO over a SQLCipher
 * database. It replaces each empty stub of BtOrderBookDaoImp and inherits that class's query for a
 * user's orders. DaoMaster calls the static createTable and dropTable when it builds or rebuilds
 * the schema, and AbstractDao calls the instance methods during insert, update and load. All of
 * them rely on one column order, ordinals 0 to 14, shared by the CREATE statement, the bind
 * indices, the cursor offsets and the Properties list, so adding or moving a column means changing
 * every one of them together.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.BtOrderBook;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Extends BtOrderBookDaoImp rather than AbstractDao directly, so every instance also offers
 * getProccessIngBtOrdersByUserId.
 */
public class BtOrderBookDao extends BtOrderBookDaoImp {

    /**
     * Hides the field of the same name and value declared in BtOrderBookDaoImp.
     */
    public static final String TABLENAME = "BT_ORDER_BOOK";

    public BtOrderBookDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form and passes a config that already holds its identity scope.
     */
    public BtOrderBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call succeeds on a file that already has the table;
        // DaoMaster's onCreate passes false because it runs only on a new file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primary key _id is TEXT and holds transactionId, so keys come from the entity and
        // not from SQLite's rowid; the other 14 columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'BT_ORDER_BOOK' (" + //
                "'_id' TEXT PRIMARY KEY NOT NULL ," + // 0: transactionId
                "'CONNECTOR_ID' TEXT," + // 1: connectorId
                "'PIN_CODE' TEXT," + // 2: pin_code
                "'CARD_ID' TEXT," + // 3: cardId
                "'PARK_NO' TEXT," + // 4: park_no
                "'START_TIME' INTEGER," + // 5: startTime
                "'END_TIME' INTEGER," + // 6: endTime
                "'START_ELECTRICITY' INTEGER," + // 7: startElectricity
                "'END_ELECTRICITY' INTEGER," + // 8: endElectricity
                "'STATUS' INTEGER," + // 9: status
                "'TRANSACTION_IDTAG' TEXT," + // 10: transaction_idtag
                "'CPID' TEXT," + // 11: cpid
                "'PRICE_JSON' TEXT," + // 12: price_json
                "'USER_ID' TEXT," + // 13: user_id
                "'SUBMIT_STATUS' INTEGER);"); // 14: submitStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table together with all its rows; DaoMaster's upgrade path calls this with
        // ifExists true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BT_ORDER_BOOK'";
        db.execSQL(sql);
    }

    /**
     * Writes the 15 fields into the insert or update statement in column order, leaving a
     * parameter NULL wherever the field is null.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BtOrderBook entity) {
        // AbstractDao reuses the compiled statement, so parameters are cleared first; without this
        // a null field would keep the value bound for the previous entity instead of becoming
        // NULL.
        stmt.clearBindings();

        // Bind indices start at 1 while property ordinals start at 0, so each index is the ordinal
        // plus one; a null transactionId leaves parameter 1 NULL, which the NOT NULL key column
        // refuses.
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(1, transactionId);
        }

        String connectorId = entity.getConnectorId();
        if (connectorId != null) {
            stmt.bindString(2, connectorId);
        }

        String pin_code = entity.getPin_code();
        if (pin_code != null) {
            stmt.bindString(3, pin_code);
        }

        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(4, cardId);
        }

        String park_no = entity.getPark_no();
        if (park_no != null) {
            stmt.bindString(5, park_no);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime);
        }

        Long startElectricity = entity.getStartElectricity();
        if (startElectricity != null) {
            stmt.bindLong(8, startElectricity);
        }

        Long endElectricity = entity.getEndElectricity();
        if (endElectricity != null) {
            stmt.bindLong(9, endElectricity);
        }

        // Integer fields are bound with bindLong by widening; status has ordinal 9, so it goes to
        // index 10 and readEntity reads it back as an int from offset 9.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }

        String transaction_idtag = entity.getTransaction_idtag();
        if (transaction_idtag != null) {
            stmt.bindString(11, transaction_idtag);
        }

        String cpid = entity.getCpid();
        if (cpid != null) {
            stmt.bindString(12, cpid);
        }

        String price_json = entity.getPrice_json();
        if (price_json != null) {
            stmt.bindString(13, price_json);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(14, user_id);
        }

        Integer submitStatus = entity.getSubmitStatus();
        if (submitStatus != null) {
            stmt.bindLong(15, submitStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query, and
        // the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new object from 15 consecutive columns starting at offset; with offset 3,
     * transactionId comes from column 3 and submitStatus from column 17.
     */
    @Override
    public BtOrderBook readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor, which takes user_id before price_json; a NULL column
        // gives a null field, never 0 or an empty string.
        BtOrderBook entity = new BtOrderBook( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // transactionId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // connectorId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pin_code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cardId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // park_no
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // startTime
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // endTime
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // startElectricity
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // endElectricity
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // transaction_idtag
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cpid
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_id
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // price_json
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // submitStatus
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object instead of creating one; the setters follow
     * column order, so price_json reads offset 12 and user_id reads offset 13.
     */
    @Override
    public void readEntity(Cursor cursor, BtOrderBook entity, int offset) {
        entity.setTransactionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConnectorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPin_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPark_no(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStartElectricity(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEndElectricity(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTransaction_idtag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCpid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrice_json(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubmitStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    /**
     * rowId is ignored because the key is the text transactionId already held by the entity, so
     * nothing is written back, unlike in OperatorsDao.
     */
    @Override
    protected String updateKeyAfterInsert(BtOrderBook entity, long rowId) {
        return entity.getTransactionId();
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(BtOrderBook entity) {
        if (entity != null) {
            return entity.getTransactionId();
        } else {
            return null;
        }
    }

    /**
     * Answers true where BtOrderBookDaoImp answers false, the same answer OperatorsDao gives.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BtOrderBook.
     */
    public static class Properties {
        /**
         * In each Property the first argument is the column ordinal used by bindValues and
         * readEntity, the boolean marks the primary key, and the last argument is the SQL column
         * name used when queries are built from these constants; only this key column is named
         * _id.
         */
        public final static Property TransactionId = new Property(0, String.class, "transactionId", true, "_id");
        public final static Property ConnectorId = new Property(1, String.class, "connectorId", false, "CONNECTOR_ID");
        public final static Property Pin_code = new Property(2, String.class, "pin_code", false, "PIN_CODE");
        public final static Property CardId = new Property(3, String.class, "cardId", false, "CARD_ID");
        public final static Property Park_no = new Property(4, String.class, "park_no", false, "PARK_NO");
        public final static Property StartTime = new Property(5, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, Long.class, "endTime", false, "END_TIME");
        public final static Property StartElectricity = new Property(7, Long.class, "startElectricity", false, "START_ELECTRICITY");
        public final static Property EndElectricity = new Property(8, Long.class, "endElectricity", false, "END_ELECTRICITY");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Transaction_idtag = new Property(10, String.class, "transaction_idtag", false,
                "TRANSACTION_IDTAG");
        public final static Property Cpid = new Property(11, String.class, "cpid", false, "CPID");
        public final static Property Price_json = new Property(12, String.class, "price_json", false, "PRICE_JSON");
        public final static Property User_id = new Property(13, String.class, "user_id", false, "USER_ID");
        /**
         * Ordinal 14 is the last column; a new property would take 15 and needs matching changes
         * in createTable, bindValues and both readEntity methods.
         */
        public final static Property SubmitStatus = new Property(14, Integer.class, "submitStatus", false, "SUBMIT_STATUS");
    }

}
