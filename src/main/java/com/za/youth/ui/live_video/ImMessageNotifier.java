/*
 * Runs on the UI thread for one received message: shows it through the activity's common message
 * handler with the flag true, then refreshes the live layout; a null message does nothing.
 */
package com.za.youth.ui.live_video;

import com.talreren.android.im.business.model.message.ChatMessage;

class ImMessageNotifier implements Runnable {
    final ImMessageListener listener;
    final ChatMessage message;

    ImMessageNotifier(ImMessageListener listener, ChatMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ChatMessage msg = message;
        if (msg != null) {
            listener.activity.onCommonMessage(msg, true);
            listener.activity.refreshLiveLayout();
        }
    }
}
