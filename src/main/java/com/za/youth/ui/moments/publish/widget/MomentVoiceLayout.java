/*
 * Shows one voice clip as a tappable bubble with a countdown text and an animation, and drives the
 * shared VoicePlayer for it. Inside PublishActivity a tap toggles playback here; elsewhere it only
 * flips the playing flag and tells PlaybackListener. play() does one of three things: downloads a
 * missing remote url first (asking for storage permission if needed), rejoins a VoicePlayer
 * session already running on the same path, or starts a fresh one. The helper listeners and
 * RecordCountdownTimer then update the flags and the UI. bindMedia must run before play, because
 * play reads media.editable and durationMs.
 */
package com.za.youth.ui.moments.publish.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import java.io.File;
import com.za.youth.media.voice.VoiceDownloader;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.moments.publish.PublishActivity;
import com.za.youth.ui.moments.publish.adapter.MediaAdapter;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

public class MomentVoiceLayout extends FrameLayout implements View.OnClickListener {
    /**
     * The bound clip. It stays null until bindMedia runs, and taps are ignored while it is null.
     */
    MediaAdapter.MediaItem media;
    PlaybackListener playbackListener;
    CountDownTimer timer;
    TextView secondsText;
    LottieAnimationView animationView;
    private VoiceDownloader downloader;
    boolean playing = false;
    /**
     * True only after play rejoined a running VoicePlayer session. In that case
     * RecordCountdownTimer.onFinish does the end-of-playback work itself, because the completion
     * listener belongs to the play call that started the session.
     */
    boolean resumed = false;
    long durationMs;   // 总录制时间

    private View rootLayout;

    public MomentVoiceLayout(@NonNull Context context) {
        this(context, null);
    }

