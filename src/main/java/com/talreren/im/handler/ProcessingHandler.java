/*
 * Narrows BaseHandler's callback to one job: messages with what 0 or 1 are cast to DataPackage and
 * handed to the subclass's process on the handler thread, and other codes are ignored.
 * errorCallback is the hook that subclasses call when process fails.
 */
package com.talreren.im.handler;

import android.os.Message;

import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.ErrorHandler;
import com.talreren.im.connection.socket.Logger;

/**
 * 所有处理消息的Handler的基类
 */
abstract class ProcessingHandler extends BaseHandler {

    public final String simpleName = ProcessingHandler.class.getSimpleName();

    ErrorHandler errorCallback;

    public ProcessingHandler(String name, Logger logger) {
        super(name, logger);
    }

    public void setErrorCallback(ErrorHandler errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
            case 1:
                process((DataPackage) message.obj);
                break;
        }

        return false;
    }

    abstract void process(DataPackage pack);
}
