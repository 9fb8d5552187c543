/*
 * Drives the playground home screen: it loads the game list and starts matching for a chosen game,
 * with PlayGroundInfoCallback and GameMatchCallback routing the replies to the PlayGroundView. One
 * service instance, built in the constructor, serves both requests.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.ui.playground.api.PlayGroundService;
import com.za.youth.ui.playground.view.PlayGroundView;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class PlayGroundPresenter {

    PlayGroundView view;
    private PlayGroundService service;

    public PlayGroundPresenter(PlayGroundView view) {
        this.view = view;
        this.service = NetworkManager.createService(PlayGroundService.class);
    }

    /**
     * 游乐场游戏信息
     */
    public void loadPlayGroundInfo() {
        // With no view there is nothing to report to, so the request is not sent.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.getPlayGroudInfo())
                .subscribe(new PlayGroundInfoCallback(this));
    }

    /**
     * 开始匹配
     *
     * @param gameId
     */
    public void startMatch(long gameId) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.gameMatching(gameId))
                .subscribe(new GameMatchCallback(this));
    }
}
