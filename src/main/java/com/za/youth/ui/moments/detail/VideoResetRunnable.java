/*
 * Posted from stopOrResumeVideo(false) onto the moment layout. If the short video player still
 * exists, it reattaches the player's callback and triggers its idle-scroll handling.
 */
package com.za.youth.ui.moments.detail;

class VideoResetRunnable implements Runnable {
    final MomentDetailActivity activity;

    VideoResetRunnable(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.shortVideoPlayer != null) {
            this.activity.shortVideoPlayer.attachCallback();
            this.activity.shortVideoPlayer.onScrollIdle();
        }
    }
}
