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
        if (owner.controller.listener != null) {
            owner.controller.listener.notifySeats(owner.controller.unknownUids, owner.controller.workerThread.getEngineConfig().mClientRole);
        }
    }
}
