/*
 * Carries one text message and, when run, sets it as the talking text of the activity's voice mic
 * layout. Whoever runs it decides the thread.
 */
package com.za.youth.ui.live_video.business;

/**
 * 播麦文字
*/
 class ChatMessageRunnable implements Runnable {
     final LiveActivity liveActivity;
     final String message;

    ChatMessageRunnable(LiveActivity liveActivity, String message) {
        this.liveActivity = liveActivity;
        this.message = message;
    }

    @Override
    public void run() {
        liveActivity.voiceMicLayout.setTalking(message);
    }
}
