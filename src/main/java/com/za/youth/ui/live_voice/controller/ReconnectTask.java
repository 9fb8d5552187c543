package com.za.youth.ui.live_voice.controller;

/**
 * Posted a second after the engine reports a failed join (error 17): joins the channel again as
 * the audience.
 */
class ReconnectTask implements Runnable {
    final VoiceRtcEventHandler owner;

    ReconnectTask(VoiceRtcEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.rejoinChannel();
    }
}
