package com.za.youth.ui.live_voice;

class SyncFinishRunnable implements Runnable {

    @Override
    public void run() {
        // The lock is this runnable instance, so it only serializes runs of the same instance.
        synchronized (this) {
            if (activity.redPacketManager != null) {
                activity.redPacketManager.release();
            }
        }
    }

    SyncFinishRunnable(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
