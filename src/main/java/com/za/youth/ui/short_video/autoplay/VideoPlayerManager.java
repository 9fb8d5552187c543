/*
 * Owns one app-wide player and its SimpleVideoView, moving that single view into whichever
 * VideoPlayerView is asked to play. play leads to startVideo, which resets the player, sets a
 * proxy data source and calls prepareAsync (state 1), then attaches the view. onPrepared sets
 * state 2, and resumePlayback starts playback (state 3). onCompletion sets state 5 and notifies
 * the listener, which is how the helpers advance; onError sets -1 and notifies both the view and
 * the listener. The state field gates most calls, so any new transition must keep it in step with
 * the player.
 */
package com.za.youth.ui.short_video.autoplay;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.za.youth.App;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.moments.widget.VideoPlayerView;
import com.za.youth.ui.short_video.widget.VideoListener;
import com.talreren.lib.media.player.cache.ProxyCacheManager;
import com.talreren.lib.media.player.config.PlayerConfig;
import com.talreren.lib.media.player.core.ConfigurableIjkPlayer;
import com.talreren.lib.media.player.core.MediaPlayerWrapper;
import com.talreren.lib.media.player.core.VideoPlayer;
import com.talreren.lib.media.player.render.TextureRenderView;
import com.talreren.lib.media.player.widget.SimpleVideoView;

/**
 * 它是 {@link SimpleVideoView} 轻量包装，
 * 同时只存在一份VideoView实例
 */
