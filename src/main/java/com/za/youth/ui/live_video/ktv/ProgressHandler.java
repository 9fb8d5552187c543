/*
 * Runs KtvController's playback polling. Message 1 is a tick: the first tick with musicDuration 0
 * reads the mixing duration and schedules message 2 after that many milliseconds as a backstop.
 * Each tick pushes the mixing position to the lyric window and reposts itself after 100 ms until
 * the position reaches the duration. Message 2, or a tick at or past the end, calls
 * onMusicFinished. Example: a duration of 180000 ms schedules the stop message for 180000 ms, with
 * roughly 1800 ticks before it.
 */
package com.za.youth.ui.live_video.ktv;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    
    final KtvController controller;
    
    ProgressHandler(KtvController controller) {
        this.controller = controller;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (controller.liveAudioPlayer != null) {
                    // If the player reports a duration of 0, the stop message is sent at once and
                    // the first tick already finishes, because no position is below 0.
                    if (controller.musicDuration == 0) {
                        controller.musicDuration = controller.liveAudioPlayer.getMixingDuration();
                        controller.handler.sendEmptyMessageDelayed(2, controller.musicDuration);
                    }
                    int position = controller.liveAudioPlayer.getMixingPosition();
                    if (controller.musicDialog != null) {
                        controller.musicDialog.setPlayerTime(position);
                    }
                    if (position < controller.musicDuration) {
                        controller.handler.sendEmptyMessageDelayed(1, 100L);
                    } else {
                        controller.onMusicFinished();
                    }
                }
                break;
            case 2:
                controller.onMusicFinished();
                break;
        }
    }
}
