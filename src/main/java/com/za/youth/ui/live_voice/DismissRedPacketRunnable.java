package com.za.youth.ui.live_voice;

class DismissRedPacketRunnable implements Runnable {

    @Override
    public void run() {
        // Unlike ReleaseRedPacketRunnable, this has no null check: redPacketManager must be set.
        activity.redPacketManager.dismissRedPacketWindow();
    }

    DismissRedPacketRunnable(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
