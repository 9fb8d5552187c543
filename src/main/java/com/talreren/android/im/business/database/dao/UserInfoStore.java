/*
 * Caches user info rows keyed by uid, writing only when the incoming entity differs from the
 * stored one.
 */
package com.talreren.android.im.business.database.dao;

import com.talreren.android.im.business.ImManager;
import com.talreren.android.im.business.db.entity.UserInfoDBEntity;
import com.talreren.android.im.business.db.gen.UserInfoDBEntityDao;
import com.talreren.android.im.business.util.ImLogger;

public class UserInfoStore {

    private static final String TAG = "c";
    private UserInfoDBEntityDao userInfoDao = ImManager.getInstance().getDaoSession().getUserInfoDBEntityDao();

    public UserInfoStore() {
    }

    public void saveUserInfo(UserInfoDBEntity entity) {
        // A null entity, a null uid or uid 0 is logged and skipped; the null check comes first, so
        // unboxing uid cannot throw.
        if (entity == null || entity.uid == null || entity.uid == 0) {
            ImLogger.error(TAG, "异常：saveUserInfo()：entity is null:" + (entity == null) + " entity.uid:" + (entity == null ? "" : entity.uid));
            return;
        }

        try {
            UserInfoDBEntity cacheUserInfoEntity = userInfoDao.load(entity.uid);
            // equals against a missing row is false, so a new uid is inserted too; errors are
            // printed and swallowed.
            if (!entity.equals(cacheUserInfoEntity)) {
                userInfoDao.insertOrReplace(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
