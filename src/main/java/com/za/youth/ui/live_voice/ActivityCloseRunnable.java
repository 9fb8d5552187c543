package com.za.youth.ui.live_voice;

class ActivityCloseRunnable implements Runnable {
    final VoiceLiveActivity activity;

    ActivityCloseRunnable(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void run() {
        // Shows the game tips on the activity.
        activity.showGameTips();
    }
}
