/*
 * Runs on the UI thread, posted by ImMessageHandler, and hands the already parsed type plus the
 * raw JSON content string to SecretChatActivity.handleImMessage.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import com.talreren.android.im.business.model.MessageEnvelope;

class DispatchMessageTask implements Runnable {
    final ImMessageHandler handler;
    final int type;
    final MessageEnvelope message;

    DispatchMessageTask(ImMessageHandler handler, int type, MessageEnvelope message) {
        this.handler = handler;
        this.type = type;
        this.message = message;
    }

    @Override
    public void run() {
        handler.activity.handleImMessage(type, message.content);
    }
}
