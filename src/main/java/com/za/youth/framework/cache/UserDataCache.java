/*
 * Per-user store that hands saving, querying and deleting of objects, grouped by their class, to a
 * SimpleDao built for the cached user's member ID.
 */
package com.za.youth.framework.cache;

import com.za.youth.framework.database2.SimpleDao;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;

import java.util.List;

public class UserDataCache {

    private SimpleDao dao;

    /**
     * The member ID is read only once, here; with no cached user the DAO gets an empty string.
     */
    public UserDataCache() {
        SplashConfig config = UserInfoManager.getInstance().getCachedUser();
        dao = new SimpleDao(config == null ? "" : String.valueOf(config.memberID));
    }

    public <T> void save(T t) {
        dao.saveEntity(t);
    }

    public <T> List<T> queryByType(Class<T> clazz) {
        return dao.queryByType(clazz);
    }

    public <T> void saveAll(List<T> list) {
        dao.saveEntities(list);
    }

    public <T> void deleteByType(Class<T> clazz) {
        dao.deleteByType(clazz);
    }
}
