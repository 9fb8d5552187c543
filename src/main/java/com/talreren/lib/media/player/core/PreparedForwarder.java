/*
 * Adapts ijk prepared callbacks to VideoPlayer.OnPreparedListener, passing the stored
 * MediaPlayerWrapper instead of the raw ijk player.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedForwarder implements IMediaPlayer.OnPreparedListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnPreparedListener listener;

    PreparedForwarder(MediaPlayerWrapper player, VideoPlayer.OnPreparedListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public void onPrepared(IMediaPlayer mp) {
        listener.onPrepared(player);
    }
}
