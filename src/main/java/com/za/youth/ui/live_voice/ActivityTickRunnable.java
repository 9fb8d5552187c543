package com.za.youth.ui.live_voice;

class ActivityTickRunnable implements Runnable {

    @Override
    public void run() {
        // Unlike SyncFinishRunnable, this has no null check: redPacketManager must be set.
        activity.redPacketManager.dismissRedPacketWindow();
    }

    ActivityTickRunnable(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
