package com.za.youth.ui.live_video;

class OnceStartTask implements Runnable {
    final BaseLiveActivity activity;

    OnceStartTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag makes the release run once, even if this is posted again.
        if (!activity.resourcesReleased) {
            activity.resourcesReleased = true;
            activity.releaseResources();
        }
    }
}
