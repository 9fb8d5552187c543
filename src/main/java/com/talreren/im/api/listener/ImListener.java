package com.talreren.im.api.listener;

import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;

/**
 * Callbacks from the IM layer. onCommandSent, onChatSent and onConnectionEvent each pass the
 * Response entry they concern, along with a success flag or an integer status.
 */
public interface ImListener {

    void onLog(LogEntry message);

    /**
     * A chat message received from the server.
     */
    void onChatMessage(DataMessage message);

    /**
     * A notice received from the server.
     */
    void onNoticeMessage(DataMessage message);

    /**
     * The connection's new state, with a description of it.
     */
    void onStateChanged(ConnectionState state, String description);

    /**
     * The answer to the login packet, or its failure.
     */
    void onLoginResult(boolean success, Response entry);

    /**
     * im消息结果
     * @param success true 收到IM的消息可达ACK false 发送失败
     */
    void onCommandSent(boolean success, Response entry);

    void onChatSent(boolean success, Response entry);

    void onKickedOut(Response entry);

    void onConnectionEvent(int status, Response entry);
}
