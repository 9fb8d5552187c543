/*
 * Handles a remote uid whose first audio has arrived: if the layout already holds its seat, that
 * stream's remote audio is unmuted, and otherwise a seat may be added.
 */
package com.za.youth.ui.live_voice.controller;

import com.za.youth.ui.live_video.live_views.model.VideoTile;

class RemoteAudioTask implements Runnable {
    final VoiceLiveController room;
    final int uid;

    RemoteAudioTask(VoiceLiveController room, int uid) {
        this.room = room;
        this.uid = uid;
    }

    @Override
    public void run() {
        VideoTile view = room.layout.findUnit(uid);
        if (view != null) {
            room.workerThread.getmLiveEngine().muteRemoteAudioStream(this.uid, false);
        } else {
            // An anchor adds a seat only for the uid equal to room.profile, while any other role
            // adds one for every uid.
            if (room.isAnchor()) {
                if (room.profile == uid) {
                    room.addSeatView(uid);
                }
            } else {
                room.addSeatView(uid);
            }
        }
    }
}
