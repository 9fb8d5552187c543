/*
 * Carries one IM message and its listener onto the UI thread, where run passes the message to the
 * listener's fragment through handleImMessage.
 */
package com.za.youth.ui.mine;

import com.talreren.android.im.business.model.MessageEnvelope;

/**
 * 由IM消息生成的新任务
 */
class ImMessageRunnable implements Runnable {

    final ImMessageListener listener;
    final MessageEnvelope message;

    ImMessageRunnable(ImMessageListener listener, MessageEnvelope message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.fragment.handleImMessage(message);
    }
}
