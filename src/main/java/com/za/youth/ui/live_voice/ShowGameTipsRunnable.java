/*
 * Runnable that calls the activity's showGameTips() directly when it runs.
 */
package com.za.youth.ui.live_voice;

class ShowGameTipsRunnable implements Runnable {
    final VoiceLiveActivity activity;

    ShowGameTipsRunnable(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void run() {
        activity.showGameTips();
    }
}
