/*
 * Declares the operations of a chat message store: append one message or a list, insert a list
 * with a toFirst flag, and keep relation, blocked state, session page info and last send time. It
 * also reads back the last message and its id, the size and emptiness, and the backing MemberList;
 * implementations supply all the behavior.
 */
package com.za.youth.message.contract;

import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.message.model.LikeMessageSession;
import com.talreren.base.util.MemberList;

import java.util.List;

public interface MessageDataSource {

    void addMessages(List<MessageEntity> list);

    void insertMessages(List<MessageEntity> list, boolean toFirst);

    void addMessage(MessageEntity message);

    void setRelation(String relation);

    void setBlocked(boolean blocked);

    void setPageInfo(LikeMessageSession pageInfo);

    boolean isBlocked();

    void updateLastSendTime(long timestamp);

    long getLastMessageId();

    MessageEntity getLastMessage();

    void removeVipTip();

    String getRelation();

    MemberList<MessageEntity> getData();

    int getSize();

    boolean isEmpty();

}
