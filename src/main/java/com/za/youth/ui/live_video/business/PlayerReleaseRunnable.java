/*
 * When run, releases the activity's red packet manager, skipping it if null. The lock is this
 * runnable object, so it only blocks other threads running the same instance.
 */
package com.za.youth.ui.live_video.business;

/**
 * 释放红包线程
*/
 class PlayerReleaseRunnable implements Runnable {
     final LiveActivity liveActivity;

    PlayerReleaseRunnable(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (liveActivity.redPacketManager != null)
                liveActivity.redPacketManager.release();
        }
    }
}
