package com.za.youth.ui.live_voice.controller;

/**
 * Marks a seat index in the controller's unknownUids list when run.
 */
class SeatSelectTask implements Runnable {
    final int seatIndex;
    final VoiceRtcEventHandler owner;

    SeatSelectTask(VoiceRtcEventHandler owner, int seatIndex) {
        this.owner = owner;
        this.seatIndex = seatIndex;
    }

    @Override
    public void run() {
        owner.controller.voiceLayout.removeUser(seatIndex);
    }
}
