/*
 * Drives KTV playback inside a live room. It shows a lyric window (KtvLrcWindow), starts audio
 * mixing on a BaseLiveView for the song KtvSongManager selected, and polls mixing progress through
 * a ProgressHandler until the song ends. Incoming room messages (start, order, finish, broken)
 * update the window and the pending song in KtvSongManager and post EventBus events, often
 * branching on BaseLiveActivity.liveMode. The handler, window, player and musicDuration are
 * package-visible because ProgressHandler and DialogListener read and write them directly.
 */
package com.za.youth.ui.live_video.ktv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.KtvBrokenEvent;
import com.za.youth.event.KtvOrderEvent;
import com.za.youth.event.KtvStartEvent;
import com.za.youth.event.MusicFinishMsgEvent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.dialog.KtvLrcWindow;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.im.live_bean.LiveKtvSongMsg;
import com.za.youth.ui.live_video.live_views.BaseLiveView;

import java.io.File;

/**
 * KTV播放控制
 */
public class KtvController {

    /**
     * Null until showMusicDialog creates it and null again after each dismissal, so every use
     * checks for null first.
     */
    KtvLrcWindow musicDialog;
    /**
     * Width and height last given to setDialogPosition. posX is also passed to showAt, and a posY
     * of 0 skips setWindowSize when the window is created.
     */
    private int posX;
    private int posY;

    /**
     * The first progress tick reads this from the player. 0 means not read yet, and stopMusic
     * restores 0. The value is used in milliseconds as the delay of the stop message.
     */
    long musicDuration = 0;

    BaseLiveView liveAudioPlayer;

    /**
     * Non-empty once loadMusic has run for a valid index; stopMusic uses it to decide whether
     * there is mixing to reset.
     */
    private String currentPath;
    @SuppressLint("HandlerLeak")
    Handler handler = new ProgressHandler(this);
    private FragmentActivity activity;
    private int screenType;

    private final long progressDelay = 100;
    /**
     * These codes must match the literal 1 and 2 that ProgressHandler switches on.
     */
    private final int progressMessage = 1;
    private final int stopMessage = 2;


    private boolean isActivityValid() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private OrderListener orderListener;

    public KtvController(BaseLiveActivity context, int screenType, BaseLiveView liveAudioPlayer, OrderListener orderListener) {
        this.activity = context;
        this.screenType = screenType;
        this.liveAudioPlayer = liveAudioPlayer;
        this.orderListener = orderListener;
    }

    /**
     * Reached either when a tick sees the position at or past the duration, or when the
     * duration-delayed stop message fires. Whichever comes first clears the path and both queued
     * messages, so the other one does not also run.
     */
    void onMusicFinished() {
        if (liveAudioPlayer != null) {
            LoggerFactory.createLogger("live").log("---musicNormalStop-mLiveController.getAudioMixingDuration()=" + liveAudioPlayer.getMixingDuration() + "----musicDuration=" + musicDuration);
        }
        stopMusic(false);
        if (musicDialog != null) {
            musicDialog.showPlayEnd();
        }
    }

    /**
     * Resolves the current song's cached file (an empty string if it is absent), shows the window
     * with needAdvance true, then loads the file at the manager's current index.
     */
    public void playKtvMusic() {
        SongInfo songInfo = KtvSongManager.getInstance().getCurrentSong();
        if (songInfo == null) {
            com.talreren.log.Logger.error("----------playKtvMusic-------musicEntity == null");
            return;
        }
        String filePath = MusicDownloadManager.getInstance().getMusicPath(songInfo.voiceURL);

        LiveKtvSongMsg.KtvSong ktvSong = new LiveKtvSongMsg.KtvSong();
        ktvSong.setCoverURL(songInfo.coverURL);
        ktvSong.setLrcURL(songInfo.lrcURL);
        showMusicDialog(true, ktvSong);
        loadMusic(filePath, KtvSongManager.getInstance().getCurrentIndex());
    }

    /**
     * Messages for which isFromAnchorSelf() is true are ignored. Otherwise, when liveMode is not
     * 1, it shows the window with needAdvance false, stores the song as pending and posts
     * KtvStartEvent.
     */
    public void onKtvStartReceived(LiveKtvSongMsg msg) {
        com.talreren.log.Logger.error("------------------ktv游戏接受到的消息---onKtvStartReceiveMsg");
        if (msg.isFromAnchorSelf()) {//消息自己上麦主播发送的
            return;
        }
        if (BaseLiveActivity.liveMode != 1) {
            showMusicDialog(false, msg.getKtvSong());
            KtvSongManager.getInstance().setPendingSongInfo(msg.getKtvSong());
            EventBusUtil.post(new KtvStartEvent());
        }
    }

