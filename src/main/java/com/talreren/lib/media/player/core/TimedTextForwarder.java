/*
 * Adapts ijk timed-text callbacks to VideoPlayer.OnTimedTextListener. Each IjkTimedText is wrapped
 * in a new TimedTextCue and delivered with the stored wrapper, not the ijk player, as source.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

import com.talreren.lib.media.player.text.TimedTextCue;

class TimedTextForwarder implements IMediaPlayer.OnTimedTextListener {

    final MediaPlayerWrapper player;

    final VideoPlayer.OnTimedTextListener listener;

    TimedTextForwarder(MediaPlayerWrapper player, VideoPlayer.OnTimedTextListener listener) {
        this.player = player;
        this.listener = listener;
    }

    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
    	listener.onTimedText(player, new TimedTextCue(ijkTimedText));
    }
}
