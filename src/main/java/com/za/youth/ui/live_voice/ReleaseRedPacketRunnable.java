/*
 * Releases the activity's red packet manager if one is set; a null manager makes the run a no-op.
 */
package com.za.youth.ui.live_voice;

class ReleaseRedPacketRunnable implements Runnable {

    @Override
    public void run() {
        // The lock is this runnable, so it only serializes runs of this same instance.
        synchronized (this) {
            if (activity.redPacketManager != null) {
                activity.redPacketManager.release();
            }
        }
    }

    ReleaseRedPacketRunnable(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
