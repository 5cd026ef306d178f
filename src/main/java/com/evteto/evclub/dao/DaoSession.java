/*
 * Per-session container for the seven DAOs. For each one the constructor copies the DaoConfig from
 * DaoMaster's map, gives the copy an identity scope of the chosen type, builds the DAO on it and
 * registers the DAO under its entity class, so the generic insert, load and update calls inherited
 * from AbstractDaoSession reach the right DAO. Because the scopes live in this session's own
 * config copies, objects cached by one session are not seen by another, and clear empties only
 * this session's caches.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.BtOrderBook;
import com.evteto.evclub.bean.Operators;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PriceRational;
import com.evteto.evclub.bean.PropertyOfType;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.bean.Word;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear can reach each DAO's identity scope later.
     */
    private final DaoConfig plugDaoConfig;
    private final DaoConfig wordDaoConfig;
    private final DaoConfig typeDaoConfig;
    private final DaoConfig propertyOfTypeDaoConfig;
    private final DaoConfig priceRationalDaoConfig;
    private final DaoConfig btOrderBookDaoConfig;
    private final DaoConfig operatorsDaoConfig;

    private final PlugDao plugDao;
    private final WordDao wordDao;
    private final TypeDao typeDao;
    private final PropertyOfTypeDao propertyOfTypeDao;
    private final PriceRationalDao priceRationalDao;
    private final BtOrderBookDao btOrderBookDao;
    private final OperatorsDao operatorsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?,?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config, so the scope set on the next line is not shared
        // with other sessions built from the same map; if DaoMaster had not registered PlugDao,
        // get would return null and this line would throw.
        plugDaoConfig = daoConfigMap.get(PlugDao.class).clone();
        plugDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        typeDaoConfig = daoConfigMap.get(TypeDao.class).clone();
        typeDaoConfig.initIdentityScope(type);

        propertyOfTypeDaoConfig = daoConfigMap.get(PropertyOfTypeDao.class).clone();
        propertyOfTypeDaoConfig.initIdentityScope(type);

        priceRationalDaoConfig = daoConfigMap.get(PriceRationalDao.class).clone();
        priceRationalDaoConfig.initIdentityScope(type);

        btOrderBookDaoConfig = daoConfigMap.get(BtOrderBookDao.class).clone();
        btOrderBookDaoConfig.initIdentityScope(type);

        operatorsDaoConfig = daoConfigMap.get(OperatorsDao.class).clone();
        operatorsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because AbstractDao takes the
        // identity scope from its config when constructed.
        plugDao = new PlugDao(plugDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);
        typeDao = new TypeDao(typeDaoConfig, this);
        propertyOfTypeDao = new PropertyOfTypeDao(propertyOfTypeDaoConfig, this);
        priceRationalDao = new PriceRationalDao(priceRationalDaoConfig, this);
        btOrderBookDao = new BtOrderBookDao(btOrderBookDaoConfig, this);
        operatorsDao = new OperatorsDao(operatorsDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic methods can pick the DAO by
        // the object's class.
        registerDao(Plug.class, plugDao);
        registerDao(Word.class, wordDao);
        registerDao(Type.class, typeDao);
        registerDao(PropertyOfType.class, propertyOfTypeDao);
        registerDao(PriceRational.class, priceRationalDao);
        registerDao(BtOrderBook.class, btOrderBookDao);
        registerDao(Operators.class, operatorsDao);
    }
    
    /**
     * Drops cached objects so later loads build them again from the rows; the database itself is
     * not changed.
     */
    public void clear() {
        // Clears all seven identity scopes; a DAO added to the session needs a line here too.
        plugDaoConfig.getIdentityScope().clear();
        wordDaoConfig.getIdentityScope().clear();
        typeDaoConfig.getIdentityScope().clear();
        propertyOfTypeDaoConfig.getIdentityScope().clear();
        priceRationalDaoConfig.getIdentityScope().clear();
        btOrderBookDaoConfig.getIdentityScope().clear();
        operatorsDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public BtOrderBookDao getBtOrderBookDao() {
        return btOrderBookDao;
    }

    public OperatorsDao getOperatorsDao() {
        return operatorsDao;
    }

    public PlugDao getPlugDao() {
        return plugDao;
    }

    public PriceRationalDao getPriceRationalDao() {
        return priceRationalDao;
    }

    public PropertyOfTypeDao getPropertyOfTypeDao() {
        return propertyOfTypeDao;
    }

    public TypeDao getTypeDao() {
        return typeDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }
}
