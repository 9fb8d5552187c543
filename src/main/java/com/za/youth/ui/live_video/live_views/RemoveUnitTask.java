/*
 * Posted by onUserOffline only once a unit for the uid is found; it removes that user's unit on
 * the layout holder's thread.
 */
package com.za.youth.ui.live_video.live_views;

class RemoveUnitTask implements Runnable {
    final LiveEngineEventHandler handler;

    final int uid;

    RemoveUnitTask(LiveEngineEventHandler liveEngineEventHandler, int i) {
        handler = liveEngineEventHandler;
        uid = i;
    }

    @Override
    public void run() {
        handler.liveView.layoutHolder.removeUser(uid);
    }
}
