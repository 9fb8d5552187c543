/*
 * Send-result callback for the coin red packet chat message; success is ignored, and a failure
 * writes the message, error code and error text to the activity's test panel.
 */
package com.za.youth.ui.live_video;

import com.talreren.android.im.business.callback.StatusCallback;
import com.talreren.android.im.business.model.message.ChatMessage;

class CoinRedPacketSendCallback implements StatusCallback<ChatMessage> {
    final CoinRedPacketTask task;

    CoinRedPacketSendCallback(CoinRedPacketTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ChatMessage message) {
    }

    @Override
    public void onFailure(ChatMessage message, int errorCode, String errorMsg) {
        task.activity.testPanel.log("*******************发送失败:" + message + "  " + errorCode + "  " + errorMsg);
    }
}
