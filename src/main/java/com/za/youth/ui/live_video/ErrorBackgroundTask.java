/*
 * Posted when background loading fails, it reapplies the blur helper to the content layout after
 * the fallback background resource is set.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class ErrorBackgroundTask implements Runnable {
    final BackgroundImageCallback owner;

    ErrorBackgroundTask(BackgroundImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveRoomEntry.setBlurBackground(owner.activity.contentLayout, null);
    }
}
