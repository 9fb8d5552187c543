/*
 * Listens to the shared video player for the short video screen. When the player reports it is
 * ready, the listener rewinds to the start and pauses through the activity, which shows the play
 * icon. Errors are only logged with their code.
 */
package com.za.youth.ui.short_video;

import android.util.Log;

import com.za.youth.ui.short_video.autoplay.VideoPlayerManager;
import com.za.youth.ui.short_video.widget.VideoListener;

class PlayStateListener implements VideoListener {
    final ShortVideoPlayActivity activity;

    PlayStateListener(ShortVideoPlayActivity shortVideoPlayActivity) {
        activity = shortVideoPlayActivity;
    }

    @Override
    public void onReady() {
        // Seeking to 0 before pausing means that a later tap on the play icon starts from the
        // beginning.
        VideoPlayerManager.getInstance().getPlayer().seekTo(0L);
        activity.pauseVideo();
    }

    @Override
    public void onError(int code) {
        Log.i("rade3", "play error:" + code);
    }
}
