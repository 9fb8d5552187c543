package com.za.youth.ui.live_video.business;

/**
 * 红包更新
*/
 class ViewUpdateRunnable implements Runnable {
     final LiveActivity liveActivity;

    ViewUpdateRunnable(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    /**
     * Dismisses the red packet window on the main thread, for finish() called from another
     * thread; expects redPacketManager to be non-null.
     */
    @Override
    public void run() {
        liveActivity.redPacketManager.dismissRedPacketWindow();
    }
}
