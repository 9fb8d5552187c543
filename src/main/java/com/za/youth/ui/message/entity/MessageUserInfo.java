package com.za.youth.ui.message.entity;

/**
 * The partner of a session as stored beside it: id, nickname and avatar.
 */
public class MessageUserInfo {
    public long userId;
    public String nickname;
    public String avatar;

    public MessageUserInfo(long userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
