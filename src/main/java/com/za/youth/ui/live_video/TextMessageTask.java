/*
 * Sends typed text as a chat message built with an empty second argument, then shows it locally
 * and refreshes the middle layout at once. Local display passes false as its flag, and send
 * failures are only logged by TextMessageSendCallback.
 */
package com.za.youth.ui.live_video;

import com.za.youth.framework.im.MessageConverter;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.za.youth.ui.email_chat.entity.MessageEntity;

class TextMessageTask implements Runnable {
    final BaseLiveActivity activity;
    final String text;

    TextMessageTask(BaseLiveActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        MessageEntity chatMessage = activity.createChatMessage(text, "");
        ChatMessage processedMessage = MessageConverter.toImMessage(chatMessage);
        activity.chatManager.sendMessage(processedMessage, new TextMessageSendCallback(this));

        activity.onCommonMessage(processedMessage, false);
        activity.updateMiddleLayout(true);
    }
}
