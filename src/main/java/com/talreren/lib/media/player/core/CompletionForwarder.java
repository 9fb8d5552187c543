/*
 * Adapts ijk completion callbacks to VideoPlayer.OnCompletionListener, dropping the ijk player
 * argument and passing the stored MediaPlayerWrapper instead.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionForwarder implements IMediaPlayer.OnCompletionListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnCompletionListener listener;

    CompletionForwarder(MediaPlayerWrapper player, VideoPlayer.OnCompletionListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public void onCompletion(IMediaPlayer mp) {
        listener.onCompletion(player);
    }
}
