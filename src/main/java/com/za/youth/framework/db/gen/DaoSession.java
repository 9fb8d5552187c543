/*
 * One greenDAO unit of work over the database. It gives each of the seven entity classes its own
 * DAO, and each DAO has a private copy of the master's config and an identity cache of the chosen
 * scope. Generic session calls find a DAO through its entity-class registration, and clear empties
 * all the caches at once.
 */
package com.za.youth.framework.db.gen;

import com.za.youth.framework.db.entity.FriendInfoDBEntity;
import com.za.youth.framework.db.entity.MomentConfigDbBean;
import com.za.youth.framework.db.entity.PushDBEntity;
import com.za.youth.framework.db.entity.RoomUserDBEntity;
import com.za.youth.framework.db.entity.SessionDBEntity;
import com.za.youth.framework.db.entity.SimpleDbBean;
import com.za.youth.framework.db.entity.StatisticsDbBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned per session, so identity caches are not shared between sessions made by the same
     * master.
     */
    private final DaoConfig friendInfoDBEntityDaoConfig;
    private final DaoConfig momentConfigDbBeanDaoConfig;
    private final DaoConfig pushDBEntityDaoConfig;
    private final DaoConfig roomUserDBEntityDaoConfig;
    private final DaoConfig sessionDBEntityDaoConfig;
    private final DaoConfig simpleDbBeanDaoConfig;
    private final DaoConfig statisticsDbBeanDaoConfig;

    private final FriendInfoDBEntityDao friendInfoDBEntityDao;
    private final MomentConfigDbBeanDao momentConfigDbBeanDao;
    private final PushDBEntityDao pushDBEntityDao;
    private final RoomUserDBEntityDao roomUserDBEntityDao;
    private final SessionDBEntityDao sessionDBEntityDao;
    private final SimpleDbBeanDao simpleDbBeanDao;
    private final StatisticsDbBeanDao statisticsDbBeanDao;

    /**
     * Each lookup in daoConfigMap must succeed, and it does only when DaoMaster registered that
     * DAO class. Otherwise get returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone first, then call initIdentityScope on the copy, so the scope type applies only to
        // this session.
        friendInfoDBEntityDaoConfig = daoConfigMap.get(FriendInfoDBEntityDao.class).clone();
        friendInfoDBEntityDaoConfig.initIdentityScope(type);

        momentConfigDbBeanDaoConfig = daoConfigMap.get(MomentConfigDbBeanDao.class).clone();
        momentConfigDbBeanDaoConfig.initIdentityScope(type);

        pushDBEntityDaoConfig = daoConfigMap.get(PushDBEntityDao.class).clone();
        pushDBEntityDaoConfig.initIdentityScope(type);

        roomUserDBEntityDaoConfig = daoConfigMap.get(RoomUserDBEntityDao.class).clone();
        roomUserDBEntityDaoConfig.initIdentityScope(type);

        sessionDBEntityDaoConfig = daoConfigMap.get(SessionDBEntityDao.class).clone();
        sessionDBEntityDaoConfig.initIdentityScope(type);

        simpleDbBeanDaoConfig = daoConfigMap.get(SimpleDbBeanDao.class).clone();
        simpleDbBeanDaoConfig.initIdentityScope(type);

        statisticsDbBeanDaoConfig = daoConfigMap.get(StatisticsDbBeanDao.class).clone();
        statisticsDbBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready; each gets its own config and this
        // session.
        friendInfoDBEntityDao = new FriendInfoDBEntityDao(friendInfoDBEntityDaoConfig, this);
        momentConfigDbBeanDao = new MomentConfigDbBeanDao(momentConfigDbBeanDaoConfig, this);
        pushDBEntityDao = new PushDBEntityDao(pushDBEntityDaoConfig, this);
        roomUserDBEntityDao = new RoomUserDBEntityDao(roomUserDBEntityDaoConfig, this);
        sessionDBEntityDao = new SessionDBEntityDao(sessionDBEntityDaoConfig, this);
        simpleDbBeanDao = new SimpleDbBeanDao(simpleDbBeanDaoConfig, this);
        statisticsDbBeanDao = new StatisticsDbBeanDao(statisticsDbBeanDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession methods such as insert(entity) or
        // load(Class, key) pick the right DAO.
        registerDao(FriendInfoDBEntity.class, friendInfoDBEntityDao);
        registerDao(MomentConfigDbBean.class, momentConfigDbBeanDao);
        registerDao(PushDBEntity.class, pushDBEntityDao);
        registerDao(RoomUserDBEntity.class, roomUserDBEntityDao);
        registerDao(SessionDBEntity.class, sessionDBEntityDao);
        registerDao(SimpleDbBean.class, simpleDbBeanDao);
        registerDao(StatisticsDbBean.class, statisticsDbBeanDao);
    }
    
    /**
     * Empties every identity cache, so the next load of any key reads the row from the database
     * instead of returning a cached object. Stored rows are not touched.
     */
    public void clear() {
        friendInfoDBEntityDaoConfig.clearIdentityScope();
        momentConfigDbBeanDaoConfig.clearIdentityScope();
        pushDBEntityDaoConfig.clearIdentityScope();
        roomUserDBEntityDaoConfig.clearIdentityScope();
        sessionDBEntityDaoConfig.clearIdentityScope();
        simpleDbBeanDaoConfig.clearIdentityScope();
        statisticsDbBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public FriendInfoDBEntityDao getFriendInfoDBEntityDao() {
        return friendInfoDBEntityDao;
    }

    public MomentConfigDbBeanDao getMomentConfigDbBeanDao() {
        return momentConfigDbBeanDao;
    }

    public PushDBEntityDao getPushDBEntityDao() {
        return pushDBEntityDao;
    }

    public RoomUserDBEntityDao getRoomUserDBEntityDao() {
        return roomUserDBEntityDao;
    }

    public SessionDBEntityDao getSessionDBEntityDao() {
        return sessionDBEntityDao;
    }

    public SimpleDbBeanDao getSimpleDbBeanDao() {
        return simpleDbBeanDao;
    }

    public StatisticsDbBeanDao getStatisticsDbBeanDao() {
        return statisticsDbBeanDao;
    }

}
