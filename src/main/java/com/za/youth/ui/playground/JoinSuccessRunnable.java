package com.za.youth.ui.playground;

/**
 * Posted through View.post, so it runs on the main thread; skipped when eventListener is null.
 */
class JoinSuccessRunnable implements Runnable {
    final RtcEventHandler handler;
    final String channelName;
    final int uid;

    JoinSuccessRunnable(RtcEventHandler handler, String channelName, int uid) {
        this.handler = handler;
        this.channelName = channelName;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (handler.engine.eventListener != null) {
            handler.engine.eventListener.onChannelJoined(channelName, uid);
        }
    }
}
