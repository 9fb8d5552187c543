/*
 * Adapts ijk info callbacks to VideoPlayer.OnInfoListener, passing what and extra unchanged and
 * returning the listener's boolean to the ijk player.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoForwarder implements IMediaPlayer.OnInfoListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnInfoListener listener;

    InfoForwarder(MediaPlayerWrapper player, VideoPlayer.OnInfoListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return listener.onInfo(player, what, extra);
    }
}
