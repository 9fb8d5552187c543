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
     * Refreshes the red packet view and expects redPacketManager to be non-null.
     */
    @Override
    public void run() {
        liveActivity.redPacketManager.refresh();
    }
}
