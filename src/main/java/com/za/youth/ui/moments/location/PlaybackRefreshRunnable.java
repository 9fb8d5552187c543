/*
 * Delayed task posted from onResume that asks the activity to start autoplay of the visible video.
 */
package com.za.youth.ui.moments.location;

class PlaybackRefreshRunnable implements Runnable {
    final NearbyMomentActivity activity;

    PlaybackRefreshRunnable(NearbyMomentActivity nearbyMomentActivity) {
        activity = nearbyMomentActivity;
    }

    @Override
    public void run() {
        activity.playVisibleVideo();
    }
}
