/*
 * Hosts a TextureRenderView in a FrameLayout and drives a ConfigurableIjkPlayer through the
 * platform MediaController control interface. setVideoPath stores the URI, and openVideo builds a
 * fresh player, wires its listeners, binds the surface holder if one is set, and prepares
 * asynchronously. currentState follows the player, while targetState keeps what the caller last
 * asked for. The prepared listener applies a stored seek and starts playback if start came early.
 * A VideoSurfaceListener built with this view is registered as the render callback.
 */
package com.talreren.lib.media.player.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.talreren.lib.media.player.config.PlayerConfig;
import com.talreren.lib.media.player.core.ConfigurableIjkPlayer;
import com.talreren.lib.media.player.render.RenderContract;
import com.talreren.lib.media.player.render.TextureRenderView;

/**
 * Plays one video in place: setVideoPath opens a ConfigurableIjkPlayer, set up by getSettings(),
 * on the surface of its render view; start, pause and seekTo act once the player is prepared.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class VideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_COMPLETED = 5;

    final String tag = "VideoView";
    RenderContract renderView;
    RenderContract.RenderHolder surfaceHolder;
    ConfigurableIjkPlayer mediaPlayer;
    int surfaceWidth;
    int surfaceHeight;
    int videoWidth;
    int videoHeight;
    /**
     * currentState is what the player is doing; targetState is the caller's last request, which
     * lets a start made before preparation take effect later.
     */
    int currentState = STATE_IDLE;
    int targetState = STATE_IDLE;
    /**
     * Pending seek in milliseconds, applied by the prepared listener; 0 means no pending seek.
     */
    long seekWhenPrepared;
    private Uri uri;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextureRenderView view = new TextureRenderView(context);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        renderView = view;
        renderView.addRenderCallback(new VideoSurfaceListener(this));
    }

    /**
     * How the player is set up; a subclass gives its own.
     */
    protected PlayerConfig getSettings() {
        return new PlayerConfig.Builder().setEnableSurfaceTexture(true).build();
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        // A new path drops any seek left over from the previous video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (uri == null) {
            return;
        }
        // Released without clearing targetState, so a start requested before this reopen still
        // applies once the new player is prepared.
        release(false);
        try {
            mediaPlayer = new ConfigurableIjkPlayer().configure(getSettings());
            mediaPlayer.setOnPreparedListener(mp -> {
                currentState = STATE_PREPARED;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                renderView.setVideoSize(videoWidth, videoHeight);
                // currentState is already PREPARED here, so seekTo goes straight to the player
                // instead of storing the position again.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
                videoWidth = width;
                videoHeight = height;
                renderView.setVideoSize(width, height);
                renderView.setVideoSampleAspectRatio(sarNum, sarDen);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                currentState = STATE_COMPLETED;
                targetState = STATE_COMPLETED;
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(tag, "error " + what + "," + extra);
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                return true;
            });
            mediaPlayer.setDataSource(getContext(), uri, null);
            // Binds the current holder if a surface exists; with no holder, the player's display
            // is set to null.
            bindSurfaceHolder(mediaPlayer, surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // State becomes PREPARING only after prepareAsync returns; any exception on the way
            // lands in the catch, which marks both states as error.
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            Log.e(tag, "Unable to open " + uri, e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }
    }

    void bindSurfaceHolder(ConfigurableIjkPlayer player, RenderContract.RenderHolder holder) {
        if (player == null) {
            return;
        }
        if (holder == null) {
            player.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(player);
    }

    void releaseSurface() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Error, idle and preparing block player calls; prepared, playing, paused and completed all
     * allow them.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // targetState is set even before preparation, so the prepared listener can start playback
        // later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pausing a player that is not playing leaves currentState unchanged but still records
        // pause as the target.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Stored until preparation; a later seek overwrites an earlier pending one.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    public void stopPlayback() {
        release(true);
    }

    private void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // Reset comes before release; currentState returns to idle only when a player existed.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    @Override
    public int getDuration() {
        // Before the player can answer, duration reports -1 and position reports 0; the player's
        // long values are cast to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Buffering is not tracked, so controllers always see 0 percent.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
