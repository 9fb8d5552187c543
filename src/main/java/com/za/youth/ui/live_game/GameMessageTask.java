/*
 * Runnable that carries one chat message to the UI thread and hands it to the listener's activity
 * through onGameMessage.
 */
package com.za.youth.ui.live_game;

import com.talreren.android.im.business.model.MessageEnvelope;

class GameMessageTask implements Runnable {
    final GameMessageListener listener;
    final MessageEnvelope message;

    GameMessageTask(GameMessageListener listener, MessageEnvelope message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.activity.onGameMessage(message);
    }
}
