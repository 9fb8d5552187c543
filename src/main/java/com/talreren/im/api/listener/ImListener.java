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
     * 确认包或发送包的返回
     */
    void onChatMessage(DataMessage message);

    /**
     * 消息响应结果
     */
    void onNoticeMessage(DataMessage message);

    /**
     *
     * 处理连接中的错误
     */
    void onStateChanged(ConnectionState state, String errorInfo);

    /**
     *
     * 消息超时或重试次数用完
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
