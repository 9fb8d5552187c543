/*
 * Reapplies the blur helper to the activity's content layout with a null second argument and
 * leaves the background drawable untouched.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class LiveRoomRefreshTask implements Runnable {
    final BaseLiveActivity activity;

    LiveRoomRefreshTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveRoomEntry.setBlurBackground(activity.contentLayout, null);
    }
}
