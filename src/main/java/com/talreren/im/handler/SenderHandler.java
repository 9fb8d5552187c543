/*
 * Writes outgoing packages through a replaceable MessageWriter on its own handler thread and
 * reports write failures to the error callback as sender-thread errors. sendPayload wraps a text
 * and a delivery flag in a type 6 package whose JSON leaves out the body, then queues it with what
 * 0.
 */
package com.talreren.im.handler;

import android.util.Log;

import com.talreren.im.transport.io.MessageWriter;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.ErrorHandler;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.b.packet.SimpleMessage;
import com.talreren.im.util.JsonUtil;

public class SenderHandler extends ProcessingHandler {

    private static final String TAG = "f";

    private MessageWriter sender;

    public SenderHandler(MessageWriter sender, Logger logger) {
        super(TAG, logger);
        this.sender = sender;
    }

    @Override
    public void send(DataPackage data) {
        super.send(data);
    }

    @Override
    protected void process(DataPackage pack) {
        try {
            log(Log.INFO, "【发送消息包】");
            sender.write(pack);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onError(ErrorHandler.ThreadType.TYPE_SENDER, pack, e);
            }
        }
    }

    /**
     * process reads this field when it runs, so a new writer is also used for packages that are
     * already queued.
     */
    public void setSender(MessageWriter sender) {
        this.sender = sender;
    }

    public void sendPayload(String message, boolean needDelivery) {
        String json = JsonUtil.toJsonExcludingBody(new SimpleMessage(message, needDelivery));
        super.send(new DataPackage((short) 6, json));
    }
}
