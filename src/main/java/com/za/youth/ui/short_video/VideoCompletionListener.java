/*
 * When the local video finishes, pauses it through the activity, so the play icon reappears and a
 * tap restarts playback.
 */
package com.za.youth.ui.short_video;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final LocalVideoPlayActivity activity;

    VideoCompletionListener(LocalVideoPlayActivity localVideoPlayActivity) {
        activity = localVideoPlayActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.pauseVideo();
    }
}
