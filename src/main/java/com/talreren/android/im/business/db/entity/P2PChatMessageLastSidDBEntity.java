/*
 * Plain row object that pairs a login user and a session with a lastSid value, plus a nullable
 * idDB as the database key. It holds no logic beyond getters, setters and constructors.
 */
package com.talreren.android.im.business.db.entity;

/**
 * store last sid of a session to db
 */
public class P2PChatMessageLastSidDBEntity {

    public Long idDB;
    public long loginUserId;
    public long sessionId;
    public long lastSid;

    public P2PChatMessageLastSidDBEntity() {

    }

    /**
     * Leaves idDB null, unlike the four-argument constructor at the end of the class, which also
     * sets it.
     */
    public P2PChatMessageLastSidDBEntity(long loginUserId, long sessionId, long lastSid) {
        this.loginUserId = loginUserId;
        this.sessionId = sessionId;
        this.lastSid = lastSid;
    }

    public Long getIdDB() {
        return idDB;
    }

    public long getLastSid() {
        return lastSid;
    }

    public long getLoginUserId() {
        return loginUserId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setIdDB(Long idDB) {
        this.idDB = idDB;
    }

    public void setLastSid(long lastSid) {
        this.lastSid = lastSid;
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public P2PChatMessageLastSidDBEntity(Long idDB, long loginUserId, long sessionId, long lastSid) {
        this.idDB = idDB;
        this.loginUserId = loginUserId;
        this.sessionId = sessionId;
        this.lastSid = lastSid;
    }
}
