/*
 * Adapts ijk size-change callbacks to VideoPlayer.OnVideoSizeChangedListener, passing width,
 * height and both ratio values through unchanged, with the stored MediaPlayerWrapper in place of
 * the ijk player.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeForwarder implements IMediaPlayer.OnVideoSizeChangedListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnVideoSizeChangedListener listener;

    VideoSizeForwarder(MediaPlayerWrapper player, VideoPlayer.OnVideoSizeChangedListener listener) {
        super();
        this.player = player;
        this.listener = listener;
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        listener.onVideoSizeChanged(player, width, height, sar_num, sar_den);
    }
}