public class VideoPlayerManager implements
        VideoPlayer.OnCompletionListener,
        VideoPlayer.OnInfoListener,
        VideoPlayer.OnPreparedListener,
        VideoPlayer.OnErrorListener {

    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance builds a fresh
     * player and view.
     */
    private static VideoPlayerManager instance;
    /**
     * Package-visible so ProgressUpdateTask can poll it; release sets it to null, and getPlayer
     * recreates it.
     */
    ConfigurableIjkPlayer player;
    /**
     * The view that currently owns the shared video view; null after stopVideo.
     */
    private VideoPlayerView currentVideo;
    // 0 空闲, 1 准备中, 2 已准备, 3 播放中, 4 暂停, 5 播放完毕, -1 出错
    private int state = 0;
    private SimpleVideoView videoView;
    private VideoListener listener;
    private PlayerConfig playerConfig;
    /**
     * Starts at 0, so setRotation(0) does not touch the render view.
     */
    private int rotation;
    /**
     * Main-looper handler, so progress updates run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    final Runnable progressTask = new ProgressUpdateTask(this);

    private PlayerOptions options;
    /**
     * Starts at -1 so that the helper's first setAspectRatio(1) reaches the view.
     */
    private int aspectRatio = -1;

    /**
     * Builds the shared view with the application context and makes it fill its parent; the player
     * config is built once and reused by every initPlayer call.
     */
    private VideoPlayerManager() {
        videoView = new SimpleVideoView(App.getAppContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        videoView.setLayoutParams(layoutParams);
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.setUseMediaCodec(false);
        builder.setMediaCodecAutoRotate(false);
        builder.setOpenSLES(false);
        builder.setDetachedSurfaceTexture(false);
        builder.setMediaDataSource(false);
        builder.setPixelFormat(842225234); // SDL_FCC_RV32
        builder.setBackgroundPlay(false);
        builder.setNoView(false);
        playerConfig = builder.build();
        initPlayer();
        videoView.setMediaPlayer(getPlayer());
    }

    /**
     * Returns the first child only if it is a TextureRenderView, otherwise null.
     */
    private TextureRenderView getRenderView() {
        return videoView.getChildCount() > 0 && videoView.getChildAt(0) instanceof TextureRenderView ? (TextureRenderView) videoView.getChildAt(0) : null;
    }

    /**
     * Registers this object for all four player callbacks and resets state to idle; runs at
     * construction and whenever getPlayer finds the player null.
     */
    private synchronized void initPlayer() {
        player = new ConfigurableIjkPlayer();
        player.configure(playerConfig);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        setState(0);
    }

    private void playPlayer() {
        try {
            getPlayer().prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here is reported as error code 1, and the state does not move to
            // preparing.
            onError(player, 1, 0);
            return;
        }
        setState(1);
        // The cover is hidden as soon as preparing starts; buffering later shows it again through
        // onInfo.
        if (currentVideo != null) {
            currentVideo.hideCover();
        }
    }

    private void attachVideoView() {
        // The shared view is always inserted at index 0, so removing index 0 takes it out of its
        // previous parent.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeViewAt(0);
        }
        currentVideo.getVideoLayout().addView(videoView, 0);
    }

    private void prepareVideo() {
        try {
            // reset comes before setDataSource so that a player used for a previous video accepts
            // the new source.
            player.reset();
            player.setDataSource(toProxyUrl(currentVideo.getVideoUrl()));
            player.setMuted(false);
            player.setLooping(false);//循环播放在播放完毕之后手动实现
            // allowPrepare is passed to setVolumeMuted, so with the helpers' options
            // (prepareEnabled true) the volume-muted flag is on.
            player.setVolumeMuted(getOptions().allowPrepare);
            playPlayer();
        } catch (Exception e) {
            e.printStackTrace();
            onError(player, 1, 0);
        }
    }

    private void resumePlayback() {
        // Only a prepared or paused player is started; state 2 comes from onPrepared or a loop
        // seek, and 4 from pauseVideo.
        if (state == 4 || state == 2) {
            getPlayer().start();
            VoicePlayer.onVideoStart();
            if (getOptions().progressEnabled) {
                scheduleProgressUpdate();
            }
            // After a fresh prepare, the view is started instead by
            // MEDIA_INFO_VIDEO_RENDERING_START in onInfo.
            if (state == 4 && currentVideo != null) {
                currentVideo.start();
            }
            setState(3);
        }
    }

    private void scheduleProgressUpdate() {
        if (getOptions().progressEnabled) {
            // The first update is delayed 80 ms; ProgressUpdateTask then reschedules itself.
            handler.postDelayed(progressTask, 80L);
        }
    }

    private void cancelProgressUpdate() {
        handler.removeCallbacks(progressTask);
    }

    public VideoListener getListener() {
        return listener;
    }

    /**
     * ******************************** API ********************************
     * ********************************      ********************************
     * ********************************      ********************************
     */
    public void release() {
        // Nulling instance lets getInstance build a new manager; afterwards this object's play and
        // stopVideo return early because videoView is null.
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        listener = null;
        instance = null;
    }

    public void clearListener() {
        listener = null;
    }

    public void resetPlayer() {
        // Stops without resetting; prepareVideo calls reset before the next source is set.
        getPlayer().stop();
    }

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    private void setState(int state) {
        this.state = state;
    }

    public void setGravity(int gravity) {
        if (videoView != null) {
            videoView.setGravity(gravity);
        }
    }

    public void setAspectRatio(int aspectRatio) {
        // An unchanged ratio is skipped.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            videoView.setAspectRatio(aspectRatio);
        }
    }

    public ConfigurableIjkPlayer getPlayer() {
        // Recreated after release nulls it; initPlayer also sets state back to 0.
        if (player == null) {
            initPlayer();
        }
        return player;
    }

    public void setRotation(int rotation) {
        // Only a change is applied, and it goes to the render view that getRenderView finds as the
        // shared view's first child.
        if (rotation != this.rotation) {
            this.rotation = rotation;
            getRenderView().setRotation(rotation);
        }
    }

    public void play(VideoPlayerView video, PlayerOptions options) {
        playIfChanged(video, options);
    }

    private void playIfChanged(VideoPlayerView video, PlayerOptions options) {
        if (videoView == null || video == null) {
            return;
        }
        // The same view already playing is left alone; in any other state, including completed,
        // paused or error, it is prepared again from the start.
        if (currentVideo == video && state == 3) {
            return;
        }
        startVideo(video, options);
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void pauseVideo(VideoPlayerView video) {
        // The view is always paused, even when it is not the one playing.
        video.pause();
        if (currentVideo != video) {
            return;
        }
        // The player pauses only when this view is current, the state is 3 and the player is
        // actually playing; progress polling stops with it.
        if (state == 3) {
            MediaPlayerWrapper player = getPlayer();
            if (player.isPlaying()) {
                player.pause();
                currentVideo.pause();
                setState(4);
                cancelProgressUpdate();
            }
        }
    }

    public void stopVideo(VideoPlayerView video) {
        if (videoView == null || video == null) {
            return;
        }
        // Stop requests for other views are ignored, so only the view that owns the player can
        // stop it.
        if (currentVideo == video) {
            state = 0;
            resetPlayer();
            currentVideo = null;
        }
    }

    private void startVideo(VideoPlayerView video, PlayerOptions options) {
        // Stops the previous owner's view before taking over; null options keep the last ones.
        if (currentVideo != null) {
            currentVideo.stop();
        }
        if (options != null) {
            this.options = options;
        }
        this.currentVideo = video;
        // prepareVideo runs before attachVideoView, so the view moves into the new layout while
        // preparation is still in progress.
        prepareVideo();
        attachVideoView();
    }

    /**
     * ******************************** Callback ********************************
     * ********************************         ********************************
     * ********************************         ********************************
     * ********************************         ********************************
     */
    @Override
    public void onCompletion(VideoPlayer mp) {
        // Completion is handled only from the playing state.
        if (state == 3) {
            if (currentVideo != null) {
                currentVideo.prepare();
            }
            setState(5);
            // The listener hears about completion before any loop restart; the helpers pass loop
            // false, so the listener's playNext decides what comes next.
            if (listener != null) {
                listener.onReady();
            }
            if (getOptions().loop) {
                // Looping seeks to the start and marks the player prepared, so resumePlayback
                // starts it again.
                try {
                    getPlayer().seekTo(0L);
                    setState(2);
                    resumePlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPrepared(VideoPlayer mp) {
        setState(2);
        resumePlayback();
    }

    @Override
    public boolean onError(VideoPlayer mp, int what, int extra) {
        // An error leaves state at -1, so a later play on the same view prepares it again instead
        // of being skipped.
        setState(-1);
        if (currentVideo != null) {
            currentVideo.onError(what);
        }
        if (listener != null) {
            listener.onError(what);
        }
        return false;
    }

    @Override
    public boolean onInfo(VideoPlayer mp, int what, int extra) {
        // Rendering start marks the view as playing, buffering start brings back its cover, and
        // buffering end shows its controls; other codes are ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                if (currentVideo != null) {
                    currentVideo.start();
                }
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                if (currentVideo != null) {
                    currentVideo.showCover();
                }
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                if (currentVideo != null) {
                    currentVideo.showControls();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Passes position and duration, both cast to int, to the view and returns the position; a null
     * player returns 0.
     */
    int notifyVideoSize(ConfigurableIjkPlayer player) {
        if (player == null) {
            return 0;
        }
        int currentPosition = (int) player.getCurrentPosition();
        int duration = (int) player.getDuration();
        if (currentVideo != null) {
            currentVideo.setVideoSize(currentPosition, duration);
        }
        return currentPosition;
    }

    /**
     * ******************************** Util ********************************
     * ********************************      ********************************
     * ********************************      ********************************
     */
    private String toProxyUrl(String originUrl) {
        // A null URL stays null; if the proxy lookup throws, the original URL is used directly.
        if (originUrl == null) {
            return null;
        }
        try {
            return ProxyCacheManager.getInstance(App.getAppContext()).getProxyUrl(originUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originUrl;
    }

    /**
     * ******************************** Configurable ********************************
     * ********************************          ********************************
     * ********************************          ********************************
     */
    public PlayerOptions getOptions() {
        // Defaults apply when play was never given options: no looping, no progress updates,
        // allowPrepare true.
        if (options == null) {
            options = new PlayerOptions();
        }
        return options;
    }

    /**
     * progressEnabled and allowPrepare are package-private, so the manager reads them directly;
     * loop is public for the helpers.
     */
    public static class PlayerOptions {

        public boolean loop = false;
        boolean progressEnabled = false;
        boolean allowPrepare = true;
        boolean cacheEnabled;

        public PlayerOptions() {
        }

        /**
         * Argument order is progress, loop, prepare, cache; the helpers pass loop second.
         */
        public PlayerOptions(
                boolean progressEnabled,
                boolean loop,
                boolean prepareEnabled,
                boolean cacheEnabled) {
            this.progressEnabled = progressEnabled;
            this.loop = loop;
            this.allowPrepare = prepareEnabled;
            this.cacheEnabled = cacheEnabled;
        }

    }
}
