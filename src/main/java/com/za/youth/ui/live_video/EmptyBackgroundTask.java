/*
 * Posted after a null bitmap, it reapplies the blur helper to the content layout once the fallback
 * background resource has been set.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class EmptyBackgroundTask implements Runnable {
    final BackgroundImageCallback owner;

    EmptyBackgroundTask(BackgroundImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveRoomEntry.setBlurBackground(owner.activity.contentLayout, null);
    }
}
