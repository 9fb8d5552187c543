/*
 * Adapts ijk buffering updates to VideoPlayer.OnBufferingUpdateListener, passing the percent
 * through unchanged and reporting the stored MediaPlayerWrapper instead of the raw ijk player.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingForwarder implements IMediaPlayer.OnBufferingUpdateListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnBufferingUpdateListener listener;

    BufferingForwarder(MediaPlayerWrapper player, VideoPlayer.OnBufferingUpdateListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        listener.onBufferingUpdate(player, percent);
    }
}
