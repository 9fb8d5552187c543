/*
 * Issues the game page requests for a HomeDataView: page info, matching, entering and leaving a
 * game, and cancelling a match. Each method creates its request from the shared service and
 * subscribes a callback that holds this presenter to reach view. The first three tie the request
 * to the view's lifecycle provider, while the last two pass a null provider.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.ui.home.api.HomeService;
import com.za.youth.ui.home.view.HomeDataView;
import com.talreren.network.NetworkManager;

public class GamePresenter {
    private HomeService service;
    HomeDataView view;

    public GamePresenter(HomeDataView view) {
        this.view = view;
        this.service = NetworkManager.createService(HomeService.class);
    }

    /**
     * 获取游戏信息
     */
    public void loadGameInfo(int gameId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.queryGameInfo(gameId))
                .subscribe(new QueryGameInfoCallback(this));
    }

    /**
     * 游戏匹配
     */
    public void startGameMatch(int gameId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.gameMatching(gameId))
                .subscribe(new GameMatchCallback(this));
    }

    public void enterGame(long gameRecordId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.intoGame(gameRecordId))
                .subscribe(new IntoGameCallback(this));
    }

    public void leaveGame(String roomId) {
        // Neither this request nor LeaveGameCallback touches view, unlike the three calls above.
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(service.leaveGame(roomId))
                .subscribe(new LeaveGameCallback(this));
    }

    public void cancelGameMatch(int gameType) {
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(service.cancelMatch(gameType))
                .subscribe(new CancelMatchCallback(this));
    }


}
