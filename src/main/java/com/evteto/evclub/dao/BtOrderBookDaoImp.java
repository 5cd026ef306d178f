/*
 * Base class for BtOrderBookDao. Its greenDAO callbacks are empty stubs that return null or false,
 * and BtOrderBookDao overrides each one of them, so the member that does work here is the query
 * for a user's orders whose status is 0 or 1.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.BtOrderBook;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteStatement;

/**
 * The String key type matches the TEXT _id column.
 */
public class BtOrderBookDaoImp extends AbstractDao<BtOrderBook, String> {
    public static final String TABLENAME = "BT_ORDER_BOOK";

    public BtOrderBookDaoImp(de.greenrobot.dao.internal.DaoConfig daoConfig) {
        super(daoConfig);
    }

    public BtOrderBookDaoImp(de.greenrobot.dao.internal.DaoConfig daoConfig,
            AbstractDaoSession session) {
        super(daoConfig, session);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BtOrderBook entity) {

    }

    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

    @Override
    protected BtOrderBook readEntity(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected void readEntity(Cursor cursor, BtOrderBook entity, int offset) {

    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected String updateKeyAfterInsert(BtOrderBook entity, long rowId) {
        return null;
    }

    @Override
    protected String getKey(BtOrderBook entity) {
        return null;
    }

    /**
     * queryRaw puts a SELECT of every column of the table in front of this clause; String.valueOf
     * turns a null userId into the text "null", so such a call matches only rows that store that
     * text.
     */
    public List<BtOrderBook> getProccessIngBtOrdersByUserId(String userId) {
        return queryRaw(" where STATUS in (0,1) and USER_ID = ?", String.valueOf(userId));
    }
}
