package com.za.youth.ui.playground;

/**
 * Posted through View.post, so it runs on the main thread; skipped when listener6 is null.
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
        if (handler.engine.listener6 != null) {
            handler.engine.listener6.onJoinSuccess(channelName, uid);
        }
    }
}
