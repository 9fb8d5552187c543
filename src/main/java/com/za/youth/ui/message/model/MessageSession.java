package com.za.youth.ui.message.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * One row of the message list: a chat session with another member (or a helper account), as the
 * server's message list returns it and as MessageRepository stores it.
 */
public class MessageSession extends ApiResponse.BaseEntity {
    public long objectID;
    public String nickname;
    public String avatarURL;
    public String lastContent;
    public long lastTimestamp;
    public int contentType;
    public int unreadCount;
    /**
     * 1 shows the red dot of a session that has no unread count.
     */
    public int status;
    /**
     * 1 when the "likes me" entry has news.
     */
    public int newsType;
    public boolean isVip;
    public int gender;
    public int age;
    public String constellation;
    public String workCity;
}
