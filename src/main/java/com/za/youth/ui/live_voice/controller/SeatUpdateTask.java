package com.za.youth.ui.live_voice.controller;

/**
 * Reports unknownUids and the current client role. Nothing happens without a listener.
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
