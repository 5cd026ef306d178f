// Stand-in for greenDAO's AbstractDao (no served greenDAO takes SQLCipher types): CRUD on one table through the subclass's bind/read overrides.
package de.greenrobot.dao;

import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao<T, K> {
    protected final DaoConfig config;
    protected final SQLiteDatabase db;
    protected final IdentityScope<K, T> identityScope;
    private final String table;
    private final String selectAll;
    private SQLiteStatement insertStatement;
    private SQLiteStatement insertOrReplaceStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    @SuppressWarnings("unchecked")
    public AbstractDao(DaoConfig config, AbstractDaoSession session) {
        this.config = config;
        this.db = config.db;
        this.identityScope = (IdentityScope<K, T>) config.getIdentityScope();
        table = quote(config.tablename);
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < config.allColumns.length; i++) {
            sql.append(i > 0 ? ",T." : "T.").append(quote(config.allColumns[i]));
        }
        selectAll = sql.append(" FROM ").append(table).append(" T ").toString();
    }

    protected abstract T readEntity(Cursor cursor, int offset);

    protected abstract K readKey(Cursor cursor, int offset);

    protected abstract void readEntity(Cursor cursor, T entity, int offset);

    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    protected abstract K getKey(T entity);

    protected abstract boolean isEntityUpdateable();

    public long insert(T entity) {
        if (insertStatement == null) {
            insertStatement = db.compileStatement(insertSql("INSERT INTO "));
        }
        return executeInsert(insertStatement, entity);
    }

    public long insertOrReplace(T entity) {
        if (insertOrReplaceStatement == null) {
            insertOrReplaceStatement = db.compileStatement(insertSql("INSERT OR REPLACE INTO "));
        }
        return executeInsert(insertOrReplaceStatement, entity);
    }

    public T load(K key) {
        if (key == null) {
            return null;
        }
        // A key already in the identity scope is still queried here, and the row refills the
        // cached entity; greenDAO returns the cached entity without touching the database.
        return loadUniqueAndCloseCursor(db.rawQuery(selectAll + "WHERE T." + pkColumn() + "=?",
                new String[]{key.toString()}));
    }

    public List<T> loadAll() {
        return loadAllAndCloseCursor(db.rawQuery(selectAll, null));
    }

    /** Loads the entities of the SELECT of all columns followed by the given text. */
    public List<T> queryRaw(String where, String... selectionArg) {
        return loadAllAndCloseCursor(db.rawQuery(selectAll + where, selectionArg));
    }

    public void update(T entity) {
        if (!isEntityUpdateable()) {
            throw new UnsupportedOperationException("Entities of " + table + " are not updateable");
        }
        if (updateStatement == null) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < config.allColumns.length; i++) {
                sql.append(i > 0 ? "," : "").append(quote(config.allColumns[i])).append("=?");
            }
            updateStatement = db.compileStatement(sql.append(" WHERE ").append(pkColumn()).append("=?").toString());
        }
        K key = getKeyVerified(entity);
        synchronized (updateStatement) {
            bindValues(updateStatement, entity);
            bindKey(updateStatement, config.allColumns.length + 1, key);
            updateStatement.execute();
        }
        attach(key, entity);
    }

    public void updateInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                update(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(T entity) {
        deleteByKey(getKeyVerified(entity));
    }

    public void deleteByKey(K key) {
        if (deleteStatement == null) {
            deleteStatement = db.compileStatement("DELETE FROM " + table + " WHERE " + pkColumn() + "=?");
        }
        synchronized (deleteStatement) {
            deleteStatement.clearBindings();
            bindKey(deleteStatement, 1, key);
            deleteStatement.execute();
        }
        if (identityScope != null) {
            identityScope.remove(key);
        }
    }

    public void deleteAll() {
        db.execSQL("DELETE FROM " + table);
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    protected T loadUniqueAndCloseCursor(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            if (!cursor.isLast()) {
                // greenDAO throws its DaoException for more than one row; this stub throws
                // IllegalStateException, which a catch for DaoException does not see.
                throw new IllegalStateException("Expected a unique result, but count was " + cursor.getCount());
            }
            return loadCurrent(cursor, 0);
        } finally {
            cursor.close();
        }
    }

    protected List<T> loadAllAndCloseCursor(Cursor cursor) {
        try {
            List<T> list = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(loadCurrent(cursor, 0));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /** With an identity scope, a row already loaded refills that same instance. */
    protected final T loadCurrent(Cursor cursor, int offset) {
        K key = identityScope != null ? readKey(cursor, offset) : null;
        if (key == null) {
            return readEntity(cursor, offset);
        }
        T entity = identityScope.get(key);
        if (entity != null) {
            // greenDAO hands back the cached instance unchanged instead of reading the row into
            // it.
            readEntity(cursor, entity, offset);
        } else {
            entity = readEntity(cursor, offset);
            identityScope.put(key, entity);
        }
        return entity;
    }

    private long executeInsert(SQLiteStatement stmt, T entity) {
        long rowId;
        synchronized (stmt) {
            bindValues(stmt, entity);
            rowId = stmt.executeInsert();
        }
        if (rowId != -1) {
            attach(updateKeyAfterInsert(entity, rowId), entity);
        }
        return rowId;
    }

    private void attach(K key, T entity) {
        if (identityScope != null && key != null) {
            identityScope.put(key, entity);
        }
    }

    private K getKeyVerified(T entity) {
        K key = getKey(entity);
        if (key == null) {
            // greenDAO throws DaoException for an entity without a key; here it is
            // IllegalArgumentException.
            throw new IllegalArgumentException("Entity has no key: " + entity);
        }
        return key;
    }

    private static void bindKey(SQLiteStatement stmt, int index, Object key) {
        if (key instanceof Number) {
            stmt.bindLong(index, ((Number) key).longValue());
        } else {
            stmt.bindString(index, key.toString());
        }
    }

    private String insertSql(String verb) {
        StringBuilder sql = new StringBuilder(verb).append(table).append(" (");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < config.allColumns.length; i++) {
            sql.append(i > 0 ? "," : "").append(quote(config.allColumns[i]));
            values.append(i > 0 ? ",?" : "?");
        }
        return sql.append(") VALUES (").append(values).append(')').toString();
    }

    private String pkColumn() {
        if (config.pkProperty == null) {
            // Where greenDAO throws DaoException for a table without a single key column, this
            // stub throws UnsupportedOperationException.
            throw new UnsupportedOperationException(table + " has no single primary key");
        }
        return quote(config.pkProperty.columnName);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
