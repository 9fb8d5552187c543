/*
 * Holds one stored one-to-one chat message row, scoped by login user and session, and converts it
 * to and from the in-memory ChatMessage model. The sender's avatar and nickname live in a separate
 * UserInfoDBEntity reached through uid. getSenderInfo loads that entity lazily from the greenDAO
 * session and caches it against the key it was loaded for, while setSenderInfo installs one
 * directly and marks it resolved. delete, update and refresh work only after __setDaoSession has
 * attached the entity. The session fields are transient and are not parceled, so a copy rebuilt
 * from a Parcel starts detached. The Parcel write and read sequences must list the fields in the
 * same order.
 */
package com.talreren.android.im.business.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talreren.android.im.business.db.gen.ChatDaoSession;
import com.talreren.android.im.business.db.gen.P2PChatMessageDBEntityDao;
import com.talreren.android.im.business.model.message.ChatMessage;

import org.greenrobot.greendao.DaoException;

public class P2PChatMessageDBEntity implements Parcelable {

    /**
     * getChatMessageEntityByDBEntity does not copy loginUserId or sessionId, so ChatMessage never
     * carries them. They come from the caller of getDBEntityByChatMessageEntity.
     */
    public long loginUserId;
    public long sessionId;
    public String id;
    public long timestamp;
    public int sendState;
    public long mailId;
    public int sendType;
    public int unread;
    public int visible;
    public int status;
    public long sid;
    /**
     * Nullable key into the user table. getSenderInfo compares it with senderInfo__resolvedKey to
     * decide whether the cached senderInfo is stale.
     */
    public Long uid;
    public long receiverId;
    public int mailType;
    public String content;
    public String extra;
    /**
     * Used to resolve relations
     */
    private transient ChatDaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient P2PChatMessageDBEntityDao myDao;
    public UserInfoDBEntity senderInfo;
    /**
     * The key that senderInfo was last loaded or set for. A null value means nothing is resolved
     * yet, which forces a load on the next getSenderInfo.
     */
    private transient Long senderInfo__resolvedKey;
    /**
     * Boxed Long, so it can be null. For that reason the parcel code uses writeValue and readValue
     * for it rather than writeLong.
     */
    public Long idDB;

    public P2PChatMessageDBEntity() {
    }

    /**
     * Sets uid but leaves senderInfo and its resolved key unset, so the first getSenderInfo call
     * goes to the DAO session.
     */
    public P2PChatMessageDBEntity(Long idDB, long loginUserId, long sessionId, String id, long timestamp, int sendState, long mailId, int sendType, int unread, int visible, int status, long sid, Long uid, long receiverId, int mailType, String content, String extra) {
        this.idDB = idDB;
        this.loginUserId = loginUserId;
        this.sessionId = sessionId;
        this.id = id;
        this.timestamp = timestamp;
        this.sendState = sendState;
        this.mailId = mailId;
        this.sendType = sendType;
        this.unread = unread;
        this.visible = visible;
        this.status = status;
        this.sid = sid;
        this.uid = uid;
        this.receiverId = receiverId;
        this.mailType = mailType;
        this.content = content;
        this.extra = extra;
    }

