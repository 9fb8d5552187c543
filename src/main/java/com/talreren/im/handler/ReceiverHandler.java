/*
 * Runs a MessageReader from the handler's queue. Each processed message calls the reader's start,
 * and an exception from it goes to the error callback as a receiver-thread error together with the
 * package. pauseReceiving and resumeReceiving wrap the reader's pause and resume, and resuming
 * also queues a message so that start runs again.
 */
package com.talreren.im.handler;

import com.talreren.im.transport.io.MessageReader;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.ErrorHandler;
import com.talreren.im.connection.socket.Logger;

/**
 * 负责接收数据的Handler
 */
public class ReceiverHandler extends ProcessingHandler {

    private static final String TAG = "e";

    private MessageReader receiver;

    public ReceiverHandler(MessageReader mReceiverRunnable, Logger logger) {
        super(TAG, logger);
        this.receiver = mReceiverRunnable;
    }

    @Override
    protected void process(DataPackage pack) {
        try {
            receiver.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onError(ErrorHandler.ThreadType.TYPE_RECEIVER, pack, e);
            }
        }
    }

    public void pauseReceiving() {
        receiver.pause();
    }

    public void resumeReceiving() {
        receiver.resume();
        // The empty what-0 message makes process call receiver.start() again, with a null package.
        sendEmpty();
    }

    @Override
    public void release() {
        // Queued start messages are cleared before the reader is released.
        super.release();
        if (receiver != null) {
            receiver.release();
        }
    }

    /**
     * Only messages processed after this call reach the new reader, and the reader it replaces is
     * not released here.
     */
    public void setReceiver(MessageReader receiver) {
        this.receiver = receiver;
    }
}
