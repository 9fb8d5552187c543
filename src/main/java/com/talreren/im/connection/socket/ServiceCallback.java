package com.talreren.im.connection.socket;

import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.Response;
import com.talreren.im.connection.packet.DataPackage;

/**
 * IM服务内部的消息回调接口
 */
public interface ServiceCallback {
    /**
     * Sends a stored package again when its reply is late.
     */
    void resendPackage(DataPackage dataPackage);

    void notifyChatMessage(DataMessage dataMessage);

    void notifyKickedOut(Response dataMessage);

    void sendAck(String id);

    /**
     * notifyCommandSent, notifyChatSent and notifyLogin pass a success flag with the related response. The
     * other methods forward a single item.
     */
    void notifyCommandSent(boolean success, Response dataMessage);


    void notifyNoticeMessage(DataMessage instruction);

    void notifyNotLoggedIn(Response dataMessage);

    void notifyHeartbeat(String id);

    void notifyChatSent(boolean success, Response dataMessage);

    void notifyResponse(String id);

    void notifyLogin(boolean success, Response dataMessage);

    void notifyAckSent(String id);


}
