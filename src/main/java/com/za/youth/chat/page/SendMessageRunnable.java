/*
 * Deferred send of one image message: ImageUploadCallback posts it on the page handler, and run
 * passes the message to the page's sendMessage.
 */
package com.za.youth.chat.page;

import com.za.youth.ui.email_chat.entity.MessageEntity;

/**
 * Function: 发送消息
 */
class SendMessageRunnable implements Runnable {

    final ImageUploadCallback parent;
    final MessageEntity message;

    SendMessageRunnable(ImageUploadCallback parent, MessageEntity message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        parent.page.sendMessage(message);
    }
}
