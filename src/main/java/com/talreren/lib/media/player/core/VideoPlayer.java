/*
 * Declares the surface and video-size part of the player API, plus the listener interfaces that
 * MediaPlayerWrapper registers through its forwarders. Every callback receives the VideoPlayer
 * rather than the underlying ijk player, so listener code never handles ijk types.
 */
package com.talreren.lib.media.player.core;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.talreren.lib.media.player.text.TimedTextCue;

/**
 * MediaPlayer的包装类，提供了对视频进行设置等接口。
 */
public interface VideoPlayer {

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    int getVideoHeight();

    int getVideoSarDen();

    int getVideoSarNum();

    int getVideoWidth();

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnCompletionListener {
        void onCompletion(VideoPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(VideoPlayer mp, int percent);
    }

    interface OnPreparedListener {
        void onPrepared(VideoPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(VideoPlayer mp);
    }

    /**
     * sar_num and sar_den carry the same pair of values that getVideoSarNum and getVideoSarDen
     * report.
     */
    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VideoPlayer mp, int width, int height,
                                int sar_num, int sar_den);
    }

    /**
     * The returned boolean is handed back unchanged to the ijk player by ErrorForwarder;
     * OnInfoListener's result travels through InfoForwarder the same way.
     */
    interface OnErrorListener {

        boolean onError(VideoPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(VideoPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(VideoPlayer mp, TimedTextCue text);
    }
}
