/*
 * Reads and writes one-to-one chat messages in the local database, with every query scoped to the
 * current login user and a session id. Saves first delete rows with the same sid and then insert,
 * also caching each sender's user info through UserInfoStore. Each method guards its inputs,
 * logging and returning early on bad ones, and prints and swallows database exceptions, so callers
 * never see a failure. Queries return null rather than an empty list when nothing is found.
 */
package com.talreren.android.im.business.database.dao;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.ImManager;
import com.talreren.android.im.business.db.entity.P2PChatMessageDBEntity;
import com.talreren.android.im.business.db.gen.P2PChatMessageDBEntityDao;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.util.CollectionUtils;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.log.Logger;
import com.talreren.zaloggo.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageStore {

    private static final String TAG = "a";

    public ChatMessageStore() {
    }

    /**
     * Field initializers run in the constructor, so building a store before init dereferences a
     * null session holder.
     */
    private P2PChatMessageDBEntityDao messageDao = ImManager.getInstance().getDaoSession().getP2PChatMessageDBEntityDao();
    private UserInfoStore userInfoStore = new UserInfoStore();


    //region clearMessage

    /**
     * 删除消息
     *
     * @param sessionId 会话id
     * @param sids      消息sid
     */
    private void deleteMessagesBySids(Long sessionId, List<Long> sids) {
        long loginUserId = ImFacade.getLoginUserId();
        // sessionId must be non-null, since unboxing it for the comparison throws before the try;
        // a login user id of 0 counts as nobody logged in and deletes nothing.
        if (CollectionUtils.isEmpty(sids) || loginUserId == 0 || sessionId <= 0) {
            ImLogger.error(TAG, "异常：clearDBMessageBySids()：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return;
        }

        try {
            // Matching on the login user as well as the session and sid leaves other users' copies
            // of the same session untouched.
            List<P2PChatMessageDBEntity> DELETE = messageDao.queryBuilder()
                    .where(P2PChatMessageDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                    .where(P2PChatMessageDBEntityDao.Properties.SessionId.eq(sessionId))
                    .where(P2PChatMessageDBEntityDao.Properties.Sid.in(sids))
                    .list();

            if (CollectionUtils.isNotEmpty(DELETE)) {
                messageDao.deleteInTx(DELETE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion


    /**
     * 插入消息
     *
     * @param sessionId      会话id
     * @param messageDBEntity 消息
     */
    public void saveMessage(Long sessionId, ChatMessage messageDBEntity) {
        long loginUserId = ImFacade.getLoginUserId();
        // The message and its id must be present; saveMessages checks neither the id nor the sid.
        if (messageDBEntity == null || messageDBEntity.id == null || sessionId <= 0 || loginUserId == 0) {
            ImLogger.error(TAG, "异常：saveMessage()：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return;
        }

        try {
            //先删除sid一样的
            deleteMessageBySid(sessionId, messageDBEntity.sid);

            // insertOrReplace only replaces a row with the same primary key, so the earlier delete
            // by sid is what removes copies stored under another key.
            P2PChatMessageDBEntity dbEntity = P2PChatMessageDBEntity.getDBEntityByChatMessageEntity(loginUserId, sessionId, messageDBEntity);
            messageDao.insertOrReplace(dbEntity);
            // Runs after the message row is written; saveUserInfo skips a sender with no uid.
            userInfoStore.saveUserInfo(dbEntity.senderInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 插入消息
     *
     * @param sessionId 会话id
     * @param list      消息
     */
    public void saveMessages(Long sessionId, List<ChatMessage> list) {
        long loginUserId = ImFacade.getLoginUserId();
        if (CollectionUtils.isEmpty(list) || loginUserId == 0 || sessionId <= 0) {
            ImLogger.error(TAG, "异常：saveMessages()：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return;
        }

        try {
            List<Long> INSERT_sid = new ArrayList<>();
            List<P2PChatMessageDBEntity> INSERT = new ArrayList<>();
            // Each sender's info is saved during conversion, so an entry that throws partway, such
            // as a null one, leaves the earlier senders saved but inserts no messages.
            for (ChatMessage bean : list) {
                INSERT_sid.add(bean.sid);
                P2PChatMessageDBEntity dbEntity = P2PChatMessageDBEntity.getDBEntityByChatMessageEntity(loginUserId, sessionId, bean);
                INSERT.add(dbEntity);
                userInfoStore.saveUserInfo(dbEntity.senderInfo);
            }
            //先删除sid一样的
            deleteMessagesBySids(sessionId, INSERT_sid);
            // The sid deletion before this swallows its own errors, so the batch is still inserted
            // in one transaction even if that delete failed.
            messageDao.insertOrReplaceInTx(INSERT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除消息
     *
     * @param sessionId 会话id
     * @param sid       消息sid
     */
    private void deleteMessageBySid(Long sessionId, Long sid) {
        long loginUserId = ImFacade.getLoginUserId();
        // A null sid or sessionId throws on unboxing outside this try; when called from
        // saveMessage it is caught there and the message is not saved.
        if (sid <= 0 || sessionId <= 0 || loginUserId == 0) {
            ImLogger.error(TAG, "异常：clearDBMessageBySid()：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return;
        }
        try {
            List<P2PChatMessageDBEntity> DELETE = messageDao.queryBuilder()
                    .where(P2PChatMessageDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                    .where(P2PChatMessageDBEntityDao.Properties.SessionId.eq(sessionId))
                    .where(P2PChatMessageDBEntityDao.Properties.Sid.eq(sid))
                    .list();

            if (CollectionUtils.isNotEmpty(DELETE)) {
                messageDao.deleteInTx(DELETE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询消息
     *
     * @param sessionId 会话id
     * @param sids      消息sids
     * @return 查到的消息，没有时为 null
     */
    public List<ChatMessage> queryMessagesBySids(Long sessionId, long[] sids) {
        long loginUserId = ImFacade.getLoginUserId();
        // The session id is not checked here, unlike the other methods.
        if (sids == null || sids.length == 0 || loginUserId == 0) {
            ImLogger.error(TAG, "异常：queryMessagesBySids()：sessionId:" + sessionId + " loginUserId:" + loginUserId);
            return null;
        }
        // Boxes the primitive sids for the IN clause, e.g. {5, 9} becomes [5L, 9L].
        List sidList = new ArrayList();
        for (long sid : sids) {
            sidList.add(sid);
        }

        try {
            List<P2PChatMessageDBEntity> queryList = messageDao.queryBuilder()
                    .where(P2PChatMessageDBEntityDao.Properties.LoginUserId.eq(loginUserId))
                    .where(P2PChatMessageDBEntityDao.Properties.SessionId.eq(sessionId))
                    .where(P2PChatMessageDBEntityDao.Properties.Sid.in(sidList))
                    .list();

            // No match and a database error both fall through to null.
            if (CollectionUtils.isNotEmpty(queryList)) {
                List<ChatMessage> result = new ArrayList<>();
                for (P2PChatMessageDBEntity bean : queryList) {
                    if (bean != null) {
                        result.add(P2PChatMessageDBEntity.getChatMessageEntityByDBEntity(bean));
                    }
                }

                // Logs the raw database rows as JSON on every successful lookup.
                Logger.info(TAG, "queryMessagesBySids()\n" + JsonUtils.toJson(queryList));
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * 删除该会话所有消息
     *
     * @param sessionId 会话id
     */
    public void deleteMessagesBySession(long sessionId) {
        // There is no login-user check here, so with user id 0 the query still runs against rows
        // stored under 0.
        if (sessionId <= 0) {
            return;
        }

        try {
            // Removes every row of this session for the current user in one transaction.
            List<P2PChatMessageDBEntity> DELETE = messageDao.queryBuilder()
                    .where(P2PChatMessageDBEntityDao.Properties.LoginUserId.eq(ImFacade.getLoginUserId()))
                    .where(P2PChatMessageDBEntityDao.Properties.SessionId.eq(sessionId))
                    .list();

            if (CollectionUtils.isNotEmpty(DELETE)) {
                messageDao.deleteInTx(DELETE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
