/*
 * Voice recording panel that records up to one minute of audio, plays it back, and lets the user
 * confirm or delete the take. Taps on the record button move the state field through IDLE,
 * RECORDING, STOP, PLAYING and PAUSE in onRecordClick, and setStatus redraws the icon, text and
 * delete/confirm buttons for each state. A Handler with this class as its callback runs 32 ms
 * ticks: RECORDING ticks measure elapsed time and update the timer and progress ring, and PLAYING
 * ticks count down the remaining playback. The shared VoiceRecorder reports start and errors back
 * through RecordListener, and results go to the host through VoiceRecordListener.
 */
package com.za.youth.ui.email_chat.widget;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.media.voice.VoiceRecorder;
import com.za.youth.ui.moments.widget.VoiceProgressRing;
import com.za.youth.util2.PermissionUtils;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;

/**
 * 发送语音
 */

public class VoiceSendLayout extends RelativeLayout implements VoiceRecorder.RecordListener,
        Handler.Callback, View.OnClickListener {
    /**
     * Recording cap in milliseconds (60000). Progress is recordDuration * 100 / MAX_TIME, so 15000
     * ms of audio draws the ring at 25.
     */
    private static final long MAX_TIME = 60 * 1000;
    private VoiceRecorder recorder;
    /**
     * Holds the State values and, through setLayoutMode, layout modes 2 and 3. Both onRecordClick
     * and setLayoutMode compare against it.
     */
    int state = State.IDLE;
    private ImageView statusIcon;
    private TextView statusText;
    TextView timeText;
    VoiceProgressRing progressRing;
    private String audioFilePath;
    private VoiceRecordListener audioRecordListener;
    private View deleteLayout;
    private View confirmLayout;
    private View recordLayout;
    /**
     * Elapsed recording time in ms, written by each RECORDING tick. It keeps the final length
     * after stopping and feeds the confirm/delete duration and the playback countdown.
     */
    long recordDuration;
    /**
     * Wall-clock time when playback began. The PLAYING tick subtracts it from the current time, so
     * it must be set before the first PLAYING message is handled.
     */
    long playbackStartTime;
    /**
     * Playback time in ms measured by the latest PLAYING tick; it drives the progress ring during
     * playback.
     */
    long playbackElapsed;
    /**
     * Set while handling START; every later RECORDING tick measures from it.
     */
    private long recordStartTime;
    /**
     * Bound to the constructing thread's looper with this as callback, so messages sent from
     * recorder callbacks are handled by handleMessage on that thread.
     */
    Handler handler = new Handler(this);

    public VoiceSendLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run first, because resetProgress and bindClickListeners use the views it looks
     * up.
     */
    public VoiceSendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        resetProgress();
        bindClickListeners();
    }

    private void bindClickListeners() {
        recordLayout.setOnClickListener(this);
        ViewUtils.setClickListener(confirmLayout, this);
        ViewUtils.setClickListener(deleteLayout, this);
    }

    /**
     * Stops the player if it is running, marks STOP and cancels pending PLAYING ticks, so the
     * countdown freezes where it was.
     */
    public void pausePlayback() {
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
        state = State.STOP; // 暂停
        if (null != handler) {
            handler.removeMessages(Status.PLAYING);
        }
    }

    /**
     * Ends a recording from outside the panel. Under one second it discards the take: resetState
     * clears all handler messages and zeroes the duration, and setStatus(IDLE) resets the UI.
     * Otherwise finishRecording checks the file, and on success its setStatus(STOP) replaces the
     * PAUSE written just before.
     */
    public void stopRecord() {
        if (null != handler) {
            handler.removeMessages(Status.RECORDING);
        }
        if (recordDuration < 1000) {
            resetState();
            setStatus(state);
            return;
        }
        state = State.PAUSE;
        finishRecording();
    }

    protected <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    /**
     * Returns early when state already equals layoutMode. Modes 2 and 3 show the panel, store the
     * mode in state and notify the listener, differing only in the visibility value passed. Mode 1
     * hides the panel without writing state, and any other value does nothing.
     */
    public void setLayoutMode(int layoutMode) {
        if (state == layoutMode) {
            return;
        }
        switch (layoutMode) {
            case 1: // 隐藏
                setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(this, View.GONE);
                if (null != audioRecordListener) {
                    audioRecordListener.onVisibilityChanged(View.VISIBLE);
                }
                break;
            case 2: // 显示
                setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this, View.VISIBLE);
                if (null != audioRecordListener) {
                    audioRecordListener.onVisibilityChanged(View.VISIBLE);
                    audioRecordListener.onLayoutChanged();
                }
                state = layoutMode;
                break;
            case 3: // 显示
                setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this, View.VISIBLE);
                if (null != audioRecordListener) {
                    audioRecordListener.onVisibilityChanged(View.GONE);
                    audioRecordListener.onLayoutChanged();
                }
                state = layoutMode;
                break;
            default:
                break;
        }
    }

    public void release() {
        audioRecordListener = null;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != recorder) {
            recorder.release();
            recorder.stopRecording();
        }
    }

    /**
     * Host callbacks. Durations arrive in seconds as a float (recordDuration / 1000f), and size is
     * the file size from StringUtils.getFileSize.
     */
    public interface VoiceRecordListener {
        void onLayoutChanged();

        void onVisibilityChanged(int visible);

        void onStart();

        void onRecordConfirmed(float duration, String path, long size);

        void onRecordDeleted(float duration, String path, long size);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.voice_send_layout, this);
        recordLayout = findView(R.id.layout_voice_record);
        statusIcon = findView(R.id.iv_record_status);
        deleteLayout = findView(R.id.layout_voice_delete);
        confirmLayout = findView(R.id.layout_voice_confirm);
        statusText = findView(R.id.tv_record_status);
        timeText = findView(R.id.tv_record_time);
        timeText.getPaint().setFakeBoldText(true);
        progressRing = findView(R.id.voice_progress);

        // The recorder comes from getInstance and takes this view as its listener, so
        // onRecordStart and onError arrive here.
        recorder = VoiceRecorder.getInstance();
        recorder.setOutputDir(StoragePaths.getDirectory(getContext(), 3));
        recorder.setListener(this);
    }

    /**
     * Writes the state field and redraws the panel for that state. IDLE resets the timer and ring
     * and hides delete and confirm. RECORDING only swaps icon and text and leaves the timer to the
     * handler ticks. STOP, PAUSE and PLAYING show delete and confirm, and only PAUSE restores the
     * timer and ring from recordDuration after a playback countdown. Unknown values change
     * nothing.
     */
    public void setStatus(int state) {
        switch (state) {
            case State.IDLE:
                this.state = State.IDLE;
                statusIcon.setImageResource(R.drawable.icon_moment_upload_voice_record);
                statusText.setText(getResources().getString(R.string.click_and_record_voice));
                timeText.setText(getResources().getString(R.string.time_start));
                deleteLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(deleteLayout, View.GONE);
                confirmLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(confirmLayout, View.GONE);
                progressRing.setProgress(0);

                break;
            case State.RECORDING:
                this.state = State.RECORDING;
                statusIcon.setImageResource(R.drawable.icon_moment_upload_voice_end);
                statusText.setText(getResources().getString(R.string.voice_recording));
                deleteLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(deleteLayout, View.GONE);
                confirmLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(confirmLayout, View.GONE);

                break;
            case State.STOP:
                this.state = State.STOP;
                statusIcon.setImageResource(R.drawable.icon_moment_upload_voice_play);
                statusText.setText(getResources().getString(R.string.click_play_voice));

                deleteLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(deleteLayout, View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(confirmLayout, View.VISIBLE);

                break;

            case State.PAUSE:
                this.state = State.PAUSE;
                statusIcon.setImageResource(R.drawable.icon_moment_upload_voice_play);
                statusText.setText(getResources().getString(R.string.click_play_voice));
                timeText.setText(DateUtils.formatMinuteSecond(recordDuration));
                progressRing.setProgress((recordDuration * 100f) / MAX_TIME);
                deleteLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(deleteLayout, View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(confirmLayout, View.VISIBLE);


                break;
            case State.PLAYING:
                this.state = State.PLAYING;
                statusIcon.setImageResource(R.drawable.icon_moment_upload_voice_end);
                statusText.setText(getResources().getString(R.string.voice_playing));

                deleteLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(deleteLayout, View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(confirmLayout, View.VISIBLE);

                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordStart() {
        handler.sendEmptyMessage(Status.START);
    }

    @Override
    public void onError() {
        if (PermissionUtils.isRuntimePermissionSupported()
                && ZAPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
            ToastUtils.show(getContext(), "录音出错了，请重试");
        } else {
            showRecordError(false);
        }
        post(new SetVoiceStatusTask(this));
        handler.removeMessages(Status.RECORDING);
    }

    public void setAudioRecordListener(VoiceRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * Returning false lets the Handler's own handleMessage run too, which a plain Handler leaves
     * empty.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Status.START:
                recordDuration = 0;
                if (null != audioRecordListener) {
                    audioRecordListener.onStart();
                }
                // Clears every pending message, including leftover PLAYING ticks, before queuing a
                // fresh RECORDING tick. Setting recordStartTime after the send still works,
                // because the tick runs only after this call returns on the same looper.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(Status.RECORDING);
                timeText.setText(getResources().getString(R.string.time_start));
                recordStartTime = System.currentTimeMillis();

                break;
            case Status.RECORDING:
                recordDuration = System.currentTimeMillis() - recordStartTime;
                // At the cap, RECORD_FINISHED is queued with no delay, so it runs before the 32 ms
                // tick sent next, and its removeMessages cancels that tick.
                if (recordDuration >= MAX_TIME) {
                    handler.sendEmptyMessage(Status.RECORD_FINISHED);
                }
                handler.sendEmptyMessageDelayed(Status.RECORDING, 32);
                // Below one second the timer keeps the start text, in line with the one-second
                // minimum used by stopRecord and onRecordClick.
                if (recordDuration >= 1000) {
                    timeText.setText(DateUtils.formatMinuteSecond(recordDuration));
                } else {
                    timeText.setText(getResources().getString(R.string.time_start));
                }
                progressRing.setProgress((recordDuration * 100f) / MAX_TIME);

                break;
            case Status.RECORD_FINISHED:
                finishRecording();
                // Pins the length to 60000 ms, so confirm reports 60.0 seconds even if the last
                // tick measured slightly more.
                recordDuration = MAX_TIME;
                handler.removeMessages(Status.RECORDING);

                break;
            case Status.PLAYING:
                // Shows the time left, not the time played. With recordDuration 5000 and 1200 ms
                // played, the timer shows 3800 ms. The ring still scales against MAX_TIME, so it
                // reads 2 there, not 24.
                long elapsed = System.currentTimeMillis() - playbackStartTime;
                playbackElapsed = elapsed;
                elapsed = recordDuration - elapsed;
                if (elapsed >= 1000) {
                    timeText.setText(DateUtils.formatMinuteSecond(elapsed));
                } else {
                    timeText.setText(getResources().getString(R.string.time_start));
                }
                handler.sendEmptyMessageDelayed(Status.PLAYING, 32);
                progressRing.setProgress((playbackElapsed * 100f) / (MAX_TIME));

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Captures the recorder's file path for later playback, but only when a host listener is set.
     * It then shows STOP for a non-empty file, or the error dialog for a missing or empty one. The
     * recorder is stopped after the check in every case.
     */
    private void finishRecording() {
        if (null != audioRecordListener && null != recorder) {
            audioFilePath = recorder.getFilePath();
            File f = new File(audioFilePath);
            if (f.exists() && StringUtils.getFileSize(f) != 0) {
                setStatus(State.STOP);
            } else {
                showRecordError(true);
            }
        }
        if (null != recorder) {
            recorder.stopRecording();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_voice_record:
                onRecordClick();

                break;
            case R.id.layout_voice_delete:
                onDeleteClick();

                break;
            case R.id.layout_voice_confirm:
                onConfirmClick();

                break;
            default:
                break;
        }
    }

    /**
     * Acts only when a host listener is set and the recorded file is non-empty; otherwise the tap
     * is ignored. Playback is stopped before reporting and the panel returns to IDLE afterwards.
     * Unlike delete, the file is left in place.
     */
    private void onConfirmClick() {
        if (null != audioRecordListener && null != recorder) {
            String filePath = recorder.getFilePath();
            File f = new File(filePath);
            if (f.exists() && StringUtils.getFileSize(f) != 0) {
                if (VoicePlayer.isPlaying()) {
                    VoicePlayer.stop();
                }
                audioRecordListener.onRecordConfirmed(recordDuration / 1000f, filePath, StringUtils
                        .getFileSize(f));
                // 重置状态
                resetState();
                setStatus(state);
            }
        }
    }

    private void resetState() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        state = State.IDLE;
        recordDuration = 0;
    }

    /**
     * The listener is told before the file is deleted, so it still receives the real path and
     * size. The panel then resets to IDLE.
     */
    private void onDeleteClick() {
        if (null != audioRecordListener && null != recorder) {
            String filePath = recorder.getFilePath();
            File f = new File(filePath);
            if (f.exists() && StringUtils.getFileSize(f) != 0) {
                if (VoicePlayer.isPlaying()) {
                    VoicePlayer.stop();
                }
                audioRecordListener.onRecordDeleted(recordDuration / 1000f, filePath, StringUtils
                        .getFileSize(f));
                f.delete();
                resetState();
                setStatus(state);
            }
        }
    }

    /**
     * IDLE starts a recording after stopping any playback. RECORDING stops only once at least 1000
     * ms have passed, and shows a toast otherwise. STOP and PAUSE both play audioFilePath.
     */
    private void onRecordClick() {
        switch (state) {
            case State.IDLE:
                if (VoicePlayer.isPlaying()) {
                    VoicePlayer.stop();
                }
                recorder.startRecording();
                state = State.RECORDING;
                setStatus(state);

                break;
            case State.PLAYING:
                // If audio is still playing, pausePlayback then overwrites state with STOP while
                // the UI shows PAUSE. Either value makes the next tap play the file again.
                state = State.PAUSE;
                setStatus(state);
                if (VoicePlayer.isPlaying()) {
                    pausePlayback();
                }

                break;
            case State.RECORDING:
                if (recordDuration < 1000) {
                    ToastUtils.show(App.getAppContext(), getResources().getString(R.string
                            .record_too_short));
                    return;
                }
                // setStatus(STOP) runs after finishRecording whatever the file check found, and
                // the recording tick is cancelled last.
                state = State.STOP;
                finishRecording();
                setStatus(state);
                handler.removeMessages(Status.RECORDING);

                break;

            case State.STOP:
                playAudio(audioFilePath);

                break;
            case State.PAUSE:
                playAudio(audioFilePath);
                break;
            default:
                break;
        }
    }

    private void resetProgress() {
        progressRing.setProgress(0);
    }

    /**
     * 播放声音
     */
    private void playAudio(final String filePath) {
        // A missing file shows a toast and returns before any running playback is stopped.
        if (!new File(filePath).exists()) {
            ToastUtils.show(App.getAppContext(), "文件不存在");
            return;
        }
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
        // Both the prepared and completion callbacks receive this view, and any running clip was
        // stopped just above.
        VoicePlayer.play(filePath, new VoicePreparedListener(this),
                new VoiceCompletionListener(this));

    }

    /**
     * 录音失败时，用户权限被拒，弹出dialog
     */
    private void showRecordError(boolean isPermission) {
        // isPermission true selects the voice_record_failed title and false selects the permission
        // title. The body always uses the request_permission_audio_record text, and the dialog has
        // no cancel button.
        AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
        appCommonDialog.setTitleText(getContext().getString(isPermission ? R.string
                .voice_record_failed : R.string.permission_title));
        appCommonDialog.setContentText(getContext().getString(R.string
                .request_permission_audio_record));
        appCommonDialog.hideCancel();
        appCommonDialog.show();
    }

    /**
     * Distinct ints starting at 2, switched on by setStatus and the record button's handler.
     */
    private static class State {
        static final int IDLE = 2;      // 录音
        static final int RECORDING = 3; // 停止录音
        static final int STOP = 4; // 播放
        static final int PLAYING = 5; // 暂停
        static final int PAUSE = 6; // 播放
    }

    /**
     * 状态相关
     */
    private class Status {
        static final int START = 16;

        static final int RECORDING = 19;

        static final int RECORD_FINISHED = 18;

        static final int PLAYING = 20;

    }
}
