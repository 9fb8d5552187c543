/*
 * Runs on the main handler one second after the first remote audio frame, updating the activity's
 * upload state for that uid and adding a test panel line.
 */
package com.za.youth.ui.live_video.live_views;

import com.za.youth.ui.live_video.business.LiveActivity;

class FirstRemoteAudioTask implements Runnable {
    final LiveEngineEventHandler handler;

    final int uid;

    FirstRemoteAudioTask(LiveEngineEventHandler liveEngineEventHandler, int i) {
        handler = liveEngineEventHandler;
        uid = i;
    }

    @Override
    public void run() {
        ((LiveActivity) handler.liveView.activity).updateUploadState(uid);
        ((LiveActivity) handler.liveView.activity).testPanel.addLog(new Object[]{uid + "音频流第一帧到达"});
    }
}
