/*
 * Local store for the message session list, kept in two greenDAO tables: session rows (time,
 * content, unread count) and friend-info rows (nickname, avatar), both keyed by login user and the
 * session's objectID. Saves and deletes run as ResultLoader tasks built by RequestFactories, with
 * no callback. Reads go through querySessions, which joins each session row with its friend-info
 * row to rebuild MessageSession objects. The task classes reach the DAOs and the converters
 * through package access.
 */
package com.za.youth.ui.message.repository;

import com.za.youth.framework.database.DatabaseManager;
import com.za.youth.framework.db.entity.FriendInfoDBEntity;
import com.za.youth.framework.db.entity.SessionDBEntity;
import com.za.youth.framework.db.gen.FriendInfoDBEntityDao;
import com.za.youth.framework.db.gen.SessionDBEntityDao;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.ui.message.entity.MessageUserInfo;
import com.za.youth.ui.message.model.MessageSession;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.base.util.CollectionUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageRepository {
    private static final String TAG = "e";

    /**
     * Both DAOs are fetched from the DatabaseManager singleton when the repository is constructed,
     * so the database must exist by then.
     */
    SessionDBEntityDao sessionDao = DatabaseManager.getInstance().getDaoSession().getSessionDBEntityDao();

    FriendInfoDBEntityDao friendInfoDao = DatabaseManager.getInstance().getDaoSession().getFriendInfoDBEntityDao();

    /**
     * Maps a session to its table row. Nickname and avatar go to the friend-info row instead, and
     * null input gives null.
     */
    final SessionDBEntity toSessionEntity(MessageSession message) {
        if (null == message)
            return null;
        SessionDBEntity entity = new SessionDBEntity();
        // Written rows take the id from UserInfoManager, while reads and deletes filter on
        // ImFacade.getLoginUserId, so both must agree for saved rows to be found again.
        entity.loginUserId = UserInfoManager.getInstance().getMemberId();
        entity.sessionId = message.objectID;
        entity.contentType = message.contentType;
        entity.lastTime = message.lastTimestamp;
        entity.unreadNum = message.unreadCount;
        entity.content = message.lastContent;
        return entity;
    }

    public void saveMessage(MessageSession message) {
        // Runs asynchronously with a null callback, so neither completion nor failure reaches the
        // caller.
        RequestFactories.newFactory().build(new SaveSessionTask(this, message)).subscribe((ResultCallback) null);
    }

    public FriendInfoDBEntity loadFriendInfo(long sessionId) {
        long loginUserId = ImFacade.getLoginUserId();
        // A zero login id means no user is logged in; the lookup is skipped and null is returned.
        if (loginUserId == 0) {
            ImLogger.error(TAG, "异常：getSessions()  loginUserId:" + loginUserId);
            return null;
        }
        List<FriendInfoDBEntity> friendInfoDBEntities = null;
        try {
            friendInfoDBEntities = friendInfoDao.queryBuilder()
                    .where(FriendInfoDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                    .where(FriendInfoDBEntityDao.Properties.UserId.eq(sessionId))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first match is used; a failed query also yields null.
        return CollectionUtils.isNotEmpty(friendInfoDBEntities) ? friendInfoDBEntities.get(0) : null;
    }


    public void saveMessages(List<MessageSession> messages) {
        if (CollectionUtils.isEmpty(messages))
            return;
        // A null or empty list is dropped before any task is built.
        RequestFactories.newFactory().build(new SaveMessagesTask(this, messages)).subscribe((ResultCallback) null);
    }

    public void loadSessions(int limit, long lastTime, LifecycleProvider lifecycleBinder, ResultCallback<List<MessageSession>> callback) {
        // Unlike the writes, this read is tied to lifecycleBinder and reports its result to
        // callback.
        RequestFactories.newFactoryFor(lifecycleBinder).build(new LoadSessionsTask(this, limit, lastTime)).subscribe(callback);
    }

    FriendInfoDBEntity toFriendInfoEntity(MessageSession message) {
        if (null == message)
            return null;
        FriendInfoDBEntity entity = new FriendInfoDBEntity();
        entity.loginUserId = UserInfoManager.getInstance().getMemberId();
        entity.userId = message.objectID;
        entity.avatar = message.avatarURL;
        entity.nickname = message.nickname;
        return entity;
    }

    /**
     * Returns up to limit sessions, newest lastTime first. A lastTime of 0 or less starts from the
     * newest row; a positive value keeps rows at or before it, so rows at the boundary time come
     * back on the next page. For example, limit 20 with lastTime 0 gives the 20 newest, and
     * passing the oldest time from that page returns that row plus up to 19 older.
     */
    public List<MessageSession> querySessions(int limit, long lastTime) {
        long loginUserId = ImFacade.getLoginUserId();
        if (loginUserId == 0) {
            ImLogger.error(TAG, "异常：getSessions()  loginUserId:" + loginUserId);
            return null;
        }
        List<MessageSession> sessions = new ArrayList<>();
        List<SessionDBEntity> list = new ArrayList<>();
        boolean fromTheHead = lastTime <= 0;

        QueryBuilder<SessionDBEntity> queryBuilder = sessionDao.queryBuilder()
                .where(SessionDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                .limit(limit);
        if (!fromTheHead) {
            queryBuilder.where(SessionDBEntityDao.Properties.LastTime.le(lastTime));
        }
        try {
            list = queryBuilder.orderDesc(SessionDBEntityDao.Properties.LastTime).list();
            for (SessionDBEntity sessionDBEntity : list) {
                if (null == sessionDBEntity)
                    continue;
                FriendInfoDBEntity friendInfoDBEntity = loadFriendInfo(sessionDBEntity.sessionId);
                // A session without a friend-info row is skipped, so a page can be shorter than
                // limit. Each row costs one extra friend-info query.
                if (null != friendInfoDBEntity) {
                    sessions.add(toMessage(sessionDBEntity, friendInfoDBEntity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means no session row matched, or the query failed before anything was read. Rows
        // that all lack friend info give an empty list instead, and a failure part-way through the
        // loop gives the sessions built so far.
        return CollectionUtils.isEmpty(list) ? null : sessions;
    }

    /**
     * Rebuilds a session from both rows; fields that neither table stores, such as isVip and
     * status, are not set here.
     */
    private MessageSession toMessage(SessionDBEntity sessionEntity, FriendInfoDBEntity infoEntity) {
        if (null == sessionEntity || null == infoEntity)
            return null;
        MessageSession session = new MessageSession();
        session.contentType = sessionEntity.contentType;
        session.lastTimestamp = sessionEntity.lastTime;
        session.unreadCount = sessionEntity.unreadNum;
        session.lastContent = sessionEntity.content;
        MessageUserInfo userInfo = toUserInfo(infoEntity);
        session.nickname = userInfo.nickname;
        session.avatarURL = userInfo.avatar;
        session.objectID = sessionEntity.sessionId;
        return session;
    }

    private MessageUserInfo toUserInfo(FriendInfoDBEntity entity) {
        if (null == entity)
            return null;
        return new MessageUserInfo(entity.userId, entity.nickname, entity.avatar);
    }

    public void deleteSession(long sessionId) {
        // Removes only the session rows; the friend-info row for the same id is left in place.
        RequestFactories.newFactory().build(new DeleteSessionTask(this, sessionId)).subscribe((ResultCallback) null);
    }
}
