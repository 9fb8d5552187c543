/*
 * Adapts ijk error callbacks to VideoPlayer.OnErrorListener, passing what and extra unchanged with
 * the wrapper as source, and returns the listener's boolean to the ijk player.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorForwarder implements IMediaPlayer.OnErrorListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnErrorListener listener;

    ErrorForwarder(MediaPlayerWrapper player, VideoPlayer.OnErrorListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return listener.onError(player, what, extra);
    }
}
