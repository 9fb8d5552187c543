/*
 * Stores a chat message under a session id, then records that message's server id as the session's
 * last sid.
 */
package com.talreren.android.im.business.session;

import com.talreren.android.im.business.database.dao.ChatMessageStore;
import com.talreren.android.im.business.database.dao.LastSidStore;
import com.talreren.android.im.business.model.message.ChatMessage;

public class MessageRouter {

    // 功能模块
    private ChatMessageStore messageStore = new ChatMessageStore();
    private LastSidStore sessionState = new LastSidStore();

    /**
     * A null message is ignored, and the last sid stays unchanged.
     */
    public void saveMessage(Long sessionId, ChatMessage message) {
        if (message == null) {
            return;
        }
        messageStore.saveMessage(sessionId, message);
        // The message's sid is saved as given, with no comparison against the sid already stored,
        // so a lower sid replaces a higher one.
        updateSid(sessionId, message.sid);
    }

    public void updateSid(long sessionId, long sid) {
        sessionState.saveLastSid(sessionId, sid);
    }
}
