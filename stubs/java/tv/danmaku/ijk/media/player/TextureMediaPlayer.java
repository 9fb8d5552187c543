/*
 * Stand-in for ijkplayer's texture-view wrapper (tv.danmaku.ijk.media.player.TextureMediaPlayer),
 * which no registry here serves: it passes every call on to the player it wraps.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Holds only the wrapped player, unlike ijkplayer's class, which extends MediaPlayerProxy and also
 * keeps a SurfaceTexture.
 */
public class TextureMediaPlayer implements IMediaPlayer {
    private final IMediaPlayer backEnd;

    public TextureMediaPlayer(IMediaPlayer backEnd) {
        this.backEnd = backEnd;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        backEnd.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        backEnd.setDataSource(path);
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        backEnd.setDataSource(dataSource);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Always forwards; ijkplayer's version skips this while it holds a SurfaceTexture.
        backEnd.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        // Same here: the library skips this while a SurfaceTexture is set.
        backEnd.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        backEnd.prepareAsync();
    }

    @Override
    public void start() {
        backEnd.start();
    }

    @Override
    public void pause() {
        backEnd.pause();
    }

    @Override
    public void stop() {
        backEnd.stop();
    }

    @Override
    public void reset() {
        // The library also releases its SurfaceTexture on reset and on release; this stub has
        // none.
        backEnd.reset();
    }

    @Override
    public void release() {
        backEnd.release();
    }

    @Override
    public void seekTo(long msec) {
        backEnd.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return backEnd.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return backEnd.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return backEnd.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return backEnd.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return backEnd.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return backEnd.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return backEnd.getVideoSarDen();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        backEnd.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        backEnd.setLooping(looping);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        backEnd.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        backEnd.setAudioStreamType(streamType);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        backEnd.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        backEnd.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        backEnd.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        backEnd.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        backEnd.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        backEnd.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        backEnd.setOnInfoListener(listener);
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        backEnd.setOnTimedTextListener(listener);
    }
}
