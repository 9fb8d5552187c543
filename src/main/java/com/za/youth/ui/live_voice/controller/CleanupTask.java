/*
 * Releases the objects returned by getMixingPosition and getMixingDuration, each only when
 * non-null. Releasing the second also reports onBroadcastStop to the listener, cast to
 * LiveBroadcastCallback, and mutes all audio when the engine's client role is 1.
 */
package com.za.youth.ui.live_voice.controller;

import com.za.youth.ui.live_video.live_views.callback.LiveBroadcastCallback;

class CleanupTask implements Runnable {
    final VoiceRtcEventHandler owner;

    CleanupTask(VoiceRtcEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.controller.getMixingPosition() != null) {
            owner.controller.getMixingPosition().release();
        }
        if (owner.controller.getMixingDuration() != null) {
            owner.controller.getMixingDuration().release();
            ((LiveBroadcastCallback) owner.controller.listener).onBroadcastStop();
            if (owner.controller.workerThread.getEngineConfig().mClientRole == 1) {
                owner.controller.muteAll();
            }
        }
    }
}
