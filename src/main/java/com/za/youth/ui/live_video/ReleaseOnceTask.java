/*
 * Releases the activity's resources at most once, setting resourcesReleased before the call so
 * that repeated runs do nothing.
 */
package com.za.youth.ui.live_video;

class ReleaseOnceTask implements Runnable {
    final BaseLiveActivity activity;

    ReleaseOnceTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.resourcesReleased) {
            activity.resourcesReleased = true;
            activity.releaseResources();
        }
    }
}
