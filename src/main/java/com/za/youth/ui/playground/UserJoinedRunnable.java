package com.za.youth.ui.playground;

/**
 * Main-thread delivery of a remote user joining; no-op when eventListener is null.
 */
class UserJoinedRunnable implements Runnable {
    final RtcEventHandler handler;
    final int uid;

    UserJoinedRunnable(RtcEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (handler.engine.eventListener != null) {
            handler.engine.eventListener.onEvent(uid);
        }
    }
}
