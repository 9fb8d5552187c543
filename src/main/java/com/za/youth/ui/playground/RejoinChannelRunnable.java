/*
 * A retry step posted with a delay by RtcEventHandler after join error 17; it rejoins the game
 * channel.
 */
package com.za.youth.ui.playground;

class RejoinChannelRunnable implements Runnable {
    final RtcEventHandler handler;

    RejoinChannelRunnable(RtcEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.engine.joinGameChannel();
    }
}
