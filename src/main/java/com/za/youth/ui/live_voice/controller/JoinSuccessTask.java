/*
 * Runs after a successful channel join: the viewer listener gets onStartLive, and when an anchor
 * listener exists, room.listener, cast to LiveAudienceCallback, gets onAudienceLeave.
 */
package com.za.youth.ui.live_voice.controller;

import com.za.youth.ui.live_video.live_views.callback.LiveAudienceCallback;

class JoinSuccessTask implements Runnable {
    final AgoraEventHandler handler;

    JoinSuccessTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.room.getViewerListener() != null) {
            handler.room.getViewerListener().onStartLive();
        }

        if ((handler.room.getAnchorListener() != null)) {
            ((LiveAudienceCallback) handler.room.listener).onAudienceLeave();
        }
    }
}
