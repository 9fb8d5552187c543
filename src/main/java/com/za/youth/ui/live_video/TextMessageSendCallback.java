/*
 * Send-result callback for plain text chat messages; success is ignored, and a failure logs the
 * message, error code and error text to the activity's test panel through the owning task.
 */
package com.za.youth.ui.live_video;

import com.talreren.android.im.business.callback.StatusCallback;
import com.talreren.android.im.business.model.message.ChatMessage;

class TextMessageSendCallback implements StatusCallback<ChatMessage> {
    final TextMessageTask task;

    TextMessageSendCallback(TextMessageTask task) {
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
