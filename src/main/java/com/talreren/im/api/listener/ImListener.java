package com.talreren.im.api.listener;

import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response2;

/**
 * Callbacks from the IM layer. onSendResult, onAckResult and onMessageStatus each pass the
 * Response2 entry they concern, along with a success flag or an integer status.
 */
public interface ImListener {

    void onBodyMessage(LogEntry message);

    /**
     * 确认包或发送包的返回
     */
    void onResult(DataMessage message);

    /**
     * 消息响应结果
     */
    void onResponse(DataMessage message);

    /**
     *
     * 处理连接中的错误
     */
    void onError(ConnectionState state, String errorInfo);

    /**
     *
     * 消息超时或重试次数用完
     */
    void onTimeout(boolean send, Response2 entry);

    /**
     * im消息结果
     * @param success true 收到IM的消息可达ACK false 发送失败
     */
    void onSendResult(boolean success, Response2 entry);

    void onAckResult(boolean success, Response2 entry);

    void onMessage(Response2 entry);

    void onMessageStatus(int status, Response2 entry);
}
