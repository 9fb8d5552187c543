package com.za.youth.ui.playground;

/**
 * Main-thread delivery of a remote user joining; no-op when listener6 is null.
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
        if (handler.engine.listener6 != null) {
            handler.engine.listener6.onUserJoined(uid);
        }
    }
}
