/*
 * Loads KTV song data for a room-manager view: the sorted, scored song list and keyword search
 * results, both paged. It also orders a song and submits a wanted-song note. Each call passes the
 * view's lifecycle provider to the request builder and subscribes a callback that reads and writes
 * this presenter's view and page fields. The list and search paths share one page counter, so a
 * first-page call of one kind must come before its next-page calls.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.RoomManagerCallback;
import com.za.youth.ui.live_video.service.KtvMusicListService;
import com.talreren.network.NetworkManager;

public class KtvMusicPresenter {
    RoomManagerCallback view;
    /**
     * Next page to request. The first-page methods reset it to 1 and the callbacks advance it
     * after a good reply. For example, after loadFirstPage it goes from 1 to 2, so loadNextPage
     * then asks for page 2.
     */
    int page = 1;
    private final int pageSize = 20;
    private KtvMusicListService listService;

    public KtvMusicPresenter(RoomManagerCallback view) {
        this.view = view;
        listService = NetworkManager.createService(KtvMusicListService.class);
    }

    /**
     * 提交想要的歌曲
     */
    public void submitWant(String content) {
        view.showProgress();
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(listService.musicSubmitWant(content)).subscribe(new SubmitCallback(this));
    }

    /**
     * 请求第一页歌单
     */
    public void loadFirstPage(int liveId, int sortType, int userScore) {
        view.showProgress();
        page = 1;
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(listService.getMusicList(sortType, page, pageSize, String.valueOf(liveId), userScore))
                .subscribe(new FirstPageCallback(this));
    }

    /**
     * 搜索歌曲下一页
     */
    public void searchNextPage(String kg) {
        // Shows no progress, unlike the first-page methods; SearchCallback reports the end of
        // loading instead.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(listService.musicSearch(kg, page, pageSize))
                .subscribe(new SearchCallback(this));
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(int liveId, int sortType, long userScore) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(listService.getMusicList(sortType, page, pageSize, String.valueOf(liveId), userScore))
                .subscribe(new NextPageCallback(this));
    }

    /**
     * 新增点歌
     */
    public void orderSong(int liveId, long songId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(listService.musicOrder(liveId, songId)).subscribe(new OrderCallback(this, songId));
    }

    /**
     * 搜索歌曲第一页
     */
    public void searchFirstPage(String kg) {
        view.showProgress();
        page = 1;
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(listService.musicSearch(kg, page, pageSize)).subscribe(new SearchFirstCallback(this));
    }
}
