/*
 * Stand-in for ijkplayer's player (tv.danmaku.ijk.media.player.IjkMediaPlayer), which no registry
 * here serves and whose decoder is native. It hands the playback on to the system's
 * android.media.MediaPlayer and reports the system player's events to the ijk listeners. The ijk
 * options and log level that the app sets have no use in the system player.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer player = new MediaPlayer();

    /**
     * Does nothing here, whereas ijkplayer's native_setLogLevel sets the log level of its native
     * library.
     */
    public static void native_setLogLevel(int level) {
    }

    /**
     * Both setOption overloads ignore their arguments; in ijkplayer they pass format, codec and
     * player options to its native player before prepareAsync.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void setDataSource(final IMediaDataSource dataSource) {
        // android.media.MediaDataSource exists only from API level 23, so this overload needs that
        // level, unlike ijkplayer, which reads the source through its native code.
        player.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return dataSource.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return dataSource.getSize();
            }

            @Override
            public void close() throws IOException {
                dataSource.close();
            }
        });
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(long msec) {
        // The position is cut to int for the system player, so a value past Integer.MAX_VALUE
        // milliseconds wraps, while ijkplayer keeps the long.
        player.seekTo((int) msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** The system player shows square pixels: a sample aspect ratio of 1:1. */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        player.setOnTimedTextListener(listener == null ? null
                : (mp, text) -> listener.onTimedText(this,
                        text == null ? null : new IjkTimedText(text.getBounds(), text.getText())));
    }
}
