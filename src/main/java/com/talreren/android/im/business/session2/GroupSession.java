/*
 * Group chat session that wraps one StringIdMessageSender built from the session id. register
 * subscribes the sender to connection events and to messages for this id through the ImManager
 * singleton. unregister removes the connection listener, unsubscribes the group and cancels the
 * sender.
 */
package com.talreren.android.im.business.session2;

import com.talreren.android.im.business.callback.StatusCallback;
import com.talreren.android.im.business.callback2.ConnectionListener;
import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.message.send.StringIdMessageSender;

/**
 * 群聊中聊天会话
 *
 */
public class GroupSession extends BaseSession<String, ChatMessage> {

    private StringIdMessageSender messageManager;

    /**
     * The selfUid argument becomes the session id passed to addListener and unsubscribeGroup, and
     * it also builds the sender.
     */
    public GroupSession(String selfUid) {
        super(selfUid);
        messageManager = new StringIdMessageSender(selfUid);
    }

    public void unregister() {
        // The cast picks the ConnectionListener overload, and it throws ClassCastException at
        // runtime if the sender does not implement that interface.
        ImManager.getInstance().removeListener((ConnectionListener) messageManager);
        ImManager.getInstance().unsubscribeGroup(sessionId);
        messageManager.cancel();
    }

    public void register() {
        ImManager.getInstance().addListener((ConnectionListener) messageManager);
        ImManager.getInstance().addListener(sessionId, messageManager);
    }

    public void sendMessage(ChatMessage chatMessage, StatusCallback<ChatMessage> sendCallback) {
        messageManager.send(chatMessage, sendCallback);
    }

    public void loadHistory(ListCallback<ChatMessage> historyCallback) {
        // Only installs the callback as the sender's listener. Nothing is requested here.
        messageManager.setListener(historyCallback);
    }
}
