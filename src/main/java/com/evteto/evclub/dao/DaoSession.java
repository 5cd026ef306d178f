package com.evteto.evclub.dao;

import com.evteto.evclub.bean.BtOrderBook;
import com.evteto.evclub.bean.Operators;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PriceRational;
import com.evteto.evclub.bean.PropertyOfType;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.bean.Word;

import de.greenrobot.b.b.d_2;
import de.greenrobot.b.c.a_2;
import de.greenrobot.b.c_2;

import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds one DAO per entity, all on the database passed in, each registered against its entity
 * class.
 */
public class DaoSession extends c_2 {

    private final a_2 plugDaoConfig;
    private final a_2 wordDaoConfig;
    private final a_2 typeDaoConfig;
    private final a_2 propertyOfTypeDaoConfig;
    private final a_2 priceRationalDaoConfig;
    private final a_2 btOrderBookDaoConfig;
    private final a_2 operatorsDaoConfig;

    private final PlugDao plugDao;
    private final WordDao wordDao;
    private final TypeDao typeDao;
    private final PropertyOfTypeDao propertyOfTypeDao;
    private final PriceRationalDao priceRationalDao;
    private final BtOrderBookDao btOrderBookDao;
    private final OperatorsDao operatorsDao;

    public DaoSession(SQLiteDatabase db, d_2 type, Map<Class<? extends de.greenrobot.b.a_2<?,?>>, a_2>
            daoConfigMap) {
        super(db);

        // A class missing from DaoMaster's registerDaoClass list makes get return null, and this
        // call then throws a NullPointerException.
        plugDaoConfig = daoConfigMap.get(PlugDao.class).a();
        // The session type is applied to every config before any DAO is built from it.
        plugDaoConfig.a(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).a();
        wordDaoConfig.a(type);

        typeDaoConfig = daoConfigMap.get(TypeDao.class).a();
        typeDaoConfig.a(type);

        propertyOfTypeDaoConfig = daoConfigMap.get(PropertyOfTypeDao.class).a();
        propertyOfTypeDaoConfig.a(type);

        priceRationalDaoConfig = daoConfigMap.get(PriceRationalDao.class).a();
        priceRationalDaoConfig.a(type);

        btOrderBookDaoConfig = daoConfigMap.get(BtOrderBookDao.class).a();
        btOrderBookDaoConfig.a(type);

        operatorsDaoConfig = daoConfigMap.get(OperatorsDao.class).a();
        operatorsDaoConfig.a(type);

        // DAOs are built only after all configs are ready, and each receives this session.
        plugDao = new PlugDao(plugDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);
        typeDao = new TypeDao(typeDaoConfig, this);
        propertyOfTypeDao = new PropertyOfTypeDao(propertyOfTypeDaoConfig, this);
        priceRationalDao = new PriceRationalDao(priceRationalDaoConfig, this);
        btOrderBookDao = new BtOrderBookDao(btOrderBookDaoConfig, this);
        operatorsDao = new OperatorsDao(operatorsDaoConfig, this);

        // Each entity class here must be the bean its DAO maps, or lookups by entity class reach
        // the wrong table.
        registerDao(Plug.class, plugDao);
        registerDao(Word.class, wordDao);
        registerDao(Type.class, typeDao);
        registerDao(PropertyOfType.class, propertyOfTypeDao);
        registerDao(PriceRational.class, priceRationalDao);
        registerDao(BtOrderBook.class, btOrderBookDao);
        registerDao(Operators.class, operatorsDao);
    }
    
    public void clear() {
        // Runs b().a() on all seven configs; a DAO added to the session needs a line here too.
        plugDaoConfig.b().a();
        wordDaoConfig.b().a();
        typeDaoConfig.b().a();
        propertyOfTypeDaoConfig.b().a();
        priceRationalDaoConfig.b().a();
        btOrderBookDaoConfig.b().a();
        operatorsDaoConfig.b().a();
    }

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
