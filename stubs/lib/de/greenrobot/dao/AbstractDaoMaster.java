// Stand-in for greenDAO's AbstractDaoMaster (no served greenDAO takes SQLCipher types): one DaoConfig per registered DAO class, and the sessions built on them.
package de.greenrobot.dao;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoMaster {
    protected final SQLiteDatabase db;
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap =
            new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();

    public AbstractDaoMaster(SQLiteDatabase db, int schemaVersion) {
        this.db = db;
    }

    protected void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new DaoConfig(db, daoClass));
    }

    public abstract AbstractDaoSession newSession();

    public abstract AbstractDaoSession newSession(IdentityScopeType type);
}
