/*
 * Removes a departed user's seat from the controller's layout; onUserOffline posts it only after
 * finding that seat.
 */
package com.za.youth.ui.live_voice.controller;

class OfflineUserTask implements Runnable {
    final AgoraEventHandler handler;
    final int uid;

    OfflineUserTask(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        handler.room.layout.removeUser(uid);
    }
}
