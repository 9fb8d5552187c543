package com.za.youth.ui.moments.personal;

/**
 * Posted from onResume with a 500 ms delay.
 */
class RefreshRunnable implements Runnable {
    final MyMomentActivity activity;

    RefreshRunnable(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scheduleRefresh();
    }
}

class AutoPlayRunnable implements Runnable {
    final MyMomentActivity activity;

    AutoPlayRunnable(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens when no player exists; otherwise it takes the player callback back and
        // plays the visible videos from the first.
        if (this.activity.videoPlayer != null) {
            this.activity.videoPlayer.attachCallback();
            this.activity.videoPlayer.onScrollIdle();
        }
    }
}
