/*
 * Deletes one conversation's data, its stored messages and its saved last server id, through a
 * message store and a last-sid store that each cleaner creates for itself.
 */
package com.talreren.android.im.business.reset;

import com.talreren.android.im.business.database.dao.ChatMessageStore;
import com.talreren.android.im.business.database.dao.LastSidStore;

public class SessionCleaner {

    // 功能模块
    private ChatMessageStore messageStore = new ChatMessageStore();
    private LastSidStore sessionState = new LastSidStore();

    private void clearSidState(long sessionId) {
        sessionState.deleteLastSid(sessionId);
    }
    
    private void clearMessages(long sessionId) {
        messageStore.deleteMessagesBySession(sessionId);
    }
    
    /**
     * 清除会话数据和状态
     * 
     * @param sessionId  会话唯一标识
     */
    public void clearConversation(long sessionId) {
        // Messages are deleted first; if that call throws, the last sid stays saved.
        clearMessages(sessionId);
        clearSidState(sessionId);
    }
}
