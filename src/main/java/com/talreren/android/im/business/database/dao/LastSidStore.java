/*
 * Stores, per login user and session, the sid of the last message held locally. Duplicate rows for
 * one pair can exist, and each read or write collapses them: saveLastSid keeps the first row and
 * overwrites it, while getLastSid keeps the row with the largest value. 0 stands for no record, an
 * invalid session or no login user.
 */
package com.talreren.android.im.business.database.dao;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.ImManager;
import com.talreren.android.im.business.db.entity.P2PChatMessageLastSidDBEntity;
import com.talreren.android.im.business.db.gen.P2PChatMessageLastSidDBEntityDao;
import com.talreren.android.im.business.util.CollectionUtils;
import com.talreren.android.im.business.util.ImLogger;

import java.util.List;

public class LastSidStore {

    private static final String TAG = "b";

    private P2PChatMessageLastSidDBEntityDao lastSidDao = ImManager.getInstance().getDaoSession().getP2PChatMessageLastSidDBEntityDao();

    public void saveLastSid(long sessionId, long newLastSid) {
        long loginUserId = ImFacade.getLoginUserId();
        if (sessionId <= 0 || loginUserId == 0) {
            ImLogger.error(TAG, "异常：saveLastSid() ：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return;
        }


        List<P2PChatMessageLastSidDBEntity> result = null;
        try {
            // If this query throws, result stays null and the code below inserts a fresh row, even
            // if rows already exist.
            result = lastSidDao.queryBuilder()
                    .where(P2PChatMessageLastSidDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                    .where(P2PChatMessageLastSidDBEntityDao.Properties.SessionId.eq(sessionId))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //没有数据则插入；有多条则只保留第一条并更新
            if (CollectionUtils.isEmpty(result)) {
                P2PChatMessageLastSidDBEntity newEntity = new P2PChatMessageLastSidDBEntity(loginUserId, sessionId, newLastSid);
                lastSidDao.insert(newEntity);
                return;
            }

            // Keeps whichever row came first, not the largest: rows 7 and 9 leave the 7 row, which
            // is then set to the new value.
            P2PChatMessageLastSidDBEntity cacheEntity = result.get(0);
            if (result.size() > 1) {
                result.remove(cacheEntity);
                lastSidDao.deleteInTx(result);
            }

            // Written without comparing, so the stored sid can go down.
            cacheEntity.lastSid = newLastSid;
            lastSidDao.update(cacheEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取最后一条消息的 sid
     *
     * @param sessionId 会话id
     * @return the last local sid of message
     */
    public long getLastSid(long sessionId) {
        long loginUserId = ImFacade.getLoginUserId();
        if (sessionId <= 0 || loginUserId == 0) {
            ImLogger.error(TAG, "异常：getLastSid() ：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return 0;
        }


        try {
            //多条的时候，选出最大值，并删除其他数据
            List<P2PChatMessageLastSidDBEntity> result = lastSidDao.queryBuilder()
                    .where(P2PChatMessageLastSidDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                    .where(P2PChatMessageLastSidDBEntityDao.Properties.SessionId.eq(sessionId))
                    .list();
            if (CollectionUtils.isNotEmpty(result)) {
                if (result.size() == 1) {
                    return result.get(0).lastSid;
                }

                // max starts at 0, so only rows above 0 can win; e.g. rows 4, 12 and 8 keep the 12
                // row, delete the other two and return 12, and a tie keeps the first of the equal
                // rows.
                long max = 0;
                P2PChatMessageLastSidDBEntity maxEntity = null;
                for (P2PChatMessageLastSidDBEntity cache : result) {
                    if (cache != null) {
                        if (cache.lastSid > max) {
                            max = cache.lastSid;
                            maxEntity = cache;
                        }
                    }
                }
                // If no row exceeds 0, maxEntity stays null, every row is deleted and 0 is
                // returned.
                if (maxEntity != null) {
                    result.remove(maxEntity);
                }

                //其他的删除
                lastSidDao.deleteInTx(result);
                return max;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached on a database error.
        return 0;
    }


    /**
     * 删除该会话的 lastSid 记录
     *
     * @param sessionId 会话id
     */
    public void deleteLastSid(long sessionId) {
        // Neither the session id nor the login user is validated before deleting.
        try {
            List<P2PChatMessageLastSidDBEntity> DELETE = lastSidDao.queryBuilder()
                    .where(P2PChatMessageLastSidDBEntityDao.Properties.LoginUserId.eq(ImFacade.getLoginUserId()))
                    .where(P2PChatMessageLastSidDBEntityDao.Properties.SessionId.eq(sessionId))
                    .list();

            if (CollectionUtils.isNotEmpty(DELETE)) {
                lastSidDao.deleteInTx(DELETE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
