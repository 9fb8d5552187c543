/*
 * Receives IM library events as an ImListener and fans them out to registered listener lists and
 * to its own CallbackRegistry. Chat messages are validated, passed to the registry for per-chat
 * and global callbacks, then passed to every MessageListener. Notice messages are decoded into a
 * MessageEnvelope, stamped with the packet id and timestamp, and sent to MessageListeners and then
 * DataListeners. Command and chat acknowledgements go to MessageListeners, chat acknowledgements
 * also go to ConnectionListeners, and a successful login notifies every SessionListener. The add
 * methods keep each list free of duplicates, and the callback methods delegate straight to the
 * registry.
 */
package com.talreren.android.im.business.dispatch;

import com.talreren.android.im.business.callback2.Callback;
import com.talreren.android.im.business.callback2.ConnectionListener;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.callback2.MessageListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.api.listener.ImListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分发中心
 */
public class MessageDispatcher implements ImListener {

    private List<MessageListener> messageListeners;
    private List<DataListener> dataListeners;
    private List<ConnectionListener> connectionListeners;
    private List<SessionListener> sessionListeners;
    /**
     * Owned by this dispatcher and called only from onChatMessage, so P2P, group and global
     * callbacks registered here see chat messages but not notices.
     */
    private CallbackRegistry callbackRegistry;

    public MessageDispatcher() {
        messageListeners = new ArrayList<>();
        dataListeners = new ArrayList<>();
        connectionListeners = new ArrayList<>();
        sessionListeners = new ArrayList<>();

        callbackRegistry = new CallbackRegistry();
    }

    @Override
    public void onCommandSent(boolean isSuccess, Response packet) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onCommandSent(isSuccess, packet);
        }
    }

    @Override
    public void onChatSent(boolean isSuccess, Response packet) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onChatSent(isSuccess, packet);
        }
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onChatSent(isSuccess, packet);
        }
    }

    @Override
    public void onLoginResult(boolean isSuccess, Response packet) {
        if (isSuccess) {
            for (SessionListener sessionListener : sessionListeners) {
                sessionListener.onSessionStart();
            }
        }
    }

    @Override
    public void onConnectionEvent(int taskId, Response packet) {

    }

    @Override
    public void onChatMessage(DataMessage data) {
        // Null or invalid packets are dropped before the registry or any listener sees them.
        if (data == null || !data.isValid()) {
            return;
        }
        // The registry callbacks run before the message listeners' onChatMessage, so per-chat and
        // global callbacks see each message first.
        callbackRegistry.dispatchMessage(data);
        for (MessageListener messageListener : messageListeners) {
            messageListener.onChatMessage(data);
        }
    }

    @Override
    public void onNoticeMessage(DataMessage data) {
        if (data == null || !data.isValid()) {
            return;
        }
        // A notice that does not decode to a MessageEnvelope reaches no listener at all. A chat
        // message, by contrast, reaches MessageListeners even when the registry could not decode
        // it.
        MessageEnvelope messageEnvelope = data.getData(MessageEnvelope.class);
        if (messageEnvelope == null) {
            return;
        }
        // The id and timestamp come from the DataMessage and overwrite whatever the decoded
        // envelope held.
        messageEnvelope.id = data.getId();
        messageEnvelope.timestamp = data.getTimestamp();
        for (MessageListener messageListener : messageListeners) {
            messageListener.onNoticeMessage(messageEnvelope);
        }
        // Iterating over a copy lets a DataListener add or remove data listeners inside onMessage
        // without a ConcurrentModificationException.
        for (DataListener dataListener : new ArrayList<>(dataListeners)) {
            dataListener.onMessage(messageEnvelope);
        }
    }

    @Override
    public void onKickedOut(Response packet) {

    }

    @Override
    public void onLog(LogEntry msg) {

    }

    @Override
    public void onStateChanged(ConnectionState state, String errorString) {

    }

    //Facade接口

    public void addMessageListener(MessageListener listener) {
        // Duplicates are detected with equals, and a listener already present keeps its original
        // position in the call order.
        if (messageListeners.contains(listener)) {
            return;
        }
        messageListeners.add(listener);
    }

    public void addDataListener(DataListener listener) {
        if (dataListeners.contains(listener)) {
            return;
        }
        dataListeners.add(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
    }

    public void addSessionListener(SessionListener sessionListener) {
        if (sessionListeners.contains(sessionListener)) {
            return;
        }
        sessionListeners.add(sessionListener);
    }

    public void removeMessageListener(MessageListener listener) {
        // Both contains and remove use equals, so removing an unregistered listener does nothing.
        if (messageListeners.contains(listener)) {
            messageListeners.remove(listener);
        }
    }

    /**
     * Replaces any P2P callback already registered for this uid.
     */
    public void addP2PCallback(long selfUid, Callback<ChatMessage> callback) {
        callbackRegistry.setP2PCallback(selfUid, callback);
    }

    public void removeDataListener(DataListener listener) {
        if (dataListeners.contains(listener)) {
            dataListeners.remove(listener);
        }
    }

    public void removeP2PCallback(long selfUid) {
        callbackRegistry.removeP2PCallback(selfUid);
    }

    //callback

    public void addGroupCallback(String groupId, Callback<ChatMessage> callback) {
        // Replaces any callback already registered for this group id.
        callbackRegistry.setGroupCallback(groupId, callback);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        if (connectionListeners.contains(listener)) {
            connectionListeners.remove(listener);
        }
    }

    public void removeGroupCallback(String groupId) {
        callbackRegistry.removeGroupCallback(groupId);
    }

    /**
     * Global callbacks fire for P2P messages only, after the per-uid callback or the push.
     */
    public void addCallback(Callback<ChatMessage> callback) {
        callbackRegistry.addGlobalCallback(callback);
    }

    public void removeSessionListener(SessionListener listener) {
        if (sessionListeners.contains(listener)) {
            sessionListeners.remove(listener);
        }
    }

    /**
     * Empties the message, data and connection listener lists and the registry's callback tables.
     * The registry's saved messages are not touched.
     */
    public void clear() {
        if (messageListeners != null) {
            messageListeners.clear();
        }
        if (dataListeners != null) {
            dataListeners.clear();
        }
        if (callbackRegistry != null) {
            callbackRegistry.clear();
        }
        if (connectionListeners != null) {
            connectionListeners.clear();
        }
    }

    public void removeCallback(Callback<ChatMessage> callback) {
        callbackRegistry.removeGlobalCallback(callback);
    }
}
