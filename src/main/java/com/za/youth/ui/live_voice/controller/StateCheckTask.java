/*
 * Branches on the controller's role. An audience client stops the getMixingPosition object. A
 * non-audience client with videoPushEnabled set sets the getMixingDuration object's volume to 1.
 * Null objects are skipped.
 */
package com.za.youth.ui.live_voice.controller;

class StateCheckTask implements Runnable {
    final VoiceRtcEventHandler owner;

    StateCheckTask(VoiceRtcEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.controller.isAudience()) {
            if (owner.controller.getMixingPosition() != null) {
                owner.controller.getMixingPosition().stop();
            }
        } else if (owner.controller.videoPushEnabled) {
            if (owner.controller.getMixingDuration() != null) {
                owner.controller.getMixingDuration().setVolume(1);
            }
        }
    }
}
