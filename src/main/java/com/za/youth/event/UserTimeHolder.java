/*
 * Pairs a long userId with a ChatMessage reference named user; the constructor stores both as
 * passed.
 */
package com.za.youth.event;

import com.talreren.android.im.business.model.message.ChatMessage;

public class UserTimeHolder {
    public long userId;
    public ChatMessage user;

    public UserTimeHolder(long userId, ChatMessage user) {
        this.userId = userId;
        this.user = user;
    }
}
