/*
 * Lets callers reach a host's video view and ask whether it is fullscreen or playing.
 */
package com.za.youth.ui.moments.widget;

public interface VideoPlayerHost {
    VideoPlayerView getVideoView();

    boolean isFullScreen();

    boolean isPlaying();
}
