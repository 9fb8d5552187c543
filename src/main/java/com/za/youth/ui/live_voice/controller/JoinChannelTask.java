/*
 * Re-joins the engine channel using the stream config's channel and key and the engine config's
 * uid. AgoraEventHandler posts it with a delay after join error 17.
 */
package com.za.youth.ui.live_voice.controller;

class JoinChannelTask implements Runnable {
    final AgoraEventHandler handler;

    JoinChannelTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.room.workerThread.joinChannel(handler.room.config.stream.channel, handler.room.config.stream.channelKey, handler.room.workerThread.getEngineConfig().mUid);
    }
}
