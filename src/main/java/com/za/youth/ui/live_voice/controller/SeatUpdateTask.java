package com.za.youth.ui.live_voice.controller;

/**
 * Posted when the engine turns this client from audience into broadcaster: reports the client
 * role to the broadcast callback. Nothing happens without one.
 */
class SeatUpdateTask implements Runnable {
    final VoiceRtcEventHandler owner;

    SeatUpdateTask(VoiceRtcEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.controller.getBroadcastCallback() != null) {
            owner.controller.getBroadcastCallback().onSeatAdded(owner.controller.workThread.getEngineConfig().mClientRole);
        }
    }
}
