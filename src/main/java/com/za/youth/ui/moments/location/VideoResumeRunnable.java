/*
 * Posted by scheduleVideoPlay after new rows arrive. It runs the same steps as VideoPlayRunnable,
 * attaching the callback and then calling onScrollIdle, and skips a released helper.
 */
package com.za.youth.ui.moments.location;

class VideoResumeRunnable implements Runnable {
    final NearbyMomentActivity activity;

    VideoResumeRunnable(NearbyMomentActivity nearbyMomentActivity) {
        activity = nearbyMomentActivity;
    }

    @Override
    public void run() {
        if (activity.autoPlayHelper != null) {
            activity.autoPlayHelper.attachCallback();
            activity.autoPlayHelper.onScrollIdle();
        }
    }
}
