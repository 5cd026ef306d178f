/*
 * Defines the schema for seven DAOs. Static helpers create or drop every table, the nested open
 * helpers call them when SQLCipher opens the file, and the constructor registers each DAO class so
 * newSession can give DaoSession one config per DAO. The schema version alone decides when the
 * open helper rebuilds the database.
 */
package com.evteto.evclub.dao;

import android.content.Context;
import android.util.Log;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.AbstractDaoMaster;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Master of DAO (schema version 1031): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, so raising it makes the
     * next open call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1031;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Must list the same DAOs as dropAllTables, or a rebuild would leave a table out.
        PlugDao.createTable(db, ifNotExists);
        WordDao.createTable(db, ifNotExists);
        TypeDao.createTable(db, ifNotExists);
        PropertyOfTypeDao.createTable(db, ifNotExists);
        PriceRationalDao.createTable(db, ifNotExists);
        BtOrderBookDao.createTable(db, ifNotExists);
        OperatorsDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PlugDao.dropTable(db, ifExists);
        WordDao.dropTable(db, ifExists);
        TypeDao.dropTable(db, ifExists);
        PropertyOfTypeDao.dropTable(db, ifExists);
        PriceRationalDao.dropTable(db, ifExists);
        BtOrderBookDao.dropTable(db, ifExists);
        OperatorsDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops ALL database tables and recreates them
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        /**
         * Opening an older file through this helper deletes every row in every table, because the
         * upgrade drops and recreates the tables instead of migrating them.
         */
        public DevOpenHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion
                    + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS keeps the upgrade from failing on a file that lacks some
            // table, and onCreate then makes all of them anew.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Passes SCHEMA_VERSION to SQLiteOpenHelper, so every subclass opens files at the same
     * version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Each registerDaoClass adds a DaoConfig to daoConfigMap, and DaoSession looks up all seven,
     * so a DAO left out here would give a null config and the session constructor would throw.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PlugDao.class);
        registerDaoClass(WordDao.class);
        registerDaoClass(TypeDao.class);
        registerDaoClass(PropertyOfTypeDao.class);
        registerDaoClass(PriceRationalDao.class);
        registerDaoClass(BtOrderBookDao.class);
        registerDaoClass(OperatorsDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Same as newSession(IdentityScopeType.Session).
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Each call builds a new DaoSession with its own copies of the configs, so sessions do not
     * share cached entities.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
