/*
 * List callback for IM messages; each single result is passed to the UI thread through
 * ImMessageNotifier, while list results are ignored.
 */
package com.za.youth.ui.live_video;

import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.model.message.ChatMessage;

import java.util.List;

class ImMessageListener implements ListCallback<ChatMessage> {
    final BaseLiveActivity activity;

    ImMessageListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleResult(ChatMessage message) {
        // The message is only wrapped here, so the view updates run later on the main thread.
        activity.runOnUiThread(new ImMessageNotifier(this, message));
    }

    @Override
    public void onListResult(List<ChatMessage> list) {
    }
}
