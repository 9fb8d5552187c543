package com.za.youth.ui.live_voice.controller;

/**
 * Posted when a seated user goes offline: removes that user's seat view (seatIndex holds the uid).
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
