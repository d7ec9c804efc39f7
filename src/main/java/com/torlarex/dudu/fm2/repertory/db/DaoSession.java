/*
 * Gives one database session its own DAO instances for MyFav and Recent. Each DAO gets a clone of
 * the master's config, so the identity scope set up here belongs to this session alone.
 * Registering each DAO under its entity class lets session calls such as insertOrReplace and load
 * find the right DAO.
 */
package com.torlarex.dudu.fm2.repertory.db;

import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myFavDaoConfig;
    private final DaoConfig recentDaoConfig;

    private final MyFavDao myFavDao;
    private final RecentDao recentDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched; initIdentityScope then gives the
        // copy a cache of the requested type.
        myFavDaoConfig = daoConfigMap.get(MyFavDao.class).clone();
        myFavDaoConfig.initIdentityScope(type);

        recentDaoConfig = daoConfigMap.get(RecentDao.class).clone();
        recentDaoConfig.initIdentityScope(type);

        myFavDao = new MyFavDao(myFavDaoConfig, this);
        recentDao = new RecentDao(recentDaoConfig, this);

        registerDao(MyFav.class, myFavDao);
        registerDao(Recent.class, recentDao);
    }

    /**
     * Empties both entity caches, so later loads read rows from the database instead of returning
     * cached objects.
     */
    public void clear() {
        myFavDaoConfig.clearIdentityScope();
        recentDaoConfig.clearIdentityScope();
    }

    public MyFavDao getMyFavDao() {
        return myFavDao;
    }

    public RecentDao getRecentDao() {
        return recentDao;
    }

}
