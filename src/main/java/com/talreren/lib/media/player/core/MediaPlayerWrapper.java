/*
 * Implements VideoPlayer by delegating each call to one IMediaPlayer fixed at construction.
 * Listener setters wrap each VideoPlayer listener in a package-private forwarder, so callbacks
 * receive this wrapper instead of the ijk player. Passing null clears that callback on the wrapped
 * player. Data sources can be a context with a URI and headers, a path string, or a
 * CustomDataSource adapted through DataSourceAdapter.
 */
package com.talreren.lib.media.player.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import com.talreren.lib.media.player.datasource.CustomDataSource;
import com.talreren.lib.media.player.datasource.DataSourceAdapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * IJKPlayer的包装类
 */
public class MediaPlayerWrapper implements VideoPlayer {

    /**
     * Final, so subclasses can read it but can never swap it; ConfigurableIjkPlayer keeps its own
     * field for that.
     */
    protected final IMediaPlayer mediaPlayer;

    /**
     * No null check here, so a null player fails with a NullPointerException on the first
     * delegated call.
     */
    public MediaPlayerWrapper(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @TargetApi(14)
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException,
            IllegalStateException {
        mediaPlayer.setDataSource(context, uri, headers);
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Exposes the raw player, which bypasses the forwarders; ConfigurableIjkPlayer casts it to
     * IjkMediaPlayer to set options.
     */
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() throws IllegalStateException {
        mediaPlayer.pause();
    }

    public void prepareAsync() throws IllegalStateException {
        mediaPlayer.prepareAsync();
    }

    public void release() {
        mediaPlayer.release();
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public int getVideoSarDen() {
        return mediaPlayer.getVideoSarDen();
    }

    public int getVideoSarNum() {
        return mediaPlayer.getVideoSarNum();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void start() throws IllegalStateException {
        mediaPlayer.start();
    }

    public void stop() throws IllegalStateException {
        mediaPlayer.stop();
    }

    public void setDisplay(SurfaceHolder sh) {
        mediaPlayer.setDisplay(sh);
    }

    @TargetApi(14)
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        mediaPlayer.setDataSource(path);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    // 此处不做处理
    public void setMuted(boolean mute) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Each call wraps the given source in a new DataSourceAdapter before handing it to the ijk
     * player.
     */
    public void setDataSource(CustomDataSource dataSource) {
        mediaPlayer.setDataSource(new DataSourceAdapter(dataSource));
    }

    public void seekTo(long msec) throws IllegalStateException {
        mediaPlayer.seekTo(msec);
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Every listener setter below follows this pattern. Each call creates a fresh forwarder that
     * replaces the previous registration, and null clears the callback rather than wrapping null.
     */
    public void setOnPreparedListener(VideoPlayer.OnPreparedListener listener) {
        if (listener != null) {
            mediaPlayer.setOnPreparedListener(new PreparedForwarder(this, listener));
        } else {
            mediaPlayer.setOnPreparedListener(null);
        }
    }

    public void setOnCompletionListener(VideoPlayer.OnCompletionListener listener) {
        if (listener != null) {
            mediaPlayer.setOnCompletionListener(new CompletionForwarder(this, listener));
        } else {
            mediaPlayer.setOnCompletionListener(null);
        }
    }

    public void setOnBufferingUpdateListener(VideoPlayer.OnBufferingUpdateListener listener) {
        if (listener != null) {
            mediaPlayer.setOnBufferingUpdateListener(new BufferingForwarder(this, listener));
        } else {
            mediaPlayer.setOnBufferingUpdateListener(null);
        }
    }

    public void setOnSeekCompleteListener(VideoPlayer.OnSeekCompleteListener listener) {
        if (listener != null) {
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteForwarder(this, listener));
        } else {
            mediaPlayer.setOnSeekCompleteListener(null);
        }
    }

    public void setOnVideoSizeChangedListener(VideoPlayer.OnVideoSizeChangedListener listener) {
        if (listener != null) {
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeForwarder(this, listener));
        } else {
            mediaPlayer.setOnVideoSizeChangedListener(null);
        }
    }

    /**
     * The listener's boolean travels back through ErrorForwarder unchanged.
     */
    public void setOnErrorListener(VideoPlayer.OnErrorListener listener) {
        if (listener != null) {
            mediaPlayer.setOnErrorListener(new ErrorForwarder(this, listener));
        } else {
            mediaPlayer.setOnErrorListener(null);
        }
    }

    public void setOnInfoListener(VideoPlayer.OnInfoListener listener) {
        if (listener != null) {
            mediaPlayer.setOnInfoListener(new InfoForwarder(this, listener));
        } else {
            mediaPlayer.setOnInfoListener(null);
        }
    }

    /**
     * Each cue reaches the listener as a new TimedTextCue built from the IjkTimedText.
     */
    public void setOnTimedTextListener(VideoPlayer.OnTimedTextListener listener) {
        if (listener != null) {
            mediaPlayer.setOnTimedTextListener(new TimedTextForwarder(this, listener));
        } else {
            mediaPlayer.setOnTimedTextListener(null);
        }
    }

    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }
}
