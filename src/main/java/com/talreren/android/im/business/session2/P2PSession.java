/*
 * One-to-one chat session that joins a sender and a history cache for one peer id, with both
 * sharing one PersistentMessageCache. register attaches the history cache as a message and session
 * listener, and the sender as a per-id and connection listener, on the ImManager singleton. It
 * then asks ImManager to check the connection. unregister detaches the same listeners,
 * unsubscribes the user and cancels both helpers. load points both helpers at one list callback.
 */
package com.talreren.android.im.business.session2;

import com.talreren.android.im.business.callback.ResultCallback;
import com.talreren.android.im.business.callback.StatusCallback;
import com.talreren.android.im.business.callback2.ConnectionListener;
import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.callback2.MessageListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.message.cache.PersistentMessageCache;
import com.talreren.android.im.business.history.cache.MessageCache;
import com.talreren.android.im.business.message.send.LongIdMessageSender;

import java.util.List;

/**
 * 单聊中聊天会话
 */
public class P2PSession extends BaseSession<Long, ChatMessage> {
    private LongIdMessageSender messageManager;
    private MessageCache historyManager;

    private PersistentMessageCache cache;

    public P2PSession(Long selfUid) {
        super(selfUid);
        // The same cache instance is handed to both the sender and the history cache, so both work
        // over one cache object.
        cache = new PersistentMessageCache(selfUid);
        messageManager = new LongIdMessageSender(selfUid, cache);
        historyManager = new MessageCache(selfUid, cache);
    }

    public void unregister() {
        // The casts choose which removeListener or addListener overload is used, so each role must
        // be removed with the same cast it was added with.
        ImManager.getInstance().removeListener((MessageListener) historyManager);
        ImManager.getInstance().removeListener((SessionListener) historyManager);

        ImManager.getInstance().unsubscribeUser(sessionId);

        ImManager.getInstance().removeListener((ConnectionListener) messageManager);

        messageManager.cancel();
        historyManager.cancel();
    }

    public void register() {
        ImManager.getInstance().addListener((MessageListener) historyManager);
        ImManager.getInstance().addListener((SessionListener) historyManager);

        ImManager.getInstance().addListener(sessionId, messageManager);

        ImManager.getInstance().addListener((ConnectionListener) messageManager);
        // Runs last, after every listener is attached. The label carries the session id in
        // brackets.
        ImManager.getInstance().checkConnection("START_P2P_SESSION【" + sessionId + "】");
    }

    public void send(ChatMessage chatMessage, StatusCallback<ChatMessage> sendCallback) {
        messageManager.send(chatMessage, sendCallback);
    }

    public void loadHistory(long selfUid, ResultCallback<List<ChatMessage>> callback) {
        // Delegates to the history cache's loadBefore with the given id. The session id is not
        // used here.
        historyManager.loadBefore(selfUid, callback);
    }

    public void load(ListCallback<ChatMessage> listener) {
        // Both helpers get the same listener, so it can receive items from the sender and from the
        // history cache.
        messageManager.setListener(listener);
        historyManager.setListener(listener);
    }
}
