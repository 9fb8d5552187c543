/*
 * UI-thread task built by GameImListener. It reaches the activity through the listener and passes
 * one message to handleImMessage.
 */
package com.za.youth.ui.home;

import com.talreren.android.im.business.model.MessageEnvelope;

class GameMessageRunnable implements Runnable {
    final GameImListener listener;
    final MessageEnvelope message;

    GameMessageRunnable(GameImListener listener, MessageEnvelope message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.activity.handleImMessage(message);
    }
}