    public void showLrcEmpty() {
        if (musicDialog != null) {
            musicDialog.showLrcEmpty();
        }
    }

    /**
     * 加载音乐
     *
     * @param path 音乐的路径
     */
    private synchronized void loadMusic(String path, int songIndex) {

        // The index is -1 from downloadAndPlay until onItemSelected assigns it, so a song still
        // downloading is never started.
        if (songIndex == -1) {
            return;
        }

        // The path is set before the existence check, so a missing file still leaves a non-empty
        // path for stopMusic to clear.
        currentPath = path;
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            return;
        }
        if (liveAudioPlayer != null) {
            liveAudioPlayer.startAudioMixing(path, false, LiveConfig.getInstance().getPollingInterval());
            // Both queued messages are cleared before the first tick, so an earlier song's stop
            // timer cannot end this one early. The first tick reads the new duration only if
            // musicDuration is 0.
            handler.removeMessages(progressMessage);
            handler.removeMessages(stopMessage);
            handler.sendEmptyMessageDelayed(progressMessage, progressDelay);
        }
    }

    /**
     * 关闭歌词弹出框
     */
    public void dismissMusicDialog() {
        // Dropping the reference makes the next showMusicDialog build a new window. The polling
        // interval set here is the one loadMusic later passes to startAudioMixing.
        if (musicDialog != null) {
            musicDialog.dismiss();
            musicDialog = null;
            LiveConfig.getInstance().setPollingInterval(20);
        }
    }

    public void onKtvOrderReceived(LiveKtvSongMsg msg) {
        com.talreren.log.Logger.error("------ktv游戏接受到的消息---onKtvOrderReceiveMsg");
        // Only orders from others raise the shared orderCount and badge the window. KtvOrderEvent
        // is posted for every order, and the listener fires only when liveMode is 1.
        if (!msg.isFromAnchorSelf()) {//消息自己上麦主播发送的
            KtvSongManager.getInstance().orderCount++;
            if (musicDialog != null) {
                musicDialog.showNewMsgBadge();
            }
        }
        EventBusUtil.post(new KtvOrderEvent());
        if (orderListener != null && BaseLiveActivity.liveMode == 1) {
            orderListener.onOrderReceived();
        }
    }

    /**
     * 停止声音
     *
     * @param isRelease 直接释放，播放器解绑定
     */
    public synchronized void stopMusic(boolean isRelease) {
        // Without a loaded path nothing is queued or mixing, so the reset is skipped. The release
        // branch below still runs either way.
        if (!TextUtils.isEmpty(currentPath)) {
            handler.removeMessages(progressMessage);
            handler.removeMessages(stopMessage);
            musicDuration = 0;
            currentPath = null;
            if (liveAudioPlayer != null) {
                liveAudioPlayer.resetAudioMixing();
            }
        }

        // With the player gone, later DialogListener and ProgressHandler calls do nothing. The
        // KtvSongManager singleton is cleared, so the next getInstance builds a fresh one.
        if (isRelease) {
            liveAudioPlayer = null;
            KtvSongManager.getInstance().clearInstance();
        }
    }

    /**
     * 设置歌词弹出框的尺寸
     */
    public void setDialogPosition(int width, int height) {
        // Stored so that a window created later gets the same size.
        this.posX = width;
        this.posY = height;
        if (musicDialog != null) {
            musicDialog.setWindowSize(width, height);
        }
    }

    /**
     * 处理歌词弹出框的显示和隐藏
     */
    public void onActivityFocusChanged(Activity activity, boolean receiveFocus) {
        // Gaining focus hides a visible window through dismissByUser. Losing focus re-shows the
        // window only if isHiddenByUser is true and the passed activity is still alive.
        if (receiveFocus) {
            if (musicDialog != null && musicDialog.isShowing()) {
                musicDialog.dismissByUser();
            }
        } else {
            if (musicDialog != null) {
                if (musicDialog.isHiddenByUser() && !activity.isFinishing() && !activity.isDestroyed()) {
                    musicDialog.showWindow();
                }
            }
        }
    }

    /**
     * Creates the window on first use with the song's lyric and cover URLs and attaches a
     * DialogListener; otherwise it swaps the song into the existing window and re-shows it if
     * hidden. The badge state is read before any change and re-applied afterward, so a new-order
     * badge survives the update.
     */
    private void showMusicDialog(boolean needAdvance, LiveKtvSongMsg.KtvSong ktvSongMsg) {
        //保存当前角标的状态
        boolean currentBadgeStatus = musicDialog != null && musicDialog.isNewMsgBadgeShown();
        if (!isActivityValid()) {
            return;
        }
        if (musicDialog == null) {
            // needAdvance becomes 1 for playKtvMusic and 0 for a song started by a room message.
            musicDialog = new KtvLrcWindow(activity, ktvSongMsg.getLrcURL(), ktvSongMsg.getCoverURL(), needAdvance ? 1 : 0, screenType);
            musicDialog.setCallback(new DialogListener(this));
            musicDialog.showAt(activity.getWindow().getDecorView(), posX, screenType);
            // posY stays 0 until setDialogPosition runs; until then a new window keeps its default
            // size.
            if (posY > 0) {
                musicDialog.setWindowSize(posX, posY);
            }
        } else {
            musicDialog.updateSong(ktvSongMsg.getLrcURL(), ktvSongMsg.getCoverURL());
            if (!musicDialog.isShowing()) {
                musicDialog.showAt(activity.getWindow().getDecorView(), posX, screenType);
            }
        }
        if (currentBadgeStatus) {
            musicDialog.showNewMsgBadge();
        }
    }

    public void onKtvFinishReceived(LiveKtvSongMsg msg) {
        com.talreren.log.Logger.error("-------ktv游戏接受到的消息---onKtvFinishReceiveMsg");
        // The MusicFinishMsgEvent and the pending-song reset happen in every mode, before the mode
        // check.
        EventBusUtil.post(new MusicFinishMsgEvent(msg.getKtvSong().getId()));
        KtvSongManager.getInstance().setPendingSongInfo((LiveKtvSongMsg.KtvSong) null);
        // In liveMode 1 the window is left as is. Otherwise a visible window switches to empty
        // lyrics, and a hidden one is dismissed and discarded.
        if (BaseLiveActivity.liveMode == 1) {
            return;
        }
        if (musicDialog != null) {
            if (musicDialog.isShowing()) {
                musicDialog.showLrcEmpty();
            } else {
                musicDialog.dismiss();
                musicDialog = null;
            }
        }
    }

    public void onKtvBrokenReceived(int songIndex) {
        com.talreren.log.Logger.error("--------ktv游戏接受到的消息---onKtvBrokenReceiveMsg");
        //歌曲播放中被切
        if (BaseLiveActivity.liveMode == 1 && songIndex == KtvSongManager.getInstance().getCurrentIndex()) {
            tryStopKtvMusic();
            KtvController.this.stopMusic(false);
            KtvSongManager.getInstance().clearSelection();
        }
        KtvSongManager.getInstance().setPendingSongInfo((LiveKtvSongMsg.KtvSong) null);

        EventBusUtil.post(new KtvBrokenEvent());
        //关闭dialog
        if (musicDialog != null && musicDialog.isShowing()) {
            // A hidden window is kept here, whereas onKtvFinishReceived discards it.
            if (isActivityValid()) {
                musicDialog.dismiss();
                musicDialog = null;
                LiveConfig.getInstance().setPollingInterval(20);
            }
        }
    }

    /**
     * Acts only when the window reports isPlayer() and the activity is alive. It then finishes the
     * current song with needJump true and dismisses the window.
     */
    private void tryStopKtvMusic() {
        if (musicDialog != null) {
            if (musicDialog != null && musicDialog.isPlayer()) {
                if (isActivityValid()) {
                    LoggerFactory.createLogger("live").log("----tryStopKtvMusic--");
                    KtvSongManager.getInstance().stopPlayback(true);
                    KtvController.this.dismissMusicDialog();
                }
            }
        }
    }

    /**
     * Only clears the badge; playback and window state are untouched.
     */
    public void reset() {
        if (musicDialog != null) {
            musicDialog.hideNewMsgBadge();
        }
    }

    /**
     * Called from onKtvOrderReceived only when liveMode is 1.
     */
    public interface OrderListener {
        void onOrderReceived();
    }
}
