/*
 * Ties a chat message store and a last-sid store to one user id. Every call passes that id on, so
 * callers supply only messages or sids.
 */
package com.talreren.android.im.business.session;

import com.talreren.android.im.business.database.dao.ChatMessageStore;
import com.talreren.android.im.business.database.dao.LastSidStore;
import com.talreren.android.im.business.model.message.ChatMessage;

import java.util.List;

public class ChatSession extends BaseSession<Long, ChatMessage> {

    // 功能模块
    private ChatMessageStore messageStore = new ChatMessageStore();
    private LastSidStore sessionState = new LastSidStore();
    
    public ChatSession(Long toUid) {
        super(toUid);
    }
    
    /**
     * Saving messages leaves the stored last sid unchanged; setLastSid records it separately.
     */
    public void saveMessage(ChatMessage chatMessageEntity) {
        messageStore.saveMessage(id, chatMessageEntity);
    }
    
    public void saveMessages(List<ChatMessage> chatMessageEntities) {
        messageStore.saveMessages(id, chatMessageEntities);
    }
    
    /**
     * Returns this session's stored messages whose server ids are in sids.
     */
    public List<ChatMessage> loadMessages(long[] sids) {
        return messageStore.queryMessagesBySids(id, sids);
    }
    
    public long getLastSid() {
        return sessionState.getLastSid(id);
    }
    
    public void setLastSid(long sid) {
        sessionState.saveLastSid(id, sid);
    }
}
