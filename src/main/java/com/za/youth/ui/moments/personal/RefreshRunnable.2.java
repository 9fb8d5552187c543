package com.za.youth.ui.moments.personal;

class RefreshRunnable implements Runnable {
    final MyMomentActivity activity;

    RefreshRunnable(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens when no player exists; otherwise it is reset before being started again.
        if (this.activity.videoPlayer != null) {
            this.activity.videoPlayer.reset();
            this.activity.videoPlayer.startPlay();
        }
    }
}
