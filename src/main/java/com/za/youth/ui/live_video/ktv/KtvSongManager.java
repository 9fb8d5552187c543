/*
 * Keeps the room's KTV song queue and steps songs through download, play and finish. playMusic
 * clones the chosen song into currentSong with index -1 and downloads it through
 * MusicDownloadManager. onDownloadFinished then hands it to KtvPlaybackController, which reports
 * back through the ListCallback methods. onItemSelected moves the song to the front and prefetches
 * the next entry. onSingStatus drops the finished song and then starts the pending song, the queue
 * head, or a reload. The singleton is created lazily and discarded by clearInstance.
 */
package com.za.youth.ui.live_video.ktv;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.KtvDownloadStartEvent;
import com.za.youth.event.KtvQueueEmptyEvent;
import com.za.youth.event.KtvResetEvent;
import com.za.youth.event.KtvSongEndEvent;
import com.za.youth.event.KtvSongFailEvent;
import com.za.youth.event.KtvSongPlayEvent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.im.live_bean.LiveKtvSongMsg;
import com.za.youth.ui.live_video.linkmic.ListCallback;
import com.za.youth.ui.live_video.presenter.KtvPlaybackController;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ToastUtils;

import java.util.ArrayList;

/**
 * Desc : 全局KTV管理在载房间内读取列表，中途不改变
 */

public class KtvSongManager implements ListCallback {

    /**
     * Set to null by clearInstance; the next getInstance then builds a manager with no queue.
     */
    private static KtvSongManager instance;

    /**
     * Index 0 holds the song now playing; onItemSelected moves it to the front.
     */
    private ArrayList<SongInfo> playlist;
    private SongInfo currentSong;
    /**
     * KtvController increments this for each order message not sent by this user.
     */
    public  int orderCount;
    /**
     * Set to -1 while currentSong downloads and assigned by onItemSelected. KtvController will not
     * load a song at -1, and it compares this value with broken-song indices.
     */
    private int currentIndex;
    public boolean ktvActive;
    /**
     * Passed to loadFirstPage when the queue runs empty.
     */
    private int lastPosition;

    /**
     * A song requested while another was playing; onSingStatus starts it after the current song
     * finishes.
     */
    private SongInfo pendingSong;

    /**
     * A song announced by another user's start message. It is built by setPendingSongInfo and
     * returned by getPendingSong.
     */
    private SongInfo pendingKtvSong;

    private KtvPlaybackController playbackController = new KtvPlaybackController(this);

    private KtvSongManager() {
    }

    public static KtvSongManager getInstance() {
        if (instance == null) {
            instance = new KtvSongManager();
        }
        return instance;
    }

    /**
     * Only the first list is kept and its head prefetched, so the list must be non-empty. Later
     * calls are ignored until clearInstance.
     */
    public void setPlaylist(ArrayList<SongInfo> playlist) {
        if (this.playlist == null) {
            this.playlist = playlist;
            MusicDownloadManager.getInstance().downloadMusic(this.playlist.get(0), true);
        }
    }

    public void clearSelection() {
        currentSong = null;
        pendingSong = null;
    }

    public SongInfo getCurrentSong() {
        return currentSong;
    }