    public MomentVoiceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentVoiceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating comes first because bindViews looks the child views up in this layout, and the
        // click binding needs rootLayout from bindViews.
        LayoutInflater.from(context).inflate(R.layout.moments_voice_layout, this);
        bindViews();
        initDownloader();
        bindClickListeners();
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.layout_root);
        secondsText = findViewById(R.id.tv_voice_second);
        animationView = findViewById(R.id.voice_animation);
    }

    private void initDownloader() {
        downloader = new VoiceDownloader();
    }

    private void bindClickListeners() {
        rootLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.layout_root) {
            if (media == null) {
                return;
            }
            // Outside PublishActivity nothing is played here. The flag flips and the listener
            // receives requestPermission true.
            if (getContext() instanceof PublishActivity) {
                togglePlayback();
                return;
            }
            playing = !playing;
            if (playbackListener != null) {
                playbackListener.onStateChanged(playing, true);
            }
        }
    }

    /**
     * The flag is set before play or reset. reset(true) stops the shared player as well.
     */
    private void togglePlayback() {
        if (!playing) {
            playing = true;
            play(media.path);
        } else {
            playing = false;
            reset(true);
        }
    }

    public void setListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setMediaInfo(MediaAdapter.MediaItem data) {
        bindMedia(data, false);
    }

    public void bindMedia(MediaAdapter.MediaItem data, boolean discardStorage) {
        // resumed is cleared on every bind. Null data leaves the view showing whatever it showed
        // before.
        resumed = false;
        media = data;
        if (data == null) {
            return;
        }
        // The seconds value is scaled to milliseconds, e.g. 2.5 gives 2500 and 3.0004 truncates to
        // 3000.
        durationMs = (long) (data.duration * 1000);
        // A non-editable clip is only reset to its idle state, and inside PublishActivity the
        // active player is released. An editable clip starts playing at once.
        if (!data.editable) {
            reset(discardStorage);
            if (getContext() instanceof PublishActivity) {
                if (VoicePlayer.isActive()) {
                    VoicePlayer.release();
                }
            }
        } else {
            play(data.path);
        }
    }

    public synchronized void play(String voiceUrl) {
        if (StringUtils2.isEmpty(voiceUrl)) {
            return;
        }
        // A missing file is downloaded only when the url starts with http, which includes https.
        // Any other missing path returns without playing.
        if (!new File(voiceUrl).exists()) {
            if (voiceUrl.startsWith("http") || voiceUrl.startsWith("https")) {
                downloadIfPermitted(voiceUrl);
            }
            return;
        }
        // Same editable path already active in VoicePlayer: rejoin its playback instead of
        // restarting it.
        if (media.editable && VoicePlayer.isActive()
                && !TextUtils.isEmpty(VoicePlayer.getCurrentPath())
                && VoicePlayer.getCurrentPath().equals(voiceUrl)) {
            // 与当前播放的语音一致，并且当前播放是自己，不用做任何操作
            if ((hashCode() == VoicePlayer.getOwner()) && animationView.isAnimating()) {
                return;
            }
            // 继续播放
            resumed = true;
            // Elapsed time shortens the countdown. For example, a start 1200 ms ago with
            // durationMs 5000 leaves 3800. An elapsed value below zero or above the duration
            // counts as 0, giving the full duration.
            long alreadyElapsed = 0;
            if (VoicePlayer.getStartTime() > 0) {
                alreadyElapsed = System.currentTimeMillis() - VoicePlayer.getStartTime();
                if (alreadyElapsed < 0 || alreadyElapsed > durationMs) {
                    alreadyElapsed = 0;
                }
            }
            createTimer(durationMs - alreadyElapsed);
            if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
            timer.start();
            playing = true;
            return;
        }
        // Fresh start: the start time stays 0 until PlayerPreparedListener sets it, and the owner
        // hash lets a later play call detect that this view is the player's owner. The timer must
        // exist before VoicePlayer.play, because the prepared listener starts it.
        resumed = false;
        VoicePlayer.setStartTime(0);
        VoicePlayer.setOwner(hashCode());
        createTimer(durationMs);
        if (VoicePlayer.isActive()) {
            VoicePlayer.stop();
        }
        VoicePlayer.play(voiceUrl,
                new PlayerPreparedListener(this),
                new PlayerCompletionListener(this));
    }

    private void downloadIfPermitted(String voiceUrl) {
        if (media == null) {
            return;
        }
        if (!ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) {
            requestStorageThenDownload(voiceUrl);
        } else {
            downloadAndPlay(voiceUrl);
        }
    }

    private void requestStorageThenDownload(String voiceUrl) {
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException.
        ZAPermission.with((FragmentActivity) getContext())
                .permission(PermissionGroup.STORAGE)
                .onDenied(new VoiceStorageDeniedAction(this))
                .onGranted(new VoiceGrantedAction(this, voiceUrl))
                .start();
    }

    final void downloadAndPlay(String voiceUrl) {
        downloader.download(voiceUrl, new VoiceDownloadCallback(this));
    }

    /**
     * With false only the UI and flag are reset, as PlayerCompletionListener does after the player
     * has finished. With true an active player is stopped too.
     */
    public void reset(boolean releaseOnPublishing) {
        // 是否释放当前播放内容
        if (releaseOnPublishing && VoicePlayer.isActive()) {
            VoicePlayer.stop();
        }
        playing = false;
        // 重置动画
        if (animationView != null) {
            animationView.pauseAnimation();
            animationView.setProgress(0.0f);
        }
        if (timer != null) {
            timer.cancel();
        }
        // 重置文字
        secondsText.setText(DateUtils.formatMinuteSecond(durationMs));
    }

    public boolean isPlaying() {
        return playing;
    }

    private void createTimer(long millisInFuture) {
        // Cancelling first keeps at most one countdown from this view running, ticking every 1000
        // ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new RecordCountdownTimer(this, millisInFuture, 1000L);
    }

    /**
     * Receives the new playing state. requestPermission is true only for taps outside
     * PublishActivity; completion and the end of a resumed countdown pass false.
     */
    public interface PlaybackListener {

        void onStateChanged(boolean playing, boolean requestPermission);
    }

}
