// Stand-in for greenDAO's AbstractDaoSession (no served greenDAO takes SQLCipher types): the DAOs of one session by entity class.
package de.greenrobot.dao;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AbstractDaoSession {
    protected final SQLiteDatabase db;
    private final Map<Class<?>, AbstractDao<?, ?>> entityToDao = new HashMap<Class<?>, AbstractDao<?, ?>>();

    public AbstractDaoSession(SQLiteDatabase db) {
        this.db = db;
    }

    protected <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
        entityToDao.put(entityClass, dao);
    }

    @SuppressWarnings("unchecked")
    public <T> long insertOrReplace(T entity) {
        AbstractDao<T, ?> dao = (AbstractDao<T, ?>) entityToDao.get(entity.getClass());
        if (dao == null) {
            // greenDAO throws DaoException for an unregistered entity class; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("No DAO registered for " + entity.getClass());
        }
        return dao.insertOrReplace(entity);
    }
}
