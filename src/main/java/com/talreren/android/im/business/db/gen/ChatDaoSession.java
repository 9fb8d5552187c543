/*
 * Holds one DAO per chat entity, all bound to one database and one choice of identity scope. For
 * each DAO, the constructor copies the shared config from the master's map and gives the copy its
 * own identity scope of the requested type. It then builds the DAO on that copy and registers it
 * under its entity class, so generic session calls on an entity reach the right DAO. The getters
 * only return those DAOs, which live as long as the session does.
 */
package com.talreren.android.im.business.db.gen;

import com.talreren.android.im.business.db.entity.P2PChatMessageDBEntity;
import com.talreren.android.im.business.db.entity.P2PChatMessageLastSidDBEntity;
import com.talreren.android.im.business.db.entity.UserInfoDBEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatDaoSession extends AbstractDaoSession {

    private final DaoConfig p2pChatMessageDBEntityConfig;
    private final DaoConfig p2pChatMessageLastSidDBEntityConfig;
    private final DaoConfig userInfoDBEntityConfig;

    private final P2PChatMessageDBEntityDao p2pChatMessageDBEntityDao;
    private final P2PChatMessageLastSidDBEntityDao p2pChatMessageLastSidDBEntityDao;
    private final UserInfoDBEntityDao userInfoDBEntityDao;

    public ChatDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone keeps this session's entity cache apart from other sessions built from the same
        // master map. If a DAO class is missing from the map, get returns null and clone throws
        // NullPointerException.
        p2pChatMessageDBEntityConfig = daoConfigMap.get(P2PChatMessageDBEntityDao.class).clone();
        p2pChatMessageDBEntityConfig.initIdentityScope(type);

        p2pChatMessageLastSidDBEntityConfig = daoConfigMap.get(P2PChatMessageLastSidDBEntityDao.class).clone();
        p2pChatMessageLastSidDBEntityConfig.initIdentityScope(type);

        userInfoDBEntityConfig = daoConfigMap.get(UserInfoDBEntityDao.class).clone();
        userInfoDBEntityConfig.initIdentityScope(type);

        // The configs must be ready before the DAOs are built, because each DAO is constructed on
        // its own config.
        p2pChatMessageDBEntityDao = new P2PChatMessageDBEntityDao(p2pChatMessageDBEntityConfig, this);
        p2pChatMessageLastSidDBEntityDao = new P2PChatMessageLastSidDBEntityDao
				(p2pChatMessageLastSidDBEntityConfig, this);
        userInfoDBEntityDao = new UserInfoDBEntityDao(userInfoDBEntityConfig, this);

        registerDao(P2PChatMessageDBEntity.class, p2pChatMessageDBEntityDao);
        registerDao(P2PChatMessageLastSidDBEntity.class, p2pChatMessageLastSidDBEntityDao);
        registerDao(UserInfoDBEntity.class, userInfoDBEntityDao);
    }

    public P2PChatMessageDBEntityDao getP2PChatMessageDBEntityDao() {
        return p2pChatMessageDBEntityDao;
    }

    public P2PChatMessageLastSidDBEntityDao getP2PChatMessageLastSidDBEntityDao() {
        return p2pChatMessageLastSidDBEntityDao;
    }

    public UserInfoDBEntityDao getUserInfoDBEntityDao() {
        return userInfoDBEntityDao;
    }

}