    public SongInfo getPendingSong() {
        return pendingKtvSong;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isPlaylistEmpty() {
        return CollectionUtils.isEmpty(playlist);
    }

    /**
     * If nothing is current, or the current song is still downloading, the new song replaces it at
     * once. Otherwise it is parked in pendingSong and the current song is finished, so
     * onSingStatus starts it.
     */
    public void playMusic(SongInfo songInfo) {
        if (currentSong != null) {
            if (currentSong.isDownloading) {
                downloadAndPlay(songInfo);
            } else {
                pendingSong = songInfo;
                LoggerFactory.createLogger("live").log("----playMusic--");
                stopPlayback(false);
            }
        } else {
            downloadAndPlay(songInfo);
        }
    }

    public void stopPlayback(boolean needJump) {
        if (currentSong != null) {
            // isFinishing stays set until onSingStatus clears it.
            currentSong.isFinishing = true;
            playbackController.finishPlay(currentIndex,needJump);
        }
    }

    @Override
    public void onSingList(ArrayList<SongInfo> songs, boolean isRefresh, int total) {
        // Requires a playlist already set by setPlaylist. An empty result posts
        // KtvQueueEmptyEvent; otherwise the head is played.
        this.playlist.addAll(songs);
        if (playlist.isEmpty()) {
            EventBusUtil.post(new KtvQueueEmptyEvent());
        } else {
            playMusic(playlist.get(0));
        }
    }

    //获取到准备播放的歌曲开始下载
    private void downloadAndPlay(SongInfo songInfo) {
        currentIndex = -1;
        pendingSong = null;
        // The clone carries the isDownloading and isPlaying flags, so the queue's entry is left
        // unchanged until onItemSelected puts the clone at the front.
        currentSong = songInfo.clone();
        currentSong.isDownloading = true;
        EventBusUtil.post(new KtvDownloadStartEvent(songInfo.id));
        MusicDownloadManager.getInstance().downloadMusic(currentSong, false);
    }

    private void downloadNext(long currentId) {
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        // If no songId matches, the loop ends with index equal to size and nothing is fetched.
        // Example: with size 3, a match at 1 fetches entry 2, and a match at 2 only logs.
        int index;
        int size = playlist.size();
        for (index = 0; index < size; index++) {
            if (playlist.get(index).songId == currentId) {
                break;
            }
        }
        com.talreren.log.Logger.error("----------downloadAuto--i=" + index + "---size=" + size);
        if ((index + 1) < size) {
            MusicDownloadManager.getInstance().downloadMusic(playlist.get(index + 1), true);
        } else {
            com.talreren.log.Logger.error("-----------全部下载完成-----");
        }
    }

    @Override
    public void onItemSelected(int index) {
        if (currentSong == null) return;
        currentIndex = index;
        currentSong.isPlaying = false;
        // Removing before inserting at 0 keeps a single copy at the head; onSingStatus removes
        // that copy once the song ends.
        if (playlist.contains(currentSong)) {
            playlist.remove(currentSong);
        }
        playlist.add(0, currentSong);
        EventBusUtil.post(new KtvSongPlayEvent(currentSong.id));
        downloadNext(currentSong.songId);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void clearInstance() {
        instance = null;
    }

    @Override
    public void onCoinNum(String reason) {
        com.talreren.log.Logger.error("--------------onPlayFailsed---播放失败--");
        ToastUtils.showToast(App.getAppContext(), reason == null ? "网络异常" : reason);
        clearCurrentSong();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onSingStatus(boolean final_bind_music) {
        // id stays -1 when nothing was current, and then no KtvSongEndEvent is posted. With
        // final_bind_music true nothing new starts. Otherwise an empty queue calls loadFirstPage
        // with lastPosition, and a non-empty one downloads pendingSong or else the head.
        long id = -1;
        if (currentSong != null) {
            currentSong.isFinishing = false;
            id = currentSong.songId;
            if (playlist.contains(currentSong)) {
                playlist.remove(currentSong);
            }
        }
        //完成操作
        currentSong = null;

        if (id != -1) {
            EventBusUtil.post(new KtvSongEndEvent(id));
        }
        //绑定上麦后不能重新发起播放
        if (final_bind_music) {
            return;
        }
        if (playlist.isEmpty()) {
            playbackController.loadFirstPage(lastPosition, 3, 0);
        } else {
            if (pendingSong != null) {
                downloadAndPlay(pendingSong);
            } else {
                downloadAndPlay(playlist.get(0));
            }
        }
    }

    @Override
    public void onListRefresh() {
        // Forgets the current and pending songs without touching the queue.
        this.pendingSong = null;
        this.currentSong = null;
        EventBusUtil.post(new KtvResetEvent());
    }

    private void clearCurrentSong() {
        if (currentSong != null) {
            EventBusUtil.post(new KtvSongFailEvent(currentSong.id));
        }
        currentSong = null;
    }

    //下载失败不播放
    public void onDownloadResult(boolean isAutoDownload, long currentId) {
        // A failed user-started download of the current song shows a toast and clears it. A
        // failed prefetch skips on to the next entry.
        if (!isAutoDownload) {
            if (currentSong != null && currentSong.songId == currentId) {
                ToastUtils.showToast(App.getAppContext(), "下载失败");
                clearCurrentSong();
            }
        } else {
            //自动下载失败
            downloadNext(currentId);
        }
    }

    public void onDownloadFinished(long currentId) {
        // Only a completion for the current, still-downloading song starts playback. Any other
        // songId, such as a prefetch, just moves the prefetch on. Example: with song 7
        // downloading, a finish for 7 plays it, and a finish for 9 prefetches the entry after 9.
        if (currentSong != null && currentSong.isDownloading && currentSong.songId == currentId) {
            currentSong.isDownloading = false;
            currentSong.isPlaying = true;
            playbackController.playSong(currentSong);
        } else {
            //自动下载下一首
            downloadNext(currentId);
        }
    }

    public void setPendingSongInfo(LiveKtvSongMsg.KtvSong ktvSongMsg) {
        // null clears the pending song. Otherwise the message fields are copied into a new
        // SongInfo, with the message id used for both id and songId.
        if (ktvSongMsg == null) {
            this.pendingKtvSong = null;
        } else {
            pendingKtvSong = new SongInfo();
            pendingKtvSong.isDownloading = false;
            pendingKtvSong.id = ktvSongMsg.getId();
            pendingKtvSong.songId = ktvSongMsg.getId();
            pendingKtvSong.title = ktvSongMsg.getTitle();
            pendingKtvSong.coverURL = ktvSongMsg.getCoverURL();
            pendingKtvSong.singer = ktvSongMsg.getSinger();
            pendingKtvSong.voiceURL = ktvSongMsg.getVoiceURL();
        }
    }
}
