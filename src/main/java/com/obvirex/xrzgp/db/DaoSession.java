/*
 * Builds one DAO per table on a shared database and maps each entity class to its DAO, so generic
 * session calls given an entity find the DAO that stores it. The configs come from DaoMaster's
 * map, keyed by DAO class.
 */
package com.obvirex.xrzgp.db;

import android.database.sqlite.SQLiteDatabase;

import com.obvirex.xrzgp.model.stock.StocksModel;
import com.ralrazo.storm.entity.UserFavor;
import com.ralrazo.storm.entity.UserReaded;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity of the local database, each with its own identity scope.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig optionalDaoConfig;
    private final DaoConfig stocksDaoConfig;
    private final DaoConfig userFavorDaoConfig;
    private final DaoConfig userReadedDaoConfig;
    private final DaoConfig advertIsDeleteDaoConfig;

    private final OptionalDao optionalDao;
    private final StocksDao stocksDao;
    private final UserFavorDao userFavorDao;
    private final UserReadedDao userReadedDao;
    private final AdvertIsDeleteDao advertIsDeleteDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so two sessions made from one
        // DaoMaster do not share cached entities. daoConfigMap must hold all five DAO classes;
        // DaoMaster's constructor registers exactly these.
        optionalDaoConfig = daoConfigMap.get(OptionalDao.class).clone();
        optionalDaoConfig.initIdentityScope(type);

        stocksDaoConfig = daoConfigMap.get(StocksDao.class).clone();
        stocksDaoConfig.initIdentityScope(type);

        userFavorDaoConfig = daoConfigMap.get(UserFavorDao.class).clone();
        userFavorDaoConfig.initIdentityScope(type);

        userReadedDaoConfig = daoConfigMap.get(UserReadedDao.class).clone();
        userReadedDaoConfig.initIdentityScope(type);

        advertIsDeleteDaoConfig = daoConfigMap.get(AdvertIsDeleteDao.class).clone();
        advertIsDeleteDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, since each DAO takes its
        // config when it is constructed.
        optionalDao = new OptionalDao(optionalDaoConfig, this);
        stocksDao = new StocksDao(stocksDaoConfig, this);
        userFavorDao = new UserFavorDao(userFavorDaoConfig, this);
        userReadedDao = new UserReadedDao(userReadedDaoConfig, this);
        advertIsDeleteDao = new AdvertIsDeleteDao(advertIsDeleteDaoConfig, this);

        // Optional here is the entity of this package, not java.util.Optional. StocksModel,
        // UserFavor and UserReaded come from other packages but are stored by DAOs of this one.
        registerDao(Optional.class, optionalDao);
        registerDao(StocksModel.class, stocksDao);
        registerDao(UserFavor.class, userFavorDao);
        registerDao(UserReaded.class, userReadedDao);
        registerDao(AdvertIsDelete.class, advertIsDeleteDao);
    }

    public OptionalDao getOptionalDao() {
        return optionalDao;
    }

    public StocksDao getStocksDao() {
        return stocksDao;
    }

    public UserFavorDao getUserFavorDao() {
        return userFavorDao;
    }

    public UserReadedDao getUserReadedDao() {
        return userReadedDao;
    }

    public AdvertIsDeleteDao getAdvertIsDeleteDao() {
        return advertIsDeleteDao;
    }

}