    /**
     * convenient to get entity{@link ChatMessage}
     */
    public static ChatMessage getChatMessageEntityByDBEntity(P2PChatMessageDBEntity chatMessageDBEntity) {

        // Null input yields null rather than an empty ChatMessage.
        if (chatMessageDBEntity == null) {
            return null;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.id = chatMessageDBEntity.id;
        chatMessage.timestamp = chatMessageDBEntity.timestamp;
        chatMessage.sendState = chatMessageDBEntity.sendState;
        chatMessage.mailId = chatMessageDBEntity.mailId;
        chatMessage.sendType = chatMessageDBEntity.sendType;
        chatMessage.unread = chatMessageDBEntity.unread;
        chatMessage.visible = chatMessageDBEntity.visible;
        chatMessage.status = chatMessageDBEntity.status;
        chatMessage.sid = chatMessageDBEntity.sid;
        chatMessage.uid = chatMessageDBEntity.uid;
        chatMessage.receiverId = chatMessageDBEntity.receiverId;
        chatMessage.mailType = chatMessageDBEntity.mailType;
        chatMessage.content = chatMessageDBEntity.content;
        chatMessage.extra = chatMessageDBEntity.extra;

        // This may hit the DAO. If uid does not match the resolved key and no session is attached,
        // getSenderInfo throws DaoException. An entity built by getDBEntityByChatMessageEntity
        // from a non-null message already has its key resolved, so no lookup happens.
        UserInfoDBEntity userInfoDBEntity = chatMessageDBEntity.getSenderInfo();
        if (userInfoDBEntity != null) {
            chatMessage.avatar = userInfoDBEntity.avatar;
            chatMessage.nickname = userInfoDBEntity.nickname;
        }
        return chatMessage;
    }

    /**
     * convenient to get DBEntity{@link P2PChatMessageDBEntity}
     */
    public static P2PChatMessageDBEntity getDBEntityByChatMessageEntity(long loginUserId, long sessionId, ChatMessage chatMessage) {

        // loginUserId and sessionId are set even for a null chatMessage. In that case every other
        // field keeps its default and uid stays null.
        P2PChatMessageDBEntity dbEntity = new P2PChatMessageDBEntity();
        dbEntity.loginUserId = loginUserId;
        dbEntity.sessionId = sessionId;

        if (chatMessage != null) {
            dbEntity.id = chatMessage.id;
            dbEntity.timestamp = chatMessage.timestamp;
            dbEntity.sendState = chatMessage.sendState;
            dbEntity.mailId = chatMessage.mailId;
            dbEntity.sendType = chatMessage.sendType;
            dbEntity.unread = chatMessage.unread;
            dbEntity.visible = chatMessage.visible;
            dbEntity.status = chatMessage.status;
            dbEntity.sid = chatMessage.sid;
            dbEntity.receiverId = chatMessage.receiverId;
            dbEntity.mailType = chatMessage.mailType;
            dbEntity.content = chatMessage.content;
            dbEntity.extra = chatMessage.extra;
            // setSenderInfo rewrites uid from the new UserInfoDBEntity, which carries the same
            // chatMessage.uid, and marks it resolved. getSenderInfo then returns this object
            // without a database load. Example: uid 42 gives senderInfo with uid 42 and resolved
            // key 42.
            dbEntity.setUid(chatMessage.uid);
            dbEntity.setSenderInfo(new UserInfoDBEntity(chatMessage.uid, chatMessage.avatar, chatMessage.nickname));
        }

        return dbEntity;
    }

    public void __setDaoSession(ChatDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, update and refresh
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getP2PChatMessageDBEntityDao() : null;
    }

    /**
     * Delete the entity
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public Long getIdDB() {
        return idDB;
    }

    public long getLoginUserId() {
        return loginUserId;
    }

    public long getMailId() {
        return mailId;
    }

    public int getMailType() {
        return mailType;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public int getSendState() {
        return sendState;
    }

    public int getSendType() {
        return sendType;
    }

    /**
     * To-one relationship, loaded from the DAO session when the uid changed since the last load.
     */
    public UserInfoDBEntity getSenderInfo() {
        Long __key = this.uid;
        // Reloads when nothing has been resolved or when uid has changed since. Example: with
        // resolved key 5, setUid(7) makes the next call load user 7, and later calls with uid 7
        // reuse the cached object. A null uid never counts as a match, so it reloads on every
        // call.
        if (senderInfo__resolvedKey == null || !senderInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. The lock covers only the assignment, so senderInfo
            // and its key are written as a pair alongside setSenderInfo's writes on the same
            // object.
            UserInfoDBEntity senderInfoNew = daoSession.getUserInfoDBEntityDao().load(__key);
            synchronized (this) {
                senderInfo = senderInfoNew;
                senderInfo__resolvedKey = __key;
            }
        }
        return senderInfo;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Long getUid() {
        return uid;
    }

    public int getUnread() {
        return unread;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * Reload the entity from the DAO
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdDB(Long idDB) {
        this.idDB = idDB;
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMailId(long mailId) {
        this.mailId = mailId;
    }

    public void setMailType(int mailType) {
        this.mailType = mailType;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setSenderInfo(UserInfoDBEntity senderInfo) {
        synchronized (this) {
            this.senderInfo = senderInfo;
            // uid follows the given object, so passing null also clears uid. The resolved key
            // equals the new uid, so getSenderInfo returns this object without a lookup until uid
            // changes.
            uid = senderInfo == null ? null : senderInfo.getUid();
            senderInfo__resolvedKey = uid;
        }
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Changing uid here leaves senderInfo untouched. The next getSenderInfo sees the key mismatch
     * and reloads.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    /**
     * Update the entity in DAO
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nullable Longs idDB and uid use writeValue, and the primitives use fixed-width
        // writers. The Parcel constructor reads in exactly this order, so adding or moving a field
        // means editing both places.
        dest.writeValue(this.idDB);
        dest.writeLong(this.loginUserId);
        dest.writeLong(this.sessionId);
        dest.writeString(this.id);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.sendState);
        dest.writeLong(this.mailId);
        dest.writeInt(this.sendType);
        dest.writeInt(this.unread);
        dest.writeInt(this.visible);
        dest.writeInt(this.status);
        dest.writeLong(this.sid);
        dest.writeValue(this.uid);
        dest.writeLong(this.receiverId);
        dest.writeInt(this.mailType);
        dest.writeString(this.content);
        dest.writeString(this.extra);
        // senderInfo is written as a nested Parcelable and may be null. daoSession and myDao are
        // not written.
        dest.writeParcelable(this.senderInfo, flags);
    }

    protected P2PChatMessageDBEntity(Parcel in) {
        this.idDB = (Long) in.readValue(Long.class.getClassLoader());
        this.loginUserId = in.readLong();
        this.sessionId = in.readLong();
        this.id = in.readString();
        this.timestamp = in.readLong();
        this.sendState = in.readInt();
        this.mailId = in.readLong();
        this.sendType = in.readInt();
        this.unread = in.readInt();
        this.visible = in.readInt();
        this.status = in.readInt();
        this.sid = in.readLong();
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.receiverId = in.readLong();
        this.mailType = in.readInt();
        this.content = in.readString();
        this.extra = in.readString();
        // Restoring the resolved key from the parceled senderInfo lets getSenderInfo return it on
        // a detached copy, as long as its uid equals the parceled uid. If there is no senderInfo,
        // the key stays null and getSenderInfo needs a session.
        this.senderInfo = in.readParcelable(UserInfoDBEntity.class.getClassLoader());
        if (this.senderInfo != null) {
            this.senderInfo__resolvedKey = this.senderInfo.getUid();
        }
    }

    /**
     * Parcel readers use this to rebuild entities through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<P2PChatMessageDBEntity> CREATOR = new Parcelable.Creator<P2PChatMessageDBEntity>() {
        @Override
        public P2PChatMessageDBEntity createFromParcel(Parcel source) {
            return new P2PChatMessageDBEntity(source);
        }

        @Override
        public P2PChatMessageDBEntity[] newArray(int size) {
            return new P2PChatMessageDBEntity[size];
        }
    };
}
