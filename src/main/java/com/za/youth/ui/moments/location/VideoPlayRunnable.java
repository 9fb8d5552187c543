/*
 * Playback task posted by playVisibleVideo: it re-attaches the autoplay callback, then calls
 * onScrollIdle, and does nothing once the helper is released.
 */
package com.za.youth.ui.moments.location;

class VideoPlayRunnable implements Runnable {
    final NearbyMomentActivity activity;

    VideoPlayRunnable(NearbyMomentActivity momentActivity) {
        activity = momentActivity;
    }

    @Override
    public void run() {
        if (activity.autoPlayHelper != null) {
            activity.autoPlayHelper.attachCallback();
            activity.autoPlayHelper.onScrollIdle();
        }
    }
}
