/*
 * Builds a chat message from a localized tip string tagged with the red packet's coinRedPacketID,
 * converts it to an IM message and sends it. It then shows the message locally and refreshes the
 * middle layout without waiting for the send result, so failures only reach the log.
 */
package com.za.youth.ui.live_video;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.framework.im.MessageConverter;
import com.za.youth.ui.live_video.im.live_bean.LiveCommentAreaCoinRedPacketMsg;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.za.youth.ui.email_chat.entity.MessageEntity;

class CoinRedPacketTask implements Runnable {
    final BaseLiveActivity activity;
    final LiveCommentAreaCoinRedPacketMsg msg;

    CoinRedPacketTask(BaseLiveActivity activity, LiveCommentAreaCoinRedPacketMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        String content = App.getInstance().getString(R.string.old_version_lucky_red_packet_tips);
        MessageEntity chatMessage = activity.createChatMessage(content, msg.coinRedPacketID);

        ChatMessage processedMessage = MessageConverter.toImMessage(chatMessage);
        activity.chatManager.sendMessage(processedMessage, new CoinRedPacketSendCallback(this));

        // The flag is true here, unlike the false passed for plain text messages.
        activity.onCommonMessage(processedMessage, true);
        activity.updateMiddleLayout(true);
    }
}
