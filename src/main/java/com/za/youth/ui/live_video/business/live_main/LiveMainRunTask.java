/*
 * Runnable that, when run, makes the held LiveMainActivity show its guide popup.
 */
package com.za.youth.ui.live_video.business.live_main;

class LiveMainRunTask implements Runnable {
    final LiveMainActivity activity;

    LiveMainRunTask(LiveMainActivity liveMainActivity) {
        activity = liveMainActivity;
    }

    @Override
    public void run() {
        activity.showGuidePopup();
    }
}
