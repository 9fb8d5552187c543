/*
 * Base for a session keyed by an id of type SessionId; createTime is the construction moment in
 * epoch milliseconds.
 */
package com.talreren.android.im.business.session;

public abstract class BaseSession<SessionId, MessageEntity> {

    protected SessionId id;
    protected long createTime;

    public BaseSession(SessionId id) {
        this.id = id;
        createTime = System.currentTimeMillis();
    }
}
