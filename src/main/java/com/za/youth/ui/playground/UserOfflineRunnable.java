package com.za.youth.ui.playground;

/**
 * Main-thread delivery of a remote user going offline; no-op when eventListener is null.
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
        if (handler.engine.eventListener != null) {
            handler.engine.eventListener.onStatus(uid);
        }
    }
}
