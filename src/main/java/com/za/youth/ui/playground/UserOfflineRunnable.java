package com.za.youth.ui.playground;

/**
 * Main-thread delivery of a remote user going offline; no-op when listener6 is null.
 */
class UserOfflineRunnable implements Runnable {
    final RtcEventHandler handler;
    final int uid;

    UserOfflineRunnable(RtcEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (handler.engine.listener6 != null) {
            handler.engine.listener6.onUserOffline(uid);
        }
    }
}
