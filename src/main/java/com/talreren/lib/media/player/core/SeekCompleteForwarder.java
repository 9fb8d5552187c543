/*
 * Adapts ijk seek-complete callbacks to VideoPlayer.OnSeekCompleteListener, passing the stored
 * MediaPlayerWrapper instead of the ijk player it receives.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteForwarder implements IMediaPlayer.OnSeekCompleteListener {
    final MediaPlayerWrapper player;
    final VideoPlayer.OnSeekCompleteListener listener;

    SeekCompleteForwarder(MediaPlayerWrapper player, VideoPlayer.OnSeekCompleteListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public void onSeekComplete(IMediaPlayer mp) {
        listener.onSeekComplete(player);
    }
}
