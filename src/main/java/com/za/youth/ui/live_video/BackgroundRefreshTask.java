/*
 * Applies the drawable stored on the activity as the content background, then reapplies the blur
 * helper to the same layout.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class BackgroundRefreshTask implements Runnable {
    final BaseLiveActivity activity;

    BackgroundRefreshTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null stored background clears the layout's background here.
        activity.contentLayout.setBackground(activity.background);
        LiveRoomEntry.setBlurBackground(activity.contentLayout, null);
    }
}
