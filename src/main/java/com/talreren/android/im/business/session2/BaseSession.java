package com.talreren.android.im.business.session2;

/**
 * 聊天会话基类
 *
 * @param <SessionId>     会话id
 * @param <MessageEntity> 对应会话中的消息体
 */
public abstract class BaseSession<SessionId, MessageEntity> {

    /**
     * Set once by the constructor. Subclasses pass it to ImManager when they register and
     * unregister.
     */
    protected SessionId sessionId;

    public BaseSession(SessionId id) {
        sessionId = id;
    }
}
