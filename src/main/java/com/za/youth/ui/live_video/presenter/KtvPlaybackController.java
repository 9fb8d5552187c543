/*
 * Drives the user's on-demand song page: it loads the first page of the song list, starts a chosen
 * song and ends a play session. Requests use newRequestBuilder() with no lifecycle provider. Each
 * callback gets this controller so it can reach its view and page counter.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.linkmic.ListCallback;
import com.za.youth.ui.live_video.service.KtvMusicListService;
import com.talreren.network.NetworkManager;

/**
 * 用户点播页
 */
public class KtvPlaybackController {
    private KtvMusicListService listService;
    ListCallback view;
    /**
     * Reset to 1 by loadFirstPage and raised by PlaybackListCallback after a reply with a non-null
     * list.
     */
    int page = 1;
    private final int pageSize = 20;

    public KtvPlaybackController(ListCallback view) {
        this.view = view;
        listService = NetworkManager.createService(KtvMusicListService.class);
    }

    /**
     * 请求第一页歌单
     */
    public void loadFirstPage(int liveId, int sortType, int userScore) {
        page = 1;
        NetworkManager.newRequestBuilder().createCall(listService.getMusicList(sortType, page, pageSize, String.valueOf(liveId), userScore))
                .subscribe(new PlaybackListCallback(this));
    }

    /**
     * 点播歌曲
     */
    public void playSong(SongInfo songInfo) {
        NetworkManager.newRequestBuilder().createCall(listService.musicPlay(songInfo.songId))
                .subscribe(new PlayCallback(this, songInfo));
    }

    /**
     * 结束点播
     */
    public void finishPlay(int sessionId, boolean selfStop) {
        NetworkManager.newRequestBuilder().createCall(listService.musicPlayFinish(sessionId))
                .subscribe(new PlayFinishCallback(this, selfStop));
    }
}
